package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.scientific.ProjectFragment;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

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

    /** Taps the tab at the index of a SmartTabLayout and returns the root of the screen. */
    static View selectTab(Activity a, int tabId, int index) {
        ((SmartTabLayout) a.findViewById(tabId)).getTabAt(index).performClick();
        idle();
        return a.getWindow().getDecorView();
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
