/*
 * Drives the chat settings screen for patient 3002 (陈刚). Turning on the shield switch must store
 * the mute in the backend and return the updated model as the screen's result. The consulting-fee
 * row leads to a fee screen whose saved value must reach the backend. Each test builds a fresh
 * model with chat().
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.bririzo.longseemed.ui.im.activity.ChatSettingActivity;
import com.bririzo.longseemed.ui.im.activity.SetPersonalConsultingFeesActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat settings: do-not-disturb for a patient; the patient's own consulting fee. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest extends PatRun {

    private static ChatModel chat() {
        ChatModel chat = new ChatModel();
        chat.getUserPatient().setPatientId("3002");
        chat.getUserPatient().setPatientName("陈刚");
        // The patient starts unmuted ("0"), so checking the switch is a real change and the
        // returned model must carry "1".
        chat.getUserPatient().setIsShield("0");
        return chat;
    }

    @Test
    public void patientIsMuted() throws Exception {
        Activity setting = open(ChatSettingActivity.class, new Intent().putExtra("chat_params_model", chat()));
        assertEquals("陈刚", text(setting, R.id.tv_patient_name));
        ((CompoundButton) setting.findViewById(R.id.sw_shield)).setChecked(true);
        // The backend keeps shield as a boolean while the model carries the string "1", so both
        // forms are checked: first the stored patient, then the result intent.
        waitFor("muted", () -> backend.find("patients", "id", "3002").get("shield").getAsBoolean());
        // The result intent can appear only after the save completes, so it is awaited rather than
        // read at once.
        waitFor("result", () -> shadowOf(setting).getResultIntent() != null);
        ChatModel result = (ChatModel) shadowOf(setting).getResultIntent().getSerializableExtra("chat_params_model");
        assertEquals("1", result.getUserPatient().getIsShield());
    }

    @Test
    public void consultingFeeIsSet() throws Exception {
        Activity setting = open(ChatSettingActivity.class, new Intent().putExtra("chat_params_model", chat()));
        setting.findViewById(R.id.rl_consult_fee).performClick();
        // The click only records the next intent; the fee screen is then started by hand from that
        // intent, so it receives whatever the settings screen passed to it.
        Intent next = shadowOf(setting).getNextStartedActivity();
        Activity fee = open(SetPersonalConsultingFeesActivity.class, next);
        EditText input = fee.findViewById(R.id.et_consult_fee);
        // The fee screen first shows the patient's stored fee of 30; the new value is typed only
        // after that, so the loaded value cannot overwrite it.
        waitFor("current fee", () -> "30".equals(input.getText().toString()));
        input.setText("45.5");
        ((TitleCommonLayout) fee.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
        waitFor("saved", fee::isFinishing);
        // The fee is stored as the typed text, with its fractional part kept.
        assertEquals("45.5", backend.find("patients", "id", "3002").get("consultCost").getAsString());
        assertTrue(shadowOf(fee).getResultIntent().hasExtra("consult_cost"));
    }
}
