package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.medicine.activity.CustomAmountActivity;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;
import com.bririzo.longseemed.ui.medicine.utils.MedicineUsageUtil;
import com.bririzo.longseemed.ui.medicine.view.UsageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** M2: a custom dosage (amount per time, cycle and unit) is entered and handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CustomAmountTest {

    @Test
    public void customAmountIsReturned() {
        // the custom units as the medicine usage settings keep them
        SPUtils.put(MedicineUsageUtil.MEDICINE_CUSTOMDATAUNIT_LIST, "["
                + "{\"customdateunit\":\"日\",\"customdenominator\":\"1\",\"custommolecule\":\"1\"},"
                + "{\"customdateunit\":\"周\",\"customdenominator\":\"1\",\"custommolecule\":\"7\"}]");
        Intent start = new Intent().putExtra(UsageDialog.TAG_USAGE_BEAN, new MedicineUsageBean());
        Activity a = Robolectric.buildActivity(CustomAmountActivity.class, start.setClassName("com.bririzo.longseemed",
                CustomAmountActivity.class.getName())).setup().get();

        // 保存 with nothing entered returns nothing
        save(a);
        assertNull(shadowOf(a).getResultIntent());

        a.findViewById(R.id.iv_plus_amount_times_btn).performClick();
        a.findViewById(R.id.iv_plus_amount_times_btn).performClick();
        a.findViewById(R.id.iv_plus_time_btn).performClick();
        a.findViewById(R.id.iv_plus_time_btn).performClick();
        a.findViewById(R.id.iv_minus_time_btn).performClick();
        a.findViewById(R.id.tv_time_unit).performClick();
        ShadowLooper.idleMainLooper();
        Dialog units = ShadowDialog.getLatestDialog();
        RecyclerView list = units.findViewById(R.id.listdialog_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.content_tv).performClick();
        units.findViewById(R.id.usage_dialog_save).performClick();
        assertEquals("周", ((TextView) a.findViewById(R.id.tv_time_unit)).getText().toString());

        save(a);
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
