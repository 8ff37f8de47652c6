/*
 * Drives the MQTT chat connection for an activity: it fetches the broker address and registers a
 * push token over HTTP, then starts MqttService once both requests have succeeded. A connectivity
 * receiver drives the process; whenever the network is available, it calls whichever request
 * hasn't yet succeeded. Failed requests reschedule themselves every five seconds while hasNet is
 * true. Other receivers react to connection success, connection loss and a single-login broadcast.
 * Call registerWhenMainActivityOnCreate to install the receivers and
 * unregisterWhenMainActivityOnDestroy to remove them and cancel pending retries.
 */
package com.bririzo.longseemed.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.MqttChatAddressModel;
import com.bririzo.longseemed.ui.im.parse.Parse2MqttChatAddressModel;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MqttProcess {

    /**
     * Shared by all instances; each retry is posted with its instance as the token, so
     * unregistering cancels only that instance's retries.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private BaseActivity mActivity;
    /** 获取MQTT连接地址成功 */
    private boolean isObtainMqttChatAddressSuccess;
    /** 获取推送Token成功 */
    private boolean isPushTokenSuccess;
    /** 上报设备状态成功 | 大数据服务 */
    public boolean isBiStatusSuccess;
    /** 获取MQTT实体 */
    private MqttChatAddressModel chatAddrModel;
    /** 网络是否可用 */
    public boolean hasNet;


    private MqttProcess(BaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds a new object on every call, so the success flags start false each time; the caller
     * must keep this instance to unregister it later.
     */
    public static MqttProcess getInstance(BaseActivity activity){
        return new MqttProcess(activity);
    }


    public BaseActivity getActivity() {
        return this.mActivity;
    }

    /**
     * These helpers forward to the activity given to getInstance and rely on it.
     */
    public void sendBroadcast(Intent intent) {
        mActivity.sendBroadcast(intent);
    }

    public void printi(String str) {
        mActivity.printi(str);
    }

    public void dShortToast(String str) {
        mActivity.dShortToast(str);
    }

    /**
     * Within this class, the connectivity receiver is what calls the address and token requests,
     * so they run only after this registration.
     */
    public void registerWhenMainActivityOnCreate() {
        BroadcastUtil.myRegisterReceiver(mActivity, 1000, ConnectivityManager.CONNECTIVITY_ACTION,
                mConnectivityChanged);
        BroadcastUtil.myRegisterReceiver(mActivity, 1000, MqttService.MQTT_CHAT_SUCCESS_ACTION,
                mMqttChatSuccess);
        BroadcastUtil.myRegisterReceiver(mActivity, 1000, "com.ymz.single.action",
                mSingleLoginReceiver);
        BroadcastUtil.myRegisterReceiver(mActivity, 1000, MqttService.MQTT_CHAT_LOSS_ACTION,
                mMqttChatLoss);
    }

    public void unregisterWhenMainActivityOnDestroy() {
        // Cancels retries posted with this instance as token; hasNet = false stops any in-flight
        // onError from scheduling another retry.
        handler.removeCallbacksAndMessages(this);
        hasNet = false;
        BroadcastUtil.myUnregisterReceiver(mActivity, mConnectivityChanged);
        BroadcastUtil.myUnregisterReceiver(mActivity, mMqttChatSuccess);
        BroadcastUtil.myUnregisterReceiver(mActivity, mSingleLoginReceiver);
        BroadcastUtil.myUnregisterReceiver(mActivity, mMqttChatLoss);
    }

    public void connectWhenMainActivityOnStart() {
        // When logged out, the stored address is cleared so a later start doesn't reuse old broker
        // data.
        if (!SPUtils.isLogin()) {
            // 清除连接地址
            if (null != this.chatAddrModel)
                this.chatAddrModel.clear();
            return;
        }
        startService();
    }

    /**
     * 启动MQTT服务，未登录时不传连接地址
     */
    public void startService() {
        printi("============startService==============" + SPUtils.isLogin());
        // chatAddrModel is still null here if the address request hasn't yet succeeded.
        if (SPUtils.isLogin()) {
            MqttService.actionStart(getActivity(), chatAddrModel);
        } else {
            MqttService.actionStart(getActivity(), null);

        }
    }

    /**
     * 请求MQTT连接地址，失败且有网络时5秒后重试
     */
    public void requestMqttChatAddress() {
        // Both user id and token must be non-blank; otherwise nothing is sent and no retry is
        // scheduled.
        if (StringUtils.isBlank(SPUtils.getUserId())) return;
        if (StringUtils.isBlank(SPUtils.getUserToken())) return;
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());

        OkHttpUtil.get().url(AppConfig.getChatUrl(AppConfig.mqttChatAddress)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                printi("requestMqttChatAddress()---fail");
                // Retries only while hasNet is true; if the network drops, the next "available"
                // broadcast calls this again, because the success flag is still false.
                if (hasNet) {
                    printi("requestMqttChatAddress()---有网络--onFinish中重连");
                    // The token MqttProcess.this ties this retry to the instance so unregister can
                    // cancel it; it fires 5000 ms of uptime later.
                    handler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            requestMqttChatAddress();
                        }
                    }, MqttProcess.this, SystemClock.uptimeMillis() + 5 * 1000);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                printi("response=====mqtt======>" + response);
                EHPJSONObject result = new EHPJSONObject(response);
                // If checkCode rejects the reply, no retry is scheduled and the flag stays false
                // until the next connectivity broadcast.
                if (GeneralReqExceptionProcess.checkCode(getActivity(), result.getJsonObj())) {
                    printi("requestMqttChatAddress()---onSuccess");
                    chatAddrModel = Parse2MqttChatAddressModel.parse(result);
                    isObtainMqttChatAddressSuccess = true;
                    saveAndPrint(chatAddrModel);
                    printi("mqtt-isObtainMqttChatAddressSuccess-" + isObtainMqttChatAddressSuccess +
                        "isPushTokenSuccess----->" + isPushTokenSuccess);
                    // Whichever request finishes last starts the service: if the token succeeded
                    // first, its callback saw this flag false and did nothing, and this branch now
                    // sees both flags true.
                    if (isObtainMqttChatAddressSuccess && isPushTokenSuccess) {
                        printi("mqtt-startService-");
                        startService();
                    }
                }
            }
        });
    }

    /**
     * Stores the session timeout and trace host in global preferences before logging every field
     * of the model.
     */
    public void saveAndPrint(MqttChatAddressModel model) {
        GlobalSPUtils.setSessionTimeOut(model.getSessionTimeout());
        GlobalSPUtils.setBiHost(model.getTracehost());
        printi("----------------以下是chat获取的动态数据，发给service-----------------------------");
        printi("cleanSession----" + model.getCleanSession());
        printi("connectionTimeout ----" + model.getConnectionTimeout());
        printi("host----" + model.getHost());
        printi("keepAliveInterval----" + model.getKeepAliveInterval());
        printi("port----" + model.getPort());
        printi("statusTopicName----" + model.getStatusTopicName());
        printi("willTopicName----" + model.getWillTopicName());
        printi("qos ----" + model.getQos());
        printi("retained ----" + model.getRetained());
        printi("msgPrivateTopicName----" + model.getMsgPrivateTopicName());
        printi("msgPublicTopicName----" + model.getMsgPublicTopicName());
        printi("pushPublicTopicName----" + model.getPushPublicTopicName());
        printi("pushPrivateTopicName----" + model.getPushPrivateTopicName());
        printi("sessionTimeout----" + model.getSessionTimeout());
        printi("tracehost----" + model.getTracehost());
        printi("plusAddress----" + model.getAddress());
        printi("finalPushPrivateTopicName----" + model.getFinalPushPrivateTopicName());
        printi("finalMsgPrivateTopicName----" + model.getFinalMsgPrivateTopicName());
        printi("uniqueId----" + model.getUniqueId());
        printi("----------------以上是chat获取的动态数据，发给service------------------------------");
    }

    /**
     * 绑定推送Token，失败且有网络时5秒后重试
     */
    private void requestNotifyPushToken() {
        // Only the user id is required here, unlike the address request, which also needs a user
        // token.
        if (StringUtils.isBlank(SPUtils.getUserId())) return;
        Map<String, String> params = new HashMap<>();
        params.put("userId", SPUtils.getUserId());
        // The device token is the UTDevice id of the application context.
        params.put("deviceToken", UTDevice.getUtdid(AppContext.getInstance()));
        params.put("userType", "d");
        params.put("appPlat", "android");
        params.put("appVers", SystemUtils.getVersionName(mActivity));
        params.put("model", SystemUtils.getModel());
        params.put("operVers", SystemUtils.getSysRelease());
        params.put("status", "0");
        params.put("soundType", "0");
        OkHttpUtil.post().url(AppConfig.getPushUrl(AppConfig.pushToken)).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                printi("requestNotifyPushToken()---fail" + id);
                if (hasNet) {
                    printi("requestNotifyPushToken()---有网络--onFinish中重连");
                    // Same five-second retry as the address request, tied to this instance so
                    // unregister cancels it.
                    handler.postAtTime(() -> requestNotifyPushToken(), MqttProcess.this, SystemClock.uptimeMillis() + 5 * 1000);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject result = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getActivity(), result.getJsonObj())) {
                    isPushTokenSuccess = true;
                    printi("requestNotifyPushToken()---success" + response);
                    // Mirrors the address callback, so the service starts from whichever of the
                    // two finishes second.
                    if (isObtainMqttChatAddressSuccess && isPushTokenSuccess) {
                        startService();
                    }
                }
            }
        });
    }

    /**
     * MQTT连接成功之后 获取消息
     *
     * @param initType 初始化类型
     */
    private void requestInitNotice(String initType) {
        // Skips the request when no user id is stored.
        if (StringUtils.isBlank(SPUtils.getUserId())) return;
        Map<String, String> params = new HashMap<>();
        params.put("initType", initType);

        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.initNotice)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {}

            @Override
            public void onResponse(String response, int id) {}

        });

    }

    /**
     * mqtt 连接成功的 接收广播
     */
    private BroadcastReceiver mMqttChatSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppContext.base_log.debugShortToast("mqtt_chat_success");
            // A first flag of "0" means no init notice; otherwise the notice is requested only
            // while the marker reads InitNoticeNO.
            String initType = SPUtils.getFirstFlag();
            if (!"0".equals(initType)) {
                if ("InitNoticeNO".equals(SPUtils.getInitNotice())) {
                    requestInitNotice(initType);
                    // The marker is switched right after the request is sent, not on its response,
                    // so later connection successes don't repeat the request, even if it failed.
                    SPUtils.setInitNotice("InitNoticeYES");
                }
            }
        }
    };

    /**
     * MQTT 推送 单点登录
     */
    private BroadcastReceiver mSingleLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the held address in place; the success flags are left unchanged.
            if (null != MqttProcess.this.chatAddrModel) {
                MqttProcess.this.chatAddrModel.clear();
            }
        }
    };

    /**
     * MQTT 连接断开/中断
     */
    private BroadcastReceiver mMqttChatLoss = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dShortToast("mqttLoss");
        }
    };

    /**
     * 网络状态改变的广播
     */
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取联网状态的NetworkInfo对象
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network means no connection at all, so it takes the no-network branch.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).noNetChangeInFragment(true);
                }
                printi("MainActivity-----------有网状态");
                // Set before the requests are sent, because their onError handlers read it to
                // decide whether to retry.
                hasNet = true;
                // Each request is sent again only until it has succeeded once, so later network
                // changes leave finished steps alone.
                if (!isObtainMqttChatAddressSuccess) {
                    printi("requestMqttChatAddress()---网络广播中连接");
                    requestMqttChatAddress();
                }
                if (!isPushTokenSuccess) {

                    printi("requestNotifyPushToken()---网络广播中连接");
                    requestNotifyPushToken();
                }
                if (isObtainMqttChatAddressSuccess && isPushTokenSuccess && !isBiStatusSuccess) {

                    printi("requestBiStatus()---网络广播中连接");
                }
            } else {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).noNetChangeInFragment(false);
                }
                dShortToast("无网");
                printi("MainActivity-----------无网状态");
                // Retries already posted still run once, but if they fail they won't be
                // rescheduled.
                hasNet = false;
            }

        }
    };

}
