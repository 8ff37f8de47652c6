/*
 * Shows the first page of past mass messages and lets the user send one again. initWidgets
 * attaches HistoryAdapter over historyList and requests page 1. The response replaces the list's
 * contents, notifies the adapter and shows the empty-state text when nothing came back. Each row's
 * resend button calls sendAgain. That method always returns the record with result code 2 and
 * finishes. When no activity is waiting for a result, it first opens the compose screen itself
 * with the record.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.scientific.model.MassHistoryBean;
import com.bririzo.longseemed.ui.scientific.parse.Parse2MassHistoryBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 群发记录：新的在前；“再次发送”把这条记录交回群发页（resultCode 2，MassHistoryBean）；
 * 不是为结果打开时，带 FROM_FLAG "1" 和这条记录重新打开群发页。
 */
public class MassHistoryActivity extends BaseActivity {

    /**
     * Result code for a resend; the returned Intent carries the record under "MassHistoryBean".
     */
    public static final int RESULT_SEND_AGAIN = 2;

    private ListView lv_mass_history;
    private TextView tv_no_history;
    /**
     * The response handler refills this list and then notifies the adapter that was built on it.
     */
    private final List<MassHistoryBean> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mass_history);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "群发记录");
        lv_mass_history = getViewById(R.id.lv_mass_history);
        tv_no_history = getViewById(R.id.tv_no_history);
        // The adapter is set before the request so that the response handler can cast getAdapter()
        // back to HistoryAdapter.
        lv_mass_history.setAdapter(new HistoryAdapter());
        requestHistory();
    }

    @Override
    public void listeners() {
    }

    private void sendAgain(MassHistoryBean bean) {
        // getCallingActivity() is null when this screen was not started for a result. In that case
        // no caller would receive the record, so the compose screen is opened directly with
        // FROM_FLAG "1".
        if (getCallingActivity() == null) {
            myStartActivity(new Intent(this, NewGroupSendActivity.class).putExtra("FROM_FLAG", "1").putExtra("MassHistoryBean", bean));
        }
        setResult(RESULT_SEND_AGAIN, new Intent().putExtra("MassHistoryBean", bean));
        finish();
    }

    private void requestHistory() {
        Map<String, String> params = new HashMap<>();
        // Always page 1 with 50 entries and no further paging, so at most the first 50 records the
        // server returns are shown.
        params.put("page", "1");
        params.put("num", "50");
        OkHttpUtil.post().url(AppConfig.getHostUrl("/batch/message/history")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (!GeneralReqExceptionProcess.checkCode(MassHistoryActivity.this, parse.getCode(), parse.getMsg())) {
                    return;
                }
                List<MassHistoryBean> list = new Parse2MassHistoryBean().parse(response);
                // The list is cleared even when parsing returns null, so a null parse leaves an
                // empty list and shows the empty-state text.
                historyList.clear();
                if (list != null) {
                    historyList.addAll(list);
                }
                ((HistoryAdapter) lv_mass_history.getAdapter()).notifyDataSetChanged();
                tv_no_history.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class HistoryAdapter extends BaseAdapter<MassHistoryBean> {

        HistoryAdapter() {
            super(MassHistoryActivity.this, historyList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused; every view in it is set again below, so no text from
                // an earlier record remains.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mass_history, parent, false);
            }
            MassHistoryBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getMsgTime());
            // receiveType "1" shows 全部患者; "3" prefixes the names with 除去：; any other value shows
            // the names as they are. For example, type "3" with recipients "A,B" reads
            // "收件人：除去：A,B".
            String to = "1".equals(bean.getReceiveType()) ? "全部患者"
                    : ("3".equals(bean.getReceiveType()) ? "除去：" : "") + bean.getRecipients();
            ((TextView) convertView.findViewById(R.id.tv_recipients)).setText("收件人：" + to);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getMsgContent());
            TextView question = convertView.findViewById(R.id.tv_question);
            // The question line is hidden when the title is blank; its text is still set, so a
            // visible line never shows a stale title.
            question.setVisibility(StringUtils.isBlank(bean.getEduTitle()) ? View.GONE : View.VISIBLE);
            question.setText("问卷：" + bean.getEduTitle());
            // The click listener is bound again on every call, so a recycled row resends the
            // record now at its position.
            convertView.findViewById(R.id.tv_send_again).setOnClickListener(v -> sendAgain(bean));
            return convertView;
        }
    }
}
