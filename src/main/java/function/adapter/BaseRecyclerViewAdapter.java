package function.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T. Subclasses create the holders and fill them in
 * setUpData.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected ArrayList<T> mDatas;

    /**
     * An ArrayList is kept as it is, so later changes to it show after a notify call.
     */
    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = toArrayList(datas);
    }

    private ArrayList<T> toArrayList(List<T> datas) {
        if (datas instanceof ArrayList) {
            return (ArrayList<T>) datas;
        }
        return datas == null ? new ArrayList<>() : new ArrayList<>(datas);
    }

    public abstract void setUpData(RecyclerView.ViewHolder holder, int position, int viewType, T data);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setUpData(holder, position, getItemViewType(position), mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Shows these rows in place of the current ones.
     */
    public void setDatas(List<T> datas) {
        mDatas = toArrayList(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends rows after the current ones.
     */
    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public ArrayList<T> getData() {
        return mDatas;
    }

    /**
     * A row view from layoutId, not attached; parent only supplies the layout parameters.
     */
    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
