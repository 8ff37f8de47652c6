/*
 * Covers the sample information screens opened from the home: searching and filtering the agent's
 * bound samples, binding a sample to a doctor account, choosing a project when more than one fits,
 * revoking a waiting sample from its detail, and changing a sample's account on the edit screen.
 * Account choices go through pickAccount, which opens the picker from a given view, searches it by
 * name and returns the single match to the parent. Checks read both the screen and the backend
 * record, and list counts show whether the list refreshed after a child screen finished.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bririzo.longseemed.ui.doctor.sample.EditSampleInfoActivity;
import com.bririzo.longseemed.ui.doctor.sample.modle.SampleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Sample information from the home tile 样本信息: search, filter, bind, detail, rebind. */
@RunWith(RobolectricTestRunner.class)
public class SampleInfoTest extends StackARun {

    /** The account picker searches doctors by name and returns the one tapped. */
    private static void pickAccount(Activity parent, int id, String name) throws Exception {
        Activity picker = tap(parent, id);
        // More than one row shows that the full list has loaded before the search narrows it to
        // one.
        waitFor("accounts", () -> rows(picker) > 1);
        type(picker, R.id.edt_doctor_name, name);
        picker.findViewById(R.id.txt_search).performClick();
        waitFor("account " + name, () -> rows(picker) == 1);
        row(picker, 0).performClick();
        returnTo(parent, picker);
    }

    @Test
    public void searchAndFilter() throws Exception {
        // The agent sees every bound sample.
        Activity list = tap(loginToMain("13800000002"), R.id.txt_sample_info);
        // The agent account is expected to see five bound samples.
        waitFor("bound samples", () -> rows(list) == 5);

        TextView search = list.findViewById(R.id.edt_search);
        search.setText("S20230003");
        // The search runs on the keyboard's search action rather than on a text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("one sample", () -> rows(list) == 1);
        assertEquals("检测中", text(row(list, 0), R.id.txt_schedule));
        // The search text is cleared so the filter below is not limited to that serial number.
        search.setText("");

        Activity filter = tapText(list, "筛选");
        waitFor("products", () -> ((ViewGroup) filter.findViewById(R.id.tag_type)).getChildCount() == 3);
        click(filter.findViewById(R.id.tag_type), "肠道菌群检测");
        // rb_schedule3 picks one progress state to filter on.
        filter.findViewById(R.id.rb_schedule3).performClick();
        pickAccount(filter, R.id.txt_select, "陈");
        // The filter shows the picked account's name.
        assertEquals("chenjing", text(filter, R.id.txt_select));
        filter.findViewById(R.id.btn_confirm).performClick();
        returnTo(list, filter);
        waitFor("filtered", () -> rows(list) == 1 && "S20230002".equals(text(row(list, 0), R.id.txt_specimen)));
    }

    @Test
    public void bindSampleToDoctor() throws Exception {
        Activity list = tap(loginToMain("13800000002"), R.id.txt_sample_info);
        waitFor("bound samples", () -> rows(list) == 5);
        Activity add = tap(list, R.id.txt_add);
        type(add, R.id.edt_search, "S20230006");
        pickAccount(add, R.id.txt_select, "张");
        add.findViewById(R.id.btn_confirm).performClick();
        waitFor("bound", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("zhangwei", backend.find("samples", "serialNumber", "S20230006").get("bindAccount").getAsString());
        // With one project fitting the product and account, the sample is bound to project 1
        // without a question.
        assertEquals("1", backend.find("samples", "serialNumber", "S20230006").get("projectId").getAsString());
        waitFor("list refreshed", () -> rows(list) == 6);
    }

    @Test
    public void bindAsksWhichProjectWhenSeveralFit() throws Exception {
        // A second project for product 1 with the same member makes two projects fit, which should
        // bring up the project picker.
        JsonObject second = new JsonObject();
        second.addProperty("projectName", "肠道菌群随访研究");
        second.addProperty("productId", 1);
        second.addProperty("groupId", "");
        JsonArray members = new JsonArray();
        members.add("zhangwei");
        second.add("members", members);
        backend.insert("projects", second);

        Activity add = tap(tap(loginToMain("13800000002"), R.id.txt_sample_info), R.id.txt_add);
        type(add, R.id.edt_search, "S20230006");
        pickAccount(add, R.id.txt_select, "张");
        add.findViewById(R.id.btn_confirm).performClick();
        // peek rather than get, so follow() can still take the started picker.
        waitFor("project picker", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity projects = follow();
        assertEquals(2, rows(projects));
        click(projects.getWindow().getDecorView(), "肠道菌群随访研究");
        returnTo(add, projects);
        waitFor("bound", add::isFinishing);
        // backend.insert is expected to have set an id on the inserted object, and the sample must
        // now carry that id.
        assertEquals(second.get("id").getAsString(), backend.find("samples", "serialNumber", "S20230006").get("projectId").getAsString());
    }

    @Test
    public void revokeBindingFromDetail() throws Exception {
        Activity list = tap(loginToMain("13800000001"), R.id.txt_sample_info);
        waitFor("own samples", () -> rows(list) == 3);
        // The loop keeps the last matching index, and -1 stays if no row matches.
        int position = -1;
        for (int i = 0; i < 3; i++) {
            if ("S20230004".equals(text(row(list, i), R.id.txt_specimen))) {
                position = i;
            }
        }
        row(list, position).performClick();
        idle();
        Activity detail = follow();
        waitFor("detail", () -> "S20230004".equals(text(detail, R.id.tv_detail_serial_number)));
        // The revoke button is shown for a waiting sample.
        assertTrue("waiting samples may be revoked", detail.findViewById(R.id.right_title).isShown());
        detail.findViewById(R.id.right_title).performClick();
        idle();
        clickInDialog("确定");
        waitFor("revoked", detail::isFinishing);
        // Revoking empties bindAccount, and this account's list drops from three samples to two.
        assertEquals("", backend.find("samples", "serialNumber", "S20230004").get("bindAccount").getAsString());
        waitFor("list refreshed", () -> rows(list) == 2);
    }

    @Test
    public void changeBoundAccount() throws Exception {
        loginToMain("13800000002");
        // The edit screen is built directly, so the sample is rebuilt from its backend record with
        // Gson and passed as the data extra.
        SampleModel sample = new Gson().fromJson(backend.find("samples", "serialNumber", "S20230005"), SampleModel.class);
        Intent intent = new Intent(app(), EditSampleInfoActivity.class).putExtra("data", sample);
        Activity edit = Robolectric.buildActivity(EditSampleInfoActivity.class, intent).setup().get();
        idle();
        // The current account is shown, yet confirming without a new pick only gives the 请选择账户
        // toast.
        assertEquals("chenjing", text(edit, R.id.edt_account));
        edit.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals("请选择账户", ShadowToast.getTextOfLatestToast());
        pickAccount(edit, R.id.txt_select, "张");
        edit.findViewById(R.id.btn_confirm).performClick();
        idle();
        clickInDialog("确定");
        waitFor("rebound", edit::isFinishing);
        assertEquals("zhangwei", backend.find("samples", "serialNumber", "S20230005").get("bindAccount").getAsString());
    }
}
