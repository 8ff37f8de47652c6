package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

/** Research project screens, reached from the 项目 tab of the Stack B home. */
abstract class ProjRun extends TabsRun {
    static final String PROJECT = "2型糖尿病饮食干预研究";

    /** Signs in, opens the 项目 tab and taps the project (the first row). */
    static Activity openProject() throws Exception {
        MainActivity main = openTab("项目");
        View tab = tabView(main, ProjectFragment.class);
        waitFor("projects", () -> texts(tab).contains(PROJECT));
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        Activity detail = follow();
        assertEquals(ProjectDetailsActivity.class, detail.getClass());
        return detail;
    }

    /** Taps the tab at the index of a SmartTabLayout and returns the view of the page it shows. */
    static View page(Activity a, int pagerId, int tabId, int index) {
        ((SmartTabLayout) a.findViewById(tabId)).getTabAt(index).performClick();
        idle();
        ViewPager vp = a.findViewById(pagerId);
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(index).getView();
    }

    /** Taps the first shown view with exactly this text, as a finger would: its clickable self or parent takes it. */
    static void clickText(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof android.widget.TextView && v.isShown() && text.contentEquals(((android.widget.TextView) v).getText())) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    interface Step {
        void on(Activity a) throws Exception;
    }

    /** Starts the screen that from asked for a result from, runs the step on it and hands its result back. */
    static void forResult(Activity from, Step step) throws Exception {
        Intent request = shadowOf(app()).peekNextStartedActivity();
        Activity next = follow();
        step.on(next);
        shadowOf(from).receiveResult(request, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        idle();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The row of a list that shows the text. */
    static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }
}
