/*
 * Opens the chat with one patient and checks that the history loads, a typed text, a quick reply
 * or an album photo is sent and stored, and rows open the picture viewer, play and stop a voice
 * message and start the video player. Each test builds the same chat intent, finds the ListView
 * inside the pull-to-refresh layout, and waits for the backend's history before acting. Rows are
 * drawn straight from the list's adapter and messages looked up by a predicate over ChatModel
 * items. The last test adds backend messages and removes them again in a finally block, so the
 * shared history stays as the other tests expect.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bririzo.longseemed.ui.common.activity.ChatImageShowActivity;
import com.bririzo.longseemed.ui.common.activity.SelectImgsActivity;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.activity.PatientInfoChatPhotoActivity;
import com.bririzo.longseemed.ui.im.activity.QuickReplyActivity;
import com.bririzo.longseemed.ui.im.activity.VideoActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;
import com.bririzo.longseemed.view.ptrrefresh.PtrMaterialListRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The chat with a patient shows the history, sends a text (typed or a quick reply) and a photo from the album; its rows open, play and stop. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest extends PatRun {

    /**
     * The screen reads the patient from the "chat_params_model" extra; only his id and name are
     * set, the rest of the model keeps its defaults.
     */
    private static Intent chatWithHuang() {
        ChatModel chat = new ChatModel();
        chat.getUserPatient().setPatientId("3001");
        chat.getUserPatient().setPatientName("黄丽");
        return new Intent().putExtra("chat_params_model", chat);
    }

    /**
     * The chat history sits in a ListView wrapped by the pull-to-refresh layout, so the list is
     * taken from that layout.
     */
    private static ListView chatList(Activity chat) {
        return (ListView) ((PtrMaterialListRefreshLayout) chat.findViewById(R.id.ptr_chat_refresh_listview)).getListView();
    }

    /** The row the list's adapter draws for a position. */
    private static View rowAt(ListView list, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row, so the result is
        // correct even when the position is off screen, and clicks on it still run the listeners
        // the adapter set.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void textIsSentToThePatient() throws Exception {
        Activity chat = open(ChatDetailActivity.class, chatWithHuang());
        ListView list = chatList(chat);
        waitFor("history", () -> texts(list).contains("化验单已经拍好了"));
        // The screen records the open chat's patient in a static field, which is set once the chat
        // has been opened.
        assertEquals("3001", ChatDetailActivity.recoder_which_patient_id);

        ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).setText("把空腹血糖记录也发我看看");
        chat.findViewById(R.id.bt_chat_right_send).performClick();
        waitFor("sent", () -> texts(list).contains("把空腹血糖记录也发我看看"));
        // The text can appear in the list before the backend has stored it, so the stored message
        // is awaited separately.
        waitFor("at the backend", () -> backend.find("chatMessages", "content", "把空腹血糖记录也发我看看") != null);
        JsonObject sent = backend.find("chatMessages", "content", "把空腹血糖记录也发我看看");
        assertEquals("doctor", sent.get("sender").getAsString());
        assertEquals("S20230620002", sent.get("sessionId").getAsString());
        // After sending, the input box is cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).getText().toString());
    }

    @Test
    public void photoFromTheAlbumIsSentToThePatient() throws Exception {
        Activity chat = open(ChatDetailActivity.class, chatWithHuang());
        ListView list = chatList(chat);
        waitFor("history", () -> texts(list).contains("化验单已经拍好了"));
        // the patient's photo message (second in the history) is a photo row on the patient's side
        assertNotNull(rowAt(list, 1).findViewById(R.id.xc_id_adapter_left_photo_imageview));

        // The album button starts SelectImgsActivity for a result; the test answers in its place
        // with receiveResult.
        chat.findViewById(R.id.iv_chat_bottom_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectImgsActivity.class.getName(), pick.getComponent().getClassName());
        // The file only needs bytes to upload; they are compared byte for byte after download, so
        // their content does not matter.
        File photo = new File(app().getCacheDir(), "glucose.png");
        byte[] bytes = "空腹血糖记录".getBytes("UTF-8");
        Files.write(photo.toPath(), bytes);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("outputList", photo));

        // The wait for four stored messages counts the three history rows, so index 3 is the
        // message just sent, stored with type "2".
        waitFor("photo message at the backend", () -> backend.rows("chatMessages").size() == 4);
        JsonObject sent = backend.rows("chatMessages").get(3);
        assertEquals("doctor", sent.get("sender").getAsString());
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("S20230620002", sent.get("sessionId").getAsString());
        String url = sent.get("content").getAsString();
        // Downloading the stored URL and comparing with the written bytes proves the file was
        // uploaded intact.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
        // after sending, the list is the backend's: the photo is the doctor's last row, shown from its URL
        waitFor("sent photo in the list", () -> list.getAdapter().getCount() == 4
                && sent.get("id").getAsString().equals(((ChatModel) list.getAdapter().getItem(3)).getMessageId()));
        assertEquals(url, ((ChatModel) list.getAdapter().getItem(3)).getChatModelPhoto().getPhotoHttpUri());
        assertNotNull(rowAt(list, 3).findViewById(R.id.xc_id_adapter_right_photo_imageview));
    }

    @Test
    public void bottomBarEntries() throws Exception {
        Activity chat = open(ChatDetailActivity.class, chatWithHuang());
        chat.findViewById(R.id.ll_chat_bottom_reply).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(QuickReplyActivity.class.getName(), pick.getComponent().getClassName());
        // The quick reply's text comes back in the "reply_result" extra and lands in the input
        // box, not sent.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("reply_result", "请按时服药"));
        assertEquals("请按时服药", ((EditText) chat.findViewById(R.id.et_chat_bottom_input)).getText().toString());

        // the patient's chat photos and sending him a questionnaire
        chat.findViewById(R.id.ll_chat_bottom_patient_info_image).performClick();
        // These entries use plain startActivity, so their intents are taken with
        // getNextStartedActivity and checked for the patient's id.
        Intent photos = shadowOf(chat).getNextStartedActivity();
        assertEquals(PatientInfoChatPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("3001", photos.getStringExtra("patientId"));
        chat.findViewById(R.id.ll_bottom_questionnaire).performClick();
        Intent questionnaires = shadowOf(chat).getNextStartedActivity();
        assertEquals(QuestionnaireListActivity.class.getName(), questionnaires.getComponent().getClassName());
        assertEquals("3001", questionnaires.getStringExtra("patientId"));
    }

    /** The position of the first message in the chat list that passes the test. */
    private static int position(ListView list, Predicate<ChatModel> test) {
        // Returns the first matching index, or -1 when no message passes.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (test.test((ChatModel) list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void tappedRowsShowThePhotoPlayTheVoiceAndTheVideo() throws Exception {
        String photo = "http://app.example/files/chat-3001-1.png";
        String voice = "http://app.example/files/voice-3001.amr", video = "http://app.example/files/video-3001.mp4";
        List<JsonObject> added = new ArrayList<>();
        // Two patient messages are added: type "4" carrying the voice URL and type "8" the video
        // URL.
        for (String[] m : new String[][]{{"4", voice, "2023-06-20 10:03:00"}, {"8", video, "2023-06-20 10:04:00"}}) {
            JsonObject row = new JsonObject();
            for (String[] f : new String[][]{{"sessionId", "S20230620002"}, {"doctorId", DOCTOR}, {"sender", "patient"}, {"type", m[0]}, {"content", m[1]}, {"sendTime", m[2]}}) {
                row.addProperty(f[0], f[1]);
            }
            row.addProperty("patientId", 3001);
            backend.insert("chatMessages", row);
            added.add(row);
        }
        // Everything after the inserts is in try so the added rows are deleted even when an
        // assertion fails.
        try {
            // Robolectric's MediaPlayer needs media info registered for a source before it can
            // prepare it; this gives the voice URL a 3000 ms duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
            Activity chat = open(ChatDetailActivity.class, chatWithHuang());
            ListView list = chatList(chat);
            // The type "8" message was inserted last, so its arrival means the whole history is in
            // the list.
            waitFor("history", () -> position(list, m -> "8".equals(m.getMsgType())) >= 0);

            // the patient's photo opens the picture viewer on that picture
            rowAt(list, position(list, m -> photo.equals(m.getChatModelPhoto().getPhotoHttpUri())))
                    .findViewById(R.id.xc_id_adapter_left_photo_layout).performClick();
            Intent show = shadowOf(chat).getNextStartedActivity();
            assertEquals(ChatImageShowActivity.class.getName(), show.getComponent().getClassName());
            List<?> pictures = (List<?>) show.getSerializableExtra(ChatImageShowActivity.PICTURES_KEY);
            // The viewer gets the list of pictures and an index; the entry at that index must be
            // the tapped photo's URL.
            assertEquals(photo, pictures.get(show.getIntExtra(ChatImageShowActivity.INDEX, -1)));

            // the voice plays (its icon animates) and a second tap stops it
            View voiceRow = rowAt(list, position(list, m -> "4".equals(m.getMsgType())));
            ImageView icon = voiceRow.findViewById(R.id.chat_voice_anim);
            voiceRow.findViewById(R.id.chat_voice_layout).performClick();
            // Playback starts through posted work, so the looper runs before the icon is checked.
            idle();
            assertTrue(icon.getDrawable() instanceof AnimationDrawable);
            voiceRow.findViewById(R.id.chat_voice_layout).performClick();
            // The second tap stops playback at once: the icon leaves the animation without another
            // idle().
            assertFalse(icon.getDrawable() instanceof AnimationDrawable);

            // the video opens in the player
            rowAt(list, position(list, m -> "8".equals(m.getMsgType()))).findViewById(R.id.chat_movie_layout).performClick();
            Intent play = shadowOf(chat).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
            // The video URL is passed as the intent's data, not as an extra.
            assertEquals(video, play.getDataString());
        } finally {
            // Deleting the added rows restores the original history for the other tests.
            added.forEach(row -> backend.delete("chatMessages", row));
        }
    }
}
