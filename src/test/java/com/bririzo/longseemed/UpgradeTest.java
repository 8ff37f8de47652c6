/*
 * Raises the server's latest version and taps 检查更新 in settings. It checks that the upgrade dialog
 * shows that version and that the dialog's later-update button closes the check screen.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.ui.upgrade.view.UpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings → 检查更新 asks the server; a newer version shows the upgrade dialog. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest extends SettingsRun {

    @Test
    public void newerVersionShowsTheDialog() throws Exception {
        // The stored latest version is what the dialog's version line must repeat below.
        backend.store().getAsJsonObject("appVersion").addProperty("lastVerNum", "2.7.0");
        Activity check = open(openSettings("13800000001"), R.id.tv_check_update);
        assertEquals(UpgradeDialogActivity.class, check.getClass());
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());

        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals("最新版本：2.7.0", ((TextView) dialog.findViewById(R.id.tv_dialog_query_version)).getText().toString());
        // The later-update button must be visible, and tapping it must finish the hosting
        // UpgradeDialogActivity.
        assertEquals(View.VISIBLE, dialog.tv_dialog_next_update.getVisibility());
        dialog.tv_dialog_next_update.performClick();
        assertTrue(check.isFinishing());
    }
}
