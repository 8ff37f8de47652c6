/*
 * Starts WeChat or Alipay payments and reports the outcome through payResult, tagged WX_PAY or
 * ALI_PAY. The class is a lazy singleton, and the WeChat API object is created on first use and
 * reused. The pending callback is one shared field, so a new payment replaces the callback of an
 * earlier one. Alipay runs its pay call on a new thread and sends the result to the main thread
 * through a Handler. WeChat results arrive later in onResp, called from WXPayEntryActivity, which
 * delivers the result and clears the callback.
 */
package com.bririzo.longseemed.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.common.model.PayBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * description :支付帮助类（微信支付、支付宝支付）
 * 使用方法：
 * 调用PayHelper.getInstance().wxPay()即可调起微信支付
 */

public class PayHelper {

    /**
     * 微信支付
     */
    public static final int WX_PAY = 1;

    /**
     * 支付宝支付
     */
    public static final int ALI_PAY = 2;

    /**
     * Created on the first getInstance call. The synchronized block and its second null check stop
     * two threads from each creating an instance.
     */
    private static PayHelper mInstance = null;

    private IWXAPI wxApi;

    private PayCallBack mPayCallBack;

    /**
     * 设置支付方式
     */
    private int payType = WX_PAY;

    public static PayHelper getInstance() {
        if (mInstance == null) {
            synchronized (PayHelper.class) {
                if (mInstance == null) {
                    mInstance = new PayHelper();
                }
            }
        }
        return mInstance;
    }

    public interface PayCallBack {
        void payResult(int result, boolean isSuccess, String msg);
    }

    /**
     * 微信开放平台的APP_ID
     */
    private String wx_appId = "YOUR_WX_APP_ID";

    public IWXAPI getWXAPI() {
        if (wxApi == null) {
            // Built with the application context from AppContext and the default app id. Later
            // registrations with other ids reuse this same object.
            wxApi = WXAPIFactory.createWXAPI(AppContext.getInstance(), wx_appId, true);
            wxApi.registerApp(wx_appId);
        }
        return wxApi;
    }

    private void initWXAPI(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // An empty id is ignored, leaving the API registered only under the default id.
        getWXAPI().registerApp(appId);
    }

    private String tag = "pay";


    /**
     * 支付宝支付
     *
     * @param orderInfo
     * @param payCallBack
     * @param activity
     */
    public void aliPay(final String orderInfo, final PayCallBack payCallBack, final Activity activity) {
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            mPayCallBack = payCallBack;
            PayTask alipay = new PayTask(activity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1001;

    /**
     * Bound to the main looper, so the Alipay payResult runs on the main thread whatever thread
     * sent the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SDK_PAY_FLAG == msg.what) {

                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                //封装请求结果
                String resultInfo = payResult.getResult();
                //获取支付状态
                String resultStatus = payResult.getResultStatus();
                Log.i("http", "resultStatus------>" + resultStatus);
                // 判断resultStatus 为9000则代表支付成功
                boolean paySuccess = TextUtils.equals(resultStatus, "9000");

                if (mPayCallBack != null) {
                    mPayCallBack.payResult(ALI_PAY, paySuccess, resultStatus + resultInfo);
                }
            }
        }
    };

    /**
     * 调起微信支付SDK
     *
     * @param
     */
    public void wxPay(PayBean payBean, PayCallBack payCallBack) {
        // Stored before the support check. When WeChat is missing or too old, this callback stays
        // pending and gets no payResult for the attempt.
        mPayCallBack = payCallBack;
        // 支持微信支付
        if (isSupportWeiXinPay()) {
            // 注册AppId
            if (!TextUtils.isEmpty(payBean.getAppId())) {
                PayHelper.getInstance().initWXAPI(payBean.getAppId());
            }
            final PayReq req = new PayReq();
            // 微信开放平台审核通过的应用APPID
            req.appId = payBean.getAppId();
            // 微信支付分配的商户号
            req.partnerId = payBean.getPartnerId();
            // 微信返回的支付交易会话ID
            req.prepayId = payBean.getPrepayId();
            // 生成的随机字符串
            req.nonceStr = payBean.getNonceStr();
            // 设置时间戳,是秒数
            req.timeStamp = payBean.getTimeStamp();
            // 设置订单详情
            req.packageValue = payBean.getPackageX();
            // 设置签名（附加参数）
            req.sign = payBean.getPaySign();
            Log.d(tag, "调起支付的package串：" + req.packageValue);
            // wxApi is read directly here because isSupportWeiXinPay has already called getWXAPI,
            // which creates it.
            wxApi.sendReq(req);
        }

    }


    /**
     * 判断手机是否支持微信支付
     */
    private boolean isSupportWeiXinPay() {
        // 判断微信是否安装
        if (!PayHelper.getInstance().getWXAPI().isWXAppInstalled()) {
            AppContext.base_log.shortToast("您需要安装微信才能使用微信支付");
            return false;
        }
        // 判断微信是否支持支付
        if (PayHelper.getInstance().getWXAPI().getWXAppSupportAPI() < 570425345) {
            AppContext.base_log.shortToast("当前微信版本不支持微信支付");
            return false;
        }
        return true;
    }


    private PayHelper() {

    }


    /**
     * 请求(微信)回调
     */
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                break;
            default:
                break;
        }
    }

    /**
     * 支付回调函数
     */
    public void onResp(BaseResp resp) {
        String result = "";
        // Responses of other types produce no callback but still clear mPayCallBack below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean paySuccess = false;
            switch (resp.errCode) {
                case 0:
                    result = "正确返回";
                    paySuccess = true;
                    break;
                case -1:
                    result = "一般错误";
                    break;
                case -2:
                    result = "支付取消";
                    break;
                case -3:
                    result = "发送失败";
                    break;
                case -4:
                    result = "认证被否决";
                    break;
                case -5:
                    result = "不支持错误";
                    break;
                // Unlisted codes leave result empty and paySuccess false.
                default:
                    break;
            }

            if (mPayCallBack != null) {
                mPayCallBack.payResult(WX_PAY, paySuccess, result);
            }
            Log.d("xd", "onPayFinish, errCode = " + resp.errCode + " : " + result);
        }
        // Cleared after every response, so a later response cannot reach a finished payment's
        // callback. The Alipay path does not clear it.
        mPayCallBack = null;
    }
}
