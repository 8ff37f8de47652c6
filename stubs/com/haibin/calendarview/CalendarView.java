// Stand-in for CalendarView (not served by any registry): a month grid; marked days are filled with their colour, a tapped day is selected, and turning the month is reported.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECT_COLOR = 0xFF4888FE;

    /**
     * This stub sets no date range, so it never calls onCalendarOutOfRange. The library calls it
     * when a tapped day lies outside the range given to setRange.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final TextView[] cells = new TextView[42];
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int year;
    private int month;
    private int selectedDay;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selectedDay = curDay;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) {
            header.addView(cell(w, pad), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final TextView cell = cell("", pad);
                cells[r * 7 + c] = cell;
                cell.setOnClickListener(v -> {
                    if (cell.getTag() != null) {
                        select((Integer) cell.getTag());
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        showMonth();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public Calendar getSelectedCalendar() {
        return day(selectedDay);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    /** Marks the days in the map, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes == null ? new HashMap<>() : schemes;
        showMonth();
    }

    public void scrollToPre() {
        turnMonth(-1);
    }

    public void scrollToNext() {
        turnMonth(1);
    }

    private void turnMonth(int step) {
        int index = year * 12 + month - 1 + step;
        year = index / 12;
        month = index % 12 + 1;
        selectedDay = year == curYear && month == curMonth ? curDay : 1;
        showMonth();
        if (monthListener != null) {
            monthListener.onMonthChange(year, month);
        }
    }

    private void select(int day) {
        selectedDay = day;
        showMonth();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day(day), true);
        }
    }

    private Calendar day(int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        Calendar scheme = schemes.get(calendar.toString());
        return scheme != null ? scheme : calendar;
    }

    private void showMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - offset + 1;
            // Cells before the first and after the last day of the month are left blank and cannot
            // be tapped. The library's view fills these cells with days of the neighbouring months
            // by default.
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                continue;
            }
            cell.setText(String.valueOf(d));
            cell.setTag(d);
            cell.setTypeface(null, year == curYear && month == curMonth && d == curDay ? Typeface.BOLD : Typeface.NORMAL);
            Calendar scheme = schemes.get(day(d).toString());
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(scheme != null ? scheme.schemeColor : Color.TRANSPARENT);
            if (d == selectedDay) {
                mark.setStroke((int) (2 * getResources().getDisplayMetrics().density), SELECT_COLOR);
            }
            cell.setBackground(mark);
            cell.setTextColor(scheme != null ? Color.WHITE : 0xFF333333);
        }
    }

    private TextView cell(String text, int pad) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, pad, 0, pad);
        view.setText(text);
        return view;
    }
}
