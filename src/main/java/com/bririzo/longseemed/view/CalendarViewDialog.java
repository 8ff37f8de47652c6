/*
 * Date-picking dialog that keeps a DatePicker, an optional target TextView and an optional form
 * field in step. The constructor builds the views and listeners through init, and show(view, bean)
 * then attaches the targets and seeds the picker from the view's text. Every date change and the
 * confirm button write the date as year-month-day text, with the month unpadded, into both targets
 * before the subclass handles confirmBtn.
 */
package com.bririzo.longseemed.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.scientific.model.FormBean;

import java.util.Calendar;

public abstract class CalendarViewDialog extends Dialog {
    protected LayoutInflater dialogInflater;

    protected ViewGroup dialogLayout;

    public TextView tv_title;

    public TextView tv_leftBtn;

    public TextView tv_rightBtn;

    public DatePicker datePicker;

    private TextView textView;

    /**
     * Form field whose answer mirrors the picked date; only show sets it.
     */
    FormBean.FieldsBean bean;


    public CalendarViewDialog(Context context) {
        super(context, R.style.custom_dialog);
        dialogInflater = LayoutInflater.from(context);
        init();
    }


    public CalendarViewDialog(Context context, SpannableString contentSpannableStr, String leftStr, String rightStr) {
        super(context, R.style.custom_dialog);
        dialogInflater = LayoutInflater.from(context);

        // init must run first, since it creates the TextViews that the following lines fill; the
        // left button text is set only when the layout has that view.
        init();
        tv_title.setText(contentSpannableStr);
        if (tv_leftBtn != null) {
            tv_leftBtn.setText(leftStr);
        }
        tv_rightBtn.setText(rightStr);
    }

    public void init() {
        initDialog();
        setListener();
        setContentView(dialogLayout);
    }

    public void cancelBtn() {
        dismiss();
    }

    public abstract void confirmBtn();

    public void initDialog() {
        dialogLayout = (ViewGroup) dialogInflater.inflate(R.layout.dialog_calendar_view, null);
        tv_rightBtn = dialogLayout.findViewById(R.id.tv_confirm_button);

        tv_title = dialogLayout.findViewById(R.id.tv_title);
        datePicker = dialogLayout.findViewById(R.id.datePicker);


        tv_leftBtn = dialogLayout.findViewById(R.id.tv_cancel_button);

    }

    protected void setListener() {
        if (tv_leftBtn != null) {
            tv_leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelBtn();
                }

            });
        }
        tv_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textView != null) {
                    // DatePicker months count from zero, so one is added for display; month index
                    // six is written as 7, with no leading zero.
                    textView.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                }
                if (bean != null) {
                    bean.setAnswer(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                }
                confirmBtn();
            }

        });
        // Starts the picker on today's date. Each change is pushed into the targets at once, so
        // cancelling afterwards does not undo it.
        Calendar calendar = Calendar.getInstance();
        //初始化控件 判断日期是否需要更新
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (bean != null) {
                    bean.setAnswer((year) + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
                if (textView != null) {
                    textView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }
        });
    }

    public void show(View view, FormBean.FieldsBean bean) {
        super.show();
        // The targets are stored before updateDate, so the change listener writes the parsed date
        // straight back into them.
        textView = (TextView) view;
        this.bean = bean;
        if (view != null) {
            try {
                String s = ((TextView) view).getText().toString();
                // Expects four year digits, one separator, then month-dash-day. If the text has no
                // second dash, indexOf returns -1 and substring throws; the exception is printed
                // and the picker keeps its current date.
                String year = s.substring(0, 4);
                String yue = s.substring(5, s.length());
                String month = yue.substring(0, yue.indexOf("-")); //获取月份的字符串
                String day = yue.substring(yue.indexOf("-") + 1, yue.length());

                datePicker.updateDate(StringUtils.toInt(year), StringUtils.toInt(month) - 1, StringUtils.toInt(day));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    public void setMinDate() {
        if (datePicker != null) {
            // Uses the current instant, so days before today cannot be chosen.
            datePicker.setMinDate(System.currentTimeMillis());
        }
    }
}
