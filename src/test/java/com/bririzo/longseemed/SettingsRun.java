package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.my.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;

/** Test helper: the settings screen as a signed-in doctor reaches it (Mine tab → 设置). */
public abstract class SettingsRun extends AppRun {

    /** The user has granted the base permissions (Stack B pages ask for them otherwise). */
    @Before
    public void permissionsGranted() {
        shadowOf(app()).grantPermissions(PermissionUtil.ALL_BASE_REQUEST_PERMISSION);
    }

    /** Debug logging (and with it the developer tools) off again, as in a new process. */
    @After
    public void debugOff() {
        BaseConfig.IS_OUTPUT = false;
    }

    protected static Activity openSettings(String phone) throws Exception {
        Activity main = loginToMain(phone);
        main.findViewById(R.id.txt_set).performClick();
        Activity settings = follow();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** Taps a settings entry and returns the screen it opens. */
    protected static Activity open(Activity settings, int entry) throws Exception {
        settings.findViewById(entry).performClick();
        return follow();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
