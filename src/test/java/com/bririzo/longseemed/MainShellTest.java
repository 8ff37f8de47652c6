/*
 * Checks the main shell for each role by listing the classes of the fragments held by the
 * activity's support FragmentManager, and checks push binding by looking up the deviceTokens row
 * for a doctor id. The last test signs the same account in again over HTTP. It then passes
 * USER_LOGIN_ANOTHER_DEVICE to every Hyphenate connection listener and expects a hint dialog.
 * Confirming that dialog must clear the token, remove the device row and lead to LoginActivity.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.chat.ChatProjectFragment;
import com.bririzo.longseemed.ui.doctor.frgment.HomeFragment;
import com.bririzo.longseemed.ui.doctor.frgment.MineFragment;
import com.bririzo.longseemed.ui.doctor.frgment.ScientificFragment;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The main shell's tabs by role, push-device binding, and "logged in on another device". */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest extends AppRun {

    private static List<Class<?>> tabs(Activity main) {
        List<Class<?>> list = new ArrayList<>();
        // The order of the fragment manager's list is kept, so the assertions also fix the tab
        // order.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            list.add(f.getClass());
        }
        return list;
    }

    /**
     * Returns the first row whose doctorId matches, or null; waits use it to detect binding and
     * the logout check uses it to detect removal.
     */
    private static JsonObject deviceRow(String doctorId) {
        for (JsonObject row : backend.rows("deviceTokens")) {
            if (doctorId.equals(Backend_s(row, "doctorId"))) {
                return row;
            }
        }
        return null;
    }

    private static String Backend_s(JsonObject o, String f) {
        // A missing field reads as an empty string, so comparing ids never throws on rows without
        // doctorId.
        return o.has(f) ? o.get(f).getAsString() : "";
    }

    @Test
    public void doctorGetsThreeTabsAndBindsTheDevice() throws Exception {
        Activity main = loginToMain("13800000001");
        assertEquals(Arrays.asList(HomeFragment.class, ScientificFragment.class, MineFragment.class), tabs(main));
        waitFor("device bound", () -> deviceRow("D1001") != null);
        // The bound token must be the one the app itself holds, and the platform must be android.
        assertEquals(AppContext.getAppInstance().getDeviceToken(), Backend_s(deviceRow("D1001"), "deviceToken"));
        assertEquals("android", Backend_s(deviceRow("D1001"), "platform"));
    }

    @Test
    public void customerServiceGetsChatTab() throws Exception {
        Activity main = loginToMain("13800000003");
        assertEquals(Arrays.asList(ChatProjectFragment.class, MineFragment.class), tabs(main));
    }

    @Test
    public void agentGetsThreeTabs() throws Exception {
        Activity main = loginToMain("13800000002");
        assertEquals(Arrays.asList(HomeFragment.class, ScientificFragment.class, MineFragment.class), tabs(main));
    }

    @Test
    public void loggedInElsewhereLogsOut() throws Exception {
        loginToMain("13800000004");
        waitFor("device bound", () -> deviceRow("D1002") != null);
        // The same account signs in on another phone: the server hands out a new token ...
        String body = "{\"type\":1,\"phone\":\"13800000004\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://app.example/api/app/user/login")
                .post(RequestBody.create(MediaType.get("application/json"), body)).build()).execute()) {
            assertEquals(200, r.code());
        }
        // ... and the chat server tells this phone.
        Field f = EMClient.class.getDeclaredField("connectionListeners");
        f.setAccessible(true);
        for (Object l : (List<?>) f.get(EMClient.getInstance())) {
            ((EMConnectionListener) l).onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
        // Idling runs the work the listeners posted, so the hint dialog exists before it is read.
        idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.txt_confirm).performClick();
        waitFor("login screen", () -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(app()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // Confirming the hint logs out, which clears the stored token and unbinds this phone's
        // device row on the server.
        assertTrue(AppContext.getAppInstance().getAppPref().getUserToken().isEmpty());
        assertNull(deviceRow("D1002"));
        assertEquals(LoginActivity.class, follow().getClass());
    }
}
