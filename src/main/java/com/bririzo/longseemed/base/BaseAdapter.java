/*
 * Shares the data list with subclasses: the count is 0 for a null list, items come straight from
 * the list, and the row id is the position itself.
 */
package com.bririzo.longseemed.base;

import android.content.Context;

import java.util.List;

/**
 * ListView 适配器基类：子类只写 getView，数据在 list 里
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    public Context context;
    public List<T> list;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds or null check, so callers pass positions below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
