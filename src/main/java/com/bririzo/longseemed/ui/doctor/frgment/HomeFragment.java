/*
 * Doctor home screen, also used unchanged by DoctorHomeFragment. initView binds the banner pager
 * and makes each entry view start its activity; initData then loads banners and report counts. The
 * banners list is owned by the fragment and read by the inner adapter, so each load replaces its
 * contents and notifies the adapter. Because needRegisterEvent returns true, refresh also receives
 * RefreshEvent posts and reloads the counts when asked.
 */
package com.bririzo.longseemed.ui.doctor.frgment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.squareup.otto.Subscribe;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.chat.ConversationActivity;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.frgment.model.BannerModel;
import com.bririzo.longseemed.ui.doctor.frgment.viewholder.HomeBannerViewHolder;
import com.bririzo.longseemed.ui.doctor.product.ProductListActivity;
import com.bririzo.longseemed.ui.doctor.report.AuditReportActivity;
import com.bririzo.longseemed.ui.doctor.report.api.ReportApi;
import com.bririzo.longseemed.ui.doctor.sample.SampleInfoActivity;
import com.bririzo.longseemed.ui.doctor.sample.SendSampleActivity;

import function.base.fragment.BaseFragment;
import function.help.IntentHelper;
import function.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：轮播图、报告数量、功能入口
 */
public class HomeFragment extends BaseFragment {

    private ViewPager2 vpBanner;
    private TextView txtNewReportCount;
    private TextView txtReportCount;
    /**
     * Shared with BannerAdapter, which reads it for both the item count and binding.
     */
    private final List<BannerModel> banners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_home;
    }

    @Override
    protected void initView() {
        // Uses getView, so this must run after the fragment's view exists.
        View root = getView();
        vpBanner = root.findViewById(R.id.vp_banner);
        txtNewReportCount = root.findViewById(R.id.txt_new_report_count);
        txtReportCount = root.findViewById(R.id.txt_report_count);
        vpBanner.setAdapter(new BannerAdapter());
        root.findViewById(R.id.layout_consult).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), ConversationActivity.class));
        // Only this entry passes a page type; the other two report entries open
        // AuditReportActivity without one.
        root.findViewById(R.id.layout_new_report).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), AuditReportActivity.class, PageType.最新报告));
        root.findViewById(R.id.layout_report).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), AuditReportActivity.class));
        root.findViewById(R.id.txt_check_report).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), AuditReportActivity.class));
        root.findViewById(R.id.txt_product).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), ProductListActivity.class));
        root.findViewById(R.id.txt_send_sample).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), SendSampleActivity.class));
        root.findViewById(R.id.txt_sample_info).setOnClickListener(
                v -> IntentHelper.startActivity(getActivity(), SampleInfoActivity.class));
    }

    @Override
    protected void initData() {
        CommonApiHelper.getInstance().getBanner(getActivity(), list -> {
            banners.clear();
            banners.addAll(list);
            // The whole list has changed, so a full refresh is used instead of per-item
            // notifications.
            vpBanner.getAdapter().notifyDataSetChanged();
            // An empty banner list hides the pager entirely instead of leaving a blank area.
            vpBanner.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        });
        loadReportCount();
    }

    /** 最新报告数和报告总数 */
    private void loadReportCount() {
        new ReportApi(getActivity(), api -> {
            // Counts are updated only when filterError passes and the fragment is not destroyed,
            // since the reply can arrive after the view is gone.
            if (ApiHelper.filterError(api) && !isDestroy) {
                // A missing key shows 0.
                txtNewReportCount.setText(String.valueOf(JSONUtils.getInt(api.responseData, "newReportCount", 0)));
                txtReportCount.setText(String.valueOf(JSONUtils.getInt(api.responseData, "reportCount", 0)));
            }
        }).getReportCount();
    }

    @Override
    protected boolean needRegisterEvent() {
        return true;
    }

    /** 看过最新报告后数量会变 */
    @Subscribe
    public void refresh(RefreshEvent event) {
        // Other page types are ignored here.
        if (event.getPageType() == PageType.更新最新报告) {
            loadReportCount();
        }
    }

    private class BannerAdapter extends RecyclerView.Adapter<HomeBannerViewHolder> {
        @NonNull
        @Override
        public HomeBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new HomeBannerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_banner, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull HomeBannerViewHolder holder, int position) {
            holder.updateUI(banners.get(position));
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }
}
