/*
 * Shows a dialog anchored to the bottom of the screen that lists usage strings in a three-column
 * grid, with Cancel, custom and Save buttons. Clicking an item stores its text, tells the
 * OnUsageDialogClickListener, marks the item checked in the adapter and restyles the previous and
 * new cells by hand. Save passes the last stored text to the listener. Neither Save nor the custom
 * button closes the dialog; only Cancel, an outside tap or a caller's dismiss does. updata swaps
 * in a new list, and dismiss asks the adapter to clear its remembered last position.
 */
package com.bririzo.longseemed.ui.medicine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.ui.medicine.adapter.UsageDialogRecyclerAdapter;

import java.util.List;

/**
 * @Description: 用法选择器
 */
public class UsageDialog extends Dialog {
    public static String TAG_USAGE_BEAN = "usageBean";
    public static int TAG_1 = 1;
    public static int TAG_2 = 2;
    public static int TAG_3 = 3;
    public static int TAG_4 = 4;
    public static int TAG_CUSTOM_1 = 10;
    public static int TAG_CUSTOM_2 = 20;
    public static int TAG_CUSTOM_3 = 30;
    public static int TAG_CUSTOM_4 = 40;
    /**
     * Last chosen usage text, sent by Save. It is set from a clicked view's tag or, in updata,
     * from the adapter's current text.
     */
    String text;
    private View view;
    private RecyclerView listdialog_recyclerview;
    private TextView usage_dialog_cancle;
    private TextView usage_dialog_custom;
    private TextView usage_dialog_save;

    private OnUsageDialogClickListener onUsageDialogClickListener;

    private UsageDialogRecyclerAdapter mAdapter;

    private List<String> mDatas;

    /**
     * Set to the clicked position on each item click. getCurrentPosition reports the adapter's
     * last position, not this field.
     */
    private int currentPosition = -1;

    public UsageDialog(Context context) {
        super(context, R.style.custom_dialog);
        intiView();
        initWindow();
    }

    /**
     * 初始化显示的控件
     */
    private void intiView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_usage, null);
        usage_dialog_cancle = view.findViewById(R.id.usage_dialog_cancle);
        usage_dialog_custom = view.findViewById(R.id.usage_dialog_custom);
        usage_dialog_save = view.findViewById(R.id.usage_dialog_save);
        listdialog_recyclerview = view.findViewById(R.id.listdialog_recyclerview);

        listdialog_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Each cell gets 20 px of spacing; SpaceItemDecoration decides on which sides.
        listdialog_recyclerview.addItemDecoration(new SpaceItemDecoration(20));
        mAdapter = new UsageDialogRecyclerAdapter();
        listdialog_recyclerview.setAdapter(mAdapter);

        setContentView(view);

        usage_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        usage_dialog_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUsageDialogClickListener != null) {
                    onUsageDialogClickListener.onCustomClick();
                }
            }
        });

        usage_dialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUsageDialogClickListener != null) {
                    onUsageDialogClickListener.onSaveClick(text);
                }
            }
        });
        mAdapter.setOnItemClickListener(new UsageDialogRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int lastPosition, int position) {
                // The item view's tag holds its usage text, so every clickable item view must
                // carry a String tag or this cast fails.
                text = (String) view.getTag();
                if (onUsageDialogClickListener != null) {
                    onUsageDialogClickListener.onItemClick(text);
                }
                mAdapter.checkItem(text);
                // A different previous item is reset to grey text on the outline background. If
                // that item is scrolled off and has no view holder, notifyItemChanged makes the
                // adapter rebind it, so its style is redrawn when it returns. Example: the
                // previous item is 7 and off screen, and the user clicks 1, so
                // notifyItemChanged(7) runs.
                if (position != lastPosition) {
                    UsageDialogRecyclerAdapter.UsageDialogViewHolder viewHolder = (UsageDialogRecyclerAdapter.UsageDialogViewHolder) listdialog_recyclerview.findViewHolderForAdapterPosition(lastPosition);
                    if (viewHolder != null) {
                        viewHolder.content_tv.setTextColor(Color.parseColor("#444444"));
                        viewHolder.content_tv.setBackgroundResource(R.drawable.dd_line_a6d1ff);
                    } else {
                        mAdapter.notifyItemChanged(lastPosition);
                    }
                }
                // The clicked cell then gets the selected background and white text, and
                // currentPosition records it.
                UsageDialogRecyclerAdapter.UsageDialogViewHolder viewHolder = (UsageDialogRecyclerAdapter.UsageDialogViewHolder) listdialog_recyclerview.findViewHolderForAdapterPosition(position);
                viewHolder.content_tv.setBackgroundResource(R.drawable.dd_line_4895fe);
                viewHolder.content_tv.setTextColor(Color.parseColor("#ffffff"));
                currentPosition = position;
            }
        });
    }

    public int getCurrentPosition() {
        return mAdapter.getLastPosition();
    }

    private void initWindow() {
        setCanceledOnTouchOutside(true);
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the position after super.dismiss means the adapter starts without the old last
        // position the next time the dialog is shown.
        mAdapter.clearLastPosition();
    }

    public void updata(List<String> datas) {
        // A list that CollectionUtil reports as blank is ignored, which keeps the old items and
        // text.
        if (CollectionUtil.isBlank(datas)) {
            return;
        }
        // The adapter's current text is read before the data is swapped. Save then still sends the
        // adapter's selection even if no item is clicked after the update.
        text = getAdapter().getCurrentText();
        mDatas = datas;
        mAdapter.updateAndNotify(datas);
    }

    public void hideDiyView() {
        // GONE removes the custom button and its space from the layout, so onCustomClick can no
        // longer be triggered from this dialog.
        usage_dialog_custom.setVisibility(View.GONE);
    }

    public UsageDialogRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnUsageDialogClickListener(OnUsageDialogClickListener onUsageDialogClickListener) {
        this.onUsageDialogClickListener = onUsageDialogClickListener;
    }

    public interface OnUsageDialogClickListener {
        void onCustomClick();

        void onItemClick(String usageBean);

        void onSaveClick(String usageBean);
    }

    /**
     * Adds spacing around the cells of a three-column grid. The 3 used here must match the
     * GridLayoutManager's span count of 3.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every cell gets left and top space, and only cells in the last column also get right
            // space, so both outer edges get the same margin. Example: with space 20, position 5
            // gives 5 % 3 = 2, so left, top and right are 20. Position 4 gives 1, so right stays
            // 0.
            outRect.left = outRect.top = space;
            if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.right = space;
            }
        }
    }
}
