/*
 * Checks how GeneralReqExceptionProcess routes two failures. checkCode with FORCE_UPDATE returns
 * false and starts UpgradeDialogActivity marked FORCE. A password change sent after the user's
 * token is removed in the backend brings up a CommonDialog, whose right button leads to
 * LoginActivity.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** GeneralReqExceptionProcess: a forced-update code opens the upgrade screen; a stale session leads back to login. */
@RunWith(RobolectricTestRunner.class)
public class ErrorRoutingTest extends SettingsRun {

    @Test
    public void forceUpdateAndTokenErrorAreRouted() throws Exception {
        Activity settings = openSettings("13800000001");
        // A false return means the code was not treated as success; the upgrade start is then read
        // from the application's shadow.
        assertFalse(GeneralReqExceptionProcess.checkCode(settings, GeneralReqExceptionProcess.FORCE_UPDATE, ""));
        Intent upgrade = shadowOf(app()).getNextStartedActivity();
        assertEquals(UpgradeDialogActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(UpgradeDialogActivity.UpgradeFrom.FORCE, upgrade.getSerializableExtra(UpgradeDialogActivity.FROM_ACTIVITY));

        Activity change = open(settings, R.id.tv_change_password);
        type(change, R.id.et_vcode, "123456");
        type(change, R.id.et_new_pw, "abc654321");
        // The token is removed from the backend's user record just before sending, so the request
        // carrying the app's stored token is rejected as a stale session.
        backend.find("users", "phone", "13800000001").remove("token");
        ((TitleCommonLayout) change.findViewById(R.id.xc_id_model_titlebar)).getTv_titlebar_right2().performClick();
        // The prompt appears only after the request answers, so the test waits for a CommonDialog
        // that is showing.
        waitFor("relogin prompt", () -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        ((CommonDialog) ShadowDialog.getLatestDialog()).tv_rightBtn.performClick();
        assertEquals(LoginActivity.class, follow().getClass());
    }
}
