/*
 * Caches child view lookups in a SparseArray kept as the parent view's tag; the first get for an
 * id calls findViewById, and later calls return the cached view.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder操作
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be null or a SparseArray; any other tag makes this cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
