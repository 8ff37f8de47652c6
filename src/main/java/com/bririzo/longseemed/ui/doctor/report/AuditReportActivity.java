/*
 * Shows doctor report entries in a paged, refreshable list. The user can search, scan a QR code
 * into the search box, filter through CheckReportActivity and download each report's PDF. The page
 * type from the launching intent chooses between a latest-reports mode without the search bar and
 * a full mode with a filter button. loadListData queries either with the stored FilterParam or
 * with the search text and current page, and passes the parsed ReportModel list to the base
 * RefreshActivity. Bus events of the latest-report page type trigger a refresh.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.doctor.report.api.ReportApi;
import com.bririzo.longseemed.ui.doctor.report.model.FilterParam;
import com.bririzo.longseemed.ui.doctor.report.model.ReportModel;
import com.bririzo.longseemed.ui.doctor.report.viewholder.ReportViewHolder;
import com.squareup.otto.Subscribe;
import com.yzq.zxinglibrary.android.CaptureActivity;

import function.base.activity.RefreshActivity;
import function.base.event.BusProvider;
import function.utils.DimensUtils;
import function.utils.DownLoadFileUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;

import org.json.JSONArray;

public class AuditReportActivity extends RefreshActivity {

    /**
     * Null when the intent has no "data" extra; the screen then behaves as the full report list.
     */
    private PageType pageType;
    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    /**
     * 筛选条件
     */
    private FilterParam filterParam;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so pageType is already set before any setup the base class
        // runs there.
        pageType = (PageType) getIntent().getSerializableExtra("data");
        super.onCreate(savedInstanceState);
    }

    private String getInput() {
        return edtSearch.getText().toString();
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the search IME action triggers a refresh; returning false leaves the event to
        // default handling.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //处理输入框事件
                //刷新数据
                refresh();
            }
            return false;
        });
    }

    @Override
    public void loadListData() {
        // A failed response or a missing "list" array gives an empty list, so every response ends
        // in a setListData call.
        ReportApi api = new ReportApi(this, response -> {
            if (ApiHelper.filterError(response)) {
                JSONArray list = JSONUtils.getJSONArray(response.responseData, "list", null);
                if (list != null) {
                    setListData(JSONUtils.getObjectList(list, ReportModel.class));
                    // This activity's own subscriber reacts only to 最新报告, so this post does not
                    // trigger another refresh here.
                    BusProvider.getInstance().post(new RefreshEvent(PageType.更新最新报告));
                } else {
                    setListData(new ArrayList<>());
                }
            } else {
                setListData(new ArrayList<>());
            }
        });
        // Once a filter has come back from CheckReportActivity, every later call uses it and
        // ignores the search text and page type.
        if (filterParam != null) {
            api.reportFilter(filterParam, kPage);
        } else {
            // The boolean is true only in latest-reports mode.
            api.getReportList(pageType == PageType.最新报告, getInput(), kPage);
        }
    }

    @Override
    protected int getSpacingInPixels() {
        return DimensUtils.dip2px(this, 15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_report_layout;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new ReportViewHolder(inflateContentView(R.layout.item_audit_report_layout));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object model) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;
        ReportModel reportModel = (ReportModel) model;
        reportViewHolder.updateUI(this, reportModel);
        // A new listener is set on every bind so the download button acts on the model now shown
        // in that row.
        reportViewHolder.findViewById(R.id.bt_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty PDF address shows a toast instead of starting a download.
                if (StringUtil.isNotEmpty(reportModel.getReportPdf())) {
                    downFile(reportModel);
                } else {
                    showToast("文件地址不存在");
                }
            }
        });
    }


    /**
     * 下载报告PDF到本地
     *
     * @param reportModel reportModel
     */
    private void downFile(ReportModel reportModel) {
        showLoading();
        // The file goes into a custom storage folder, named from the serial number plus ".pdf", so
        // serial A123 becomes "A123.pdf".
        String localPath = DownLoadFileUtils.customLocalStoragePath("医甸园");
        DownLoadFileUtils.downloadFile(this, reportModel.getReportPdf(), localPath,
            reportModel.getSerialNumber() + ".pdf", integer -> {
                hideLoading();
                // A callback result of 0 counts as success; any other value is reported as a
                // failure.
                showToast((integer == 0) ? "下载成功" : "下载失败");
            });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBar() {
        // Latest-reports mode gets a plain title and hides the top search and scan bar; the other
        // mode gets a filter button.
        if (pageType != null && pageType == PageType.最新报告) {
            NavigationBar.getInstance(this).setTitle("最新报告").builder();
            mLayoutTop.setVisibility(View.GONE);
        } else {
            NavigationBar.getInstance(this).setTitle("检查报告")
                .setRightTextIcon("筛选", R.mipmap.icon_filtrate)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(AuditReportActivity.this,
                            CheckReportActivity.class);
                        // The current filter is passed along so the filter screen can show it
                        // again; request code 3 routes its result in onActivityResult.
                        mIntent.putExtra("filterParam", filterParam);
                        startActivityForResult(mIntent, 3);
                    }
                })
                .builder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 is the QR scan started from onViewClicked; its "codedContent" text
        // becomes the search input for the refresh.
        if (requestCode == 1) {
            if (data != null && data.getExtras() != null) {
                String scanQRData = data.getStringExtra("codedContent");
                edtSearch.setText(scanQRData);
                //刷新数据
                refresh();
            }
        } else if (requestCode == 3) {
            // The page goes back to 1 and the returned filter is stored, so the load starts from
            // the first page with the new conditions.
            kPage = 1;
            filterParam = (FilterParam) data.getSerializableExtra("data");
            loadListData();
        }

    }

    @OnClick({
        R.id.iv_scan
    })
    public void onViewClicked() {
        // The scanner starts only when camera permission is already granted; otherwise permission
        // is requested with code 111.
        if (PermissionUtil.checkPermissionAllGranted(this, new String[]{Manifest.permission.CAMERA})) {
            // 摄像头权限已授予，直接扫描二维码
            startActivityForResult(new Intent(this, CaptureActivity.class), 1);
        } else {
            // 调用系统方法请求用户授权
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 111);
        }
    }

    @Subscribe
    public void refresh(RefreshEvent event) {
        // Only 最新报告 events refresh this list; the 更新最新报告 events posted by loadListData are ignored
        // here.
        if (event.getPageType() == PageType.最新报告) {
            refresh();
        }
    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true lets this activity's @Subscribe method receive bus events.
        return true;
    }
}
