package com.bririzo.longseemed;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.my.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Y1: the mine tab shows the doctor's user center from the backend. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends TabsRun {

    @Test
    public void mineTabShowsTheUserCenter() throws Exception {
        MainActivity main = openTab("我的");
        View tab = tabView(main, MyFragment.class);
        waitFor("user center", () -> texts(tab).contains("刘洋"));
        assertTrue(texts(tab).toString(), texts(tab).stream().anyMatch(t -> t.startsWith("剩余") && t.endsWith("天")));
    }
}
