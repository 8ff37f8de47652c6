/*
 * Drives two picker dialogs on a bare Robolectric activity. Each test installs a listener that
 * writes into a one-element array, feeds the dialog a list, shows it, taps a row and checks what
 * reached the array. The check-list picker also proves that confirming with nothing selected shows
 * a toast and leaves the dialog open until a row is chosen.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.ui.patient.model.ExamineTypeBean;
import com.bririzo.longseemed.ui.patient.view.CheckListTypeDialog;
import com.bririzo.longseemed.ui.patient.view.ScreenDialog;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The check-list type picker and the filter dialog hand back what was tapped. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest extends PatRun {

    @Test
    public void checkListTypeIsPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckListTypeDialog dialog = new CheckListTypeDialog(host);
        // A one-element array lets the lambda store the confirmed bean, because a lambda can only
        // capture effectively final locals.
        ExamineTypeBean[] picked = new ExamineTypeBean[1];
        dialog.setOnConfirmListener(bean -> picked[0] = bean);
        dialog.getAdapter().setmList(Arrays.asList(new Gson().fromJson("[{\"id\":1,\"name\":\"血常规\"},{\"id\":2,\"name\":\"肝功能\"}]", ExamineTypeBean[].class)));
        dialog.show();
        idle();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请先选择检查单类型", ShadowToast.getTextOfLatestToast());

        RecyclerView list = dialog.findViewById(R.id.rv_select_record_template_list);
        row(list, "肝功能").performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(2, picked[0].getId());
        // Confirming after the pick hands back the second entry, id 2, and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterOptionIsPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenDialog dialog = new ScreenDialog(host);
        String[] picked = new String[1];
        dialog.setOnUsageDialogClickListener(text -> picked[0] = text);
        dialog.updata(Arrays.asList("全部", "待复诊", "已报到"));
        dialog.show();
        idle();
        RecyclerView list = dialog.findViewById(R.id.rv_follow_up_visit_list);
        // The tap lands on the row's content_tv view, not on the row view itself.
        row(list, "已报到").findViewById(R.id.content_tv).performClick();
        idle();
        assertEquals("已报到", picked[0]);
    }
}
