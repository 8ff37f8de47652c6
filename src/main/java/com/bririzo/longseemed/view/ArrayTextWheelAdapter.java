/*
 * Adapts a list to WheelAdapter. A null list counts as zero items, and an index out of range
 * returns null instead of throwing.
 */
package com.bririzo.longseemed.view;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * WheelView 的列表适配器：每项显示其文字
 */
public class ArrayTextWheelAdapter<T> implements WheelAdapter<T> {

    /**
     * The list is kept by reference and not copied, so later changes to the caller's list show up
     * in the wheel.
     */
    private final List<T> items;

    public ArrayTextWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
