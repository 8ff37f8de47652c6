/*
 * A NumberPicker whose values are indexes into a string list. setData replaces the list and the
 * index range, and user scrolling reports the chosen string through onSelectListener. Wrapping is
 * off, and descendant focus is blocked so the inner edit field does not take focus.
 */
package com.bririzo.longseemed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动选择一项文字
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<>();
    private onSelectListener selectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            // The size check guards the empty list, where the range is still 0..0.
            if (selectListener != null && newVal < data.size()) {
                selectListener.onSelect(data.get(newVal));
            }
        });
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        // The old labels are cleared first, so they are never shorter than the new range while min
        // and max change.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        // An empty list leaves no labels and a single value of 0.
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
        setValue(0);
    }

    /** 选中第 index 项（不回调） */
    public void setSelected(int index) {
        if (index >= 0 && index < data.size()) {
            setValue(index);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }
}
