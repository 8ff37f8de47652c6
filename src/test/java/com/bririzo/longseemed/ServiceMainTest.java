/*
 * Signs in as customer service and builds ServiceMainActivity directly. It checks that the
 * activity holds exactly the home and mine fragments, in that order. It checks that the home
 * counter loads and the product entry opens a three-row list. It also checks that two back presses
 * leave the screen, the first only warning with a toast.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bririzo.longseemed.ui.doctor.frgment.DoctorHomeFragment;
import com.bririzo.longseemed.ui.doctor.frgment.MineFragment;
import com.bririzo.longseemed.ui.service.ServiceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S1: the service module's shell (no starter in the app): home and mine tabs, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMainTest extends StackARun {

    @Test
    public void twoTabsAndDoubleBackExit() throws Exception {
        loginToMain("13800000003");
        // The activity is built with Robolectric after sign-in, so it starts with that user's
        // session already stored.
        Activity main = Robolectric.buildActivity(ServiceMainActivity.class).setup().get();
        idle();
        List<Class<?>> tabs = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            tabs.add(f.getClass());
        }
        assertEquals(Arrays.asList(DoctorHomeFragment.class, MineFragment.class), tabs);
        // The report counter fills in from the backend after the screen is up, so the test waits
        // for the seeded count of 2.
        waitFor("home counters", () -> "2".equals(text(main, R.id.txt_report_count)));

        Activity products = tap(main, R.id.txt_product);
        waitFor("products", () -> rows(products) == 3);

        // The same key event is sent twice with no clock advance between; the first only shows the
        // toast, and the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
