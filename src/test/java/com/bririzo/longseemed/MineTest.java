/*
 * Signs in through AppRun's loginToMain with a phone number and checks the mine tab against the
 * backend's store. The first test waits for the PC address and service phone to match the store's
 * config, then checks the user fields. The second test taps the avatar and answers the picture
 * picker with a generated PNG. It then waits until the uploaded portrait URL appears in both the
 * backend user record and the app's saved user model.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.bririzo.longseemed.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The Mine tab shows the user and the PC address; a new avatar is uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppRun {

    /**
     * This local helper shadows nothing from AppRun. It fails with a cast error if the id is not a
     * TextView, and with a null pointer if the view is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserAndPcAddress() throws Exception {
        Activity main = loginToMain("13800000001");
        JsonObject config = backend.store().getAsJsonObject("config");
        // The expected values are read from the backend config rather than written as literals, so
        // the checks follow whatever the store holds.
        waitFor("PC address", () -> config.get("onlineUrl").getAsString().equals(text(main, R.id.tv_pc_url)));
        waitFor("service phone", () -> config.get("servicePhone").getAsString().equals(text(main, R.id.txt_server_phone)));
        // These fields are read only after both waits, because the same load that fills address
        // and phone also fills the user block.
        assertEquals("张伟", text(main, R.id.txt_user_name));
        assertEquals("北京仁和医院", text(main, R.id.txt_user_hospital));
        assertEquals("13800000001", text(main, R.id.txt_user_phone));
    }

    @Test
    public void avatarChangeIsUploadedAndSaved() throws Exception {
        Activity main = loginToMain("13800000001");
        main.findViewById(R.id.iv_user_head).performClick();
        // Run pending main-looper work so that the tap's start-for-result is recorded before it is
        // read.
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("picture picker not opened", picker);

        // A real 40×40 PNG is written to the cache directory, so the upload has a readable file to
        // send.
        File picture = new File(main.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        // The result is answered with the picker's own intent, so the request code matches what
        // the activity waits for in onActivityResult.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        JsonObject user = backend.find("users", "phone", "13800000001");
        // The non-empty check keeps two empty portraits from counting as a match before the upload
        // finishes.
        waitFor("portrait saved", () -> !user.get("portrait").getAsString().isEmpty()
                && user.get("portrait").getAsString().equals(AppContext.getAppInstance().getAppPref().getUserModel().getPortrait()));
        // The saved portrait must point at the backend's file store, which proves it came from the
        // upload and not from the local path.
        assertTrue(user.get("portrait").getAsString().startsWith("http://app.example/files/"));
    }
}
