/*
 * Collects the fields for a sample shipment record and submits them through ProductApi. A sample
 * number is typed or scanned, then looked up with SampleApi. A single matching project fills the
 * report type directly, while any other count of matches opens SelectProjectActivity, whose pick
 * comes back through onActivityResult. Sample types are fetched on the first tap and cached for
 * the bottom-list popup. On confirm, checkInput validates the fields in order, addSampleInfo
 * requires the number to match the one last looked up, and a successful save posts a RefreshEvent
 * and closes the screen.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.sample.api.SampleApi;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleType;
import com.bririzo.longseemed.ui.doctor.scientific.modle.ScientificModel;
import com.yzq.zxinglibrary.android.CaptureActivity;

import function.base.activity.BaseActivity;
import function.base.event.BusProvider;
import function.callback.ICallback1;
import function.utils.ArrayUtils;
import function.utils.DateUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;
import function.widget.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class AddSampleListActivity extends BaseActivity {
    @BindView(R.id.tv_number)
    EditText tvNumber;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.txt_product_type)
    TextView txtProductType;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.txt_select_sample_type)
    TextView txtSelectSampleType;
    @BindView(R.id.et_express)
    EditText etExpress;
    @BindView(R.id.et_express_number)
    EditText etExpressNumber;
    @BindView(R.id.iv_scan_express_number)
    ImageView mIvScanExpress;
    @BindView(R.id.txt_select_time)
    TextView txtSelectTime;
    @BindView(R.id.et_shr_name)
    EditText etShrName;
    @BindView(R.id.btn_confirm)
    SuperButton btnConfirm;

    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * Project picked for this sample, set either by a single-result lookup or by the selection
     * screen's result.
     */
    private ScientificModel scientificModel;
    /**
     * Sample number sent with the most recent lookup; addSampleInfo refuses to save unless the
     * field still holds this value, so editing the number after a lookup needs a new lookup. It is
     * stored when the request goes out, before any reply arrives.
     */
    private String serialNumber;
    /**
     * Sample types from the server, index-aligned with arrayList so a popup position selects the
     * matching id.
     */
    ArrayList<SampleType> sampleTypes;
    /**
     * Display names shown in the popup; empty until the first fetch, which is why the first tap
     * loads from the server instead of opening the list.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Id of the chosen sample type, sent with the save request.
     */
    private String sampleId;
    /**
     * Id of the chosen project as text, e.g. an id of 12 becomes "12" through string
     * concatenation.
     */
    private String projectId;

    /**
     * Each getter below passes its view's current text through StringUtil.getStringTrim; these
     * results are what checkInput validates and what addSampleInfo sends.
     */
    private String getSerialNumber() {
        return StringUtil.getStringTrim(tvNumber.getText().toString());
    }

    private String getProductType() {
        return StringUtil.getStringTrim(txtProductType.getText().toString());
    }

    private String getSjyy() {
        return StringUtil.getStringTrim(etHospital.getText().toString());
    }

    private String getHzxm() {
        return StringUtil.getStringTrim(etName.getText().toString());
    }

    private String getYblx() {
        return StringUtil.getStringTrim(txtSelectSampleType.getText().toString());
    }

    private String getKdgs() {
        return StringUtil.getStringTrim(etExpress.getText().toString());
    }

    private String getKddh() {
        return StringUtil.getStringTrim(etExpressNumber.getText().toString());
    }

    private String getJsrq() {
        return StringUtil.getStringTrim(txtSelectTime.getText().toString());
    }

    private String getSjrxm() {
        return StringUtil.getStringTrim(etShrName.getText().toString());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_simple_list;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("送样清单").builder();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Prefills today's date so the date check in checkInput passes without opening the picker;
        // the picker can replace it.
        txtSelectTime.setText(DateUtils.toYYYYMMDD(new Date().getTime()));
    }

    @OnClick({
            R.id.img_scan, R.id.txt_select_sample_type, R.id.txt_select_time, R.id.btn_confirm, R.id.txt_search,
            R.id.iv_scan_express_number
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                startScan();
                break;
            case R.id.txt_select_sample_type:
                // The first tap fetches the types and opens the popup when they arrive; later taps
                // reuse the cached names.
                if (null == arrayList || arrayList.size() == 0) {
                    getSampleType();
                } else {
                    chooseSampleType();
                }
                break;
            case R.id.iv_scan_express_number:
                startScanExpress();
                break;
            case R.id.txt_search:
                // Looks up the typed number; a scan triggers the same lookup from
                // onActivityResult.
                getSampleInfo();
                break;
            case R.id.txt_select_time:
                selectTime();
                break;
            case R.id.btn_confirm:
                // checkInput shows a message for the first missing field and stops there, so only
                // a complete form reaches addSampleInfo.
                if (checkInput()) {
                    addSampleInfo();
                }
                break;
        }
    }

    private void addSampleInfo() {
        // If no lookup ran, serialNumber is null and equals returns false, so saving is refused;
        // the same happens when the number was edited after the lookup.
        if (!getSerialNumber().equals(serialNumber)) {
            showToast("样本编号不正确请重新输入");
            return;
        }
        // Arguments to app_send_save are positional, so their order must stay in step with its
        // parameter list.
        new ProductApi(mContext, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {
                    showToast("登记成功");
                    // Posts a RefreshEvent on the shared bus so subscribers for that page type can
                    // reload, then closes this screen.
                    BusProvider.getInstance().post(new RefreshEvent(PageType.刷新送样登记列表));
                    finish();
                }
            }
        }).app_send_save(getKdgs(), getKddh(), getSjyy(), getHzxm(), getSjrxm(), getJsrq(), getSerialNumber(), getYblx(),
                sampleId, projectId);
    }

    private void selectTime() {
        //时间选择器
        TimePickerBuilder dialog = new TimePickerBuilder(this, (date, v) -> {
            // Only year, month and day are formatted, so the stored text is a date whatever the
            // picker's other columns hold.
            txtSelectTime.setText(DateUtils.getDate(date, "yyyy-MM-dd"));
        }).isDialog(true);
        dialog.setType(new boolean[]{true, true, true, true, true, false});
        dialog.build().show();
    }

    /**
     * Checks run in screen order and return at the first empty value; etHospital, etName,
     * etExpress and etExpressNumber also request focus, while picker-backed fields only show a
     * message.
     */
    private Boolean checkInput() {
        if (StringUtil.isEmpty(getSerialNumber())) {
            showToast("请扫码或输入样本编号");
            return false;
        }
        // In this class the report type is filled only by a successful lookup or by the project
        // selection, so this check fails until the number has been looked up.
        if (StringUtil.isEmpty(getProductType())) {
            showToast("报告类型不能为空");
            return false;
        }
        if (StringUtil.isEmpty(getSjyy())) {
            showToast("请输入送检医院");
            etHospital.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getHzxm())) {
            showToast("请输入患者姓名");
            etName.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getYblx())) {
            showToast("请选择样本类型");
            return false;
        }
        if (StringUtil.isEmpty(getKdgs())) {
            showToast("请输入快递公司");
            etExpress.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getKddh())) {
            showToast("请输入快递单号");
            etExpressNumber.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getJsrq())) {
            showToast("请选择寄送日期");
            return false;
        }
        if (StringUtil.isEmpty(getSjrxm())) {
            showToast("请输入收件人姓名");
            return false;
        }
        return true;
    }

    /**
     * 打开二维码功能
     */
    private void startScan() {
        // Request code 1 marks a sample-number scan in onActivityResult. Without camera
        // permission, only a permission request with code 111 is made and no scan starts here.
        if (PermissionUtil.checkPermissionAllGranted(this, new String[]{"android.permission.CAMERA"})) {
            startActivityForResult(new Intent(this, CaptureActivity.class), 1);
        } else {
            PermissionUtil.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 111);
        }
    }

    private void startScanExpress() {
        if (PermissionUtil.checkPermissionAllGranted(this, new String[]{"android.permission.CAMERA"})) {
            // Same flow as startScan, but request code 5 routes the scanned text into the
            // express-number field.
            startActivityForResult(new Intent(this, CaptureActivity.class), 5);
        } else {
            PermissionUtil.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 111);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A scanned sample number is written to the field and looked up at once, so the report
        // type fills without tapping search.
        if (requestCode == 1 && data != null) {
            if (data.getExtras() == null) {
                return;
            }
            String codedContent = data.getStringExtra("codedContent");
            tvNumber.setText(codedContent);
            getSampleInfo();
        }
        // This chain is separate from the check above, so a code 1 result also reaches it but
        // matches neither branch.
        if (requestCode == 5) {
            if (data != null) {
                if (data.getExtras() == null) {
                    return;
                }
                String codedContent = data.getStringExtra("codedContent");
                etExpressNumber.setText(codedContent);
            }
        } else if (requestCode == 3) {
            // Result of SelectProjectActivity: the project chosen after a lookup without exactly
            // one match replaces scientificModel, the report type text and projectId.
            scientificModel = (ScientificModel) data.getSerializableExtra("scientific");
            txtProductType.setText(scientificModel.getProjectName());
            projectId = scientificModel.getId() + "";
        }
    }

    /**
     * 样本号检索
     */
    private void getSampleInfo() {
        if (StringUtil.isEmpty(getSerialNumber())) {
            showToast("请填写样本编号");
            return;
        }
        // Recorded before the request so addSampleInfo can later compare the field against it.
        serialNumber = getSerialNumber();
        new SampleApi(this, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (ApiHelper.filterError(api)) {
                    JSONArray data = JSONUtils.getJSONArray(api.responseData, "data", null);
                    if (data != null) {
                        ArrayList<ScientificModel> list = (ArrayList<ScientificModel>) JSONUtils.getObjectList(data, ScientificModel.class);
                        // Exactly one match is taken directly; zero or several open the selection
                        // screen with the full list, answered under request code 3.
                        if (list.size() == 1) {
                            scientificModel = list.get(0);
                            projectId = scientificModel.getId() + "";
                            // The model and id are kept even when the name is empty, but then the
                            // report type text is left as it was and checkInput may still block.
                            if (StringUtil.isNotEmpty(scientificModel.getProjectName())) {
                                txtProductType.setText(scientificModel.getProjectName());
                            }
                        } else {
                            Intent intent = new Intent(AddSampleListActivity.this, SelectProjectActivity.class);
                            intent.putExtra("list", list);
                            startActivityForResult(intent, 3);
                        }
                    }
                }
            }
        }).getSampleInfo(getSerialNumber());
    }

    private void chooseSampleType() {
        new XPopup.Builder(this).asBottomList("选择样本类型", ArrayUtils.getStringArray(arrayList), new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // position indexes sampleTypes directly, which holds because arrayList was built
                // from it in the same order.
                sampleId = sampleTypes.get(position).getId();
                txtSelectSampleType.setText(text);
            }
        }).show();
    }
    private void getSampleType() {
        new SampleApi(this, api -> {
            JSONArray data = JSONUtils.getJSONArray(api.responseData, "data", null);
            if (data != null) {
                // Rebuilding arrayList here replaces any earlier cache, and the popup opens as
                // soon as the names are ready. If data is missing, nothing is shown and the next
                // tap fetches again.
                sampleTypes = (ArrayList<SampleType>) JSONUtils.getObjectList(data, SampleType.class);
                arrayList = new ArrayList<>();
                for (int i = 0; i < sampleTypes.size(); i++) {
                    arrayList.add(sampleTypes.get(i).getName());
                }
                chooseSampleType();
            }
        }).getSampleType();

    }
}
