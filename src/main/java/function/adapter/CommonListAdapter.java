/*
 * Adapts a list of items to a ListView, inflating rows through ListviewViewHolder and passing each
 * row and its item to the subclass's convert method. A subclass can override emptyView to supply a
 * placeholder. While the list is empty, the adapter reports one row and returns that placeholder
 * instead of an item row. The placeholder is rebuilt on each notifyDataSetChanged call.
 */
package function.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import function.adapter.viewholder.ListviewViewHolder;
import function.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 通用适配器
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
	private SparseBooleanArray selectedItems;
	protected int layoutId;
	protected LayoutInflater inflater;
	protected List<T> list;
	protected Context context;
	private ListView listView;
	private View _emptyView;

	public CommonListAdapter(Context context, int layoutId, List<T> list) {
		this.list = list;
		this.layoutId = layoutId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this._emptyView = getEmptyView();
		this.selectedItems = new SparseBooleanArray();
	}

	public CommonListAdapter(ListView listView, Context context, int layoutId, List<T> list) {
		this.list = list;
		this.layoutId = layoutId;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this._emptyView = getEmptyView();
		this.listView = listView;
		this.selectedItems = new SparseBooleanArray();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this._emptyView = getEmptyView();
	}

	/**
	 * Appends without notifying the ListView, so callers must call notifyDataSetChanged
	 * afterwards. When there is no current list, arrs itself becomes the backing list.
	 */
	public void addList(ArrayList<T> arrs) {
		if (null == arrs) {
			return;
		}
		if (null != this.list) {
			this.list.addAll(arrs);
		} else {
			this.list = arrs;
		}
	}

	/**
	 * Returns the backing list itself, so changes to it affect the adapter; the cast holds only
	 * when that list is an ArrayList.
	 */
	public ArrayList<T> getData() {
		return (ArrayList<T>) this.list;
	}

	public void setList(ArrayList<T> arrs) {
		if (null == arrs) {
			return;
		}

		// When arrs is already the backing list, clearing it would also empty arrs, so that case
		// just keeps the reference.
		if (null != this.list && this.list != arrs) {
			this.list.clear();
			this.list.addAll(arrs);
		} else {
			this.list = arrs;
		}
		notifyDataSetChanged();
	}

	public void removeAll() {
		if (this.list != null) {
			this.list.clear();
		}
	}

	/**
	 * Never removes the last remaining item: with one item it shows a toast and returns. An index
	 * outside the list makes List.remove throw, and like removeAll it does not notify the view.
	 */
	public void removeByPossion(int i) {
		if (this.list != null) {
			if(this.list.size()==0){
				return;
			}
			if(this.list.size()==1) {
				ToastUtils.show("请至少选择一个设备");
				return;
			}

			this.list.remove(i);
		}
	}

	@Override
	public int getCount() {
		// An empty list with a placeholder counts as one row, e.g. size 0 and a non-null empty
		// view gives 1, so getView is asked for position 0 and returns the placeholder.
		if (this.list != null && this.list.size() == 0 && this._emptyView != null) {
			return 1;
		}
		if (this.list == null || this.list.size() == 0) {
			return 0;
		}
		return this.list.size();
	}

	/**
	 * 空状态View
	 * @return view
	 */
	private View getEmptyView() {
		View view = null;
		view = emptyView();
		// listView is not yet set while the constructors run
		if (view != null && listView != null) {
			view.setMinimumHeight(listView.getHeight());
		}
		return view;
	}

	protected View emptyView() {
		return null;
	}

	@Override
	public T getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.list.size() == 0 && this._emptyView != null) {
			return this._emptyView;
		}
		ListviewViewHolder holder = ListviewViewHolder.getViewHolder(
				this.context, position, this.layoutId, convertView, parent);
		this.convert(holder, this.getItem(position), position);
		return holder.getConvertView();
	}

	public abstract void convert(ListviewViewHolder holder, T item, int position);
}
