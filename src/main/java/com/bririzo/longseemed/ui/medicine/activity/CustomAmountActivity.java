/*
 * Lets the user set a custom medicine dosage: a dosing cycle with its unit, and an amount per
 * dose, each edited by typing or with plus/minus buttons. A MedicineUsageBean taken from the
 * launching intent is filled in by the unit dialog and by save, then returned to the caller as the
 * result. Each plus/minus button finds its EditText through the view tag set in initWidgets. A
 * text watcher limits the cycle field to three integer digits and two decimals. Unit choices come
 * from MedicineUsageUtil and are picked in a UsageDialog opened by tapping the unit label.
 */
package com.bririzo.longseemed.ui.medicine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineCustomDataUnitBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;
import com.bririzo.longseemed.ui.medicine.utils.MedicineUsageUtil;
import com.bririzo.longseemed.ui.medicine.view.UsageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义用量
 *
 */
public class CustomAmountActivity extends CustomBaseActivity {
    ImageView   iv_minus_time_btn;      //减按钮
    EditText    et_time_num;            //给药间隔天数
    ImageView   iv_plus_time_btn;       //加按钮
    TextView    tv_time_unit;           //天(单位)
    ImageView   iv_minus_amount_times_btn;//减按钮
    EditText    et_amount_times_num;    //每次用量
    ImageView   iv_plus_amount_times_btn;//加按钮
    /**
     * Read from the intent extra keyed by UsageDialog.TAG_USAGE_BEAN; the dialog's save callback
     * and save() write into it, and save() sends it back.
     */
    MedicineUsageBean usageBean;
    /**
     * Created once in initWidgets with its custom entry hidden, then refilled and shown each time
     * the unit label is tapped.
     */
    UsageDialog usageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate runs, so the views already exist while the
        // base class's creation logic executes.
        setContentView(R.layout.activity_custom_amount);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        // Assigned before super.initWidgets() so the title is already set when the base method
        // runs.
        title = "自定义用量";
        super.initWidgets();
        iv_minus_time_btn = (ImageView) findViewById(R.id.iv_minus_time_btn);
        et_time_num = (EditText) findViewById(R.id.et_time_num);
        iv_plus_time_btn = (ImageView) findViewById(R.id.iv_plus_time_btn);
        tv_time_unit = (TextView) findViewById(R.id.tv_time_unit);

        iv_minus_amount_times_btn = (ImageView) findViewById(R.id.iv_minus_amount_times_btn);
        et_amount_times_num = (EditText) findViewById(R.id.et_amount_times_num);
        iv_plus_amount_times_btn = (ImageView) findViewById(R.id.iv_plus_amount_times_btn);
        // Starting unit; when the dialog opens, checkItem marks the entry whose text matches this
        // label.
        tv_time_unit.setText("日");
        // The click listeners read their target field from the button's tag, not from a captured
        // reference, so every button needs its EditText tagged before a click.
        iv_plus_amount_times_btn.setTag(et_amount_times_num);
        iv_minus_amount_times_btn.setTag(et_amount_times_num);
        // With isFloat false the length filter is 3 characters, the digit count of 999, so the
        // per-dose amount stays within 999.
        setNumAddClick(iv_plus_amount_times_btn, 999, et_amount_times_num,false);
        setNumSubClick(iv_minus_amount_times_btn, 0);
        iv_minus_time_btn.setTag(et_time_num);
        iv_plus_time_btn.setTag(et_time_num);
        // With isFloat true the filter allows 6 characters, room for a value such as "999.99".
        setNumAddClick(iv_plus_time_btn, 999, et_time_num,true);
        setNumSubClick(iv_minus_time_btn, 0);

        usageDialog = new UsageDialog(this);
        usageDialog.hideDiyView();
        usageBean = (MedicineUsageBean) getIntent().getSerializableExtra(UsageDialog.TAG_USAGE_BEAN);
    }

    @Override
    public void listeners() {
        tv_time_unit.setOnClickListener(this);
        et_time_num.setOnClickListener(this);

        usageDialog.setOnUsageDialogClickListener(new UsageDialog.OnUsageDialogClickListener() {
            @Override
            public void onItemClick(String value) {

            }

            @Override
            public void onSaveClick(String item) {
                // An empty selection shows a hint and leaves the dialog open.
                if (TextUtils.isEmpty(item)) {
                    shortToast("选择一个单位");
                    return;
                }
                tv_time_unit.setText(item);
                usageBean.setDosageCycleUnit(item);
                usageDialog.dismiss();
            }

            @Override
            public void onCustomClick() {

            }
        });

        /**
         * 天数输入监听
         *
         */
        et_time_num.addTextChangedListener(new TextWatcher() {
            // Used as the "0" prefix when the field holds only a decimal point.
            int oneMin = 0 ;
            int oneMax = 999;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = s + "";
                // The whole trimmed text is "." here, so it becomes "0."; setText calls this
                // method again, and "0." passes every check.
                if(temp.trim().substring(0).equals(".")){    //小数点在最前面
                    temp = oneMin+temp;
                    et_time_num.setText(temp);
                    int strLength = et_time_num.getText().length();
                    et_time_num.setSelection(strLength);
                }

                // Without a point, the last character is dropped, e.g. "1234" becomes "123". With
                // a point, the text is cut to two decimals, e.g. "1.234" becomes "1.23". Each
                // setText re-enters this watcher with the shorter text, and the cursor is moved to
                // the end.
                if(!temp.contains(".") && temp.length() > 3){     //如果没有小数点
                    et_time_num.setText(temp.substring(0,temp.length()-1));
                    int strLength = et_time_num.getText().length();
                    et_time_num.setSelection(strLength);
                }else if(temp.contains(".") && temp.length()-1-temp.indexOf(".") > 2){ //如果有小数点
                    temp = temp.substring(0, temp.indexOf(".")+3);
                    et_time_num.setText(temp);
                    int strLength = et_time_num.getText().length();
                    et_time_num.setSelection(strLength);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this method adds only the unit label and
        // the cycle field.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.et_time_num) {

        } else if (id == R.id.tv_time_unit) {
            List<String> units = new ArrayList<>();
            // Unit names are collected in list order and shown as the dialog's items.
            List<MedicineCustomDataUnitBean> unitBean = MedicineUsageUtil.getMedicineCustomDataUnitBeanList();
            for (MedicineCustomDataUnitBean unit : unitBean){
                units.add(unit.getCustomDateUnit());
            }
            usageDialog.getAdapter().checkItem(tv_time_unit.getText().toString());
            usageDialog.updata(units);
            usageDialog.show();
        }
    }

    public void setNumAddClick(View addBtn, final int maxNum, final EditText display,boolean isFloat) {
        // Length is the number of digits in maxNum, e.g. 999 gives 3. A float field adds 3 for the
        // point and two decimals, giving 6.
        int Length = (maxNum+"").length();
        if(isFloat){
            Length += 3 ;
        }
        // This sets the field's filter array to just this length filter.
        display.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Length)});
        addBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText display = (EditText) v.getTag();
                String num = display.getText().toString().trim();
                String strDigit = "0";
                String strFloat = "";
                // A blank field is treated as 0, so the first tap shows 1. Text that Double cannot
                // parse makes the tap do nothing.
                num = StringUtils.isBlank(num) ? "0" : num;
                try{
                    Double.parseDouble(num);
                }catch(Exception error) {
                    error.printStackTrace();
                    return ;
                }
                // Only the integer part is incremented and the fraction is kept, e.g. "12.5"
                // becomes "13.5" and ".5" becomes "1.5".
                if(num.contains(".")) {
                    strFloat = num.substring(num.lastIndexOf("."), num.length());
                    strDigit = num.lastIndexOf(".")!= 0 ? num.substring(0, num.lastIndexOf(".")) : strDigit;
                }else {
                    strDigit = num;
                }
                int intN = Integer.parseInt(strDigit);
                // At maxNum the value is written back unchanged, e.g. "999.5" stays "999.5".
                intN = intN < maxNum ? intN+1 : intN;
                num = intN + strFloat;
                display.setText(num);
                display.setSelection(display.getText().toString().trim().length());
            }
        });
    }
    public void setNumSubClick(View subBtn, final int minNumber) {
        subBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditText display = (EditText) v.getTag();
                String NumStr = display.getText().toString().trim();
                String strDigit = "";
                String strFloat = "";
                try{
                    // Blank or non-numeric text makes parseDouble throw, so the tap does nothing.
                    Double.parseDouble(NumStr);
                }catch(Exception error) {
                    error.printStackTrace();
                    return ;
                }
                int min = minNumber;

                if (StringUtils.isBlank(NumStr)) {
                    return;
                }

                // The text is split at the last point, e.g. "2.5" becomes "1.5", and ".5" is
                // rewritten as "0.5".
                if(NumStr.contains(".")) {
                    strFloat = NumStr.substring(NumStr.lastIndexOf("."), NumStr.length());
                    strDigit = NumStr.lastIndexOf(".") != 0 ? NumStr.substring(0, NumStr.lastIndexOf(".")) : "0";
                    NumStr = strDigit+strFloat;
                } else {
                    strDigit = NumStr;
                    // 没有小数点且已到最小值时清空输入
                    NumStr = "";
                }
                int intN = Integer.parseInt(strDigit);
                // At or below the minimum the integer part is not decremented, so "0.5" stays
                // "0.5" while "0" becomes "".
                if (intN > min) {
                    NumStr = (intN - 1) + strFloat;
                }
                display.setText(NumStr);
                display.setSelection(display.getText().toString().trim().length());
            }
        });

    }

    @Override
    protected void save() {
        // The base save runs first; then the three fields are copied into the bean even if
        // validation below fails.
        super.save();

        usageBean.setDosageCount(et_amount_times_num.getText().toString());
        usageBean.setDosageCycle(et_time_num.getText().toString());
        usageBean.setDosageCycleUnit(tv_time_unit.getText().toString());

        // Saving is silently refused when any value is empty, when the count is exactly "0" or
        // "0.", or when the cycle is exactly "0"; the screen stays open.
        if(TextUtils.isEmpty(usageBean.getDosageCount()) || TextUtils.isEmpty(usageBean.getDosageCycle()) ||
                TextUtils.isEmpty(usageBean.getDosageCycleUnit()) || "0".equals(usageBean.getDosageCount())|| "0.".equals(usageBean.getDosageCount())
                || "0".equals(usageBean.getDosageCycle())){
            return;
        }
        // The keyboard is hidden before the bean is returned as RESULT_OK and the screen finishes.
        InputMethodUtil.hiddenInputMethod(CustomAmountActivity.this);
        Intent intent = new Intent();
        intent.putExtra(UsageDialog.TAG_USAGE_BEAN, usageBean);

        this.setResult(RESULT_OK, intent);
        finish();
    }
}
