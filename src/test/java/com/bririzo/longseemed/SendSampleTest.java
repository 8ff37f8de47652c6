/*
 * Drives the sample-shipment screens as a signed-in doctor. The first test opens the shipment list
 * from home and fills the registration form with two scanner results and a sample type picked from
 * a dialog. It then checks the saved backend row, the refreshed list and the detail screen. The
 * second test shows that a sample number typed by hand, with no scan, is refused with a toast
 * naming the empty report type. The third test narrows the list through the filter screen, whose
 * result is handed back to the list. Each test starts from the seeded backend data.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sample shipments from the home tile 寄样登记: register one, list, filter, detail. */
@RunWith(RobolectricTestRunner.class)
public class SendSampleTest extends StackARun {

    @Test
    public void registerThenListAndDetail() throws Exception {
        // The list must be empty first, so the single row awaited later can only be the shipment
        // registered here.
        Activity list = tap(loginToMain("13800000001"), R.id.txt_send_sample);
        waitFor("empty list", () -> showsEmpty(list));

        Activity form = tap(list, R.id.tv_sendMsg);
        // Granting the camera before the scan tap lets the form start the scanner, which scanned()
        // expects to find as the next started activity.
        grantCamera();
        form.findViewById(R.id.img_scan).performClick();
        // The serial number reaches the form only as the scanner's result, and the sample's
        // project then fills in, which the next line waits for.
        scanned(form, "S20230004");
        waitFor("project of the sample", () -> "炎症性肠病肠道菌群队列研究".equals(text(form, R.id.txt_product_type)));
        type(form, R.id.et_hospital, "北京仁和医院");
        type(form, R.id.et_name, "吴刚");
        form.findViewById(R.id.txt_select_sample_type).performClick();
        waitFor("sample types", () -> dialogShows("血液"));
        clickInDialog("血液");
        assertEquals("血液", text(form, R.id.txt_select_sample_type));
        type(form, R.id.et_express, "顺丰速运");
        // A second scanner round: the express number is also fed in as a scan result rather than
        // typed.
        form.findViewById(R.id.iv_scan_express_number).performClick();
        scanned(form, "SF0000000042");
        type(form, R.id.et_shr_name, "检测中心");
        form.findViewById(R.id.btn_confirm).performClick();
        waitFor("registered", form::isFinishing);
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());

        // The stored row is read straight from the backend. The picked type 血液 and the scanned
        // sample's project are saved as ids, 2 and 1 in the seeded data.
        JsonObject saved = backend.find("sends", "serialNumber", "S20230004");
        assertEquals("SF0000000042", saved.get("expressNumber").getAsString());
        assertEquals("2", saved.get("sampleTypeId").getAsString());
        assertEquals("1", saved.get("projectId").getAsString());

        // The list follows the refresh event and shows the new shipment, still to be confirmed.
        waitFor("new row", () -> rows(list) == 1);
        // A newly registered shipment starts in the 待确定 (to be confirmed) state, both here and on
        // the detail screen.
        assertEquals("待确定", text(row(list, 0), R.id.txt_schedule));
        row(list, 0).performClick();
        // Idling runs the row click's activity start, so follow() can pick up the detail screen.
        idle();
        Activity detail = follow();
        waitFor("detail", () -> "SF0000000042".equals(text(detail, R.id.tv_express_number)));
        assertEquals("血液", text(detail, R.id.tv_detail_same_type));
        assertEquals("待确定", text(detail, R.id.tv_affirm_status));
    }

    @Test
    public void unknownSampleCannotBeRegistered() throws Exception {
        Activity form = tap(tap(loginToMain("13800000001"), R.id.txt_send_sample), R.id.tv_sendMsg);
        // The number is typed into the field and never scanned, so the form has no project or
        // report type when confirm is pressed.
        type(form, R.id.tv_number, "S20230004");
        form.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The refusal is only a toast: the form stays open, as the next assertion checks.
        assertEquals("报告类型不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }

    @Test
    public void filterByConfirmationStatus() throws Exception {
        // The agent sees every shipment; the seeded one is confirmed.
        Activity list = tap(loginToMain("13800000002"), R.id.txt_send_sample);
        // This phone number signs in as a user whose list holds only the one seeded shipment.
        waitFor("shipments", () -> rows(list) == 1);
        assertEquals("S20230005", text(row(list, 0), R.id.txt_specimen));

        Activity filter = tapText(list, "筛选");
        // The filter screen loads its product tags asynchronously, so the test waits until all
        // three are present before choosing.
        waitFor("products", () -> filter.findViewById(R.id.tag_type) != null
                && ((android.view.ViewGroup) filter.findViewById(R.id.tag_type)).getChildCount() == 3);
        // rb_schedule1 selects the not-yet-confirmed status. The only seeded shipment is
        // confirmed, so the filtered list must come back empty.
        filter.findViewById(R.id.rb_schedule1).performClick();
        filter.findViewById(R.id.btn_confirm).performClick();
        // returnTo delivers the filter screen's result to the list, which reloads with the chosen
        // criteria.
        returnTo(list, filter);
        waitFor("none to be confirmed", () -> showsEmpty(list));

        Activity again = tapText(list, "筛选");
        waitFor("products", () -> ((android.view.ViewGroup) again.findViewById(R.id.tag_type)).getChildCount() == 3);
        // The reopened filter must come up with the previous status already checked.
        assertTrue("the filter shows the last choice", ((android.widget.RadioButton) again.findViewById(R.id.rb_schedule1)).isChecked());
        again.findViewById(R.id.rb_schedule).performClick();
        // Confirmed status plus this product tag matches the seeded shipment again, so the list
        // returns to one row.
        click(again.findViewById(R.id.tag_type), "心理健康评估");
        again.findViewById(R.id.btn_confirm).performClick();
        returnTo(list, again);
        waitFor("confirmed shipment of the product", () -> rows(list) == 1);
    }
}
