/*
 * Checks two things on a signed-in patient. The first is the reaction to a single-login broadcast
 * saying the account signed in elsewhere: the reaction depends on the process importance that
 * appInForeground fakes in the ActivityManager. In the foreground a notice screen opens and its
 * relogin button signs out and starts LoginActivity. In the background the app signs out at once
 * and keeps the state and raw message in global preferences. The second is the floating button
 * added by FloatBtnService, where a drag must not open feedback but a tap must.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bririzo.longseemed.receiver.SingleLoginReceiver;
import com.bririzo.longseemed.service.FloatBtnService;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.single.CheckLoginDevice;
import com.bririzo.longseemed.ui.login.single.SingleLoginDialogActivity;
import com.bririzo.longseemed.ui.my.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/** Signed in on another device (foreground notice, background sign-out); the floating feedback button. */
@RunWith(RobolectricTestRunner.class)
public class SingleLoginAndFloatTest extends PatRun {

    /**
     * The ActivityManager shadow reports a single process, this one. Its importance is set to
     * foreground or cached, which is what the receiver's behaviour splits on.
     */
    private static void appInForeground(boolean foreground) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = app().getPackageName();
        info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private static void otherDeviceSignedIn() {
        CheckLoginDevice device = new CheckLoginDevice();
        device.setLogout(true);
        device.setLoginTime("2023-07-01 08:00:00");
        device.setModel("MI 9");
        device.setLoginAddr("");
        // The broadcast is limited to this package and carries the device record plus a raw
        // message string. The idle that follows runs the receiver.
        app().sendBroadcast(new Intent(SingleLoginReceiver.SINGLE_ACTION).setPackage(app().getPackageName())
                .putExtra("single_login", device).putExtra("single_login_msg", "{\"code\":\"0\"}"));
        idle();
    }

    @Test
    public void inTheForegroundTheNoticeLeadsToSignIn() throws Exception {
        appInForeground(true);
        otherDeviceSignedIn();
        // In the foreground the receiver starts the notice screen rather than signing out on its
        // own.
        Intent notice = shadowOf(app()).getNextStartedActivity();
        assertEquals(SingleLoginDialogActivity.class.getName(), notice.getComponent().getClassName());

        Activity dialog = open(SingleLoginDialogActivity.class, notice);
        // The notice text is built from the record's login time and device model.
        assertTrue(text(dialog, R.id.tv_single_login_msg).contains("2023-07-01 08:00:00在另一台MI 9 设备登录"));
        dialog.findViewById(R.id.tv_relogin).performClick();
        assertFalse(SPUtils.isLogin());
        // The relogin tap both clears the login state and starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inTheBackgroundTheAppSignsOut() throws Exception {
        appInForeground(false);
        // In the background nothing is shown; the sign-out and the stored message are all that
        // follow.
        otherDeviceSignedIn();
        assertFalse(SPUtils.isLogin());
        assertTrue(GlobalSPUtils.getSingleLoginState());
        assertEquals("{\"code\":\"0\"}", GlobalSPUtils.getSingleLoginMsg());
    }

    @Test
    public void floatingButtonOpensFeedback() throws Exception {
        // Creating the service adds the button as a window, so it is found among the window
        // manager's views, not in any activity.
        Robolectric.buildService(FloatBtnService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        View button = null;
        for (View v : windows.getViews()) {
            // The first view holding btn_float is kept, and later windows are ignored.
            button = button != null ? button : v.findViewById(R.id.btn_float);
        }
        assertNotNull("no floating button on screen", button);
        long t = SystemClock.uptimeMillis();
        MotionEvent dragEnd = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 10, 0);
        // offsetLocation moves the event's local x from 200 to 10 but not its raw x. So the raw x
        // goes from 10 to 200, a 190-pixel drag, while the touch stays on the same point of the
        // button.
        dragEnd.offsetLocation(-190, 0); // the window followed the finger: the same point on the button
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(dragEnd);
        // Idling a second lets any delayed click handling run before checking that no screen was
        // started.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertNull("a drag only moves the button", shadowOf(app()).getNextStartedActivity());
        t = SystemClock.uptimeMillis();
        // Down and up at the same point with no movement count as a tap, which starts
        // FeedbackActivity.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }
}
