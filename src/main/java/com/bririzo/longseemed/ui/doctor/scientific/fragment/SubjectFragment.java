/*
 * Shows a paged list of subjects for one project id, with a keyword search and a filter panel for
 * sex and age range. Every load goes through getData. It sends the stored filters (startAge,
 * endAge, sex), the search text, the page and the id to ScientificApi, then passes the parsed list
 * to setListData. The age fields are changed only by sureSelect and reSetSearch, and sex only by
 * the radio listener and reSetSearch. Both sureSelect and reSetSearch close the panel and reload.
 * Tapping a row opens the sample detail for that subject.
 */
package com.bririzo.longseemed.ui.doctor.scientific.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.ShouShiZheBean;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.sample.SampleDetailActivity;
import com.bririzo.longseemed.ui.doctor.scientific.api.ScientificApi;
import com.bririzo.longseemed.ui.doctor.scientific.viewholder.SubjectViewHolder;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.base.fragment.RefreshFragment;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.customtext.ClearEditText;
import function.widget.decortion.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 受试者列表
 *
 */
public class SubjectFragment extends RefreshFragment {

    /**
     * Keyword box; its text is read fresh on every request, and the keyboard's search action
     * reloads the list.
     */
    @BindView(R.id.edt_search)
    ClearEditText  edtSearch;
    @BindView(R.id.txt_all)
    TextView       txtAll;
    @BindView(R.id.radioGroup_sex)
    RadioGroup     radioGroupSex;
    @BindView(R.id.et_startAge)
    EditText       etStartAge;
    @BindView(R.id.et_endAge)
    EditText       etEndAge;
    @BindView(R.id.ll_search_bottom)
    LinearLayout   llSearchBottom;
    @BindView(R.id.radioButton_man)
    RadioButton    radioButtonMan;
    @BindView(R.id.radioButton_woman)
    RadioButton    radioButtonWoman;
    /**
     * Project id read from the "id" argument in onAttach; stays 0 when the fragment has no
     * arguments.
     */
    private int            id;
    /**
     * Both bounds start at 0 and change only in sureSelect, after its checks pass, and in
     * reSetSearch.
     */
    private int startAge = 0;
    private int endAge   = 0;
    /**
     * 0 until a sex button is checked, then 1 for the man button or 2 for the woman button;
     * reSetSearch puts it back to 0.
     */
    private int sex;
    /**
     * 获取搜索关键词
     */
    private String getSearch() {
        // Read from the view at call time, so any request carries whatever is typed now, confirmed
        // or not.
        return StringUtil.checkString(edtSearch.getText().toString());
    }

    /**
     * 获取搜索开始年龄
     */
    private String getStartAge() {
        return StringUtil.checkString(etStartAge.getText().toString());
    }

    /**
     * 获取搜索结束年龄
     */
    private String getEndAge() {
        return StringUtil.checkString(etEndAge.getText().toString());
    }

    /**
     * Stores id in the arguments bundle under "id", which onAttach reads back, so the value comes
     * back when the system re-creates the fragment.
     */
    public static SubjectFragment newInstance(final int id) {
        SubjectFragment fragment = new SubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    protected int getSpacingInPixels() {
        // Returns 0; the 15dp gaps come from the decoration added in initView.
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        // Passes 15dp for the top, left and right keys of the spacing decoration, with no bottom
        // key.
        HashMap<String, Integer> parameters = new HashMap<>();
        parameters.put("top_decoration", dip2px(15f));
        parameters.put("left_decoration", dip2px(15f));
        parameters.put("right_decoration", dip2px(15f));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(parameters));
        radioGroupSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int i) {
                // Reads the group's checked id rather than the parameter i; when the group is
                // cleared, no button is checked, so the default branch leaves sex unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radioButton_man:
                        sex = 1;
                        break;
                    case R.id.radioButton_woman:
                        sex = 2;
                        break;
                    default:
                        break;
                }
            }
        });
        // Returning false leaves the action unconsumed, so the keyboard's own handling still runs
        // after refresh().
        edtSearch.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh();
            }
            return false;
        });
    }

    @Override
    public void loadListData() {
        getData();
    }


    private void getData() {
        // Each outcome reaches setListData. A failed call, a missing or empty "list" array, and an
        // array that parses to null or nothing all pass an empty list.
        new ScientificApi(mContext, api -> {
            if (ApiHelper.filterError(api)) {
                JSONArray jsonArray = JSONUtils.getJSONArray(api.responseData, "list", null);
                if (!ArrayUtils.jsonArrayIsEmpty(jsonArray)) {
                    ArrayList<ShouShiZheBean> list = JSONUtils.getObjectList(jsonArray, ShouShiZheBean.class);
                    if (list == null || list.size() == 0) {
                        setListData(new ArrayList<ShouShiZheBean>());
                    } else {
                        setListData(list);
                    }
                } else {
                    setListData(new ArrayList<ShouShiZheBean>());
                }
            } else {
                setListData(new ArrayList<ShouShiZheBean>());
            }
        }).app_project_report_list(startAge, endAge, kPage, id, getSearch(), sex, 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subject_layout;
    }


    @Override
    public RecyclerView.ViewHolder getViewHolder(final int viewType) {
        // viewType is ignored, so every row uses the same holder and item_subject_layout.
        return new SubjectViewHolder(inflateContentView(R.layout.item_subject_layout));
    }


    @Override
    public void BindViewHolder(final RecyclerView.ViewHolder holder, final int position, final int viewType,
            final Object data) {
        SubjectViewHolder viewHolder = (SubjectViewHolder)holder;
        ShouShiZheBean bean = (ShouShiZheBean)data;
        viewHolder.setData(bean);
        // The listener is set again on each bind, so a recycled row opens the detail for the bean
        // it now shows, with 0 as the third argument.
        viewHolder.itemView.setOnClickListener(view -> {
            SampleDetailActivity.showSampleDetail(mContext, bean.getId(), 0);

        });

    }

    @OnClick({
            R.id.btn_reset, R.id.view_transport, R.id.btn_confirm, R.id.txt_all
    })
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                reSetSearch();
                break;
            case R.id.btn_confirm:
                sureSelect();
                break;
            case R.id.view_transport:
                // Hides the panel without applying anything typed in it; the stored filters stay
                // as they were.
                llSearchBottom.setVisibility(View.GONE);
                break;
            case R.id.txt_all:
                // Toggles the filter panel from its own visibility, so closing it another way
                // (view_transport) is taken into account.
                llSearchBottom.setVisibility(llSearchBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 确认筛选
     */
    private void sureSelect() {
        // The age checks run only when at least one age field has text; if both are empty,
        // startAge and endAge keep their values from the last confirm or reset.
        if (StringUtil.isNotEmpty(getStartAge()) || StringUtil.isNotEmpty(getEndAge())) {
            if (StringUtil.isEmpty(getStartAge())) {
                ToastUtil.showCenterToast(mContext, "请输入起始年龄", 2000);
                etStartAge.requestFocus();
                return;
            }
            // 0 is rejected for either bound, and the start must not exceed the end. For example,
            // "20" and "30" are stored as 20 and 30, while "40" and "30" show a toast and store
            // nothing.
            if (Integer.parseInt(getStartAge()) == 0) {
                ToastUtil.showCenterToast(mContext, "起始年龄不能为0", 2000);
                etStartAge.requestFocus();
                return;
            }
            if (StringUtil.isEmpty(getEndAge())) {
                ToastUtil.showCenterToast(mContext, "请输入截止年龄", 2000);
                etEndAge.requestFocus();
                return;
            }
            if (Integer.parseInt(getEndAge()) == 0) {
                ToastUtil.showCenterToast(mContext, "截止年龄不能为0", 2000);
                etEndAge.requestFocus();
                return;
            }
            if (Integer.parseInt(getStartAge()) > Integer.parseInt(getEndAge())) {
                ToastUtil.showCenterToast(mContext, "起始年龄不能大于截止年龄", 2000);
                return;
            }
            startAge = Integer.parseInt(getStartAge());
            endAge = Integer.parseInt(getEndAge());
        }

        // Closes the panel and reloads with the stored ages, the current sex and the current
        // search text.
        llSearchBottom.setVisibility(View.GONE);
        getData();

    }

    /**
     * 重置搜索条件
     */
    private void reSetSearch() {
        // Clears the stored ages and every visible field, including the keyword box, so a reset
        // also drops the search.
        startAge = 0;
        endAge = 0;
        edtSearch.setText("");
        etStartAge.setText("");
        etEndAge.setText("");
        radioGroupSex.clearCheck();
        // Clearing the group calls the sex listener with no button (sex unchanged), so sex is cleared after.
        sex = 0;
        llSearchBottom.setVisibility(View.GONE);
        getData();
    }
}
