/*
 * Shows the details of one examination sheet, identified by two ids passed in the launching
 * intent. initWidgets binds the views, attaches an adapter to the shared listBeans list and
 * immediately requests the sheet from the record service. A successful response fills the header
 * text views, loads the sheet image, records its URL in images and appends the recognised items to
 * listBeans. Tapping the image hands images to ToJumpHelp with start index 0.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.JsonUtils;
import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.patient.adapter.RecognitionResultAdapter;
import com.bririzo.longseemed.ui.patient.model.RecognitionResultBean;
import com.bririzo.longseemed.view.RoundedImageView;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

//检查单详情
public class CheckListDetailActivity extends BaseActivity {

    private TitleCommonLayout titlebar;//标题栏
    private TextView tv_name, tv_sex, tv_age, tv_hospital, tv_unscramble_time, tv_others;
    private RoundedImageView riv_my_head;// 检查单图片
    private RecyclerView rv_recognition_result_list;
    private RecognitionResultAdapter recognitionResultAdapter;
    private ArrayList<String> images = new ArrayList<>();
    private List<RecognitionResultBean.LabordItemsBean> listBeans = new ArrayList<>();
    private String detailId = "";
    private String fileId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If either extra is absent the field becomes null, and the string concatenation in
        // getExamineDetail then inserts the text null into the request path.
        detailId = getIntent().getStringExtra("EXAMINE_ID");
        fileId = getIntent().getStringExtra("PIC_ID");
        // The layout is set before super.onCreate, so whatever the base class does during creation
        // already has the content view.
        setContentView(R.layout.activity_check_list_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "检查单详情");
        titlebar.setTitleLeft(true, "");

        tv_name = (TextView) getViewById(R.id.tv_name);
        tv_sex = (TextView) getViewById(R.id.tv_sex);
        tv_age = (TextView) getViewById(R.id.tv_age);
        tv_hospital = (TextView) getViewById(R.id.tv_hospital);
        tv_unscramble_time = (TextView) getViewById(R.id.tv_unscramble_time);
        tv_others = (TextView) getViewById(R.id.tv_others);
        riv_my_head = (RoundedImageView) getViewById(R.id.riv_my_head);
        rv_recognition_result_list = (RecyclerView) getViewById(R.id.rv_recognition_result_list);

        rv_recognition_result_list.setHasFixedSize(true);
        // Turning off nested scrolling lets the list scroll together with its surrounding layout
        // instead of on its own.
        rv_recognition_result_list.setNestedScrollingEnabled(false);
        // The adapter receives the same listBeans instance that onResponse later fills.
        recognitionResultAdapter = new RecognitionResultAdapter(this, listBeans);
        rv_recognition_result_list.setLayoutManager(new LinearLayoutManager(this));
        rv_recognition_result_list.setAdapter(recognitionResultAdapter);

        getExamineDetail();


    }

    @Override
    public void listeners() {
        riv_my_head.setOnClickListener(v -> ToJumpHelp.toJumpChatImageShowActivity(this, images, 0));
    }

    private void getExamineDetail() {
        // The map stays empty; both ids travel in the URL path instead.
        HashMap<String, String> params = new HashMap<>();
        // With detailId 12 and fileId 34 the path becomes examine_id_fileid followed by 12/34,
        // which getRecordUrl then turns into the full address.
        GetBuilder url = (GetBuilder) OkHttpUtil.get().url(AppConfig.getRecordUrl(AppConfig.examine_id_fileid + detailId + "/" + fileId));
        url.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network failures are only logged, so the views keep their layout defaults and no
                // toast appears.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String result, int i) {
                try {
                    printi("http", "getExamineDetail-visit------->" + result);
                    ParseUtils parser = ParseUtils.parse(result);
                    // A response the parser rejects shows its message as a toast and stops before
                    // touching any view.
                    if (!parser.isParserSuccess()) {
                        shortToast(parser.getMsg());
                        return;
                    }
                    RecognitionResultBean listBean = JsonUtils.fromJson(parser.getContent(), RecognitionResultBean.class);
                    if (listBean == null) {
                        return;
                    }
                    tv_name.setText(StringUtils.isBlank(listBean.getName())?"姓名：暂无":"姓名："+listBean.getName());
                    // Only gender 0 shows female; every other value, including unexpected ones,
                    // shows male.
                    tv_sex.setText(listBean.getGender()==0? "性别：女":"性别：男");
                    // isBlank also takes a missing age as blank.
                    tv_age.setText(StringUtils.isBlank(listBean.getAge())?"年龄：暂无":"年龄："+listBean.getAge());
                    tv_hospital.setText(StringUtils.isBlank(listBean.getHospitalName())?"医院名称：暂无":"医院名称："+listBean.getHospitalName());
                    tv_unscramble_time.setText(StringUtils.isBlank(listBean.getDate())?"解读时间：暂无":"解读时间："+listBean.getDate());
                    tv_others.setText(StringUtils.isBlank(listBean.getTypeName())?"单据类型：暂无":"单据类型："+listBean.getTypeName());
                    AppContext.displayImage(CheckListDetailActivity.this, listBean.getUrl(), riv_my_head);
                    // Each successful response appends one URL, so the viewer's index 0 points at
                    // the first loaded sheet image.
                    images.add(listBean.getUrl());
                    // A null item list would make addAll throw, which the catch below absorbs
                    // after the header views are already filled.
                    listBeans.addAll(listBean.getLabordItems());//添加数据
                    recognitionResultAdapter.setmList(listBeans);//刷新adapter
                } catch (Exception e) {
                    // Any parsing or binding exception is only printed, leaving whichever views
                    // were already set in place.
                    e.printStackTrace();
                }
            }
        });
    }
}
