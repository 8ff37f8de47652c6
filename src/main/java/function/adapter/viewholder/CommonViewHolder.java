package function.adapter.viewholder;

import android.content.Context;
import android.view.View;

/**
 * Row holder for items of type T: the constructor looks the views up through initView, and
 * updateUI shows one item.
 */
public abstract class CommonViewHolder<T> extends BaseViewHolder {

    public CommonViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(Context context, T item);
}
