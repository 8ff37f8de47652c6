/*
 * Downloads an APK from a URL passed in the start intent, resumes from any bytes already in the
 * target file, and then opens the system package installer. onStartCommand stores the
 * DownLoadModel and calls handleDownload. handleDownload checks the URL, creates the target file
 * and starts a worker thread. The worker reads the content length and hands the remaining byte
 * range to a SubDownloadThread. Progress is polled separately: sendHandle reschedules itself on a
 * Timer, works out a percent from the file size on disk and forwards the outcome to a main-looper
 * Handler. Static flags on UpgradeDialogActivity are shared with the dialog, and a connectivity
 * receiver retries the download when the network returns.
 */
package com.bririzo.longseemed.service;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.tools.AppToSystemAppUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.ui.upgrade.utils.DownLoadModel;
import com.bririzo.longseemed.ui.upgrade.utils.SubDownloadThread;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeService extends Service {
    /**
     * 存放路径
     */
    public static final String S_CACHE_DIRECTORY = "app_ymz";
    /**
     * The same id is used to post, update and cancel, so each progress update replaces a single
     * notification.
     */
    private static final int NOTIFICATION_ID = 102;
    /**
     * 跟新广播
     */
    public static final int MSG_RENEW = 0x000000;
    /**
     * 网络错误
     */
    public static final int MSG_ERROR = 0x000001;
    /**
     * 下载线程出错
     */
    public static final int MSG_ERROR_DOWNLOAD = 0x000002;
    /**
     * 弹出提示
     */
    public static final int MSG_TOAST = 0x000003;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Set only from the start intent. The methods below return early or do nothing while it is
     * null, so a start without the extra leaves the service idle.
     */
    private DownLoadModel downLoadModel;

    private ConnectivityManager connectivityManager;

    /**
     * Network subtype recorded once in onCreate and never updated. It stays NETWORK_TYPE_UNKNOWN
     * if no network was active when the service was created.
     */
    private int subType = TelephonyManager.NETWORK_TYPE_UNKNOWN;

    /**
     * Milliseconds between progress polls scheduled by sendHandle.
     */
    public static final int DOWNLOAD_DELAY = 1000;

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册网络切换广播
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, hence the check.
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            subType = mNetworkInfo.getSubtype();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(mReceiver, filter);

    }

    /**
     * 立刻执行升级
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // A later start intent without the extra keeps the previously stored model, so
        // handleDownload runs again with it.
        if (intent != null && intent.hasExtra("download_model")) {
            downLoadModel = (DownLoadModel) (intent.getExtras().get("download_model"));
        }
        handleDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Picks one of three outcomes. A valid URL ending in ".apk" is downloaded in-app if the
     * network is up and the file can be created. Any other valid URL is handed to
     * AppToSystemAppUtil.toWeb and the service stops. An invalid URL only produces a toast. The
     * connectivity receiver also calls this.
     */
    public void handleDownload() {
        if (downLoadModel == null) {
            return;
        }
        if (TextUtils.isEmpty(downLoadModel.getSaveFileDirectory())) {
            // 设置下载文件目录
            downLoadModel.setSaveFileDirectory(getDefaultSaveFileDirectory());
        }
        String url = downLoadModel.getDownloadUrl();
        boolean isTrueUrl = URLUtil.isValidUrl(url);
        // 直接打开内置程序下载
        if (isTrueUrl) {
            // This is a plain suffix test on the whole URL string.
            if (url.endsWith(".apk")) {
                if (SystemUtils.isNetworkAvailable(this)) {
                    if (createFile(url)) {
                        startDownload();
                    } else {
                        ToastHandle("下载文件创建失败");
                    }
                } else {
                    ToastHandle("当前网络不可用,请检查网络");
                }
            } else {
                // 跳转链接
                AppToSystemAppUtil.toWeb(this, url);
                stopSelf();
            }
        } else {
            ToastHandle("程序下载链接错误!");
        }
    }

    /**
     * Bound to the main looper, so toasts, broadcasts, installation and stopSelf run on the UI
     * thread. The messages come from the download thread and from Timer threads.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int percent = msg.arg1;
            String message = (String) msg.obj;
            switch (what) {
                case MSG_RENEW:
                    // Only exactly 100 installs; intermediate progress is published directly by
                    // sendHandle, so other RENEW messages do nothing here.
                    if (percent == 100) {
                        installApk();
                    }
                    break;
                case MSG_TOAST:
                    Toast.makeText(UpgradeService.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_ERROR:
                    // 下载失败
                    UpgradeDialogActivity.isError = true;
                    if (!downLoadModel.isCancel()) {
                        sendBroadcast(new Intent("com.bririzo.longseemed.upgradeIntentService.ACTION_ERROR"));
                    }
                    stopSelf();
                    break;
                case MSG_ERROR_DOWNLOAD:
                    // A sub-thread failure only clears isUpgrading; the service keeps running. The
                    // connectivity receiver may therefore call handleDownload again.
                    UpgradeDialogActivity.isUpgrading = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Safe to call from any thread because the toast is shown by the main-looper handler.
     */
    public void ToastHandle(String message) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_TOAST;
            msg.obj = message;
            handler.sendMessage(msg);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        if (downLoadModel == null) {
            return;
        }
        // Set before the worker starts so that the connectivity receiver does not begin a second
        // download in the meantime.
        UpgradeDialogActivity.isUpgrading = true;
        ToastHandle("开始下载");
        // The notification is created only when isCancel is true; sendHandle then updates it
        // instead of sending progress broadcasts.
        if (downLoadModel.isCancel()) {
            // 创建通知栏显示下载进度
            initNotification();
        }
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                String url = downLoadModel.getDownloadUrl();
                // 断点续传
                File saveFile = new File(getSaveFileName(url));
                try {
                    URL downloadUrl = new URL(url);
                    con = (HttpURLConnection) downloadUrl.openConnection();
                    con.setConnectTimeout(3000);
                    int responseCode = con.getResponseCode();
                    // getContentLength returns -1 when the server sends no length, and that case
                    // (or 0) takes the error branch. The length is stored in SPUtils under the URL
                    // and on the model, where getFileLength uses it as the percent denominator.
                    long length = con.getContentLength();
                    SPUtils.setKeyValue(url, String.valueOf(length));
                    downLoadModel.setFileLength(length);
                    if (length > 0) {
                        long startPosition = 0;
                        long endPosition = length;
                        UpgradeDialogActivity.isError = false;
                        if (!saveFile.exists()) {
                            createFile(url);
                        }
                        // The resume point is the number of bytes already on disk. Example: a
                        // 10,000,000-byte file with 4,000,000 bytes on disk fetches 4,000,000 to
                        // 10,000,000. A file longer than the reported length is emptied and
                        // restarted from 0. A file of equal length starts no sub thread, so the
                        // first poll sees 100 and installs.
                        startPosition = saveFile.length();
                        // 如果之前下载过，并且已下载量小于总文件量则断点续传，否则删除重新下载
                        if (startPosition < 0 || startPosition > endPosition) {
                            saveFile.delete();
                            saveFile.createNewFile();
                            startPosition = 0;
                        }
                        if (startPosition != endPosition) {
                            // 开启线程下载
                            String saveFileName = getSaveFileName(url);
                            startSubThread(startPosition, endPosition, url, saveFileName);
                        }
                        // The first poll runs immediately on this worker thread, and each later
                        // poll is scheduled DOWNLOAD_DELAY milliseconds after the one before it.
                        sendHandle(MSG_RENEW, DOWNLOAD_DELAY);
                    } else {
                        AppContext.base_log.debugShortToast("code: " + responseCode);
                        sendHandle(MSG_ERROR, 0);
                    }
                } catch (Exception e) {
                    // Any exception, such as a malformed URL, a timeout or an I/O failure, becomes
                    // MSG_ERROR, which stops the service through the handler.
                    sendHandle(MSG_ERROR, 0);
                } finally {
                    // This connection is used here only to read the length, and it is closed
                    // whether or not that succeeded.
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * 多线程下载
     */
    private void startSubThread(long startPosition, long endPosition, String url, String saveFileName) {
        // The whole remaining range goes to a single SubDownloadThread. Its failures are routed
        // through onError to MSG_ERROR_DOWNLOAD.
        SubDownloadThread subDownloadThread = new SubDownloadThread(1, startPosition, endPosition, url, saveFileName) {
            @Override
            public void onError() {
                sendHandle(MSG_ERROR_DOWNLOAD, 0);
            }
        };
        subDownloadThread.start();
    }

    /**
     * 跟新主线程数据
     */
    public void sendHandle(int msg, final int delayMillis) {
        if (downLoadModel == null) {
            return;
        }
        // This is -1 when the model is null or the file is missing, and such values fall into the
        // error branch below.
        int percent = getFileLength(getSaveFileName(downLoadModel.getDownloadUrl()));
        switch (msg) {
            case MSG_RENEW:
                // 下载中，更新进度
                if ((percent >= 0) && (percent < 100)) {
                    if (!downLoadModel.isCancel()) {
                        Intent intent = new Intent("com.bririzo.longseemed.upgradeIntentService.ACTION_UPGRADE");
                        intent.putExtra("isCancel", downLoadModel.isCancel());
                        intent.putExtra("percent", percent);
                        sendBroadcast(intent);
                    } else {
                        if (builder != null) {
                            builder.setContentText("下载进度 " + percent + "%");
                            builder.setProgress(100, percent, false);
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    }
                    // 定时刷新下载进度
                    synchronized (this) {
                        if (timer == null) {
                            timer = new Timer();
                        }
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                sendHandle(MSG_RENEW, DOWNLOAD_DELAY);
                            }
                        }, delayMillis);
                    }
                    // 下载完成
                } else if (percent == 100) {
                    // 下载完毕
                    mHandle(MSG_RENEW, 100);
                } else {
                    sendHandle(MSG_ERROR, 0);
                }
                break;
            // 异常返回
            case MSG_ERROR:
                mHandle(MSG_ERROR, 0);
                break;
            case MSG_ERROR_DOWNLOAD:
                mHandle(MSG_ERROR_DOWNLOAD, 0);
                break;
            default:
                break;
        }

    }

    /**
     * 执行handle
     */
    public void mHandle(final int msg, final int percent) {
        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.what = msg;
            message.arg1 = percent;
            handler.sendMessage(message);
        }
    }

    /**
     * Shared polling timer, guarded by synchronized(this); it is null when no poll loop is active.
     */
    Timer     timer;

    /**
     * 安装应用
     */
    private void installApk() {
        if (downLoadModel == null || downLoadModel.getDownloadUrl() == null) {
            return;
        }
        String saveFileName = getSaveFileName(downLoadModel.getDownloadUrl());
        File apkFile = new File(saveFileName);
        if (apkFile.exists()) {
            intoInstall(saveFileName);
        } else {
            ToastHandle("文件不存在，请退出应用重新下载");
        }
    }

    /**
     * 进入到安装应用界面
     *
     * @param filePath 本地路径
     */
    public void intoInstall(String filePath) {
        // Set even when the path is empty, so the connectivity receiver will not restart the
        // download afterwards.
        UpgradeDialogActivity.isDownloaded = true;

        if (!TextUtils.isEmpty(filePath)) {
            UpgradeDialogActivity.isInstall = true;
            //apk文件的本地路径
            File apkFile = new File(filePath);
            //会根据用户的数据类型打开android系统相应的Activity。
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(AppContext.getInstance(), "com.bririzo.longseemed.provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //对目标应用临时授权该Uri所代表的文件
                // NEW_TASK is required because the activity is started from a Service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
        // Runs after the installer intent is sent, whether or not one was sent; the service then
        // stops itself.
        AppContext.AppExit();
        stopSelf();
    }

    private static final String CHANNEL_ID_UPGRADE = "upgrade_01";

    /**
     * 初始化状态栏的icon及提示
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void initNotification() {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, a channel must exist before posting. Creating a channel with an id
        // that already exists does not add a duplicate. IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Channel的重要性级别
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_UPGRADE, "升级渠道", importance);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this)
                    .setChannelId(CHANNEL_ID_UPGRADE)
                    .setContentTitle("医甸园")
                    .setContentText("下载进度: " + "0%")
                    .setTicker("开始下载")
                    .setSmallIcon(R.mipmap.app_launcher);
        } else {
            // Only this pre-O builder marks the notification as ongoing.
            builder = new NotificationCompat.Builder(this, CHANNEL_ID_UPGRADE)
                    .setContentTitle("医甸园")
                    .setContentText("下载进度: " + "0%")
                    .setTicker("开始下载")
                    .setSmallIcon(R.mipmap.app_launcher)
                    .setOngoing(true);
        }
        // Posted at 0% right away; sendHandle later updates it under the same id.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * 网络变化callback
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // This literal is the same action as ConnectivityManager.CONNECTIVITY_ACTION, the only
            // action registered in onCreate.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    // The delayed path applies only when the new network is Wi-Fi and the subtype
                    // recorded in onCreate was LTE. Every other available network retries at once.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && subType == TelephonyManager.NETWORK_TYPE_LTE) {
                        // 由4G切换到wifi时，延迟8秒再尝试下载
                        final Timer delayTimer = new Timer();
                        // A one-shot timer that cancels itself inside its own task, so its thread
                        // ends after the single run.
                        delayTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                try {
                                    // Prevents a second download while one is running or after one
                                    // has finished.
                                    if (!UpgradeDialogActivity.isUpgrading && !UpgradeDialogActivity.isDownloaded) {
                                        handleDownload();
                                    }
                                } finally {
                                    delayTimer.cancel();
                                }
                            }
                        }, 8000);

                    } else {
                        if (!UpgradeDialogActivity.isUpgrading && !UpgradeDialogActivity.isDownloaded) {
                            handleDownload();
                        }
                    }
                }
            }
        }
    };

    /**
     * 获取默认存放路径
     */
    private String getDefaultSaveFileDirectory() {
        // Builds "<external storage root>/app_ymz/apk" using the platform file separator.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + System.getProperty("file.separator") + S_CACHE_DIRECTORY + "/apk";
    }

    /***
     * 获取文件
     */
    private String getSaveFileName(String url) {
        // When the model is null, callers get "", which gives a File that does not exist.
        if (downLoadModel == null) {
            return "";
        }
        String dirPath = downLoadModel.getSaveFileDirectory();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return dirPath + File.separator + fileName;
    }

    /**
     * 通过文件获取存在的 percent 进度条
     */
    private int getFileLength(String path) {
        if (downLoadModel == null) {
            return -1;
        }
        File file = new File(path);
        if (file.exists()) {
            long length = file.length();
            long fileLength = downLoadModel.getFileLength();
            // Before the worker records the length, the model still holds 0, so progress reads as
            // 0 rather than dividing by zero.
            if (fileLength != 0) {
                return (int) (length * 100 / fileLength);
            }
            return 0;
        }
        return -1;
    }

    /**
     * 通过路径 url 创建文件
     */
    private boolean createFile(String url) {
        boolean isSuccess = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (downLoadModel == null) {
            return false;
        }
        File dir = new File(downLoadModel.getSaveFileDirectory());
        if (!dir.exists()) {
            // The mkdirs result is ignored; a missing directory shows up as a createNewFile
            // exception and a false result.
            dir.mkdirs();
        }

        File saveFile = new File(getSaveFileName(url));
        if (saveFile.exists()) {
            isSuccess = true;
        } else {
            try {
                isSuccess = saveFile.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return isSuccess;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets the dialog or receiver start a new download later.
        UpgradeDialogActivity.isUpgrading = false;
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
            notificationManager = null;
        }
        // Unregistering a receiver that is not registered throws, so this relies on the
        // registration in onCreate.
        unregisterReceiver(mReceiver);//解除监听
        super.onDestroy();
    }

    public void log(String TAG, String message) {
        // Logs only when BaseConfig.IS_OUTPUT is enabled.
        if (BaseConfig.IS_OUTPUT) {
            Log.i(TAG, message);
        }
    }

}
