/*
 * Shows a full-width filter dialog at the top of the screen with text options in a three-column
 * grid, and reports each tapped option to a listener set by the caller straight away, with no
 * confirm step. UsageDialogRecyclerAdapter keeps the selection: a tap passes the row's tag text to
 * checkItem, and then the click handler restyles the rows that are on screen itself. updata swaps
 * in new options after saving the adapter's current text, and dismiss asks the adapter to clear
 * its last position.
 */
package com.bririzo.longseemed.ui.patient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.ui.medicine.adapter.UsageDialogRecyclerAdapter;

import java.util.List;

/**
 * 描述：筛选对话框
 *
 */
public class ScreenDialog extends Dialog {
    private View view;
    private RecyclerView rv_follow_up_visit_list;
    private List<String> mDatas;
    private UsageDialogRecyclerAdapter mAdapter;
    private OnUsageDialogClickListener onUsageDialogClickListener;
    /**
     * Set to the selected position on every tap; getCurrentPosition reports the adapter's last
     * position rather than this field.
     */
    private int currentPosition = -1;
    /**
     * Holds the tag text of the last tapped row, or, after updata, the adapter's current text.
     */
    String text;
    public ScreenDialog(Context context) {
        super(context, R.style.custom_dialog);
        intiView();
        initWindow();
    }
    /**
     * 初始化
     * 
     */
    private void intiView(){
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_screen, null);
        rv_follow_up_visit_list = (RecyclerView) view.findViewById(R.id.rv_follow_up_visit_list);
        rv_follow_up_visit_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Adds 20 px gaps between the grid cells; see SpaceItemDecoration for which sides get
        // them.
        rv_follow_up_visit_list.addItemDecoration(new SpaceItemDecoration(20));
        mAdapter = new UsageDialogRecyclerAdapter();
        rv_follow_up_visit_list.setAdapter(mAdapter);
        setContentView(view);
        mAdapter.setOnItemClickListener(new UsageDialogRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int selectedPosition) {
                // Each row's tag holds its option text. The listener is told about the tap before
                // any restyling, so it has to be set before the first tap.
                text = (String) view.getTag();
                onUsageDialogClickListener.onItemClick(text);
                mAdapter.checkItem(text);
                // When the adapter's selected position differs from the tapped one, the tapped row
                // gets the dd_line_a6d1ff outline style. If that row has no bound holder,
                // notifyItemChanged rebinds it instead.
                if (selectedPosition != position) {
                    UsageDialogRecyclerAdapter.UsageDialogViewHolder viewHolder = (UsageDialogRecyclerAdapter.UsageDialogViewHolder) rv_follow_up_visit_list.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        viewHolder.content_tv.setTextColor(Color.parseColor("#4895fe"));
                        viewHolder.content_tv.setBackgroundResource(R.drawable.dd_line_a6d1ff);
                    } else {
                        mAdapter.notifyItemChanged(position);
                    }
                }
                // The row at selectedPosition gets the dd_line_4895fe background with white text.
                UsageDialogRecyclerAdapter.UsageDialogViewHolder viewHolder = (UsageDialogRecyclerAdapter.UsageDialogViewHolder) rv_follow_up_visit_list.findViewHolderForAdapterPosition(selectedPosition);
                viewHolder.content_tv.setBackgroundResource(R.drawable.dd_line_4895fe);
                viewHolder.content_tv.setTextColor(Color.parseColor("#ffffff"));
                currentPosition = selectedPosition;
            }
        });
    }

    public int getCurrentPosition() {
        // Reads the adapter's stored position, which dismiss clears.
        return mAdapter.getLastPosition();
    }
    @Override
    public void dismiss() {
        // Closes the dialog first, then clears the adapter's stored position.
        super.dismiss();
        mAdapter.clearLastPosition();
    }

    /**
     * 设置弹窗的宽高以及位置
     * 
     */
    private void initWindow(){
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;;
        // Unlike the other dialogs, this one is anchored to the top edge.
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);
    }

    /**
     * Every cell gets left and top spacing; only cells at positions where position % 3 == 2 (2, 5,
     * 8…) also get right spacing. With the three-column grid this puts a gap on both outer edges
     * and between columns. The modulus must match the grid's span count.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.top = space;
            if (parent.getChildAdapterPosition(view) % 3 == 2) {
                outRect.right = space;
            }
        }
    }

    public void updata(List<String> list) {
        // When CollectionUtil.isBlank reports the list as blank, nothing changes and the current
        // options stay.
        if(CollectionUtil.isBlank(list)){
            return;
        }
        // Saves the adapter's current text before the data is replaced.
        text = getAdapter().getCurrentText();
        mDatas = list;
        mAdapter.updateAndNotify(list);
    }

    public UsageDialogRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    public interface OnUsageDialogClickListener {
        /**
         * 点击了
         */
        void onItemClick(String useageModel);
    }

    public void setOnUsageDialogClickListener(OnUsageDialogClickListener onUsageDialogClickListener) {
        this.onUsageDialogClickListener = onUsageDialogClickListener;
    }

}
