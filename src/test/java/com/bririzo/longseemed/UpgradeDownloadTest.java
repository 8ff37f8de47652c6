/*
 * Uploads a random APK body, points the version record at it, and follows the upgrade dialog's
 * confirm button through UpgradeService to the install screen. The service is built by hand from
 * the intent that the tap started. The test ends by comparing the downloaded file byte for byte
 * with what was uploaded.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.bririzo.longseemed.service.UpgradeService;
import com.bririzo.longseemed.ui.upgrade.view.UpgradeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** 立即升级 in the upgrade dialog downloads the new APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeDownloadTest extends SettingsRun {

    @Test
    public void downloadAndInstall() throws Exception {
        // 200 KiB of bytes from a fixed seed, so a wrong or partial download cannot match.
        byte[] apk = new byte[200 * 1024];
        new java.util.Random(7).nextBytes(apk);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "longseemed-2.7.0.apk", RequestBody.create(MediaType.get("application/octet-stream"), apk)).build();
        String url;
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://app.example/api/oss/uploadImgToOss").post(body).build()).execute()) {
            // The response JSON's data field is the stored file's URL, which the version record
            // then points to.
            url = new JSONObject(r.body().string()).getString("data");
        }
        backend.store().getAsJsonObject("appVersion").addProperty("lastVerNum", "2.7.0");
        backend.store().getAsJsonObject("appVersion").addProperty("url", url);
        // Install permission is granted up front so the hand-off to the installer can be awaited.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);

        open(openSettings("13800000001"), R.id.tv_check_update);
        waitFor("upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_query_confirm).performClick();
        idle();
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // that intent and started here.
        Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1);

        waitFor("installer", () -> {
            // peek leaves each intent queued until an ACTION_VIEW one appears;
            // getNextStartedActivity then takes it.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file name is the URL's last path segment. For example, a URL ending in /x.apk
        // is saved as app_ymz/apk/x.apk under external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "app_ymz/apk/" + url.substring(url.lastIndexOf('/') + 1));
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
