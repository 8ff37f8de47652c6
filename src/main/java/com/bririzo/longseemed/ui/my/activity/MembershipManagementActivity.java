/*
 * Shows the account's membership status (name, remaining days and expiry date), fetched from the
 * prime info endpoint and fetched again each time the screen starts. Views are bound in
 * initWidgets and wired in listeners. The back button closes the screen and the renewal button
 * opens MemberActivationActivity. getPrimeInfo posts an empty parameter map, checks the reply with
 * ParseUtils, maps the content with JsonUtils into the primeInfo field, and fills the three text
 * views only when a non-empty record comes back; network errors are only printed.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.activity.MemberActivationActivity;
import com.bririzo.longseemed.ui.common.model.PrimeInfo;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 会员管理
 */
public class MembershipManagementActivity extends BaseActivity {

    private ImageView iv_back;
    private RoundedImageView riv_my_head;
    private TextView tv_doctor_name;
    private TextView tv_days_remaining;
    private TextView tv_due_time;
    private TextView tv_immediate_renewal;
    /**
     * Set from each parsed reply, and null if mapping yields nothing; left as it was when the
     * reply fails the ParseUtils check or its content is empty.
     */
    private PrimeInfo primeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the base onCreate, so getViewById lookups in initWidgets
        // find these views.
        setContentView(R.layout.activity_membership_management);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching in onStart rather than onCreate reloads the data whenever the user comes back,
        // for example after renewing in MemberActivationActivity.
        getPrimeInfo();
    }

    @Override
    public void initWidgets() {
        iv_back = getViewById(R.id.iv_back);
        riv_my_head = getViewById(R.id.riv_my_head);
        tv_doctor_name = getViewById(R.id.tv_doctor_name);
        tv_days_remaining = getViewById(R.id.tv_days_remaining);
        tv_due_time = getViewById(R.id.tv_due_time);
        tv_immediate_renewal = getViewById(R.id.tv_immediate_renewal);
    }

    @Override
    public void listeners() {
        iv_back.setOnClickListener(this);
        tv_immediate_renewal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.tv_immediate_renewal:
            //开通会员
            myStartActivity(MemberActivationActivity.class);
            // A fade animation replaces the default transition into the renewal screen.
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
            break;
        }
    }


    /**
     *   获取会员信息
     */
    private void getPrimeInfo() {
        // The map stays empty, so the request sends no form fields.
        Map<String, String> paramsMap = new HashMap<>();
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.ad_prime_info)).params(paramsMap).build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            printi("http", "ad_prime_info------->" + response);
                            ParseUtils ps = ParseUtils.parse(response);
                            if (!ps.isParserSuccess()) {
                                shortToast(ps.getMsg());
                                return;
                            }

                            String content = ps.getContent();
                            // A bare empty array or object means there is no membership. A toast
                            // is shown and the views keep their layout defaults.
                            if ("[]".equals(content) || "{}".equals(content)) {
                                shortToast("暂无会员信息");
                                return;
                            }
                            printi("http", "content----->" + content);
                            primeInfo = JsonUtils.fromJson(ps.getContent(), PrimeInfo.class);

                            // A null mapping result gets its own toast, with a trailing tilde, so
                            // it can be told apart from the empty-content case above.
                            if (primeInfo == null) {
                                shortToast("暂无会员信息~");
                                return;
                            }
                            tv_doctor_name.setText(primeInfo.getName());
                            // The concatenation turns the day count into a String before it is
                            // displayed.
                            tv_days_remaining.setText("" + primeInfo.getDays());
                            tv_due_time.setText(primeInfo.getOutDate());
                        } catch (Exception e) {
                            // Any parsing or view error is swallowed here, so a bad reply leaves
                            // the screen unchanged.
                            e.printStackTrace();
                        }

                    }
                });
    }
}
