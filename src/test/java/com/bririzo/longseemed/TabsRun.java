package com.bririzo.longseemed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/** The old-system doctor signs in from the launcher to the Stack B home and opens one of its tabs. */
abstract class TabsRun extends AppRun {
    static final String OLD_DOCTOR = "13900000001";

    /** Signs in and taps the tab with the title (会话, 患者, 项目, 我的); returns the home. */
    static MainActivity openTab(String title) throws Exception {
        MainActivity main = (MainActivity) loginToMain(OLD_DOCTOR);
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        for (View tab : all(bar)) {
            if (tab instanceof TextView && title.contentEquals(((TextView) tab).getText())) {
                ((View) tab.getParent()).performClick();
                idle();
                return main;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static View tabView(MainActivity main, Class<? extends Fragment> tab) {
        return main.getFragmentByTag(tab.getSimpleName()).getView();
    }

    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible texts under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
