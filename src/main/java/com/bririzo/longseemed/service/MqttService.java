/*
 * Keeps one MQTT connection alive inside a foreground Android service, subscribes to three topics
 * for the current account, and passes each incoming message on to the app as a broadcast limited
 * to this package. Callers drive it through start, stop and log intents. onStartCommand stores the
 * address model and calls startMqtt, which does nothing when everything is up, runs a full connect
 * when the client is gone, or retries only the steps whose success flags are still false. The
 * client, the callback and four boolean flags form the shared state that isMqttNormalWorking
 * reads; resetStatus clears the flags and cancels pending retries on the main-thread handler.
 * Network changes, device-check results and dropped connections all lead back into startMqtt
 * through updateMqtt, while foreground/background broadcasts republish the online status.
 */
package com.bririzo.longseemed.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.MqttChatAddressModel;
import com.bririzo.longseemed.ui.login.single.CheckLoginDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Call;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

/**
 * Made foreground in onCreate and restarted by the system through START_STICKY; binding is not
 * supported, so all control arrives as start intents.
 */
public class MqttService extends Service {

    public static final String TAG = "MqttService";
    /**
     * Separator placed between the parts of almost every log line.
     */
    public static final String SPACEING = "---";

    /**
     * Delay in milliseconds before a queued reconnect or online-status resend runs; both
     * postDelayed calls use it.
     */
    public static final int GAP_RECONNECT_TIME = 3000;   //断开重连的时间间隔，3000毫秒，即3.0秒
    /**
     * Passed to setTimeToWait, in milliseconds, to bound how long the blocking client calls wait
     * for completion.
     */
    public static final int TIME_TO_WAIT = 1000;    //mqttClient的等待超时时间

    /**
     * Values written into the "t" field by createJsonObject: 0 for foreground, 1 just before a
     * normal stop, 2 for background, and 3 only as the last-will payload that the broker publishes
     * if the client drops without disconnecting.
     */
    public static final int STATUS_NORMAL_LOGINED = 0;  //服务登录
    public static final int STATUS_NORMAL_QUIT = 1; //服务注销
    public static final int STATUS_BACK = 2; //服务挂起
    public static final int STATUS_INTERRUPT_INNORMAL = 3; //中断非正常，异常断线，强行退出

    //前台通知id
    private static final int ID = 7777;

    //服务账号密码
    private static final String userName = "androiduser";
    private static final String passWord = "MQTT_PASSWORD_PLACEHOLDER";

    /**
     * Key under which messageArrived stores the raw payload in a fresh JSONObject before choosing
     * a broadcast.
     */
    public static final String ORIGIN_MQTT_MSG_JSON = "origin_mqtt_msg_json";

    //线程池
    public static Executor threadPool = Executors.newSingleThreadExecutor();

    //mainThread handler
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Actions handled by onStartCommand; any other action, and the null intent of a sticky
     * restart, are ignored.
     */
    public static final String ACTION_START = "MQTT_START";
    public static final String ACTION_STOP = "MQTT_STOP";
    public static final String ACTION_OPEN_LOG = "MQTT_OPEN_LOG";

    /**
     * Read by isNetworkAvailable on each startMqtt call.
     */
    private ConnectivityManager mConnMan;
    /**
     * Rebuilt on every connect, so options from an earlier model never carry over.
     */
    private MqttConnectOptions options;
    /**
     * Replaced on every connect and set to null by stopMqtt; a null client counts as a lost
     * connection.
     */
    private MqttClient mqttClient;
    /**
     * Also nulled by stopMqtt; isMqttNormalWorking requires it to be non-null.
     */
    private XCMqttCallBack callBack;
    private ForeAndBackgroundReceiver foreAndBackgroundReceiver;
    /**
     * Registered in onCreate and unregistered in onDestroy, together with the other two receivers.
     */
    private PF_SingleLogin pf_singleLogin;

    /**
     * Actions of the broadcasts sent through sendSuccessBroadcast and sendLossBroadcast.
     */
    public static String MQTT_CHAT_SUCCESS_ACTION = "MQTT_CHAT_SUCCESS_ACTION";
    public static String MQTT_CHAT_LOSS_ACTION = "MQTT_CHAT_LOSS_ACTION";

    //service是否已经成功连接并订阅主题
    public boolean isPrivateSubSuccess = false;
    /**
     * Each flag becomes true only after its subscribe or publish returns without throwing, and
     * resetStatus clears all four at once; a connected client with all four true is the only state
     * that isMqttNormalWorking accepts.
     */
    public boolean isPublicSubSuccess = false;
    public boolean isPublishLineStatusSuccess = false;
    public boolean isPushPublicSubSuccess = false;

    /**
     * Kept as a single instance so that handler.removeCallbacks can cancel a queued retry; a new
     * lambda on each post could not be removed later.
     */
    public Runnable reconnectMqttRunnable = () -> updateMqtt("reconnectMqttRunnable");

    /**
     * Listens for system connectivity changes; only the connected case restarts MQTT, because
     * startMqtt with no network just logs and waits for this receiver.
     */
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network, for example in airplane mode, counts as offline.
            boolean isNetKeyong = activeNetwork != null && activeNetwork.isConnected();
            log(TAG, getServiceName() + SPACEING + "onReceive(),is net normal: " + isNetKeyong);
            if (isNetKeyong) {
                updateMqtt("网络广播" + "--有网");
            }
        }
    };

    //角色信息
    private MqttChatAddressModel chatAddressModel = new MqttChatAddressModel();

    /**
     * On API 26 and later this uses startForegroundService, which requires startForeground to
     * follow soon; onCreate meets that through startFront. The model travels as a Serializable
     * extra and is read back in onStartCommand.
     */
    public static void actionStart(Context context, MqttChatAddressModel chatAddressModel) {
        Intent i = new Intent(context, MqttService.class);
        i.setAction(MqttService.ACTION_START);
        i.putExtra("KEY_MQTT_ADDRESS_MODEL", chatAddressModel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.i("http", "startForegroundService");
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }

    }

    /**
     * Also goes through onStartCommand, so the service is created and made foreground if it was
     * not running; only the MQTT session stops, not the service.
     */
    public static void actionStop(Context context) {
        Intent i = new Intent(context, MqttService.class);
        i.setAction(MqttService.ACTION_STOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    /**
     * Sets BaseConfig debug output inside this service, which can change what log() prints.
     */
    public static void actionOpenLog(Context context) {
        Intent i = new Intent(context, MqttService.class);
        i.setAction(MqttService.ACTION_OPEN_LOG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    /**
     * Prints nothing unless BaseConfig.IS_OUTPUT is true.
     */
    public void log(String tag, String content) {
        if (BaseConfig.IS_OUTPUT) {
            Log.i(tag, content);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; every request must arrive as an intent.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i("http", "==========onStart==========");
    }

    //service的开启入口，可多次处理，获取和更换参数
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("http", "==========onStartCommand==========");
        super.onStartCommand(intent, flags, startId);

        //跟onCreate()不同之处，进行参数判断，防止空处理，并替换service原本旧参数或首次获取的新参数
        if (intent != null) {
            // A stop is treated as a normal quit, so the offline status is published before
            // disconnecting.
            if (ACTION_STOP.equals(intent.getAction())) {
                log(TAG, getServiceName() + SPACEING + "stopMqtt()" + "--" + "正常注销");
                stopMqtt(true);
            } else if (ACTION_START.equals(intent.getAction())) {
                MqttChatAddressModel newChatAddressModel = (MqttChatAddressModel) intent.getSerializableExtra("KEY_MQTT_ADDRESS_MODEL");
                // A model with a blank doctorId is ignored and the previous one kept. A valid
                // model replaces the old one, but startMqtt returns early when the link is already
                // fully working, so the new model only takes effect at the next full connect.
                if (newChatAddressModel != null && !StringUtils.isBlank(newChatAddressModel.getDoctorId())) {
                    this.chatAddressModel = newChatAddressModel;
                    startMqtt();
                }
            } else if (ACTION_OPEN_LOG.equals(intent.getAction())) {
                BaseConfig.initDebug(true);
            }
        }
        // On a sticky restart the intent is null, so no branch runs and MQTT waits for the next
        // ACTION_START.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before anything reads AppConfig, such as the host URL used in checkDevices.
        AppConfig.initIsDev();      //提前初始化AppConfig新旧环境
        log(TAG, getServiceName() + SPACEING + "onCreate()" + SPACEING + "mqtt服务" + SPACEING + "进程id" + SPACEING + SystemUtils.getPid() + SPACEING + "线程id" + SPACEING + SystemUtils.getThreadId());
        //初始化网络广播
        mConnMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Registered without an export flag because CONNECTIVITY_ACTION is sent by the system.
        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        pf_singleLogin = new PF_SingleLogin();
        // The receivers for app-internal actions go through registerAppReceiver.
        registerAppReceiver(pf_singleLogin, new IntentFilter(PF_SingleLogin.SINGLE_INFO_ACTION));

        foreAndBackgroundReceiver = new ForeAndBackgroundReceiver();
        registerAppReceiver(foreAndBackgroundReceiver, new IntentFilter(ForeAndBackgroundReceiver.ACTION));

        // Must run in onCreate so that startForeground follows every startForegroundService call
        // made by actionStart, actionStop and actionOpenLog.
        startFront();
    }

    /**
     * From API 33 the receivers are registered as not exported, so only broadcasts from this app
     * reach them; the senders in this class set the package explicitly.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log(TAG, getServiceName() + SPACEING + "onDestroy()");

        // Unregisters exactly the three receivers that onCreate registered.
        unregisterReceiver(mConnectivityChanged);
        unregisterReceiver(pf_singleLogin);
        unregisterReceiver(foreAndBackgroundReceiver);

        // Removes the foreground notification, and true also dismisses it.
        stopForeground(true);

        //服务被销毁后重新启动
        actionStart(getApplicationContext(), chatAddressModel);
    }

    /**
     * 注销、停止Mqtt
     *
     * @param isNormalQuit 是否正常注销，
     *                     正常注销则发送on/offline的LineStatus，
     *                     异常注销（exception等）则不发送，
     *                     防止在错误的时机发送on/offline的LineStatus
     */
    public synchronized void stopMqtt(boolean isNormalQuit) {
        // The offline status must be published while the client is still connected; a failure is
        // swallowed so the disconnect still runs.
        if (isNormalQuit) {
            try {
                publishLineStatus(STATUS_NORMAL_QUIT);//发送LineStatus，必须在断开连接前发送
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Errors are caught so the fields below are reset even if disconnecting fails.
            unsubscriptAndDisconnect();//断开连接
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the client and callback gone, isLostConnection is true and isMqttNormalWorking is
        // false, so the next startMqtt does a full connect.
        mqttClient = null;
        callBack = null;
        // resetStatus also cancels any queued reconnect or online-status resend, so no retry fires
        // after a stop.
        resetStatus();
        chatAddressModel.clear();
    }

    //开启mqtt联通
    //先判断是否已经链接上，然后判断是否已经订阅了主题
    private synchronized void startMqtt() {
        // Returns without doing anything when no model is set.
        if (chatAddressModel == null) {
            return;
        }
        // When the connection and all four steps are fine nothing is done, so repeated start
        // intents and broadcasts are harmless.
        if (isMqttNormalWorking()) {
            log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "isMqttNormalWorking()为true，即连接与订阅成功,"
                    + "ID为" + SPACEING + chatAddressModel.getDoctorId());
        } else {
            log(TAG, getServiceName() + SPACEING + "startMqtt(),ID为" + SPACEING + chatAddressModel.getDoctorId());
            // Logs the client state and each flag before deciding what to retry.
            addTempLog();

            //移除尚未执行的重连Runnable，避免重复重连
            removeMqttReconnectRunnable();

            // When there is no network no retry is queued here; mConnectivityChanged triggers the
            // next attempt when a network returns.
            if (isNetworkAvailable()) {
                try {
                    reconnectIfNecessary();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from connect, subscribe or publish ends up here and queues one
                    // retry after GAP_RECONNECT_TIME. That retry calls startMqtt again, which
                    // first removes pending retries, so at most one is queued.
                    handler.postDelayed(reconnectMqttRunnable, GAP_RECONNECT_TIME);
                    log(TAG, getServiceName() + SPACEING + "startMqtt()，有网，reconnectIfNecessary()异常了" + "-" + GAP_RECONNECT_TIME + "毫秒后重连");
                }
            } else {
                log(TAG, getServiceName() + SPACEING + "startMqtt()，无网络，等待广播重连");
            }
        }
    }

    /**
     * Example: the client is connected and all three subscriptions succeeded, but the status
     * publish failed. The result is false, so startMqtt goes on to reconnectIfNecessary, which
     * retries only the publish.
     */
    private boolean isMqttNormalWorking() {
        return callBack != null && mqttClient != null && mqttClient.isConnected()
                && isPrivateSubSuccess && isPublicSubSuccess
                && isPushPublicSubSuccess
                && isPublishLineStatusSuccess;
    }

    /**
     * setPackage limits delivery to receivers in this app.
     */
    public void sendSuccessBroadcast() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(MQTT_CHAT_SUCCESS_ACTION);
        sendBroadcast(intent);
    }

    public void sendLossBroadcast() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(MQTT_CHAT_LOSS_ACTION);
        sendBroadcast(intent);
    }

    //打印当前最新的链接状态
    private void addTempLog() {
        // Logging only; nothing here changes state.
        if (callBack == null) {
            log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "callBack为null");
        } else {
            log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "callBack不为null");
        }
        if (mqttClient == null) {
            log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "mqttClient为null");
        } else if (mqttClient.isConnected()) {
            log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "mqttClient不为null,是链接状态（但不保证订阅和publishTopic成功）");

            if (isPrivateSubSuccess) {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "chat私有订阅是成功的");
            } else {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "chat私有订阅是失败的");
            }
            if (isPublicSubSuccess) {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "chat公共订阅是成功的");
            } else {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "chat公共订阅是失败的");
            }
            if (isPushPublicSubSuccess) {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "push公有订阅是成功的");
            } else {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "push公有订阅是失败的");
            }

            if (isPublishLineStatusSuccess) {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "publishLineStatus是成功的");
            } else {
                log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "publishLineStatus是失败的");
            }
        } else {
            log(TAG, getServiceName() + SPACEING + "startMqtt()" + SPACEING + "mqttClient不为null,但链接状态丢失了");
        }
    }

    /**
     * Example: "123" becomes "dr_123", and a blank id gives "", so the "i" field of the status
     * JSON is empty.
     */
    public String getFinalDoctorId(String doctorId) {
        if (StringUtils.isBlank(doctorId)) {
            return "";
        } else {
            return "dr_" + doctorId;
        }
    }

    /**
     * Full connection sequence: check parameters, replace any old client, set options and the last
     * will, connect, subscribe to three topics, publish the line status, then send the success and
     * device-check broadcasts. Any failure is logged and rethrown to startMqtt.
     */
    private void connect() throws Exception {
        try {
            print2ConnectParams();
            // Returns without throwing, so startMqtt schedules no retry; after resetStatus the
            // flags stay false until a later start, network or device-check event.
            if (checkParamsBlank()) {
                return;
            }
            // The old client is disconnected and closed before a new one is built, so two clients
            // with the same client id never run at once.
            if (mqttClient != null) {
                unsubscriptAndDisconnect();
                try {
                    mqttClient.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The client id comes from the model's unique id; the broker address and id are
            // already checked as non-blank by checkParamsBlank.
            mqttClient = new MqttClient(chatAddressModel.getAddress(), chatAddressModel.getUniqueId(), null);
            options = new MqttConnectOptions();
            options.setCleanSession(chatAddressModel.getCleanSession());
            options.setUserName(userName);
            options.setPassword(passWord.toCharArray());
            // The second argument is the fallback, so an unparseable value gives a 301-second
            // connection timeout and a 299-second keep-alive.
            options.setConnectionTimeout(StringUtils.toInt(chatAddressModel.getConnectionTimeout(), 301));
            options.setKeepAliveInterval(StringUtils.toInt(chatAddressModel.getKeepAliveInterval(), 299));
            // 构造回调对象并进行关联
            callBack = new XCMqttCallBack();
            mqttClient.setCallback(callBack);
            // The will must be set before connect; it carries the status-3 JSON on the will topic
            // with the model's QoS and retained flag.
            options.setWill(chatAddressModel.getWillTopicName(), createJsonObject(STATUS_INTERRUPT_INNORMAL).getBytes(), chatAddressModel.getQos(), chatAddressModel.getRetained());
            //实现连接
            log(TAG, getServiceName() + SPACEING + "调用connect(options)");
            // Applies to the connect below and to later blocking calls on this client.
            mqttClient.setTimeToWait(TIME_TO_WAIT);
            mqttClient.connect(options);
            log(TAG, getServiceName() + SPACEING + "调用connect(options)" + "链接成功");
            //链接成功后订阅主题，如失败，则抛出异常重新链接
            privateSubscribeTopic();
            publicSubscribeTopic();
            pushPublicSubcribeTopic();
            //订阅主题成功后，发送服务登录的状态
            tellServerAppBackOrForeground();
            //订阅成功后，发送成功的广播
            sendSuccessBroadcast();
            //发送多设备登录的广播
            sentSingleLogin();

        } catch (Exception e) {
            log(TAG, getServiceName() + SPACEING + "调用connect()失败" + SPACEING + e.toString() + SPACEING + (e.getMessage() != null ? e.getMessage() : "NULL"));
            // Rethrown so that startMqtt catches it and queues a reconnect.
            throw e;
        }
    }

    /**
     * Sent to this package only; PF_SingleLogin listens for this action.
     */
    private void sentSingleLogin() {
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction(PF_SingleLogin.SINGLE_INFO_ACTION);
        sendBroadcast(intent);
    }

    /**
     * Removing a runnable that is not queued has no effect, so this can be called at any time.
     */
    public void removeMqttReconnectRunnable() {
        try {
            handler.removeCallbacks(reconnectMqttRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //订阅私有消息
    private void privateSubscribeTopic() throws Exception {
        try {//当前账号的私有消息通道
            log(TAG, getServiceName() + SPACEING + chatAddressModel.getFinalMsgPrivateTopicName() + SPACEING + "privateSubscribeTopic()");
            mqttClient.subscribe(chatAddressModel.getFinalMsgPrivateTopicName(), chatAddressModel.getQos());
            // Set only after subscribe returns, so the flag means the broker has acknowledged the
            // subscription.
            isPrivateSubSuccess = true;
            log(TAG, getServiceName() + SPACEING + "privateSubscribeTopic()" + "订阅成功" + chatAddressModel.getFinalMsgPrivateTopicName() + " ,Connection established to " + chatAddressModel.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            log(TAG, getServiceName() + SPACEING + "privateSubscribeTopic()" + "订阅失败" + chatAddressModel.getFinalMsgPrivateTopicName() + " ,Connection established to " + chatAddressModel.getAddress());
            // Rethrown so that connect or reconnectIfNecessary stops at this step.
            throw e;
        }
    }

    //订阅对话公共消息
    private void publicSubscribeTopic() throws Exception {
        try {//用户对话的公共消息通道
            log(TAG, getServiceName() + SPACEING + chatAddressModel.getMsgPublicTopicName() + SPACEING + "publicSubscribeTopic()");
            mqttClient.subscribe(chatAddressModel.getMsgPublicTopicName(), chatAddressModel.getQos());
            // Same rule as the private topic: true only once subscribe has returned.
            isPublicSubSuccess = true;
            log(TAG, getServiceName() + SPACEING + "publicSubscribeTopic()" + "订阅成功" + chatAddressModel.getMsgPublicTopicName() + " ,Connection established to " + chatAddressModel.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            log(TAG, getServiceName() + SPACEING + "publicSubscribeTopic()" + "订阅失败" + chatAddressModel.getMsgPublicTopicName() + " ,Connection established to " + chatAddressModel.getAddress());
            throw e;
        }
    }

    //订阅Push通道公共消息
    private void pushPublicSubcribeTopic() throws Exception {
        try {
            log(TAG, getServiceName() + SPACEING + chatAddressModel.getPushPublicTopicName() + SPACEING + "pushPublicSubcribeTopic()");
            mqttClient.subscribe(chatAddressModel.getPushPublicTopicName(), chatAddressModel.getQos());
            // Marks the third subscription that isMqttNormalWorking requires.
            isPushPublicSubSuccess = true;
            log(TAG, getServiceName() + SPACEING + "pushPublicSubcribeTopic()" + "订阅成功" + chatAddressModel.getPushPublicTopicName() + " ,Connection established to " + chatAddressModel.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            log(TAG, getServiceName() + SPACEING + "pushPublicSubcribeTopic()" + "订阅失败" + chatAddressModel.getPushPublicTopicName() + " ,Connection established to " + chatAddressModel.getAddress());
            throw e;
        }
    }

    //校验连接参数是否有空值
    private boolean checkParamsBlank() {
        // Any blank required field blocks both connect and publishOnlineStatus; a null model is
        // treated the same way.
        if (chatAddressModel == null || StringUtils.isBlank(chatAddressModel.getDoctorId())
                || StringUtils.isBlank(chatAddressModel.getUniqueId()) || StringUtils.isBlank(chatAddressModel.getAddress())
                || StringUtils.isBlank(chatAddressModel.getStatusTopicName()) || StringUtils.isBlank(chatAddressModel.getWillTopicName())
                || StringUtils.isBlank(chatAddressModel.getFinalMsgPrivateTopicName())
                || StringUtils.isBlank(chatAddressModel.getMsgPublicTopicName())) {
            log(TAG, getServiceName() + SPACEING + "connect()被拦截，用户id或者设备id等值有为空的");
            return true;
        }
        return false;
    }

    //打印连接的参数
    private void print2ConnectParams() {
        // Relies on the model's toString to show all connection parameters.
        log(TAG, getServiceName() + SPACEING + "connect()方法内链接的参数是" + FilesUtil.LINE_SEPARATOR + chatAddressModel);
    }

    //断开则重连；已连接时，只重试失败的订阅和publishTopic
    private synchronized void reconnectIfNecessary() throws Exception {
        // With no client or a dropped link, the flags are cleared first, so after a partial
        // connect only the steps actually reached are marked true.
        if (isLostConnection()) {
            resetStatus();
            connect();
        } else {
            // While connected, each step whose flag is false is retried in the same order as in
            // connect, and a throw stops at that step.
            if (isPrivateSubSuccess) {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，且chat私有订阅成功，返回");
            } else {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，但chat私有订阅是失败状态，重试订阅");
                privateSubscribeTopic();
            }
            if (isPublicSubSuccess) {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，且chat公共订阅成功，返回");
            } else {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，但chat公共订阅是失败状态，重试公共订阅");
                publicSubscribeTopic();
            }
            if (isPushPublicSubSuccess) {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，且PUSH公共订阅成功，返回");
            } else {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，但PUSH公共订阅是失败状态，重试PUSH公共订阅");
                pushPublicSubcribeTopic();
            }
            if (isPublishLineStatusSuccess) {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，且publishTopic成功，返回");
            } else {
                log(TAG, getServiceName() + SPACEING + "reconnectIfNecessary()" + "，已在链接状态，但publishTopic是失败状态，重试publishTopic");
                tellServerAppBackOrForeground();
            }
            // The success broadcast goes out only when all four steps hold, and it is sent again
            // on each retry that reaches this point.
            if (isPublicSubSuccess && isPrivateSubSuccess && isPushPublicSubSuccess && isPublishLineStatusSuccess) {
                sendSuccessBroadcast();     //每次重连走到这里，都发广播，如果不成功，不会走到这里
            }
        }
    }

    //判断当前是否断开链接
    private boolean isLostConnection() {
        // A null client counts as disconnected, which is the state after stopMqtt.
        return mqttClient == null || !mqttClient.isConnected();
    }

    //断开连接
    public void unsubscriptAndDisconnect() {
        // Disconnects without explicit unsubscribe calls; errors are logged and swallowed so that
        // stopMqtt and connect carry on.
        if (mqttClient != null) {
            try {
                mqttClient.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                log(TAG, getServiceName() + SPACEING + "unsubscriptAndDisconnect()断开连接异常" + SPACEING + (e.getMessage() != null ? e.getMessage() : " NULL"));
            }
        }
    }

    /**
     * Writes the attempt and its result to notifyMqtt.txt and publishes the status JSON to the
     * status topic. A failure leaves the flag unchanged and is rethrown so the caller's retry path
     * runs.
     */
    private void publishLineStatus(int msgStatue) throws Exception {
        AppContext.base_log.writeLog2File("notifyMqtt.txt", "--->" + "publishLineStatus()本次状态------>" + msgStatue + "\n", true);
        String json = createJsonObject(msgStatue);
        try {
            mqttClient.publish(chatAddressModel.getStatusTopicName(), json.getBytes(), chatAddressModel.getQos(), chatAddressModel.getRetained());
            // Only a returned publish sets this; nothing here sets it back to false, and only
            // resetStatus clears it.
            isPublishLineStatusSuccess = true;
            log(TAG, getServiceName() + SPACEING + "publishLineStatus()成功" + SPACEING + chatAddressModel.getStatusTopicName() + SPACEING + json);
            AppContext.base_log.writeLog2File("notifyMqtt.txt", "--->" + "publishLineStatus()发送成功------>" + SPACEING + chatAddressModel.getStatusTopicName() + SPACEING + json + "\n", true);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.base_log.writeLog2File("notifyMqtt.txt", "--->" + "publishLineStatus()发送失败------>" + msgStatue + "--->错误信息内容:" + e.getMessage() + "\n", true);
            log(TAG, getServiceName() + SPACEING + "publishLineStatus()失败" + SPACEING + chatAddressModel.getStatusTopicName() + SPACEING + json);
            throw e;//抛出异常，走重试的流程
        }
    }

    /**
     * Clears every step flag and both queued runnables together, so no stale retry runs against a
     * new session.
     */
    public void resetStatus() {
        isPrivateSubSuccess = false;
        isPublicSubSuccess = false;
        isPublishLineStatusSuccess = false;
        isPushPublicSubSuccess = false;
        removeOnlineResend();
        removeMqttReconnectRunnable();
    }

    /**
     * Removing the runnable when it is not queued is harmless.
     */
    private void removeOnlineResend() {
        try {
            handler.removeCallbacks(onlineStatusRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送聊天广播
     */
    private void sendChatBroadcast(String message) {
        // Delivers the raw chat payload to this app's receivers under the "chat_info_receiver"
        // extra.
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.ymz.chat.action");
        intent.putExtra("chat_info_receiver", message);
        sendBroadcast(intent);
    }

    /**
     * 发送Push广播
     */
    private void sendPushBroadcast(String message) {
        // Same as the chat broadcast, but with a separate action and extra name for payloads that
        // contain "aps".
        Intent intent = new Intent();
        intent.setPackage(getPackageName());
        intent.setAction("com.ymz.push.action");
        intent.putExtra("push_info_receiver", message);
        sendBroadcast(intent);
    }

    //mqtt包装Json格式
    public String createJsonObject(int msgStatue) {
        // Example: doctorId "123" and status 2 give {"i":"dr_123","c":0,"t":2}; if building the
        // JSON throws, "{}" is returned.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("i", getFinalDoctorId(chatAddressModel.getDoctorId()));
            jsonObject.put("c", 0);
            jsonObject.put("t", msgStatue);
            return jsonObject.toString();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "{}";
    }

    /**
     * Same test as the connectivity receiver: there must be an active network and it must be
     * connected.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetInfo = mConnMan.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * Single instance so that removeOnlineResend can cancel a queued resend.
     */
    public Runnable onlineStatusRunnable = () -> publishOnlineStatus();

    /**
     * 发送app前后台的在线状态，失败则稍后重发
     */
    public void publishOnlineStatus() {
        // Cancels any queued resend first, so at most one is pending at a time.
        removeOnlineResend();

        //只在mqtt正常工作时发送
        if (isMqttNormalWorking()) {
            // Blank parameters end the attempt quietly without queuing a resend.
            try {
                if (checkParamsBlank()) {
                    return;
                }
                tellServerAppBackOrForeground();
            } catch (Exception e) {
                e.printStackTrace();
                // The resend calls this method again, so it checks isMqttNormalWorking once more
                // before publishing.
                handler.postDelayed(onlineStatusRunnable, GAP_RECONNECT_TIME);
            }
        } else {
            // When MQTT is not fully up the status is not queued; connect publishes the current
            // status once the link is restored.
            AppContext.base_log.writeLog2File("notifyMqtt.txt", "--->" + "publishOnlineStatus()------>mqtt未正常链接，不发送on/off line消息\n", true);
            log(TAG, "---mqtt未正常链接，不发送on/off line消息");
        }
    }

    /**
     * true (foreground) publishes 0, false (background) publishes 2; exceptions go to the caller's
     * retry logic.
     */
    public void tellServerAppBackOrForeground() throws Exception {
        if (appOnlineStatus) {
            publishLineStatus(STATUS_NORMAL_LOGINED);
        } else {
            publishLineStatus(STATUS_BACK);
        }
    }

    /**
     * 检测接口，多设备登录
     */
    public void checkDevices() {
        // Posts the token, doctorId and device serial from the model to the check-device endpoint,
        // then either reports a login on another device or restarts MQTT.
        log(TAG, getServiceName() + SPACEING + "请求检测接口" + "; 设备编号: " + SystemUtils.getDeviceId(this));
        //请求接口，服务端检测是否单点登陆
        Map<String, String> params = new HashMap<>();
        params.put("token", chatAddressModel.getToken());
        params.put("doctorId", chatAddressModel.getDoctorId());
        params.put("deviceSN", chatAddressModel.getDevicesId());
        ((PostFormBuilder) OkHttpUtil.post()//
                .url(AppConfig.getHostUrl(AppConfig.check_device))).params(params).build()//
                .execute(new StringCallback() {
                    // A failed request still leads to a reconnect attempt, so a network error does
                    // not leave MQTT down.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //检测接口连接错误
                        updateMqtt("单设备登录接口-2");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("http", "checkDevices-response------->" + response);
                        EHPJSONObject dataJson = new EHPJSONObject(response);
                        boolean flag = GeneralReqExceptionProcess.checkCode(getBaseContext(), dataJson.getJsonObj());
                        if (flag) {
                            EHPJSONArray jsonArray = dataJson.getJSONArray("data");

                            // Only a first element with logout "true" counts as a login elsewhere.
                            // In that case the details are broadcast and the method returns
                            // without reconnecting; a failed code check, an empty array or logout
                            // false fall through to updateMqtt.
                            if (jsonArray.length() > 0 && Boolean.valueOf(jsonArray.getIndex(0).getString("logout"))) {
                                log(TAG, getServiceName() + SPACEING + "在另一设备登录了");

                                CheckLoginDevice checkLoginDevice = new CheckLoginDevice();
                                checkLoginDevice.setLogout(Boolean.valueOf(jsonArray.getIndex(0).getString("logout")));
                                checkLoginDevice.setLoginTime(jsonArray.getIndex(0).getString("loginTime"));
                                checkLoginDevice.setModel(jsonArray.getIndex(0).getString("model"));
                                checkLoginDevice.setLoginAddr(jsonArray.getIndex(0).getString("loginAddr"));

                                Intent intent = new Intent();
                                intent.setPackage(getPackageName());
                                intent.setAction("com.ymz.single.action");
                                intent.putExtra("single_login", checkLoginDevice);
                                // The trimmed raw response is sent along with the parsed
                                // CheckLoginDevice.
                                intent.putExtra("single_login_msg", response.trim());
                                sendBroadcast(intent);
                                return;
                            }
                        }
                        updateMqtt("单设备登录接口-1");
                    }
                });

    }

    /**
     * Defaults to foreground; only ForeAndBackgroundReceiver changes it, and
     * tellServerAppBackOrForeground reads it.
     */
    public boolean appOnlineStatus = true;

    //异常断线断网，重置Mqtt
    public void updateMqtt(String from) {
        // The "from" label only shows which path asked for the reconnect; startMqtt does the same
        // work for every caller.
        log(TAG, "---updateMqtt()" + "---" + from);
        startMqtt();
    }

    /**
     * 启动前台服务，防止app在后台被系统释放；
     * 8.0以上需创建通知渠道，并启动内部service
     */
    private void startFront() {
        // Below API 18 a plain Notification is used and the inner service is not started.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(ID, new Notification());
            return;
        }
        // InnerService takes the same notification ID and then stops itself.
        Intent innerIntent = new Intent(this, InnerService.class);
        // API 26 and later need a notification channel, and the inner service must then be started
        // with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //8.0+以上版本创建service前台方案
            NotificationManager manager = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(InnerService.CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), InnerService.CHANNEL_ID_STRING).build();
                startForeground(ID, notification);
            } else {
                startForeground(ID, new Notification());
            }
            //开启内部service
            startForegroundService(innerIntent);
        } else {
            // Between API 18 and 25 the plain notification is used and the inner service is
            // started normally.
            startForeground(ID, new Notification());
            startService(innerIntent);
        }
    }

    /**
     * Returns "", so every log prefix built from it is empty.
     */
    public String getServiceName() {
        return "";
    }

    //内部Service，与主服务使用同一通知id启动前台后立即停止
    public static class InnerService extends Service {

        /**
         * Channel id used by both this service and the outer one when they create the notification
         * channel.
         */
        public static final String CHANNEL_ID_STRING = "doctor_01";

        /**
         * Kept only for the startForeground call in onCreate.
         */
        private Notification notification;

        @Override
        public void onCreate() {
            Log.i("http", "========InnerService=========");
            super.onCreate();
            //8.0+以上版本创建service前台方案
            NotificationManager manager = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(InnerService.CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
                notification = new Notification.Builder(getApplicationContext(), InnerService.CHANNEL_ID_STRING).build();
                // Uses the same ID as the outer service, so both share one notification slot.
                startForeground(ID, notification);
            } else {
                startForeground(ID, new Notification());
            }
            //（上面和主服务startFront同），随后移除前台并停止自身
            stopForeground(true);
            // Stops right after foreground setup; it never handles a start command.
            stopSelf();
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }


    /**
     * 自定义MQTT回调
     */
    private class XCMqttCallBack implements MqttCallback {
        @Override
        public void connectionLost(Throwable cause) {
            // For the connection-lost reason code, the device check runs first, and it reconnects
            // unless the user logged in elsewhere. Any other reason code reconnects directly.
            if (((MqttException) cause).getReasonCode() == MqttException.REASON_CODE_CONNECTION_LOST) {
                log(TAG, getServiceName() + SPACEING + "connectionLost（）" + "，发广播pf检测是否是多设备登录了");
                //请求接口，服务端检测是否单点登陆  PF_SingleLogin
                sentSingleLogin();
            } else {
                updateMqtt("connectionLost（）" + "，丢失链接");
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Runs on the MQTT client's thread; parsing is moved to the single-thread executor
            // below, so messages are handled in arrival order without blocking the client.
            log("http", "===========messageArrived============");
            if (message != null) {
                AppContext.base_log.writeLog2File("IMMessage.txt", "----" + ">" + message.toString() + "\n", true, 1024 * 1024);

                log(TAG, getServiceName() + SPACEING + "messageArrived()" + SPACEING + topic + SPACEING + message.toString());

                threadPool.execute(() -> {
                    try {
                        String json = message.toString();
                        log("http", "messageArrived---json----->" + json);
                        // Parsed only so the key list can be checked; the broadcasts receive the
                        // unchanged payload string.
                        EHPJSONObject object = new EHPJSONObject(json);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(ORIGIN_MQTT_MSG_JSON, json);
                        object.setJsonObj(jsonObject);

                        //判断是否Push消息
                        if (object.getKeyList().contains("aps")) {
                            // A payload containing the "aps" key is treated as push; everything
                            // else goes out as chat.
                            sendPushBroadcast(json);
                        } else {
                            sendChatBroadcast(json);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse errors are logged and that message is dropped, while the executor
                        // keeps handling later messages.
                        log(TAG, getServiceName() + SPACEING + "messageArrived()" + SPACEING + topic + SPACEING + "解析出现异常了" + SPACEING + message);
                    }
                });
            } else {
                log(TAG, getServiceName() + SPACEING + "messageArrived()" + SPACEING + topic + SPACEING + "message为null");
            }
        }
    }

    /**
     * 单点登录广播接收类
     */
    public class PF_SingleLogin extends BroadcastReceiver {
        /**
         * Sent by sentSingleLogin after each connect and on a connection-lost event.
         */
        public static final String SINGLE_INFO_ACTION = "com.ymz.single.login";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast starts one HTTP device check.
            checkDevices();
        }
    }

    /**
     * 前后台广播监听器
     */
    public class ForeAndBackgroundReceiver extends BroadcastReceiver {

        public static final String ACTION = "com.bririzo.longseemed.FORE_AND_BACKGROUND_ACTION";
        /**
         * Boolean extra: true means foreground, false means background.
         */
        public static final String KEY_STATUS = "key_status";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing extra counts as foreground.
                appOnlineStatus = intent.getBooleanExtra(KEY_STATUS, true);

                AppContext.base_log.writeLog2File("notifyMqtt.txt", "--->" + "onReceive()------>" + appOnlineStatus + "\n", true);

                // Shows the new status as a short toast.
                AppContext.base_log.debugShortToast(appOnlineStatus + "");

                // Publishes the new status at once if MQTT is fully up; otherwise the next connect
                // sends it.
                publishOnlineStatus();
            }
        }
    }
}
