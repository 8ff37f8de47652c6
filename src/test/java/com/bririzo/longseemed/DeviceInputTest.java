/*
 * Checks two uses of device input. On the profile screen, taking a header photo asks for the
 * camera: a refusal leads through a dialog to the app's system settings, and a grant starts the
 * camera with an output location. On a web page, the NativeAudioHtml5 bridge asks for the
 * microphone. The recogniser's answer is then passed back to the page by calling sayResult with
 * the field name and the recognised words.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.ui.my.activity.MyBaseInfoActivity;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;
import com.bririzo.longseemed.ui.web.utils.NativeAudioHtml5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The camera permission of the photo screens; voice input for H5 pages (the app's web view), the words handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInputTest extends PatRun {

    @Test
    public void cameraAsksPermissionLeadsToSettingsAndThenTakesThePhoto() {
        MyBaseInfoActivity info = open(MyBaseInfoActivity.class, null);
        info.findViewById(R.id.tv_change_header).performClick();
        // Changing the header opens a dialog whose photo item starts the camera path.
        ShadowDialog.getLatestDialog().findViewById(R.id.xc_id_pop_photoUpload).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);

        // refused with "don't ask again": the dialog leads to the app's system settings
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings screen is started through the application, so the start is read from the
        // application's shadow.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());

        // The permission is also granted in the shadow, so any later check by the screen agrees
        // with the granted result of 0.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent must say where the photo is to be written.
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void voiceInputOfAPageReachesTheRecogniser() throws Exception {
        WebViewActivity page = open(WebViewActivity.class, WebViewActivity.newIntent(app(), new WebviewBean(SeverUrl.getHtmlUrl("workspace/html/medicalRecords.html"))));
        WebView web = page.findViewById(R.id.web_view);
        // The bridge object registered as NativeAudioHtml5 is fetched so its recogniser callback
        // can be called directly.
        NativeAudioHtml5 audio = (NativeAudioHtml5) shadowOf(web).getJavascriptInterface("NativeAudioHtml5");

        // The first sayStart only asks for RECORD_AUDIO; after the grant, sayStart is called again
        // for the same field before sayEnd.
        js(web, "NativeAudioHtml5", "sayStart", "chiefComplaint");
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        js(web, "NativeAudioHtml5", "sayStart", "chiefComplaint");
        js(web, "NativeAudioHtml5", "sayEnd", "chiefComplaint");
        // the recogniser's answer for the recording
        audio.recognizeResult(null, "{\"Response\":{\"Result\":\"头痛三天\",\"RequestId\":\"r1\"}}", null);
        idle();
        // The last script evaluated must be exactly this call, with both arguments quoted.
        assertEquals("sayResult(\"chiefComplaint\", \"头痛三天\")", shadowOf(web).getLastEvaluatedJavascript());
    }
}
