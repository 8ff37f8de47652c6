/*
 * Shows every field of one logged HTTP call, received as a Serializable HttpBean extra under the
 * key "httpBean". initWidgets fills the title bar and text views, formats both timestamps and
 * their difference, and pretty-prints a JSON object body. listeners wires the back arrow to
 * finish.
 */
package com.bririzo.longseemed.ui.systemsetting.activity;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.db.http.HttpBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.json.JSONObject;

/**
 * http接口详情页
 */
public class HttpDetailActivity extends BaseActivity {

    private TitleCommonLayout titleCommonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the superclass onCreate runs, so any view lookups made during
        // that call can find their ids.
        setContentView(R.layout.activity_http_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        // The sender must put the bean under this exact key; a missing extra gives null, and the
        // getClassName call below then throws.
        HttpBean httpBean = (HttpBean) getIntent().getSerializableExtra("httpBean");

        titleCommonLayout = getViewById(R.id.model_titlebar);
        titleCommonLayout.setTitleCenter(true, "接口详情页");
        titleCommonLayout.setTitleLeft(true, "");

        ((TextView) findViewById(R.id.tv_classname)).setText("className:" + httpBean.getClassName());
        ((TextView) findViewById(R.id.tv_requestType)).setText("requestType:" + httpBean.getRequestType());

        // Any exception in this block skips every field after it, so url, params, code and data
        // stay unset when a timestamp is not a number.
        try {
            // Times are epoch milliseconds stored as strings. The raw value is appended to the
            // pattern, where digits are literal text, so it prints beside the clock time. For
            // example, a request at 1000 and a response at 1350 gives 耗时:350.
            String date_requestTime = DateFormat.format("HH:mm:ss 毫秒值：" + httpBean.getRequestTime(),
                    Long.parseLong(httpBean.getRequestTime())).toString();
            String date_responseTime = DateFormat.format("HH:mm:ss 毫秒值：" + httpBean.getResponseTime(),
                    Long.parseLong(httpBean.getResponseTime())).toString();

            ((TextView) findViewById(R.id.tv_request_time)).setText("requestTime:" + date_requestTime);
            ((TextView) findViewById(R.id.tv_response_time)).setText("responseTime:" + date_responseTime);
            ((TextView) findViewById(R.id.tv_time_consuming))
                    .setText("耗时:" + (Long.parseLong(httpBean.getResponseTime()) - Long.parseLong(httpBean.getRequestTime())));

            ((TextView) findViewById(R.id.tv_url)).setText("url:" + httpBean.getUrl());
            ((TextView) findViewById(R.id.tv_params)).setText("params:" + httpBean.getParams());
            ((TextView) findViewById(R.id.tv_code)).setText("code:" + httpBean.getCode());

            // data is indented when it is a JSON object. An array or non-JSON text is shown as
            // the raw body instead. toString(4) indents each level by 4 spaces.
            String data = httpBean.getData();
            try {
                JSONObject jsonObject = new JSONObject(httpBean.getData());
                data = jsonObject.toString(4);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((TextView) findViewById(R.id.tv_data)).setText("data:" + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void listeners() {
        titleCommonLayout.getLl_titlebar_left().setOnClickListener(v -> {
            finish();
        });
    }

}
