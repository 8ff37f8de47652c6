/*
 * Sets up Umeng push in two stages. preInit configures the ACCS message channel and calls
 * UMConfigure.preInit; in any process other than the main one it goes straight on to init. init
 * finishes UMConfigure setup with the message secret and registers with PushAgent, logging the
 * device token or the failure code and description. In the main process, init then calls
 * registerDeviceChannel.
 */
package com.bririzo.longseemed.ui.doctor.helper;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class PushHelper {

    private static final String TAG = PushHelper.class.getSimpleName();

    public static void preInit(Context context) {
        // 配置旧版消息通道
        try {
            AccsClientConfig.Builder ab = new AccsClientConfig.Builder();
            //构建 key:  umeng: + appkey
            ab.setAppKey("umeng:" + PushConstants.APP_KEY);
            ab.setAppSecret(PushConstants.MESSAGE_SECRET);
            ab.setTag("default");
            ACCSClient.init(context, ab.build());
            TaobaoRegister.setAccsConfigTag(context, "default");
        } catch (Exception e) {
            e.printStackTrace();
        }

        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL);
        // 子进程初始化
        if (!PushHelper.isMainProcess(context)) {
            PushHelper.init(context);
        }
    }


    public static void init(Context context) {

        //初始化友盟 推送
        UMConfigure.init(context, PushConstants.APP_KEY, PushConstants.CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);

        // 在此处调用基础组件包提供的初始化函数 相应信息可在应用管理 -> 应用信息 中找到 http://message.umeng.com/list/apps
        // 参数一：当前上下文context；
        // 参数二：应用申请的Appkey（需替换）；
        // 参数三：渠道名称；
        // 参数四：设备类型，必须参数，传参数为UMConfigure.DEVICE_TYPE_PHONE则表示手机；传参数为UMConfigure.DEVICE_TYPE_BOX则表示盒子；默认为手机；
        // 参数五：Push推送业务的secret
        PushAgent.getInstance(context).register( new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                Log.e(TAG, "register failure：--> " + "code:" + code + ",desc:" + desc);
            }
        });

        // 主进程中注册设备通道
        if (PushHelper.isMainProcess(context)) {
            registerDeviceChannel(context);
        }
    }


    // 判断是否在主进程
    public static boolean isMainProcess(Context context) {
        // Delegates to UMUtils.isMainProgress; both preInit and init branch on this result.
        return UMUtils.isMainProgress(context);
    }

    private static void registerDeviceChannel(final Context context) {

    }
}
