// Stand-in for EasyNavigationBar (not served by any registry): the fragment area above a bottom row of tabs (icon + title); a tab shows its fragment and hides the others (only the shown one is resumed).
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragments sit in one FrameLayout and are switched by hide and show, unlike the library, which
 * pages them in a ViewPager.
 */
public class EasyNavigationBar extends LinearLayout {
    /** Fixed, so that fragments restored after recreation find their container again. */
    private static final int CONTENT_ID = 0x00EA5001;
    private static final int NORMAL_COLOR = 0xFF666666;
    private static final int SELECT_COLOR = 0xFF1E88E5;

    private final FrameLayout content;
    private final LinearLayout tabRow;
    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private boolean canScroll;
    private int current = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A fling only jumps to the neighbouring tab after it ends; the content does not follow
        // the finger as a ViewPager swipe does in the library.
        final GestureDetector swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int next = current + (vx < 0 ? 1 : -1);
                if (next >= 0 && next < fragments.size()) {
                    select(next);
                }
                return true;
            }
        });
        content = new FrameLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (canScroll) {
                    swipe.onTouchEvent(ev);
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        content.setId(CONTENT_ID);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(0xFFFFFFFF);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        this.normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        this.selectIcons = icons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Whether a sideways swipe over the content moves to the next or previous tab. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    /** Makes one tab per title, adds the fragments and shows the first. */
    public EasyNavigationBar build() {
        tabRow.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, (int) (5 * density), 0, (int) (5 * density));
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(12);
            tab.addView(title);
            tab.setOnClickListener(v -> select(index));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = fragmentManager.findFragmentByTag("tab" + i);
            if (restored != null) {
                tx.remove(restored);
            }
            tx.add(CONTENT_ID, fragments.get(i), "tab" + i);
            tx.hide(fragments.get(i));
            tx.setMaxLifecycle(fragments.get(i), Lifecycle.State.STARTED);
        }
        tx.commit();
        current = -1;
        select(0);
        return this;
    }

    /** Shows and resumes tab index's fragment, hides and pauses the current one and marks the tab. */
    public void select(int index) {
        if (index == current || index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (current >= 0) {
            tx.hide(fragments.get(current));
            tx.setMaxLifecycle(fragments.get(current), Lifecycle.State.STARTED);
        }
        tx.show(fragments.get(index));
        tx.setMaxLifecycle(fragments.get(index), Lifecycle.State.RESUMED);
        tx.commit();
        current = index;
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabRow.getChildAt(i);
            boolean selected = i == index;
            int[] icons = selected ? selectIcons : normalIcons;
            if (i < icons.length) {
                ((ImageView) tab.getChildAt(0)).setImageResource(icons[i]);
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECT_COLOR : NORMAL_COLOR);
            tab.setSelected(selected);
        }
    }
}
