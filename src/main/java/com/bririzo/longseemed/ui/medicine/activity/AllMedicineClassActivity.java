/*
 * Browses drugs in two columns. requestClasses loads the first-level classes into the left list
 * and selects the first one. showClassA fills the right list with that class's second-level names
 * and sets drugs to null, which puts the right list back in class mode. A right-list tap in class
 * mode fetches that class's drugs through requestDrugs and shows them with showDrugs; in drug mode
 * it hands the tapped drug to pickDrug. The three static helpers take the activity or adapter as
 * arguments, so code elsewhere in the package can call them without this screen.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.MedicineClassificationAModel;
import com.bririzo.longseemed.ui.medicine.model.MedicineClassificationBModel;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.parse.Parse2ClassificationBean;
import com.bririzo.longseemed.ui.medicine.parse.Parse2DrugBean;
import com.bririzo.longseemed.ui.medicine.utils.RecomMedicineHelper;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 全部药品分类：左边一级分类，右边它的二级分类；点二级分类列出其中的药品，点药品去设置用法，保存后加到处方单。
 * 顶部“搜索药品”进入药品搜索。INTER_FLAG 是进入的来源（4 为处方单添加药品），传给用法页。
 */
public class AllMedicineClassActivity extends BaseActivity {

    /**
     * Intent extra key. Its value is read into interFlag and passed unchanged to the search screen
     * and to UsageActivity.
     */
    public static final String INTER_FLAG = "interFlag";

    /** 取到药品列表后的回调 */
    interface DrugsCallback {
        void onDrugs(List<DrugBean> drugs);
    }

    private int interFlag;
    /**
     * Starts empty until the response replaces it; left-list positions index into this list.
     */
    private List<MedicineClassificationAModel> classes = new ArrayList<>();
    /**
     * The first-level class whose children fill the right list. It is null until the first
     * response arrives, and right-list taps in class mode read its listB.
     */
    private MedicineClassificationAModel currentA;
    /** 右边正显示的药品；为 null 时右边显示二级分类 */
    private List<DrugBean> drugs;
    private ArrayAdapter<String> aAdapter;
    private ArrayAdapter<String> rightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_medicine_class);
        super.onCreate(savedInstanceState);
        requestClasses();
    }

    @Override
    public void initWidgets() {
        interFlag = getIntent().getIntExtra(INTER_FLAG, 0);
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "全部药品");
        // The activated row layout, together with single-choice mode, keeps the chosen first-level
        // row highlighted.
        aAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1);
        rightAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvA = getViewById(R.id.lv_medicine_class_a);
        lvA.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvA.setAdapter(aAdapter);
        ((ListView) getViewById(R.id.lv_medicine_class_right)).setAdapter(rightAdapter);
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_medicine_search).setOnClickListener(v -> MedicineSearchActivity.launch(this, interFlag));
        ((ListView) getViewById(R.id.lv_medicine_class_a)).setOnItemClickListener((parent, view, position, id) -> showClassA(position));
        ((ListView) getViewById(R.id.lv_medicine_class_right)).setOnItemClickListener((parent, view, position, id) -> {
            // In drug mode, positions index into drugs; in class mode they index into
            // currentA.getListB(). The adapter was filled from that same list in the same order,
            // so the positions line up.
            if (drugs != null) {
                pickDrug(this, drugs.get(position), interFlag);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("classId", currentA.getListB().get(position).getId());
            // The class at request time is captured here. If a different first-level class is
            // picked before the reply arrives, the reply is dropped, so stale drugs never replace
            // the new class's list.
            final MedicineClassificationAModel requestA = currentA;
            requestDrugs(this, params, list -> {
                if (requestA != currentA) {
                    return;
                }
                drugs = list;
                showDrugs(rightAdapter, list);
                // An empty result still switches to drug mode with an empty list, so the right
                // column stays blank until a left-list tap.
                if (list.isEmpty()) {
                    shortToast("该分类下暂无药品");
                }
            });
        });
    }

    private void showClassA(int position) {
        currentA = classes.get(position);
        ((ListView) getViewById(R.id.lv_medicine_class_a)).setItemChecked(position, true);
        // Setting drugs to null returns the right list to class mode before it is refilled.
        drugs = null;
        rightAdapter.clear();
        // A class with a null listB leaves the right list empty.
        if (currentA.getListB() != null) {
            for (MedicineClassificationBModel b : currentA.getListB()) {
                rightAdapter.add(b.getName());
            }
        }
    }

    private void requestClasses() {
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.medicine_class)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // Nothing is touched when checkCode fails or the activity is already destroyed, so
                // a late reply never fills the adapters of a closed screen.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj()) || isDestroy) {
                    return;
                }
                classes = new Parse2ClassificationBean().parse2ClassificationModelList(json);
                aAdapter.clear();
                for (MedicineClassificationAModel a : classes) {
                    aAdapter.add(a.getName());
                }
                // With no classes, nothing is selected and both lists stay empty.
                if (!classes.isEmpty()) {
                    showClassA(0);
                }
            }
        });
    }

    /** 药品列表（按 classId 或 keyword） */
    static void requestDrugs(final BaseActivity activity, Map<String, String> params, final DrugsCallback callback) {
        // The caller supplies the query: this screen sends classId, while the doc comment also
        // allows a keyword.
        OkHttpUtil.post().url(AppConfig.getTuijianUrl(AppConfig.medicine_list)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                activity.shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // The callback is skipped on a rejected code, a destroyed activity or a network
                // error, so the caller's current list stays as it was.
                if (!GeneralReqExceptionProcess.checkCode(activity, json.getJsonObj()) || activity.isDestroy) {
                    return;
                }
                List<DrugBean> list = new ArrayList<>();
                EHPJSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Each array entry is parsed into a new DrugBean with a new parser, keeping
                    // the order of the response.
                    list.add(new Parse2DrugBean().parse(new DrugBean(), data.getIndex(i)));
                }
                callback.onDrugs(list);
            }
        });
    }

    static void showDrugs(ArrayAdapter<String> adapter, List<DrugBean> list) {
        adapter.clear();
        for (DrugBean drug : list) {
            // Each row has two lines: name and spec, then manufacturer and sale price after a yuan
            // sign. Off-sale drugs get a marker, and rows are added in list order, so a row's
            // position matches its DrugBean.
            adapter.add(drug.getName() + "  " + drug.getSpec() + "\n" + drug.getManufacturer() + "  ¥" + drug.getSalePrice()
                    + (drug.isSale() ? "" : "（已下架）"));
        }
    }

    /** 选中一种药：下架的、处方单里已有的不能再选，其余去设置用法 */
    static void pickDrug(BaseActivity activity, DrugBean drug, int interFlag) {
        // Off-sale drugs are still listed and can be tapped, but they stop here with a toast.
        if (!drug.isSale()) {
            activity.shortToast("该药品已下架");
            return;
        }
        PatientDrugInfo info = RecomMedicineHelper.getInstance().getPatientDrugInfo();
        // Reads the shared prescription state in RecomMedicineHelper. A drug counts as already
        // added only when its skuId maps to Boolean.TRUE, and missing info or a missing map lets
        // it through.
        if (info != null && info.getCheckDrugMap() != null && Boolean.TRUE.equals(info.getCheckDrugMap().get(drug.getSkuId()))) {
            activity.shortToast("处方中已有该药品");
            return;
        }
        // The flag is passed on, so the usage screen knows which flow it was opened from.
        UsageActivity.launch(activity, drug, interFlag);
    }
}
