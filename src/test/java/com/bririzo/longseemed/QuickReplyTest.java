/*
 * Opens the quick reply screen directly and checks its two modes. In normal mode a tapped reply
 * ends the screen with RESULT_OK and the text in the reply_result extra. After the title bar's
 * second right button switches to edit mode, a tapped row is marked instead, and the delete
 * button, once confirmed, removes it from the backend and from the reloaded list.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.bririzo.longseemed.ui.im.activity.QuickReplyActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pick a quick reply for the chat; delete one in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest extends PatRun {
    private static final String FIRST = "请按时服药，每天监测空腹血糖并记录。";
    private static final String SECOND = "请把最近一次的化验单拍照发给我。";

    /**
     * The rows live in the platform list view nested inside the refresh layout.
     */
    private static ListView list(Activity a) {
        return a.findViewById(R.id.base_refresh_list).findViewById(android.R.id.list);
    }

    @Test
    public void pickedReplyGoesBackToTheChat() throws Exception {
        QuickReplyActivity replies = open(QuickReplyActivity.class, null);
        waitFor("replies", () -> texts(list(replies)).contains(SECOND));
        clickRow(list(replies), SECOND);
        assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());
        assertEquals(SECOND, shadowOf(replies).getResultIntent().getStringExtra("reply_result"));
    }

    @Test
    public void checkedReplyIsDeleted() throws Exception {
        QuickReplyActivity replies = open(QuickReplyActivity.class, null);
        waitFor("replies", () -> texts(list(replies)).contains(FIRST));
        ((TitleCommonLayout) replies.findViewById(R.id.titlebar_model)).getLl_titlebar_right2().performClick();
        clickRow(list(replies), FIRST);
        replies.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_button).performClick();
        // The backend delete and the list reload are waited for separately, since each happens at
        // its own moment.
        waitFor("deleted", () -> backend.find("quickReplies", "content", FIRST) == null);
        waitFor("list reloaded", () -> !texts(list(replies)).contains(FIRST));
        assertNull(backend.find("quickReplies", "content", FIRST));
    }
}
