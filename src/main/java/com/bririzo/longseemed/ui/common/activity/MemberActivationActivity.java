/*
 * Lets a user either redeem a membership card number or buy a membership plan, switching between
 * the two panels through showFlag and showUI. On creation it posts two requests. getPrimeInfo's
 * reply can set memberStatus to 0, which makes the back button refuse to leave.
 * requestPrimeSetData fills the three-column plan grid and preselects its first entry into
 * mPayType. Tapping a plan also writes mPayType, and the confirm button sends mPayType with
 * payFlag to the pay endpoint, or, on the activation panel, sends the typed card number to the
 * ticket endpoint. A successful payment or card redemption closes the page.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonToMap;
import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.adapter.PrimeSetAdapter;
import com.bririzo.longseemed.ui.common.model.PayBean;
import com.bririzo.longseemed.ui.common.model.PrimeInfo;
import com.bririzo.longseemed.ui.common.model.PrimeSetBean;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.wxapi.PayHelper;
import com.bririzo.longseemed.wxapi.PrePayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MemberActivationActivity extends BaseActivity {

    /** 会员激活父布局 */
    private LinearLayout ll_member_activation;
    /**
     * Indicator line under the activation tab; showUI makes it visible only for showFlag 0, and
     * line_purchase_member is its counterpart for any other value.
     */
    private View line_member_activation;
    /** 购买会员父布局 */
    private LinearLayout ll_purchase_member;
    private View line_purchase_member;

    /** 会员激活布局 */
    private LinearLayout ll_number;
    private ClearEditText et_card_number;

    /** 购买会员布局 */
    private RelativeLayout rl_purchase_member;
    private ImageView iv_wechat_pay;
    private ImageView iv_alipay;

    /** 确定 */
    private TextView bt_confirm;

    /** 支付方式标识符 1：微信 2：支付宝 */
    private int payFlag = 1;
    /** 布局显示标识 0:会员激活布局 1：购买会员布局 */
    private int showFlag = 0;
    /** 支付月份标识 */
    private int payMonthFlag = 0;
    /** 最上面的布局 */
    private RelativeLayout rl_model_content;
    /** 套餐列表 */
    private RecyclerView rv_prime_set_list;
    /**
     * Created in initWidgets with no data; requestPrimeSetData later hands it the parsed plan list
     * through setmList.
     */
    private PrimeSetAdapter primeSetAdapter;
    /**
     * Replaced wholesale by the parsed server list in requestPrimeSetData rather than appended to,
     * so each reload discards the previous plans.
     */
    private List<PrimeSetBean> primeSetBeanList = new ArrayList<>();

    /** 选中的会员类目类型，-1 表示未选择 */
    private int mPayType = -1;

    /** 会员状态（0、未开通；1、已开通） */
    private int memberStatus = 1;

    private TextView tv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_activation);
        super.onCreate(savedInstanceState);

        // showUI dereferences the view fields assigned in initWidgets, so those must already be
        // set here; with showFlag still 0 the activation panel is shown first.
        showUI(showFlag);
        // 获取会员信息
        getPrimeInfo();
        /** 请求会员购买的标签（类目） */
        requestPrimeSetData();
    }

    @Override
    public void initWidgets() {
        rl_model_content = (RelativeLayout) getViewById(R.id.rl_model_content);
        ll_member_activation = (LinearLayout) getViewById(R.id.ll_member_activation);
        line_member_activation = getViewById(R.id.line_member_activation);

        ll_purchase_member = (LinearLayout) getViewById(R.id.ll_purchase_member);
        line_purchase_member = getViewById(R.id.line_purchase_member);

        ll_number = (LinearLayout) getViewById(R.id.ll_number);
        et_card_number = (ClearEditText) getViewById(R.id.et_card_number);

        rl_purchase_member = (RelativeLayout) getViewById(R.id.rl_purchase_member);
        iv_wechat_pay = (ImageView) getViewById(R.id.iv_wechat_pay);
        iv_alipay = (ImageView) getViewById(R.id.iv_alipay);

        bt_confirm = (TextView) getViewById(R.id.bt_confirm);

        // 会员类目列表
        rv_prime_set_list = (RecyclerView) getViewById(R.id.rv_prime_set_list);
        tv_close = (TextView) getViewById(R.id.tv_close);

        // 固定列表大小
        rv_prime_set_list.setHasFixedSize(true);
        // 创建适配器
        primeSetAdapter = new PrimeSetAdapter(this, null);
        // The adapter above was created with no list, so the grid stays empty until
        // requestPrimeSetData calls setmList.
        rv_prime_set_list.setHasFixedSize(true);
        // 设置布局管理器
        rv_prime_set_list.setLayoutManager(new GridLayoutManager(this, 3));
        // 设置适配器
        rv_prime_set_list.setAdapter(primeSetAdapter);
    }

    /**
     * Value 0 shows the card-number input labelled 确定, and any other value shows the purchase
     * panel labelled 支付. Entering the purchase panel resets payFlag to 1 with matching icons and
     * payMonthFlag to 0, so a payment method picked earlier does not survive switching tabs. The
     * activation branch leaves payFlag as it is.
     */
    private void showUI(int showFlag) {
        if (showFlag == 0) {
            line_member_activation.setVisibility(View.VISIBLE);
            line_purchase_member.setVisibility(View.GONE);

            ll_number.setVisibility(View.VISIBLE);
            rl_purchase_member.setVisibility(View.GONE);
            bt_confirm.setText("确定");
        } else {
            line_member_activation.setVisibility(View.GONE);
            line_purchase_member.setVisibility(View.VISIBLE);

            ll_number.setVisibility(View.GONE);
            rl_purchase_member.setVisibility(View.VISIBLE);
            bt_confirm.setText("支付");
            iv_wechat_pay.setBackgroundResource(R.mipmap.confirm_choose_icon);
            iv_alipay.setBackgroundResource(R.mipmap.choose_icon);
            payFlag = 1;
            payMonthFlag = 0;
        }
    }

    /**
     * Every listener registered here is this activity, and onClick dispatches by view id.
     */
    @Override
    public void listeners() {
        ll_member_activation.setOnClickListener(this);
        ll_purchase_member.setOnClickListener(this);

        //支付方式
        iv_wechat_pay.setOnClickListener(this);
        iv_alipay.setOnClickListener(this);

        //确定
        bt_confirm.setOnClickListener(this);
        tv_close.setOnClickListener( this);
        rl_model_content.setOnClickListener(this);

        // A plan tap only records its type in mPayType; the confirm button reads it later, so the
        // plan paid for is the last one tapped or the one preselected on load.
        primeSetAdapter.setOnItemClickTimeListener(new PrimeSetAdapter.OnItemClickTimeListener() {
            @Override
            public void onClick(PrimeSetBean primeSetBean) {
                mPayType = primeSetBean.getType();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The confirm button's action depends on which panel is showing: showFlag 1 pays for
            // the selected plan, and any other value redeems the typed card number.
            case R.id.bt_confirm:
                //确定
                if (showFlag == 1) {
                    //支付
                    pay(mPayType);
                } else {
                    //会员激活
                    buyMemberForTicket();
                }
                break;
            // The two payment icons act as a radio pair: each tap sets payFlag and swaps the
            // selected and unselected icons, and pay later sends payFlag as channelType.
            case R.id.iv_alipay:
                //支付宝支付
                payFlag = 2;
                iv_wechat_pay.setBackgroundResource(R.mipmap.choose_icon);
                iv_alipay.setBackgroundResource(R.mipmap.confirm_choose_icon);
                break;
            case R.id.iv_wechat_pay:
                //微信支付
                payFlag = 1;
                iv_wechat_pay.setBackgroundResource(R.mipmap.confirm_choose_icon);
                iv_alipay.setBackgroundResource(R.mipmap.choose_icon);
                break;
            case R.id.ll_member_activation:
                //会员激活布局
                showFlag = 0;
                showUI(showFlag);
                break;
            case R.id.ll_purchase_member:
                //购买会员布局
                showFlag = 1;
                showUI(showFlag);
                break;
            // Both the outer content area and the close text end the activity; unlike
            // onBackPressed, this path does not check memberStatus.
            case R.id.rl_model_content:
            case R.id.tv_close:
                //关闭页面
                finish();
                break;
        }
    }

    /**
     * description: 支付
     * param: [primeType]
     * return: void
     */
    private void pay(int primeType) {
        // -1 means no plan is chosen. This holds before the plan list arrives, or after a failed
        // wxPay payment has cleared it and before the list reloads.
        if (mPayType == -1) {
            shortToast("请重新选择要购买的会员类目");
            return;
        }
        // Both values are sent as strings: primeType is the plan type, and channelType is payFlag,
        // 1 or 2.
        Map<String, String> params = new HashMap<>();
        params.put("primeType", primeType + "");
        params.put("channelType", payFlag + "");

        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.ad_prime_pay)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "pay------->" + response);

                // 将返回的json数据转成我们SDK的数据模型
                ParseUtils parseUtils = ParseUtils.parse(response);

                // A failed parse shows the server's message and stops; an empty array or object
                // below is treated as a failure too.
                if (!parseUtils.isParserSuccess()) {
                    shortToast(parseUtils.getMsg());
                    return;
                }

                //说明请求成功，获取返回的数据
                String content = parseUtils.getContent();

                if ("[]".equals(content) || "{}".equals(content)) {
                    shortToast("支付失败，请稍后再试");
                    return;
                }

                printi("http", "content----->" + content);
                // When payFlag is 1 the content is parsed as a PayBean for PayHelper.wxPay;
                // otherwise it is parsed as a PrePayInfo, and only its body is passed to
                // PayHelper.aliPay.
                if (payFlag == 1) {
                    //微信支付
                    PayBean payBean = JsonUtils.fromJson(parseUtils.getContent(), PayBean.class);
                    if (payBean == null) {
                        shortToast("支付失败，请稍后再试~");
                        return;
                    }

                    PayHelper.getInstance().wxPay(payBean, new PayHelper.PayCallBack() {
                        @Override
                        public void payResult(int errCode, boolean ret, String message) {
                            if (ret) {
                                Log.d("pay", message + "成功");
                                Log.d("http", "===========成功=============");
                                finish();
                            } else {
                                // On failure the selection is cleared and the plan list is
                                // reloaded. The reload preselects the first plan again, so
                                // mPayType becomes that plan's type rather than the one that just
                                // failed.
                                mPayType = -1;
                                shortToast("支付失败，请稍后再试");
                                requestPrimeSetData();
                            }
                        }
                    });
                } else {

                    PrePayInfo prePayInfo = JsonUtils.fromJson(parseUtils.getContent(), PrePayInfo.class);
                    if (prePayInfo == null) {
                        shortToast("支付失败，请稍后再试~");
                        return;
                    }

                    PayHelper.getInstance().aliPay(prePayInfo.getBody(), new PayHelper.PayCallBack() {
                        @Override
                        public void payResult(int errCode, boolean ret, String message) {
                            if (ret) {
                                Log.d("pay", message + "ali成功");
                                finish();
                            } else {
                                // This branch keeps mPayType, so pressing confirm again retries
                                // the same plan.
                                shortToast("支付失败，请稍后再试");
                            }
                        }
                    }, MemberActivationActivity.this);
                }
            }
        });
    }

    /**
     * description:  请求会员购买的标签（类目）
     */
    private void requestPrimeSetData() {
        Map<String, String> params = new HashMap<>();

        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.ad_prime_set)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "patient-visit------->" + response);

                // 将返回的json数据转成我们SDK的数据模型
                ParseUtils parseUtils = ParseUtils.parseArray(response);
                // The reply is parsed as an array; on a failed parse the server message is shown
                // and the grid keeps its current rows.
                if (!parseUtils.isParserSuccess()) {
                    shortToast(parseUtils.getMsg());
                    return;
                }

                //说明请求成功，获取返回的数据
                String content = parseUtils.getContent();
                if ("[]".equals(content) || "{}".equals(content)) {
                    shortToast("目前没有付费配置");
                    return;
                }

                printi("http", "content----->" + content);

                //会员类目数据
                primeSetBeanList = JsonToMap.toList(parseUtils.getContent(), PrimeSetBean.class);

                // A null or empty result shows the toast and leaves both the adapter's rows and
                // mPayType unchanged.
                if (primeSetBeanList == null || primeSetBeanList.size() == 0) {
                    shortToast("目前没有付费配置~");
                    return;
                }

                //默认选中第一个类目
                for(int i = 0; i < primeSetBeanList.size(); i++){
                    // Exactly one plan ends up chosen. With types [3, 6, 12], index 0 is marked
                    // and mPayType becomes 3, and the others are unmarked, which also clears any
                    // mark left from an earlier load.
                    if(i==0){
                        primeSetBeanList.get(i).setChoose(true);
                        mPayType = primeSetBeanList.get(i).getType();

                    }else{
                        primeSetBeanList.get(i).setChoose(false);

                    }
                }

                //绑定会员类目数据
                primeSetAdapter.setmList(primeSetBeanList);

            }
        });
    }


    /**
     * description:  获取会员
     * return: void
     */
    private void getPrimeInfo() {
        Map<String, String> params = new HashMap<>();

        // The reply is used only to decide memberStatus: days equal to 0 marks the user as a
        // non-member, which makes onBackPressed refuse to leave.
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.ad_prime_info)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any exception thrown while parsing or reading the reply is caught here and only
                // printed, so it does not escape the callback.
                try {
                    printi("http", "ad_prime_info------->" + response);

                    // 将返回的json数据转成我们SDK的数据模型
                    ParseUtils parseUtils = ParseUtils.parse(response);

                    if (!parseUtils.isParserSuccess()) {
                        shortToast(parseUtils.getMsg());
                        return;
                    }

                    //说明请求成功，获取返回的数据
                    String content = parseUtils.getContent();

                    if ("[]".equals(content) || "{}".equals(content)) {
                        shortToast("暂无会员信息");
                        return;
                    }

                    printi("http", "content----->" + content);
                    //会员信息
                    PrimeInfo primeInfo = JsonUtils.fromJson(parseUtils.getContent(), PrimeInfo.class);

                    if (primeInfo == null) {
                        shortToast("暂无会员信息~");
                        return;
                    }

                    // memberStatus starts at 1 and nothing in this class sets it back to 1, so
                    // only a days value of 0 changes it. An error, an empty reply or a failed
                    // parse leaves the user treated as a member.
                    if (primeInfo.getDays() == 0) {
                        memberStatus = 0;
                    }

                    // While the user still counts as a member, the outer content area is bound to
                    // onClick again, where its id closes the page.
                    if (memberStatus == 1) {
                        rl_model_content.setOnClickListener(MemberActivationActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 会员激活
     */
    private void buyMemberForTicket() {
        // Leading and trailing spaces are removed before the blank check and before sending, so "
        // A1 " is sent as "A1".
        String ticketSn = et_card_number.getText().toString().trim();

        if (StringUtils.isBlank(ticketSn)) {
            shortToast("请输入会员卡编号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ticketSn", ticketSn);

        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.ad_prime_ticket)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    printi("http", "buyMemberForTicket------->" + response);

                    // 将返回的json数据转成我们SDK的数据模型
                    ParseUtils parseUtils = ParseUtils.parse(response);

                    // Any successful parse counts as a redeemed card: the toast is shown and the
                    // page closes without reading the content.
                    if (!parseUtils.isParserSuccess()) {
                        shortToast(parseUtils.getMsg());
                        return;
                    } else {
                        shortToast("卡号兑换成功");
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Back is refused while memberStatus is 0. Such a user can still leave through the close text,
     * the outer area, or a successful payment or redemption.
     */
    @Override
    public void onBackPressed() {
        //判断是否是会员
        if (memberStatus == 0) {
            shortToast("请充值会员");
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard, which the card-number field may have opened, as the activity is
        // torn down.
        InputMethodUtil.hiddenInputMethod(this);
    }
}
