/*
 * Opens the membership activation screen after a doctor login, waits for the two plans, and lays
 * out the plan list to read a price and a plan name from bound rows. It then confirms payment.
 * Without WeChat the app shows its refusal toast and stays open, the backend keeps the created
 * order unpaid, and the user's profile gains no primeOutDate.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.bririzo.longseemed.ui.common.activity.MemberActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The membership plans are listed; paying places an order that stays unpaid (WeChat is not installed). */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends SettingsRun {

    private static String text(RecyclerView list, int row, int id) {
        // The row must already be laid out; for an unbound row findViewHolderForAdapterPosition
        // returns null.
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void plansListedAndPayingStaysUnpaid() throws Exception {
        loginToMain("13800000001");
        // As the Mine tab's membership entry opens it
        Activity member = Robolectric.buildActivity(MemberActivationActivity.class,
                new Intent(app(), MemberActivationActivity.class)).setup().get();
        RecyclerView plans = member.findViewById(R.id.rv_prime_set_list);
        waitFor("plans", () -> plans.getAdapter().getItemCount() == 2);
        member.findViewById(R.id.ll_purchase_member).performClick();
        // An exact 1080 by 600 px frame is enough to bind both plan rows, so both holders exist
        // for the reads below.
        plans.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 1080, 600);
        assertEquals("30", text(plans, 0, R.id.tv_money));
        assertEquals("年度会员", text(plans, 1, R.id.tv_pay_month));

        member.findViewById(R.id.bt_confirm).performClick();
        waitFor("WeChat refusal", () -> "您需要安装微信才能使用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        // The first primeOrders row is the order that confirming created, and it stays unpaid
        // because payment never started.
        assertEquals("unpaid", backend.rows("primeOrders").get(0).get("status").getAsString());
        assertFalse(member.isFinishing());
        JsonObject profile = backend.find("users", "phone", "13800000001").getAsJsonObject("b");
        // The user's b object may be missing; either way no membership end date may have been
        // granted.
        assertTrue(profile == null || !profile.has("primeOutDate"));
    }
}
