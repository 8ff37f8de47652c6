/*
 * Drives the doctor's assistant manager and the invite-by-QR flow through the real screens, then
 * checks the outcome both on screen and in the backend's "assistants" and "users" rows. manager()
 * signs the doctor in and starts AssistantManagerActivity directly, and assistantsOf() counts
 * backend rows so a removal can be confirmed apart from the UI. Lists, counters and labels fill
 * only after the backend answers, so each test polls with waitFor before asserting. The invite
 * test reads the QR bitmap, decodes it with ZXing and hands the decoded text to a second doctor's
 * scan.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.assistant.AssistantManagerActivity;
import com.bririzo.longseemed.ui.my.MyFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A doctor manages his assistants (the list opened directly) and invites one from the Stack B 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest extends StackARun {
    /**
     * Sign-in account for the doctor whose assistants are managed; the tests pair it with backend
     * doctorId "90001".
     */
    private static final String OLD_DOCTOR = "13900000001";

    /**
     * Signing in comes first so the directly built manager screen runs under that doctor's
     * session; idle() then runs the work the screen posted while starting, so its first list
     * request goes out.
     */
    private static Activity manager() throws Exception {
        loginToMain(OLD_DOCTOR);
        Activity manager = Robolectric.buildActivity(AssistantManagerActivity.class).setup().get();
        idle();
        return manager;
    }

    /**
     * Counts assistant rows whose doctorId equals the argument, e.g. one row for "90001" gives 1
     * and after a removal 0. Every row must carry a doctorId, since getAsString is called on each.
     */
    private static int assistantsOf(String doctorId) {
        int n = 0;
        for (JsonObject a : backend.rows("assistants")) {
            n += doctorId.equals(a.get("doctorId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void removeTheFirstAssistant() throws Exception {
        Activity manager = manager();
        // The list is empty until the backend replies, so the row count is polled rather than read
        // once.
        waitFor("assistants", () -> rows(manager) == 1);
        assertEquals("周敏", text(row(manager, 0), R.id.tv_assistant_name));
        assertEquals("第一助手", text(row(manager, 0), R.id.tv_assistant_rank));
        assertEquals("1人", text(manager, R.id.tv_peopleNum));
        assertEquals("第一授权人 周敏", text(manager, R.id.tv_peopleName));

        // Cancelling the relationship only opens a confirmation dialog; nothing reaches the
        // backend until 确定 is tapped.
        row(manager, 0).findViewById(R.id.tv_assistant_cancle_relationship).performClick();
        idle();
        clickInDialog("确定");
        // The backend row is checked before the screen, because the list and counter refresh only
        // after the removal has gone through.
        waitFor("removed", () -> assistantsOf("90001") == 0);
        waitFor("empty list", () -> rows(manager) == 0 && "0人".equals(text(manager, R.id.tv_peopleNum)));
        // With no assistant left, the first-authorized label falls back to its placeholder text.
        assertEquals("第一授权人 暂无", text(manager, R.id.tv_peopleName));
    }

    @Test
    public void makeAnotherAssistantFirst() throws Exception {
        // A second doctor and an assistants row marking him as not first are inserted before
        // sign-in, so the manager's first load returns two rows.
        JsonObject doctor = new JsonObject();
        doctor.addProperty("doctorId", "90003");
        doctor.addProperty("account", "zhaoliang");
        doctor.addProperty("name", "赵亮");
        doctor.addProperty("identityType", 2);
        doctor.addProperty("system", "old");
        backend.insert("users", doctor);
        JsonObject second = new JsonObject();
        second.addProperty("doctorId", "90001");
        second.addProperty("assistantId", "90003");
        second.addProperty("isFirstAssistant", 0);
        second.addProperty("applyTime", "2023-05-01 10:00:00");
        backend.insert("assistants", second);

        Activity manager = manager();
        waitFor("assistants", () -> rows(manager) == 2);
        assertEquals("赵亮", text(row(manager, 1), R.id.tv_assistant_name));
        assertEquals("设置", text(row(manager, 1), R.id.tv_assistant_rank));
        row(manager, 1).findViewById(R.id.tv_assistant_rank).performClick();
        idle();
        clickInDialog("确定");
        // `second` is the very object that was inserted, so this wait can pass only if the backend
        // updates that object in place.
        waitFor("first assistant changed", () -> second.get("isFirstAssistant").getAsInt() == 1);
        // Both conditions are needed: promoting the second row must also demote the first one back
        // to 设置.
        waitFor("list shows it", () -> "第一助手".equals(text(row(manager, 1), R.id.tv_assistant_rank))
                && "设置".equals(text(row(manager, 0), R.id.tv_assistant_rank)));
        assertEquals("第一授权人 赵亮", text(manager, R.id.tv_peopleName));
    }

    @Test
    public void inviteCodeScannedByAnotherDoctorAddsHim() throws Exception {
        // 周敏 (13900000002) invites from 我的 → 助手管理 → 邀请助手
        MainActivity home = TabsRun.openTab("13900000002", "我的");
        View mine = TabsRun.tabView(home, MyFragment.class);
        waitFor("user center", () -> TabsRun.texts(mine).contains("周敏"));
        mine.findViewById(R.id.rl_assistant_manager).performClick();
        Activity invite = tap(follow(), R.id.tv_invite);
        // The invite screen draws the QR code into an ImageView as a BitmapDrawable; the test
        // reads that bitmap back.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // The pixels are copied out as ARGB ints so ZXing can decode them; decode throws if no
        // code is found, which fails the test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();

        // 刘洋 (13900000001) scans it from his 我的 tab; scanning is for paid members, the test makes him one
        backend.find("users", "doctorId", "90001").getAsJsonObject("b").addProperty("primeOutDate", java.time.LocalDate.now().plusDays(30).toString());
        // The second doctor's tab is opened only after his membership date is moved into the
        // future, since scanning is for paid members.
        MainActivity main = TabsRun.openTab("我的");
        View tab = TabsRun.tabView(main, MyFragment.class);
        waitFor("user center", () -> TabsRun.texts(tab).contains("刘洋"));
        // Camera permission is granted before the scan entry is tapped, so the scan can start.
        grantCamera();
        tab.findViewById(R.id.rl_qr_code).performClick();
        // scanned() hands the decoded invite text to the scan as if the camera had read it.
        scanned(main, code);
        assertTrue(dialogShows("是否确认成为 周敏 的助手"));
        clickInDialog("确定");
        // Passes once any row links the inviting doctor "90002" to the scanning doctor "90001" as
        // his assistant.
        waitFor("assistant added", () -> backend.rows("assistants").stream().anyMatch(a -> "90002".equals(a.get("doctorId").getAsString())
                && "90001".equals(a.get("assistantId").getAsString())));
    }
}
