package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.bririzo.longseemed.ui.assistant.AssistantManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A4: a doctor manages his assistants (its starter, the Stack B 我的 tab, is outside the build). */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest extends StackARun {
    private static final String OLD_DOCTOR = "13900000001";

    private static Activity manager() throws Exception {
        loginToMain(OLD_DOCTOR);
        Activity manager = Robolectric.buildActivity(AssistantManagerActivity.class).setup().get();
        idle();
        return manager;
    }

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
        waitFor("assistants", () -> rows(manager) == 1);
        assertEquals("周敏", text(row(manager, 0), R.id.tv_assistant_name));
        assertEquals("第一助手", text(row(manager, 0), R.id.tv_assistant_rank));
        assertEquals("1人", text(manager, R.id.tv_peopleNum));
        assertEquals("第一授权人 周敏", text(manager, R.id.tv_peopleName));

        row(manager, 0).findViewById(R.id.tv_assistant_cancle_relationship).performClick();
        idle();
        clickInDialog("确定");
        waitFor("removed", () -> assistantsOf("90001") == 0);
        waitFor("empty list", () -> rows(manager) == 0 && "0人".equals(text(manager, R.id.tv_peopleNum)));
        assertEquals("第一授权人 暂无", text(manager, R.id.tv_peopleName));
    }

    @Test
    public void makeAnotherAssistantFirst() throws Exception {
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
        waitFor("first assistant changed", () -> second.get("isFirstAssistant").getAsInt() == 1);
        waitFor("list shows it", () -> "第一助手".equals(text(row(manager, 1), R.id.tv_assistant_rank))
                && "设置".equals(text(row(manager, 0), R.id.tv_assistant_rank)));
        assertEquals("第一授权人 赵亮", text(manager, R.id.tv_peopleName));
    }

    @Test
    public void inviteShowsTheDoctorsCode() throws Exception {
        Activity invite = tap(manager(), R.id.tv_invite);
        ImageView code = invite.findViewById(R.id.iv_qr_code);
        assertNotNull(((BitmapDrawable) code.getDrawable()).getBitmap());
    }
}
