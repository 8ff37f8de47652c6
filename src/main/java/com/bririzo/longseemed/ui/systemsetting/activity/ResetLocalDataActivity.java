/*
 * Debug screen that lists named local flags and resets the one that is chosen. initWidgets builds
 * the label list and adapter and prepares a single reusable CommonDialog. A tap on a row passes
 * its position through the adapter to listeners, which puts that label into the dialog. Confirming
 * switches on the label text and writes the matching SPUtils or AppContext.base_sp value. The
 * strings in list and the case labels in confirmBtn must stay identical, since the text is the
 * only link between them.
 */
package com.bririzo.longseemed.ui.systemsetting.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ResetLocalDataActivity extends BaseActivity {

    private RecyclerView content_rv;
    private List<String> list;
    private SystemSettingRecycleAdapter recycleAdapter;
    private TitleCommonLayout title_bar;
    private CommonDialog commonDialog;


    @Override
    public void initWidgets() {
        // The layout is set here, before the first getViewById, because this class has no onCreate
        // override.
        setContentView(R.layout.activity_reset_local_data);
        content_rv = getViewById(R.id.content_rv);
        title_bar = getViewById(R.id.title_bar);
        title_bar.setTitleCenter(true, "单击重置以下设置");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content_rv.setLayoutManager(layoutManager);
        // The adapter keeps this same list object, so positions it reports index straight into
        // list in the click handler. A new entry needs a matching case in confirmBtn to do
        // anything.
        list = new ArrayList<String>();
        list.add("第一次启动图");
        list.add("新手帮助");
        list.add("忽略当前版本");
        list.add("用药详情引导");
        list.add("恢复患者页的引导");
        list.add("备案协议页的显示");
        list.add("病历处方说明页");
        list.add("提示要求备案的dialog 只弹一次判断的标识");
        list.add("提示去备案的dialog 只弹一次判断的标识");
        list.add("提示去签名的dialog 只弹一次判断的标识");
        list.add("肝病模板是否显示过");
        recycleAdapter = new SystemSettingRecycleAdapter(list);
        content_rv.setAdapter(recycleAdapter);

        // Built once and reused; each tap only swaps the content text before showing it.
        initCommonDialog();

    }

    @Override
    public void listeners() {
        recycleAdapter.setOnItemClickListener(new OnRecycleViewItemClickListener() {

            @Override
            public void OnItemClick(View view, int position) {
                String content = list.get(position);
                // The raw label is set, not the StringUtils.f form shown in the row, so confirmBtn
                // compares against the exact strings added above.
                commonDialog.setContentStr(content);
                commonDialog.show();
            }
        });
    }

    public void initCommonDialog() {
        commonDialog = new CommonDialog(this, "", "取消", "重置状态") {
            @Override
            public void confirmBtn() {
                // Reads the label back from the dialog's text view; trim drops surrounding spaces
                // before matching.
                String content = getContentTV().getText().toString().trim();
                switch (content) {
                    case "新手帮助":
                        break;
                    case "第一次启动图":
                        // Clears startCode to 0, then logs out, which ends with all activities
                        // finished.
                        AppContext.base_sp.putInt("startCode", 0);
                        logout();
                        break;
                    case "忽略当前版本":
                        SPUtils.setIsClearUpdateFlag("1");
                        break;
                    case "用药详情引导":
                        SPUtils.setMedicationsGuide(true);
                        break;
                    case "恢复患者页的引导":
                        break;
                    case "病历处方说明页":
                        SPUtils.setExplain(false);
                        break;
                    case "备案协议页的显示":
                        SPUtils.setOnlyBackups("");
                        break;
                    case "提示要求备案的dialog 只弹一次判断的标识":
                        SPUtils.setGoFiling(true);
                        break;
                    case "提示去备案的dialog 只弹一次判断的标识":
                        SPUtils.setGoFilingAgain(true);
                        break;
                    case "提示去签名的dialog 只弹一次判断的标识":
                        SPUtils.setGoSign(true);
                        break;
                    case "肝病模板是否显示过":
                        SPUtils.setHepatopathyShow(false);
                        break;
                }
                // Runs for every label, including those whose case writes nothing and text that
                // matches no case.
                dismiss();
            }
        };
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Callback from the adapter to the activity, carrying the tapped view and its adapter
     * position.
     */
    interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int position);
    }


    class SystemSettingRecycleAdapter extends RecyclerView.Adapter<SystemSettingRecycleAdapter.ViewHolder> implements View.OnClickListener {
        private List<String> mList;
        private OnRecycleViewItemClickListener mOnItemClickListener;


        public SystemSettingRecycleAdapter(List<String> list) {
            // Keeps the caller's list by reference, so the activity and the adapter see the same
            // entries.
            this.mList = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the root layout params of the item layout are not
            // applied.
            View view = LayoutInflater.from(ResetLocalDataActivity.this).inflate(R.layout.item_system_setting, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * 绑定ViewHolder 数据对象等
         *
         * @param holder
         * @param position
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (holder != null) {
                // The position is stored as the tag at bind time and read back as an Integer in
                // onClick; the adapter itself is the click listener for every row.
                holder.content_tv.setTag(position);
                holder.content_tv.setOnClickListener(this);
                switch (position) {
                    default:
                        if (mList != null && mList.get(position) != null) {
                            holder.content_tv.setText(StringUtils.f(mList.get(position)));
                        }
                        break;
                }
            }
        }

        public void setList(List<String> list) {
            // A null or empty list is ignored, and the old list stays in place.
            if (list != null && list.size() > 0) {
                this.mList = list;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }


        public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (null != mOnItemClickListener) {
                // The cast relies on the tag set in onBindViewHolder; clicks made while no
                // listener is registered are dropped.
                mOnItemClickListener.OnItemClick(v, (Integer) v.getTag());
            }
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView content_tv;

            public ViewHolder(View view) {
                super(view);
                this.content_tv = (TextView) view.findViewById(R.id.content_tv);
            }


        }
    }


    /**
     * Posts an empty form to the logout endpoint without waiting for it. The reply and any error
     * are ignored, and the local logout and finishing of all activities happen at once.
     */
    private void logout() {
        HashMap<String, String> params = new HashMap<>();
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.login_logout))).params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });

        LoginOutUtil.loginOut(ResetLocalDataActivity.this);
        AppContext.finishAllActivity();
    }


}
