/*
 * Lists reports filtered by the search text and returns the report whose share button is tapped.
 * The report goes back to the caller as the "data" extra with RESULT_OK. A search runs on the
 * keyboard's search action, after a QR scan fills the search box, or when a RefreshEvent for the
 * latest-reports page arrives; each of these paths calls refresh(). What share does depends on the
 * signed-in user's identity type: type 3 needs original report data, while other types get the
 * report with a placeholder PDF value blanked.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.Manifest;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.doctor.report.api.ReportApi;
import com.bririzo.longseemed.ui.doctor.report.model.ReportModel;
import com.bririzo.longseemed.ui.doctor.report.viewholder.ShareReportViewHolder;
import com.squareup.otto.Subscribe;
import com.yzq.zxinglibrary.android.CaptureActivity;

import function.base.activity.RefreshActivity;
import function.utils.DimensUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 医生分享报告
 */

public class ShareReportActivity extends RefreshActivity {
  @BindView(R.id.layout_top)
  LinearLayout mLayoutTop;
  @BindView(R.id.edt_search)
  EditText edtSearch;

  private String getInput() {
    return edtSearch.getText().toString();
  }

  @Override
  protected void initView() {
    super.initView();
    // Returns false even after starting a refresh, so the editor action still gets its default
    // handling.
    edtSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        refresh();
      }
      return false;
    });
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_audit_report_layout;
  }

  @Override
  public void loadListData() {
    // Each branch calls setListData exactly once. An error response and a response without a
    // "list" array both give an empty list, so the list is never left without a result.
    new ReportApi(this, api -> {
      if (ApiHelper.filterError(api)) {
        JSONArray array = JSONUtils.getJSONArray(api.responseData, "list", null);
        if (array != null) {
          ArrayList<ReportModel> models = JSONUtils.getObjectList(array, ReportModel.class);
          setListData(models);
        } else {
          ArrayList<ReportModel> models = new ArrayList<>();
          setListData(models);
        }

      } else {
        ArrayList<ReportModel> models = new ArrayList<>();
        setListData(models);
      }
    }).getReportList(false, getInput(), kPage);
  }

  @Override
  protected int getSpacingInPixels() {
    return DimensUtils.dip2px(ShareReportActivity.this, 15);
  }

  @Override
  public RecyclerView.ViewHolder getViewHolder(int viewType) {
    return new ShareReportViewHolder(inflateContentView(R.layout.item_share_report_layout));
  }


  @Override
  public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType,
                             Object data) {
    ShareReportViewHolder baseViewHolder = (ShareReportViewHolder) holder;
    ReportModel model = (ReportModel) data;
    baseViewHolder.updateUI(this, model);
    baseViewHolder.findViewById(R.id.bt_share).setOnClickListener(v -> {
      // Identity type 3 may share only reports with real original data. An empty value or the "no
      // original data" placeholder shows a toast and keeps the screen open.
      if (AppContext.getAppInstance().getAppPref().getUserModel().getIdentityType() == 3) {
        String reportData = model.getReportData();
        if (StringUtil.isNotEmpty(reportData) && !reportData.equals("暂无原始数据")) {
          Intent intent = new Intent();
          intent.putExtra("data", model);
          setResult(RESULT_OK, intent);
          finish();
        } else {
          ToastUtils.show("该样本暂无原始数据");
        }

      } else {
        Intent intent = new Intent();
        // For other users, a PDF value containing the "no report" placeholder becomes an empty
        // string before returning, so the caller gets no PDF rather than the placeholder text. The
        // model is changed in place.
        if (model.getReportPdf().contains("暂无报告")) {
          model.setReportPdf("");
        }
        intent.putExtra("data", model);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  @Override
  protected void setTitleBar() {
    NavigationBar.getInstance(this).setTitle("分享报告").builder();
  }

  @Override
  protected boolean needRegisterEvent() {
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results are handled. Request code 1 matches the scanner started in
    // onViewClicked.
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == 1) {
      // A missing intent or missing extras means there is no scan text, so nothing changes.
      if (data == null) {
        return;
      }
      if (data.getExtras() == null) {
        return;
      }
      // 处理扫描结果（在界面上显示）
      String codedContent = data.getStringExtra("codedContent");
      // The scanned text becomes the search query, and the list reloads with it.
      edtSearch.setText(codedContent);
      refresh();
    }
  }

  @OnClick(R.id.iv_scan)
  public void onViewClicked() {
    // With camera permission the scanner opens under request code 1. Without it, only the
    // permission request (code 111) is made.
    if (PermissionUtil.checkPermissionAllGranted(ShareReportActivity.this, new String[]{Manifest.permission.CAMERA})) {
      Intent intent = new Intent(ShareReportActivity.this, CaptureActivity.class);
      startActivityForResult(intent, 1);
    } else {
      PermissionUtil.requestPermissions(ShareReportActivity.this, new String[]{Manifest.permission.CAMERA}, 111);
    }
  }

  @Subscribe
  public void refresh(RefreshEvent refreshEvent) {
    // Events for other page types are ignored, so their refreshes don't reload this list.
    if (refreshEvent.getPageType() == PageType.最新报告) {
      refresh();
    }
  }
}
