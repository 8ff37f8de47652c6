/*
 * Draws a floating copy of the current group's header row over the top edge of the expandable list
 * as it scrolls. The class registers itself as its own scroll listener. On each scroll event and
 * each layout pass it maps the first visible flat position to a group and child position, asks the
 * Pinnedable callback to fill the header view for that group, and chooses one of three header
 * states. dispatchDraw then paints the header view over the rows when it is visible, and shifts it
 * upward while the last child of a group leaves the top. Callers supply the header view, a
 * Pinnedable and a BaseExpandableListAdapter; without the header view or the adapter, no header is
 * configured.
 */
package com.bririzo.longseemed.ui.patient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class PinnedHeaderExpandableListView extends ExpandableListView implements
        AbsListView.OnScrollListener {

    /**
     * Fills the pinned view with one group's data; it is called each time configureHeaderView gets
     * past its guard.
     */
    Pinnedable pinnedable;

    public interface Pinnedable {
        void setHeaderData(int groupId);
    }

    /**
     * When true, a group position of -1 hides the pinned header instead of going through the child
     * checks.
     */
    public void setHasHeaderView(boolean b) {
        hasHeaderView = b;
    }

    public void setPinnedableView(Pinnedable pinnedable) {
        this.pinnedable = pinnedable;
    }

    protected View pinnedView;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs,
                                          int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setHeaderView(View v) {
        // The header view is never added as a child; it is measured, laid out and drawn by hand,
        // and measureChild needs these layout params.
        pinnedView = v;
        pinnedView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The list is its own scroll listener, so setting another OnScrollListener later would
        // stop the header from updating.
        setOnScrollListener(this);
    }

    protected boolean pinnedViewVisible = false;
    protected BaseExpandableListAdapter mAdapter;
    private int pinnedViewHeight;
    private int pinnedViewWidth;
    private boolean hasHeaderView = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedView != null) {
            // The header is measured with the list's own specs so it matches the list width; its
            // size is saved for the manual layout calls.
            measureChild(pinnedView,widthMeasureSpec, heightMeasureSpec);
            pinnedViewWidth = pinnedView.getMeasuredWidth();
            pinnedViewHeight = pinnedView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedView != null && mAdapter != null) {
            // Places the header at the top left; configureHeaderView may move it again straight
            // after.
            pinnedView.layout(0, 0, pinnedViewWidth, pinnedViewHeight);
        }

        // Recomputing on every layout keeps the header correct when no scroll event fires, such as
        // after a group expands or collapses.
        long pos = getExpandableListPosition(getFirstVisiblePosition());
        int groupPosition = getPackedPositionGroup(pos);
        int childPosition = getPackedPositionChild(pos);
        configureHeaderView(groupPosition, childPosition);

    }

    public void configureHeaderView(int groupPosion, int childPos) {
        if (pinnedView == null || mAdapter == null
                || mAdapter.getGroupCount() == 0) {
            return;
        }

        // The header data is refreshed before the state is chosen, so even a header that ends up
        // hidden holds the current group.
        pinnedable.setHeaderData(groupPosion);

        int state = getHeaderState(groupPosion, childPos);
        switch (state) {
            case PINNED_HEADER_GONE: {
                pinnedViewVisible = false;
                break;
            }

            case PINNED_HEADER_VISIBLE: {
                // Lays the header out again only when it has moved, which avoids repeated layout
                // work while scrolling.
                if (pinnedView.getTop() != 0) {
                    pinnedView.layout(0, 0, pinnedViewWidth, pinnedViewHeight);
                }

                pinnedViewVisible = true;
                break;
            }

            case PINNED_HEADER_PUSHED_UP: {
                // In this case the first visible row is the last child of its group. With a row
                // bottom of 30 and a header height of 50, y is -20, so the header slides up 20 px
                // and its lower edge meets the row's bottom. Once the bottom reaches the header
                // height, y stays 0.
                View view = getChildAt(0);
                int bottom = view.getBottom();
                int headerHeight = pinnedView.getHeight();
                int y;
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                } else {
                    y = 0;
                }
                if (pinnedView.getTop() != y) {
                    pinnedView.layout(0, y, pinnedViewWidth, pinnedViewHeight
                            + y);
                }
                pinnedViewVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The header is drawn after the children, so it covers the rows beneath it.
        if (pinnedViewVisible) {
            drawChild(canvas, pinnedView, getDrawingTime());
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        long flatPos = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(flatPos);
        int childPosition = getPackedPositionChild(flatPos);
        configureHeaderView(groupPosition, childPosition);

    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Any change of scroll state, including a return to idle, hides the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0); // 强制隐藏键盘
        }
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires a BaseExpandableListAdapter; other ExpandableListAdapter types fail
        // here.
        mAdapter = (BaseExpandableListAdapter) adapter;
    }

    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * For a group with 3 children, child 2 gives PUSHED_UP, child -1 (the group row) of a
     * collapsed group gives GONE, and anything else gives VISIBLE. A group with no children has a
     * count minus one of -1, so its group row matches the first test and returns PUSHED_UP even
     * when the group is collapsed.
     */
    public int getHeaderState(int groupPosition, int childPosition) {
        final int childCount = mAdapter.getChildrenCount(groupPosition);
        if (hasHeaderView && groupPosition == -1) {
            return PINNED_HEADER_GONE;
        }

        if (childPosition == childCount - 1) {
            return PINNED_HEADER_PUSHED_UP;
        } else if (childPosition == -1
                && !isGroupExpanded(groupPosition)) {
            return PINNED_HEADER_GONE;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }
}
