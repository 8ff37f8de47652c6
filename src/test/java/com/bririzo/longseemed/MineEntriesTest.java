package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.common.activity.ChatImageShowActivity;
import com.bririzo.longseemed.ui.my.MyFragment;
import com.bririzo.longseemed.ui.my.activity.LicenceInfoActivity;
import com.bririzo.longseemed.ui.my.activity.MyBaseInfoActivity;
import com.bririzo.longseemed.ui.my.activity.MyCertificatesActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** The entries of the 我的 tab of the old-system doctor 刘洋 (13900000001). */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest extends StackARun {

    private static JsonObject doctor() {
        return backend.find("users", "doctorId", "90001");
    }

    /** Signs in, opens 我的 and waits for its user center (asked 200 ms after the tab shows). */
    private static View mineTab(MainActivity[] main) throws Exception {
        main[0] = TabsRun.openTab("我的");
        View tab = TabsRun.tabView(main[0], MyFragment.class);
        waitFor("user center", () -> TabsRun.texts(tab).contains("刘洋"));
        return tab;
    }

    /** Picks a picture in the album screen that the screen has just opened, and hands it back. */
    private static void pickPicture(Activity screen, String name) throws Exception {
        Activity album = follow();
        File picture = new File(album.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        Intent picker;
        do { // a permission request of the home may come in between
            picker = shadowOf(app()).getNextStartedActivity();
        } while (picker != null && picker.getComponent() == null);
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        returnTo(screen, album);
    }

    /** Takes 从相册选择 in the photo dialog, picks a picture and uses the cropped head. */
    private static void newHead(Activity screen) throws Exception {
        clickInDialog("从相册选择");
        pickPicture(screen, "head.png");
        Activity clip = follow();
        click(clip.getWindow().getDecorView(), "使用");
        returnTo(screen, clip);
    }

    /** Scanning a doctor's assistant code applies to be his assistant; a project code joins the project. */
    @Test
    public void scanToAssistADoctorAndToJoinAProject() throws Exception {
        // scanning is for paid members: the seed has none, the test alone makes one
        doctor().getAsJsonObject("b").addProperty("primeOutDate", java.time.LocalDate.now().plusDays(30).toString());
        MainActivity[] main = new MainActivity[1];
        View tab = mineTab(main);
        grantCamera();
        tab.findViewById(R.id.rl_qr_code).performClick();
        scanned(main[0], AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_APPLY) + "?userId=90002"); // no name: ignored
        tab.findViewById(R.id.rl_qr_code).performClick();
        scanned(main[0], AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_APPLY) + "?userId=90002@周敏");
        assertTrue(dialogShows("是否确认成为 周敏 的助手"));
        clickInDialog("确定");
        waitFor("applied", () -> backend.rows("assistants").stream().anyMatch(a ->
                "90002".equals(a.get("doctorId").getAsString()) && "90001".equals(a.get("assistantId").getAsString())));

        JsonObject project = new JsonObject();
        project.addProperty("name", "妊娠期糖尿病随访研究");
        project.addProperty("status", 2);
        project.addProperty("createdBy", "90002");
        project.add("doctors", new JsonArray());
        project.getAsJsonArray("doctors").add("90002");
        backend.insert("researchProjects", project);
        String id = project.get("id").getAsString();
        tab.findViewById(R.id.rl_qr_code).performClick();
        scanned(main[0], "{\"projectId\":\"" + id + "\",\"doctorId\":\"90002\"}");
        waitFor("joined", () -> project.getAsJsonArray("doctors").contains(doctor().get("doctorId")));
        Intent[] details = new Intent[1];
        waitFor("project opened", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity(); // the home's permission request may come first
            details[0] = next != null && next.getComponent() != null
                    && ProjectDetailsActivity.class.getName().equals(next.getComponent().getClassName()) ? next : details[0];
            return details[0] != null;
        });
        assertEquals(false, details[0].getBooleanExtra("ISASSISTANT_PROJECT", true));
    }

    /** The profile shows the doctor's details; a new head from the album is cropped and uploaded. */
    @Test
    public void profileShowsDetailsAndTakesANewHead() throws Exception {
        View tab = mineTab(new MainActivity[1]);
        tab.findViewById(R.id.rl_personal_data).performClick();
        Activity profile = follow();
        assertEquals(MyBaseInfoActivity.class, profile.getClass());
        waitFor("details", () -> "刘洋".equals(text(profile, R.id.et_username)));
        assertEquals("广州中山医院", text(profile, R.id.et_hospital_text));
        assertEquals("内分泌科", text(profile, R.id.tv_department_and_title));
        assertEquals("医师", text(profile, R.id.tv_doctor_title));
        assertEquals("糖尿病、甲状腺疾病", text(profile, R.id.et_be_good_at));

        profile.findViewById(R.id.tv_change_header).performClick();
        idle();
        newHead(profile);
        waitFor("head uploaded", () -> doctor().get("portrait").getAsString().startsWith("http://"));
    }

    /** A doctor not yet authenticated sends his head and a qualification picture for review. */
    @Test
    public void identityAuthenticationIsSent() throws Exception {
        doctor().getAsJsonObject("b").addProperty("authStatus", "4");
        View tab = mineTab(new MainActivity[1]);
        waitFor("未认证", () -> TabsRun.texts(tab).contains("未认证"));
        tab.findViewById(R.id.rl_goto_auth).performClick();
        Activity licence = follow();
        assertEquals(LicenceInfoActivity.class, licence.getClass());

        licence.findViewById(R.id.iv_my_head_portrait).performClick();
        idle();
        newHead(licence);
        RecyclerView pictures = licence.findViewById(R.id.rv_add_pic);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1920);
        Thread.sleep(1000); // the picture selector ignores a second opening within a moment of the first
        pictures.getChildAt(0).findViewById(R.id.iv_image).performClick();
        pickPicture(licence, "qualification.png");
        assertEquals(2, pictures.getAdapter().getItemCount());
        View delete = pictures.getChildAt(0).findViewById(R.id.iv_delete);
        delete.performClick();
        delete.performClick(); // a quick second tap, before the list is laid out again
        assertEquals(1, pictures.getAdapter().getItemCount());
        pictures.layout(0, 0, 1080, 1920);
        Thread.sleep(1000);
        pictures.getChildAt(0).findViewById(R.id.iv_image).performClick();
        pickPicture(licence, "qualification.png");
        assertEquals(2, pictures.getAdapter().getItemCount());

        licence.findViewById(R.id.tv_confirm).performClick();
        waitFor("sent", licence::isFinishing);
        JsonObject b = doctor().getAsJsonObject("b");
        assertEquals("0", b.get("authStatus").getAsString());
        assertTrue(b.get("qualification").getAsString().startsWith("http://"));
        assertTrue(doctor().get("portrait").getAsString().startsWith("http://"));
    }

    /** My certificates show the licence number and open a practising image full size. */
    @Test
    public void certificatesShowTheLicence() throws Exception {
        JsonArray urls = new JsonArray();
        urls.add("http://app.example/files/licence-1.png");
        doctor().getAsJsonObject("b").add("licenseUrls", urls);
        Activity main = loginToMain(TabsRun.OLD_DOCTOR);
        MyCertificatesActivity.actionStart(main);
        Activity certificates = follow();
        waitFor("licence", () -> "110440100000123".equals(text(certificates, R.id.tv_number)));

        certificates.findViewById(R.id.iv_practising).performClick();
        Intent image = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(Collections.singletonList("http://app.example/files/licence-1.png"),
                image.getStringArrayListExtra(ChatImageShowActivity.PICTURES_KEY));
    }
}
