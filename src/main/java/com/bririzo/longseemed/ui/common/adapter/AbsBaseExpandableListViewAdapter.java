/*
 * Abstract base for expandable-list adapters that keeps group and child data in two public lists
 * of the same element type, which subclasses replace through the update overloads.
 */
package com.bririzo.longseemed.ui.common.adapter;

import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class AbsBaseExpandableListViewAdapter<T> extends BaseExpandableListAdapter {
    public List<T> list; //数据
    public List<T> childList; //子数据

    public abstract void update(List<T> listGroup);

    public abstract void update(List<T> listGroup, List<T> listChild);
}
