/*
 * Asks the server whether a newer app version exists, then decides from the result code and the
 * launch source (UpgradeFrom) whether to show an UpgradeDialog, start the download at once, or
 * close. When initWidgets runs, it reads the intent extras and then checks permissions; once they
 * are granted, requestUpgradeData posts the check, replaces downLoadModel with the response, and
 * either calls initDialog or goFinish. The dialog's confirm button runs checkIsAndroidO, then
 * checkNet, which starts UpgradeService and closes the activity if the upgrade may be skipped. A
 * broadcast receiver registered in onCreate feeds download progress to onUpgrade, which reads the
 * public static flags that this class shares with other code.
 */
package com.bririzo.longseemed.ui.upgrade.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.service.UpgradeService;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.permission.PermissionDialog;
import com.bririzo.longseemed.tools.permission.PermissionHelper;
import com.bririzo.longseemed.tools.permission.PermissionInterface;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.upgrade.model.CheckVersion;
import com.bririzo.longseemed.ui.upgrade.utils.DownLoadModel;
import com.bririzo.longseemed.ui.upgrade.view.CustomProgressWithPercentView;
import com.bririzo.longseemed.ui.upgrade.view.UpgradeDialog;
import com.bririzo.longseemed.view.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Upgrade Dialog Activity
 *
 */
public class UpgradeDialogActivity extends BaseActivity implements PermissionInterface {

    /**
     * Request code matched in onRequestPermissionsResult, where the first grant result decides
     * between checkNet and opening the unknown-sources settings screen.
     */
    private static final int INSTALL_PACKAGES_REQUEST_CODE = 20000;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult goes on to checkNet
     * only if installs are allowed by then.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 20001;
    /**
     * Tells the permission dialog listener which dialog is showing: 0 none, 1 set by
     * requestPermissionsFail (confirm exits the app), 2 set after a denial with no rationale
     * (confirm opens settings, cancel exits).
     */
    private int mShowDifferenceDialog = 0;

    /**
     * ACTION_ERROR calls onUpgrade with 0, and ACTION_UPGRADE passes the PERCENT extra, which
     * defaults to 0 when absent; any other action is ignored.
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if (ACTION_ERROR.equals(action)) {
                    onUpgrade(0);
                } else if (ACTION_UPGRADE.equals(action)) {
                    onUpgrade(intent.getIntExtra(PERCENT, 0));
                }
            }
        }
    };

    /**
     * 升级弹框的来源
     */
    public enum UpgradeFrom {
        /**
         * FORCE and PUSH have no branch of their own in requestUpgradeData, so they take the final
         * else, which shows a dialog only for result 2 or 4.
         */
        FORCE,
        LOAD,
        SET,
        HTML5,
        PUSH
    }

    /**
     * Stays null when the intent has no extras; then no source branch matches, and goFinish does
     * not launch Html5UpdateActivity.
     */
    private UpgradeFrom from_activity;
    /**
     * Built lazily and only once by initDialog; onUpgrade reads its progress view and button row,
     * and does nothing while it is null.
     */
    private UpgradeDialog upgradeDialog;
    /**
     * 进度条百分比
     */
    public static final String PERCENT = "percent";
    public static final String IS_CANCEL = "isCancel";
    /**
     * DIALOG从哪个ACTIVITY跳转而来
     */
    public static final String FROM_ACTIVITY = "from_activity";
    /**
     * 提示框参数
     */
    public static final String DOWNLOAD_MODEL = "download_model";
    /**
     * Broadcast actions registered in onCreate; the receiver maps each one to an onUpgrade call.
     */
    public static final String ACTION_ERROR = "com.bririzo.longseemed.upgradeIntentService.ACTION_ERROR";
    public static final String ACTION_UPGRADE = "com.bririzo.longseemed.upgradeIntentService.ACTION_UPGRADE";
    /**
     * 是否正在下载
     */
    public static boolean isUpgrading = false;
    /**
     * 是否下载错误
     */
    public static boolean isError = false;
    /**
     * 是否安装
     */
    public static boolean isInstall = false;
    /**
     * 是否下载成功
     */
    public static boolean isDownloaded = false;
    /**
     * First taken from the DOWNLOAD_MODEL extra, then replaced by requestUpgradeData; while it is
     * null, initDialog and onUpgrade return early and closeActivity finishes.
     */
    private DownLoadModel downLoadModel;
    /**
     * Created lazily by showNetDialog and released in onDestroy.
     */
    private CommonDialog mCommonDialog;
    private PermissionHelper mPermissionHelper;
    private PermissionDialog mPermissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper and dialog are built before super.onCreate, so they are already non-null if
        // the base class's onCreate reaches methods of this class that use them.
        setContentView(R.layout.activity_trans);
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionDialog = new PermissionDialog(this);
        super.onCreate(savedInstanceState);

        // Static, so this reset is seen by every other user of the flag each time a new instance
        // is created.
        isInstall = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_ERROR);
        intentFilter.addAction(ACTION_UPGRADE);
        // Must stay paired with the unregisterReceiver call in onDestroy, or the registration
        // outlives the activity.
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    @Override
    public void checkBasePermissions() {
        //基础权限为空，不检测
    }

    @Override
    public int getPermissionsRequestCode() {
        // This value must match the first branch of onRequestPermissionsResult, which treats that
        // code as the base-permission result.
        return 10000;
    }

    @Override
    public void initWidgets() {
        // Extras are read first, so from_activity is set before any response handler branches on
        // it.
        initDownLoadInfo();
        checkPermission();
    }

    /**
     * On old platform versions the check is skipped and the request goes straight out; otherwise
     * AppContext's late init runs before the request when it has not yet run, and a denied
     * permission is resolved through the helper's request.
     */
    private void checkPermission() {
        if (PermissionUtil.isOldVersion()) {
            requestUpgradeData();
        } else {
            if (PermissionUtil.checkPermissionAllGranted(this, PermissionUtil.ALL_BASE_REQUEST_PERMISSION)) {
                if (!AppContext.isAlreadyInit) {
                    //延迟初始化
                    AppContext.lateinit();
                }
                requestUpgradeData();
            } else {
                mPermissionHelper.requestPermissions();
            }
        }
    }

    private void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When installs are already allowed, this goes straight to the network check.
            // Otherwise it opens the unknown-sources settings screen, and onActivityResult
            // continues once installs are allowed.
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                // Reached from the dialog's confirm button.
                checkNet();
            } else {
                shortToast("\u8bf7\u6388\u6743\u5b89\u88c5\u672a\u77e5\u6765\u6e90\u5e94\u7528\u7684\u6743\u9650");
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), GET_UNKNOWN_APP_SOURCES);
            }
        } else {
            checkNet();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The loop stops at the first denied entry. Example: for {GRANTED, DENIED, DENIED}, i=1
        // sets getSuccess to false, checks the rationale for permissions[1] only, and breaks. An
        // empty grantResults array leaves getSuccess true and counts as success.
        if (requestCode == 10000) {
            //必要权限处理
            boolean getSuccess = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    getSuccess = false;
                    boolean b = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    // With no rationale to show (the user chose not to be asked again), mode 2
                    // offers settings; otherwise mode 1 reports failure.
                    if (!b) {
                        mShowDifferenceDialog = 2;
                        mPermissionDialog.showDialog(PermissionUtil.noLongerPrompt("\u8bfb\u5199\u624b\u673a\u5b58\u50a8\r\n\u83b7\u53d6\u624b\u673a\u4fe1\u606f\r\n\u62e8\u6253\u7535\u8bdd\r\n\u5b9a\u4f4d\r\n"), "\u9000\u51fa\u5e94\u7528", "\u53bb\u6388\u6743");
                    } else {
                        requestPermissionsFail();
                    }
                    break;
                }
            }
            if (getSuccess) {
                requestPermissionsSuccess();
            }
        } else if (requestCode == INSTALL_PACKAGES_REQUEST_CODE) {
            // Only the first result is checked; an empty array is treated like a denial and sends
            // the user to the settings screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkNet();
            } else {
                //引导用户手动开启安装权限
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), GET_UNKNOWN_APP_SOURCES);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, and installs are checked again instead; if they are still not
        // allowed, nothing happens and the upgrade dialog stays for another try.
        if (requestCode == GET_UNKNOWN_APP_SOURCES && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            checkNet();
        }
    }

    @Override
    public String[] getPermissions() {
        // The same list that checkPermission tests, so the helper requests exactly what that check
        // requires.
        return PermissionUtil.ALL_BASE_REQUEST_PERMISSION;
    }

    @Override
    public void requestPermissionsSuccess() {
        // The same path as the already-granted branch of checkPermission: late init if needed,
        // then the version request.
        if (!AppContext.isAlreadyInit) {
            //延迟初始化
            AppContext.lateinit();
        }
        requestUpgradeData();
    }

    @Override
    public void requestPermissionsFail() {
        // Mode 1 makes the dialog's confirm exit the app; its cancel does nothing in the listener.
        mShowDifferenceDialog = 1;
        mPermissionDialog.showDialog("\u6743\u9650\u83b7\u53d6\u5931\u8d25\uff0c\u5982\u679c\u60f3\u6b63\u5e38\u4f7f\u7528\u5e94\u7528\uff0c\u9700\u8981\u5f97\u5230\u60a8\u6388\u6743\u540c\u610f\u4f7f\u7528\u76f8\u5173\u7cfb\u7edf\u6743\u9650\u3002", "", "\u9000\u51fa\u5e94\u7528");
    }

    @Override
    public void listeners() {
        mPermissionDialog.setDialogOnClickListener(new PermissionDialog.DialogOnClickListener() {
            @Override
            public void onConfirm() {
                // Dispatches on the mode set just before the dialog was shown; mode 0 ignores both
                // buttons.
                switch (mShowDifferenceDialog) {
                    case 1:
                        AppContext.AppExit();
                        break;
                    case 2:
                        PermissionUtil.goSetting(UpgradeDialogActivity.this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                // Only mode 2 exits on cancel; in mode 1 the cancel label is passed as empty.
                if (mShowDifferenceDialog == 2) {
                    AppContext.AppExit();
                }
            }
        });
    }

    /**
     * @param activity
     * @param from     升级弹框的来源
     */
    public static void launch(Activity activity, UpgradeFrom from) {
        Intent intent = new Intent(activity, UpgradeDialogActivity.class);
        // No DOWNLOAD_MODEL extra is put, so downLoadModel stays null until the server response
        // fills it.
        intent.putExtra(FROM_ACTIVITY, from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    private void initDownLoadInfo() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Bundle.get returns null for a missing key, so either cast may yield null without
            // failing.
            downLoadModel = (DownLoadModel) b.get(DOWNLOAD_MODEL);
            from_activity = (UpgradeFrom) b.get(FROM_ACTIVITY);
        }
    }

    private void initDialog() {
        if (downLoadModel == null) {
            return;
        }
        // The dialog is created and configured once; later calls only show it again, keeping the
        // visibility chosen at creation.
        if (null == upgradeDialog) {
            upgradeDialog = new UpgradeDialog(this, downLoadModel) {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_query_cancel:
                            UpgradeDialogActivity.this.onCancel();
                            break;
                        case R.id.tv_dialog_next_update:
                            //下次再说
                            goFinish();
                            break;
                        case R.id.tv_dialog_query_confirm:
                            checkIsAndroidO();
                            break;
                        case R.id.cpv_identify_custom_progress_fl_percent:
                            if (isUpgrading) {
                                shortToast("\u6b63\u5728\u4e0b\u8f7d,\u8bf7\u7a0d\u4faf!");
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            // The cancel button appears only for LOAD with a skippable model, and pressing it
            // records the version in onCancel. Example: SET with result 1 gives isCancel true, so
            // "next update" and both dividers show but cancel stays hidden.
            if (UpgradeFrom.LOAD.equals(from_activity) && downLoadModel.isCancel()) {
                //自动提示弹框且可取消时显示'取消'
                upgradeDialog.tv_dialog_query_cancel.setVisibility(View.VISIBLE);
            } else {
                upgradeDialog.tv_dialog_query_cancel.setVisibility(View.GONE);
            }
            if (downLoadModel.isCancel()) {
                //弹出为非强制升级时,显示"下次再说"
                upgradeDialog.tv_dialog_next_update.setVisibility(View.VISIBLE);
                upgradeDialog.line1.setVisibility(View.VISIBLE);
                upgradeDialog.line2.setVisibility(View.VISIBLE);
            } else {
                upgradeDialog.tv_dialog_next_update.setVisibility(View.GONE);
                upgradeDialog.line1.setVisibility(View.GONE);
                upgradeDialog.line2.setVisibility(View.GONE);
            }
        }
        upgradeDialog.show();
    }

    private void onCancel() {
        //取消当前版本更新
        if (UpgradeFrom.LOAD.equals(from_activity)) {
            // The stored entry is keyed and valued by the version; requestUpgradeData later reads
            // it as oldVersion, and a non-empty value makes a LOAD result of 1 skip the dialog.
            if (downLoadModel != null) {
                String version = downLoadModel.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    SPUtils.setKeyValue(version, version);
                }
            }
        }
        goFinish();
    }

    /**
     * 下载信息为空或可取消时关闭此页面
     */
    public void closeActivity() {
        // A forced upgrade (isCancel false) keeps the activity open, so the dialog can show
        // download progress.
        if (downLoadModel == null) {
            goFinish();
        } else if (downLoadModel.isCancel()) {
            goFinish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    public void checkNet() {
        // Without a network the activity stays open behind the network dialog; with one, the
        // download starts and then closeActivity applies its skip rule.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showNetDialog();
        } else {
            upgradeService();
            closeActivity();
        }
    }

    public void upgradeService() {
        // isUpgrading is a static flag set outside this class; it prevents a second service start
        // while a download runs.
        if (!isUpgrading) {
            Intent intent = new Intent(this, UpgradeService.class);
            intent.putExtra(DOWNLOAD_MODEL, downLoadModel);
            startService(intent);
        } else {
            shortToast("\u6b63\u5728\u4e0b\u8f7d,\u8bf7\u7a0d\u4faf!");
        }
    }

    /**
     * 请求应用升级
     */
    private void requestUpgradeData() {
        // Both version and newVer carry the installed version name.
        String version = SystemUtils.getVersionName(this);
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("paltform", "android");
        params.put("newVer", version);
        PostFormBuilder postFormBuilder = OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.checkVersion)).params(params);
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure closes the activity through goFinish, so a LOAD launch still
                // moves on to Html5UpdateActivity.
                goFinish();
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "======upgrade=======" + response);
                try {
                    ParseUtils utils = ParseUtils.parse(response);
                    // An unparsable envelope, a null model, and any thrown exception all end in
                    // goFinish.
                    if (utils.isParserSuccess()) {
                        String content = utils.getContent();
                        printi("http", "content----->" + content);
                        CheckVersion model = JsonUtils.fromJson(utils.getContent(), CheckVersion.class);
                        if (null == model) {
                            shortToast("\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5~");
                            goFinish();
                            return;
                        }
                        //程序可以运行但是提示错误信息
                        if (model.getResult() == 0) {
                            shortToast(model.getPrompt());
                        }
                        //新版本下载链接信息
                        downLoadModel = new DownLoadModel();
                        downLoadModel.setSize(model.getLastVerSize());
                        downLoadModel.setVersion(model.getLastVerNum());
                        downLoadModel.setContent(model.getPrompt());
                        downLoadModel.setDownloadUrl(model.getUrl());
                        downLoadModel.setNotificationDrawableId(R.mipmap.app_launcher);
                        downLoadModel.setNotificationDrawableText("\u5f00\u59cb\u4e0b\u8f7d");

                        /**
                         * 0：错误；
                         * 1：提示更新；
                         * 2：强制更新；
                         * 4：紧急更新。
                         */
                        int result = model.getResult();
                        // A non-empty value means the cancel button was used for this latest
                        // version on an earlier LOAD prompt.
                        String oldVersion = SPUtils.getKeyValue(model.getLastVerNum());
                        // When IS_OPEN_UMENG is false and the clear flag is set, the stored skip
                        // entry and the flag are both emptied, so the LOAD prompt for this version
                        // appears again.
                        if (!AppConfig.IS_OPEN_UMENG && SPUtils.isClearUpdateFlag()) {
                            SPUtils.setKeyValue(model.getLastVerNum(), "");
                            SPUtils.setIsClearUpdateFlag("");
                            oldVersion = "";
                        }

                        // SET shows a forced dialog for 2 or 4 and a skippable one for 1, and
                        // otherwise shows the prompt and closes.
                        if (UpgradeFrom.SET.equals(from_activity)) {
                            if (2 == result || 4 == result) {
                                //强制更新&紧急更新， isCancel = false
                                downLoadModel.setCancel(false);
                                initDialog();
                            } else if (1 == result) {
                                //提示更新，可手动关闭
                                downLoadModel.setCancel(true);
                                initDialog();
                            } else {
                                //无需更新，提示并关闭
                                shortToast(model.getPrompt());
                                goFinish();
                            }
                        } else if (UpgradeFrom.LOAD.equals(from_activity)) {
                            if (2 == result || 4 == result) {
                                //强制更新&紧急更新，不可手动关闭，isCancel = false
                                downLoadModel.setCancel(false);
                                initDialog();
                            } else if (1 == result) {
                                //提示更新，可手动关闭，isCancel = true
                                if (TextUtils.isEmpty(oldVersion)) {
                                    //该版本未取消过，弹出可取消框
                                    downLoadModel.setCancel(true);
                                    initDialog();
                                } else {
                                    //该版本已取消过，不再弹框
                                    goFinish();
                                }
                            } else {
                                //其他无需更新，自动关闭
                                goFinish();
                            }
                        } else if (UpgradeFrom.HTML5.equals(from_activity)) {
                            if (2 == result || 4 == result) {
                                //强制更新&紧急更新
                                downLoadModel.setCancel(false);
                                initDialog();
                            } else if (1 == result) {
                                //提示更新，直接下载
                                downLoadModel.setCancel(true);
                                checkNet();
                            } else {
                                shortToast(model.getPrompt());
                                goFinish();
                            }
                        } else if (2 == result || 4 == result) {
                            downLoadModel.setCancel(false);
                            initDialog();
                        } else {
                            goFinish();
                        }

                    } else {
                        goFinish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    goFinish();
                }
            }
        });
    }

    /**
     * The visible state comes from the static isError flag, not from which action arrived.
     * Example: isError false and percent 42 hide the buttons and show 42; isError true shows the
     * buttons again and resets progress to 0.
     */
    private void onUpgrade(int percent) {
        if (downLoadModel == null) {
            return;
        }
        if (upgradeDialog != null) {
            CustomProgressWithPercentView cpv_identify_custom_progress_fl_percent = upgradeDialog.cpv_identify_custom_progress_fl_percent;
            LinearLayout ll_percent_btns = upgradeDialog.ll_percent_btns;
            if (cpv_identify_custom_progress_fl_percent != null && ll_percent_btns != null) {
                if (!isError) {
                    ll_percent_btns.setVisibility(View.GONE);
                    cpv_identify_custom_progress_fl_percent.setVisibility(View.VISIBLE);
                    cpv_identify_custom_progress_fl_percent.setProgress(percent);
                } else {
                    ll_percent_btns.setVisibility(View.VISIBLE);
                    cpv_identify_custom_progress_fl_percent.setVisibility(View.GONE);
                    cpv_identify_custom_progress_fl_percent.setProgress(0);
                }
            }
        }
    }

    public void goFinish() {
        printi("http", "======goFinish=======");
        // Every exit routed through goFinish, including closeActivity and the error paths,
        // continues to Html5UpdateActivity when the source is LOAD.
        if (UpgradeFrom.LOAD.equals(from_activity)) {
            Html5UpdateActivity.launch(this, 1);
        }
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, so each way out uses the same fade animations as launch.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate and the dialogs created here; either dialog
        // may be null if it was never shown.
        unregisterReceiver(myBroadcastReceiver);
        ViewShowUtil.destoryDialogs(upgradeDialog, mCommonDialog);
        mPermissionDialog.dialogDestroy();
        super.onDestroy();
    }

    public void showNetDialog() {
        // Built once and reused; confirm opens the system settings screen and dismisses, and the
        // upgrade dialog stays so the user can confirm again after enabling the network.
        if (null == mCommonDialog) {
            mCommonDialog = new CommonDialog(this, "\u60a8\u5f53\u524d\u7684\u7f51\u7edc\u4e0d\u53ef\u7528,\u53bb\u8bbe\u7f6e\u60a8\u7684\u7f51\u7edc\u5417?", "\u53d6\u6d88", "\u5f00\u542f\u7f51\u7edc") {

                @Override
                public void confirmBtn() {
                    //网络设置listener
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    UpgradeDialogActivity.this.mCommonDialog.dismiss();
                }
            };
        }
        mCommonDialog.show();
    }

}
