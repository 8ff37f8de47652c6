/*
 * Shows a dialog that lists text menu items and reports which one was tapped. update rebuilds the
 * title and every item row each time it is called. Each row's click handler reads the listener
 * field at click time, so setOnDialogItemClickListener works whether it is called before or after
 * update.
 */
package com.bririzo.longseemed.ui.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;

/**
 * 长按聊天消息弹出的菜单：标题（可为空）和几项操作，点一项把它的文字交给 OnDialogItemClickListener
 */
public class IMMenuDialog extends Dialog {

    private final LinearLayout items;
    private final TextView title;
    private OnDialogItemClickListener onDialogItemClickListener;

    public interface OnDialogItemClickListener {
        void onClick(View v, String value);
    }

    public IMMenuDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        setContentView(R.layout.dialog_im_menu);
        items = findViewById(R.id.ll_menu_items);
        title = findViewById(R.id.tv_menu_title);
        setCanceledOnTouchOutside(true);
    }

    public void setOnDialogItemClickListener(OnDialogItemClickListener onDialogItemClickListener) {
        this.onDialogItemClickListener = onDialogItemClickListener;
    }

    /** 换成新的标题和菜单项 */
    public void update(String titleText, String[] values) {
        title.setText(titleText);
        // A null or empty title hides the title view, so no blank header line takes space above
        // the items.
        title.setVisibility(titleText == null || titleText.isEmpty() ? View.GONE : View.VISIBLE);
        // The old rows are removed first, so a second call to update replaces the items instead of
        // appending to them.
        items.removeAllViews();
        for (String value : values) {
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params; addView below then attaches it.
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_im_menu, items, false);
            item.setText(value);
            item.setOnClickListener(v -> {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.onClick(v, value);
                }
            });
            items.addView(item);
        }
    }
}
