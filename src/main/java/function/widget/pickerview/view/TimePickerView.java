/*
 * Builds a dialog holding a header, a divider line and a row of six NumberPickers, one for each
 * Calendar field in FIELDS order. The wheels start at the given date or at now. updateDays keeps
 * the day wheel's range fitted to the chosen year and month. returnData reads every wheel, hidden
 * ones included, into a Calendar clamped to start and end, then calls the listener. show and
 * dismiss only forward to the dialog.
 */
package function.widget.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import function.widget.pickerview.listener.CustomListener;
import function.widget.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time picker: one wheel each for year, month, day, hour, minute and second (as chosen by the
 * type flags) under a header with cancel and confirm. Confirm, or returnData(), hands the time to
 * the listener.
 */
public class TimePickerView {
    /**
     * Wheel i edits field FIELDS[i]. The constructor, returnData, labels and type all rely on this
     * order.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final View root;
    private final Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar start, Calendar end, int layoutRes, CustomListener customListener,
                          String[] labels, int dividerColor, boolean isDialog, boolean[] type) {
        this.listener = listener;
        this.start = start;
        this.end = end;
        Calendar shown = (Calendar) (date != null ? date : Calendar.getInstance()).clone();

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        root = box;
        View header;
        // A custom header is inflated with box's layout params but is not attached to box by the
        // inflate call. customListener wires its buttons, which have to call returnData and
        // dismiss themselves, because only the default header does that.
        if (layoutRes != 0) {
            header = LayoutInflater.from(context).inflate(layoutRes, box, false);
            if (customListener != null) {
                customListener.customLayout(header);
            }
        } else {
            header = defaultHeader(context);
        }
        box.addView(header);
        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        box.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            // labels needs at least six entries; a null entry shows nothing after the number.
            final String label = labels[i] == null ? "" : labels[i];
            final boolean isYear = i == 0;
            // Calendar months run from 0 to 11, so the month wheel shows value + 1: value 0 reads
            // 01. Years are printed without padding, and every other wheel with two digits.
            final int offset = i == 1 ? 1 : 0;
            wheel.setFormatter(value -> (isYear ? String.valueOf(value)
                    : String.format(Locale.US, "%02d", value + offset)) + label);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays());
            // A null type array, or one shorter than six, hides the wheels it has no flag for.
            wheel.setVisibility(type != null && type.length > i && type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            row.addView(wheel);
        }
        // Without a range the years run from 1900 to 2100. The other wheels get fixed ranges, and
        // days run from 1 to 31 until updateDays narrows them.
        wheels[0].setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
        wheels[0].setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        int[] max = {0, 11, 31, 23, 59, 59};
        for (int i = 1; i < 6; i++) {
            wheels[i].setMinValue(i == 2 ? 1 : 0);
            wheels[i].setMaxValue(max[i]);
        }
        // The day is set while its maximum is still 31, so a starting day of 31 is accepted before
        // updateDays trims the range to the shown month.
        for (int i = 0; i < 6; i++) {
            wheels[i].setValue(shown.get(FIELDS[i]));
        }
        updateDays();
        box.addView(row);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        // As a bottom panel, the window sits at the bottom edge at full width; otherwise the
        // dialog keeps its default centred placement.
        if (!isDialog && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private View defaultHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        header.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirm);
        return header;
    }

    /** Days of the chosen month only (28 to 31). */
    private void updateDays() {
        // clear() and day 1 give a valid date for any month. Month value 1 (February) gives a
        // maximum of 29 in a leap year and 28 otherwise.
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue(), 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Hands the time on the wheels to the listener, kept inside the range if one was set.
     */
    public void returnData() {
        // clear() zeroes the milliseconds, so the result holds only the six wheel values.
        Calendar picked = Calendar.getInstance();
        picked.clear();
        for (int i = 0; i < 6; i++) {
            picked.set(FIELDS[i], wheels[i].getValue());
        }
        // A time before start becomes a copy of start, and one after end becomes a copy of end.
        // With no range, the wheel values pass through unchanged.
        if (start != null && picked.before(start)) {
            picked = (Calendar) start.clone();
        } else if (end != null && picked.after(end)) {
            picked = (Calendar) end.clone();
        }
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), root);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
