package function.adapter.viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView row holder: kept in the row's tag, so a recycled row reuses it and its found views.
 */
public class ListviewViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;

    private ListviewViewHolder(Context context, int layoutId, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * The holder of convertView, or a new row inflated from layoutId when there is none.
     */
    public static ListviewViewHolder getViewHolder(Context context, int position, int layoutId,
                                                   View convertView, ViewGroup parent) {
        ListviewViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ListviewViewHolder) {
            holder = (ListviewViewHolder) convertView.getTag();
        } else {
            holder = new ListviewViewHolder(context, layoutId, parent);
        }
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }
}
