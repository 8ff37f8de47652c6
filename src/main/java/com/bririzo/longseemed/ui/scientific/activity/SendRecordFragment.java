/*
 * Shows the history of sends for one questionnaire in the current project as a refreshable list.
 * The questionnaire id comes from the fragment arguments when the fragment is attached. getData
 * queries the visit QA history endpoint with the signed-in doctor id, the project id held
 * statically by ProjectDetailsActivity and that questionnaire id, then passes the parsed beans to
 * setListData. The request is issued from loadListData and again on every onResume. Each row shows
 * the send count, patient, date, doctor, advice and questionnaire name, and its send button opens
 * VisitSendActivity with that row's bean.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.SendHistoryBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.adapter.viewholder.BaseViewHolder;
import function.base.fragment.RefreshFragment;
import function.help.IntentHelper;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

/**
 * @explain：发送记录页面
 */
public class SendRecordFragment extends RefreshFragment {
    /**
     * Questionnaire id read from the "id" argument in onAttach and sent as the qaId query
     * parameter.
     */
    private int qaId;


    @Override
    protected int getSpacingInPixels() {
        // Gap between list items used by the base refresh list, taken from the widget_size_10
        // dimension.
        return getResources().getDimensionPixelSize(R.dimen.widget_size_10);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle=getArguments();
        // Bundle.getInt returns 0 when the "id" key is absent, so the query would then carry
        // qaId=0.
        qaId = bundle.getInt("id");
    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData(){
        Map<String,String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId());
        map.put("projectId",ProjectDetailsActivity.PROJECT_ID);
        // Every parameter is a string, so the int is turned into text by concatenation: 5 becomes
        // "5".
        map.put("qaId",qaId+"");
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.VISIT_QA_HISTORY)).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("-------->",response);
                // Checks the response envelope first; on failure the server message is toasted for
                // 2000 ms and the current list is left as it was.
                ParseUtils parseUtils = ParseUtils.parseArray(response);
                if (!parseUtils.isParserSuccess()) {
                    ToastUtil.showCenterToast(mContext, parseUtils.getMsg(), 2000);
                    return;
                }
                // When getJSONArray gives null, the else branch below clears the list with an
                // empty one instead of keeping old rows.
                JSONArray jsonArray = JSONUtils.getJSONArray(response,"data",null);
                if(jsonArray!=null){
                    ArrayList<SendHistoryBean> list = JSONUtils.getObjectList(jsonArray, SendHistoryBean.class);
                    // A null or empty parse result also ends in setListData with an empty list, so
                    // every successful response replaces the list.
                    if(list!=null&&list.size()!=0){
                        setListData(list);
                    }else {
                        setListData(new ArrayList<SendHistoryBean>());
                    }
                }else {
                    setListData(new ArrayList<SendHistoryBean>());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the history again each time the fragment resumes, not only when the base class
        // calls loadListData.
        getData();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_sendrecord_fragment));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int itemType, Object item) {
        BaseViewHolder baseHolder = (BaseViewHolder) viewHolder;
        SendHistoryBean historyBean = (SendHistoryBean) item;
        TextView tv_cs = (TextView)baseHolder.findViewById(R.id.tv_cs);
        TextView tv_person = (TextView)baseHolder.findViewById(R.id.tv_person);
        TextView tvPersonHint = (TextView)baseHolder.findViewById(R.id.tv_personHint);
        TextView tv_time = (TextView)baseHolder.findViewById(R.id.tv_time);
        TextView tv_yztx = (TextView)baseHolder.findViewById(R.id.tv_yztx);
        TextView tv_doctor_name = (TextView)baseHolder.findViewById(R.id.tv_doctor_name);
        TextView tv_yznr = (TextView)baseHolder.findViewById(R.id.tv_yznr);
        TextView tv_send = (TextView)baseHolder.findViewById(R.id.tv_send);

        // Shows the count as an ordinal phrase: a count of 3 gives "第3次".
        tv_cs.setText("第"+historyBean.getCount()+"次");
        tv_person.setText(StringUtil.checkString(historyBean.getPatientName()));
        tv_time.setText(StringUtil.checkString(historyBean.getDate()));
        // Doctor name and department are joined with no separator, each passed through checkString
        // on its own.
        tv_doctor_name.setText(StringUtil.checkString(historyBean.getDoctorName())+StringUtil.checkString(historyBean.getDoctorDept()));
        tv_yztx.setText(StringUtil.checkString(historyBean.getMedicalAdvice()));
        tv_yznr.setText(StringUtil.checkString(historyBean.getQaName()));

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's bean and hands it to VisitSendActivity through
                // IntentHelper.
                IntentHelper.startActivity(getContext(), VisitSendActivity.class,historyBean);
            }
        });
    }
}
