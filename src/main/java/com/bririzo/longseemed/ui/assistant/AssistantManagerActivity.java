/*
 * Shows the signed-in doctor's assistants (助手) in a refreshable list, with a header giving their
 * count and the first authorised person, and lets the doctor end a relationship or promote an
 * assistant to first assistant. getData runs from loadListData and from every onResume. It asks
 * the server for the list, then feeds setListData for the rows and either setData or the reset
 * branch for the header. Row taps in BindViewHolder open a CommonDialog whose confirm button calls
 * cancleAssistant or setFirstAssistant; on a successful response both call onRefresh instead of
 * editing the row locally. The header TextViews are injected by ButterKnife.bind in onCreate, and
 * the server callbacks that write them depend on that binding having run.
 */
package com.bririzo.longseemed.ui.assistant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.DoctorAssistantBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.assistant.bean.AssistBean;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.view.CommonDialog;

import function.adapter.viewholder.BaseViewHolder;
import function.base.activity.RefreshActivity;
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
 * 助手管理
 */

public class AssistantManagerActivity extends RefreshActivity {
    private ArrayList<AssistBean> arrayList = new ArrayList<>();
    @BindView(R.id.img_title_right)
    ImageView imgTitleRight;
    /**
     * Header line for the first authorised assistant; written by setData and by both empty
     * branches of getData.
     */
    @BindView(R.id.tv_peopleName)
    TextView tvPeopleName;
    /**
     * Header count, written as the list size followed by 人, or 0人 when nothing usable comes back.
     */
    @BindView(R.id.tv_peopleNum)
    TextView tvPeopleNum;

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        // Same request as onResume; each call replaces both the list rows and the header.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including when AssistantInviteActivity,
        // opened from tv_invite, finishes.
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The query carries the current doctor's id and status=1; the assistants are read from the
        // data array of the reply.
        map.put("doctorId", SPUtils.getUserId() + "");
        map.put("status", 1 + "");

        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_LIST))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only printed, so the list and header keep whatever
                        // they last showed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("-------->", response);
                        // parseArray judges the whole response; on failure the server message is
                        // toasted for 2000 ms and nothing on screen changes.
                        ParseUtils parseUtils = ParseUtils.parseArray(response);
                        if (!parseUtils.isParserSuccess()) {
                            ToastUtil.showCenterToast(AssistantManagerActivity.this, parseUtils.getMsg(), 2000);
                            return;
                        }
                        // The data array is read again from the raw text; a missing array and an
                        // empty one both lead to the same reset: an empty list, 0人 and 暂无.
                        JSONArray jsonArray = JSONUtils.getJSONArray(response.toString(), "data", null);
                        if (jsonArray != null) {
                            ArrayList<DoctorAssistantBean> array = JSONUtils.getObjectList(jsonArray,
                                    DoctorAssistantBean.class);
                            if (array != null && array.size() != 0) {
                                // Non-empty case: the rows go to the refresh base, and the count
                                // and first-assistant name are worked out from the same list.
                                setListData(array);
                                setData(array);
                            } else {
                                setListData(new ArrayList<DoctorAssistantBean>());
                                tvPeopleNum.setText("0人");
                                tvPeopleName.setText("第一授权人 暂无");
                            }
                        } else {
                            setListData(new ArrayList<DoctorAssistantBean>());
                            tvPeopleNum.setText("0人");
                            tvPeopleName.setText("第一授权人 暂无");
                        }

                    }
                });
    }

    /**
     * 人数，授权名设置
     */
    private void setData(ArrayList<DoctorAssistantBean> arrayList) {
        // Guard for direct calls; getData only reaches this with a non-empty list.
        if (arrayList.size() == 0) {
            return;
        }
        tvPeopleNum.setText(arrayList.size() + "人");
        boolean haveFirstAssistant = false;
        // The loop does not stop at the first match, so if several items have isFirstAssistant 1,
        // the last one's name is shown. Example: flags 0,1,1 with names A,B,C give 3人 and 第一授权人 C.
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getIsFirstAssistant() == 1) {
                haveFirstAssistant = true;
                tvPeopleName.setText("第一授权人 " + StringUtil.checkString(arrayList.get(i).getAssistantName()));
            }
        }
        // Without a flagged item, the name from an earlier load would stay, so it is reset to 暂无
        // explicitly.
        if (!haveFirstAssistant) {
            tvPeopleName.setText("第一授权人 暂无");
        }

    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every row uses item_assistant_manager whatever the viewType.
        return new BaseViewHolder(inflateContentView(R.layout.item_assistant_manager));
    }


    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int fromType, final Object Data) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Data is cast without a check, so the list given to setListData must hold only
        // DoctorAssistantBean items.
        final DoctorAssistantBean assistantBean = (DoctorAssistantBean) Data;
        TextView tv_assistant_name = holder.findViewById(R.id.tv_assistant_name);
        ImageView img_select = holder.findViewById(R.id.img_select);
        TextView tv_assistant_rank = holder.findViewById(R.id.tv_assistant_rank);
        ImageView img_vipTag = holder.findViewById(R.id.img_vipTag);
        tv_assistant_name.setText(StringUtil.checkString(assistantBean.getAssistantName()));
        // isFirstAssistant 1 marks the current first assistant: its label reads 第一助手 and
        // img_select is selected. Any other value shows 设置 as the prompt to promote.
        tv_assistant_rank.setText(assistantBean.getIsFirstAssistant() == 1 ? "第一助手" : "设置");
        // The prime tag is shown only when getShareDoctorPrime is true; GONE also removes its
        // space from the row.
        img_vipTag.setVisibility(assistantBean.getShareDoctorPrime() ? View.VISIBLE : View.GONE);

        // 设置选中
        img_select.setSelected(assistantBean.getIsFirstAssistant() == 1);

        // Listeners are reattached on every bind and capture this row's bean, so a recycled view
        // acts on the bean it currently shows.
        holder.findViewById(R.id.tv_assistant_cancle_relationship).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog dialog = new CommonDialog(mContext, "是否解除与" + assistantBean.getAssistantName() + "的助手关系", "取消", "确定") {
                    @Override
                    public void confirmBtn() {
                        // The request is started before the dialog closes; its result arrives
                        // later through the callback.
                        cancleAssistant(assistantBean);
                        dismiss();
                    }
                };
                dialog.show();
            }
        });
        tv_assistant_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label of the existing first assistant does nothing, so no request is
                // sent to re-confirm it.
                if (assistantBean.getIsFirstAssistant() == 1) {
                    return;
                } else {
                    CommonDialog dialog = new CommonDialog(mContext, "是否把" + assistantBean.getAssistantName() + "设置为第一助手", "取消", "确定") {
                        @Override
                        public void confirmBtn() {
                            setFirstAssistant(assistantBean);
                            dismiss();
                        }
                    };
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the header fields and click handlers to the views of getLayoutId's layout; the
        // lookups throw if a required view id is absent.
        ButterKnife.bind(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistant_manager;
    }

    @OnClick({R.id.tv_finish, R.id.img_title_right, R.id.tv_invite})
    public void onViewClicked(View view) {
        // tv_finish closes the screen; tv_invite opens AssistantInviteActivity, and onResume
        // reloads the list when this screen comes back.
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.img_title_right:

                break;
            case R.id.tv_invite:

                IntentHelper.startActivity(this, AssistantInviteActivity.class);
                break;
            default:

                break;
        }
    }

    /**
     * 取消助手
     */
    private void cancleAssistant(final DoctorAssistantBean assistantBean) {
        // Same doctorId as getData, plus the id of the assistant being removed.
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId() + "");
        map.put("assistantId", assistantBean.getAssistantId() + "");

        // The endpoint depends on the row's current flag: a first assistant is removed through the
        // first-assistant cancel path, any other assistant through the plain cancel path.
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(assistantBean.getIsFirstAssistant() == 1 ? AppConfig.DOCTOR_ASSISTANT_CANCEL_FIRST_ASSISTANT : AppConfig.DOCTOR_ASSISTANT_CANCEL_ASSISTANT))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only printed; unlike setFirstAssistant, no toast is shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("-------->", response);
                        ParseUtils parseUtils = ParseUtils.parseArray(response);
                        if (!parseUtils.isParserSuccess()) {
                            ToastUtil.showCenterToast(AssistantManagerActivity.this, parseUtils.getMsg(), 2000);
                            return;
                        }
                        // On success the list is reloaded through onRefresh with the inherited
                        // refreshLayout, instead of the row being removed from the adapter
                        // locally.
                        onRefresh(refreshLayout);
                    }
                });
    }

    /**
     * 设置第一助手
     */
    private void setFirstAssistant(DoctorAssistantBean assistantBean) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId() + "");
        map.put("assistantId", assistantBean.getAssistantId() + "");

        // Only doctorId and assistantId are sent, and no other row's flag is changed here; the new
        // state reaches the screen only through the reload on success.
        OkHttpUtil.get()
                .url(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_CONFIRM_FIRST_ASSISTANT))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // Unlike the other requests, a network failure here is reported to the
                        // user.
                        ToastUtil.showCenterToast(AssistantManagerActivity.this, "设置失败", 2000);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("-------->", response);
                        ParseUtils parseUtils = ParseUtils.parseArray(response);
                        if (!parseUtils.isParserSuccess()) {
                            ToastUtil.showCenterToast(AssistantManagerActivity.this, parseUtils.getMsg(), 2000);
                            return;
                        }
                        onRefresh(refreshLayout);
                    }
                });
    }

    @Override
    protected void setTitleBar() {
    }
}
