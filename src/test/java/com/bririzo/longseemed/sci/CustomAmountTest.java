/*
 * Starts from a drug's UsageActivity, sku 5011, and taps its frequency to reach
 * CustomAmountActivity. An empty save must hand nothing back. Plus and minus taps then set the
 * amount and cycle, and a unit is picked from a list dialog. The MedicineUsageBean returned under
 * UsageDialog.TAG_USAGE_BEAN is then read.
 */
package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.medicine.activity.CustomAmountActivity;
import com.bririzo.longseemed.ui.medicine.activity.UsageActivity;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;
import com.bririzo.longseemed.ui.medicine.view.UsageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A custom dosage (amount per time, cycle and unit) is entered and handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CustomAmountTest extends SciRun {

    @Test
    public void customAmountIsReturned() throws Exception {
        // a drug's usage screen keeps the custom units the backend serves, and its frequency opens the custom amount
        Activity main = signIn();
        DrugBean drug = new DrugBean();
        drug.setSkuId("5011");
        Activity usage = open(() -> UsageActivity.launch(main, drug, 0));
        // The each-unit label reading 片 shows the usage screen has its data before the frequency
        // tap.
        waitFor("usage", () -> "片".equals(((TextView) usage.findViewById(R.id.tv_usage_each_unit)).getText().toString()));
        usage.findViewById(R.id.tv_usage_frequency).performClick();
        // follow() gives the activity that the frequency click started.
        Activity a = follow();
        assertEquals(CustomAmountActivity.class, a.getClass());

        // 保存 with nothing entered returns nothing
        save(a);
        // A null result intent means the empty save set no result.
        assertNull(shadowOf(a).getResultIntent());

        // The asserts at the end expect count "2" and cycle "1". That is two plus taps on the
        // amount, and plus, plus, minus on the cycle, each tap moving the value by one from zero.
        a.findViewById(R.id.iv_plus_amount_times_btn).performClick();
        a.findViewById(R.id.iv_plus_amount_times_btn).performClick();
        a.findViewById(R.id.iv_plus_time_btn).performClick();
        a.findViewById(R.id.iv_plus_time_btn).performClick();
        a.findViewById(R.id.iv_minus_time_btn).performClick();
        a.findViewById(R.id.tv_time_unit).performClick();
        // The unit dialog is shown through the main looper, so it is idled before getLatestDialog
        // is read.
        ShadowLooper.idleMainLooper();
        Dialog units = ShadowDialog.getLatestDialog();
        RecyclerView list = units.findViewById(R.id.listdialog_recyclerview);
        // Measuring and laying out the list creates its view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Of the three units, position 1 is the one that must show 周 in tv_time_unit after the
        // dialog's save.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_tv).performClick();
        units.findViewById(R.id.usage_dialog_save).performClick();
        assertEquals("周", ((TextView) a.findViewById(R.id.tv_time_unit)).getText().toString());

        save(a);
        // A filled-in save, unlike the empty one, sets RESULT_OK with the bean.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        MedicineUsageBean bean = (MedicineUsageBean) shadowOf(a).getResultIntent().getSerializableExtra(UsageDialog.TAG_USAGE_BEAN);
        assertEquals("2", bean.getDosageCount());
        assertEquals("1", bean.getDosageCycle());
        assertEquals("周", bean.getDosageCycleUnit());
    }

    private static void save(Activity a) {
        ((com.bririzo.longseemed.view.TitleCommonLayout) a.findViewById(R.id.titlebar)).getLl_titlebar_right2().performClick();
    }
}
