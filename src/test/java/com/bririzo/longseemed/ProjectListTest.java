/*
 * Tests the research tab of the home screen. projectsTab clicks the tab label and finds the
 * ScientificFragment's view in the fragment manager. filter drives the filter screen and the
 * optional account picker, then returns to main through returnTo. count reads the adapter size,
 * and rowOf lays the list out so view holders exist. The tests cover filtering by product and
 * account, the subject sex filter with its reset, and paging with ten rows per page plus the empty
 * message.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bririzo.longseemed.ui.doctor.frgment.ScientificFragment;
import com.bririzo.longseemed.ui.doctor.scientific.ProjectDetailActivity;
import com.bririzo.longseemed.ui.doctor.scientific.fragment.SubjectFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 科研 tab's project list and its filter; the list paging and empty-message rules; subjects. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest extends StackARun {

    /** The 科研 tab, opened as the user would. */
    private static View projectsTab(Activity main) {
        click(main.getWindow().getDecorView(), "科研");
        idle();
        // The tab fragment is found by type among the activity's attached fragments; if none
        // matches, the test fails with an AssertionError.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof ScientificFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 科研 tab");
    }

    private static int count(View tab) {
        // Counts adapter items rather than laid-out children, so the count is right even when the
        // RecyclerView has not been measured.
        return ((RecyclerView) tab.findViewById(R.id.base_recycle_view)).getAdapter().getItemCount();
    }

    /** Sets the filter the way the user does: product tag, optionally an account, 确定. */
    private static void filter(Activity main, View tab, String product, String accountName) throws Exception {
        Activity filter = tap(main, R.id.txt_filtrate);
        // Waiting for three product tags ensures the tag list has loaded before a tag is clicked
        // by its text.
        waitFor("products", () -> ((ViewGroup) filter.findViewById(R.id.tag_type)).getChildCount() == 3);
        if (product != null) {
            click(filter.findViewById(R.id.tag_type), product);
        }
        if (accountName != null) {
            Activity picker = tap(filter, R.id.txt_select);
            // More than one account row means the list has loaded; after searching by name,
            // exactly one must remain, and that row is chosen.
            waitFor("accounts", () -> rows(picker) > 1);
            type(picker, R.id.edt_doctor_name, accountName);
            picker.findViewById(R.id.txt_search).performClick();
            waitFor("one account", () -> rows(picker) == 1);
            row(picker, 0).performClick();
            returnTo(filter, picker);
        }
        filter.findViewById(R.id.btn_confirm).performClick();
        // returnTo hands the filter screen back to main, after which callers wait for the new row
        // count.
        returnTo(main, filter);
    }

    @Test
    public void filterByProductAndAccountThenOpen() throws Exception {
        Activity main = loginToMain("13800000002");
        View tab = projectsTab(main);
        waitFor("all projects", () -> count(tab) == 3);

        filter(main, tab, "肠道菌群检测", "陈");
        waitFor("filtered", () -> count(tab) == 1);
        RecyclerView list = tab.findViewById(R.id.base_recycle_view);
        // Without an explicit measure and layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("炎症性肠病肠道菌群队列研究", ((TextView) row.findViewById(R.id.txt_item_title)).getText().toString());
        row.performClick();
        idle();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The selected project's id travels in the keyword extra; 0 is the default when it is
        // missing, so 1 shows it was set.
        assertEquals(1, detail.getIntExtra("keyword", 0));
    }

    /** A project's 我的受试者 tab filtered by sex, then reset (and filtered again); another member's subject opens. */
    @Test
    public void subjectFilterResetsAndRowsOpen() throws Exception {
        Activity main = loginToMain("13800000001");
        View tab = projectsTab(main);
        waitFor("projects", () -> count(tab) == 2);
        rowOf(tab, 0).performClick();
        Activity detail = follow();
        click(detail.getWindow().getDecorView(), "我的受试者");
        idle();
        View subjects = null;
        // If several SubjectFragment instances are attached, the last one found is used; if none
        // is found, subjects stays null.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof SubjectFragment) {
                subjects = f.getView();
            }
        }
        View list = subjects;
        waitFor("both subjects", () -> count(list) == 2);

        list.findViewById(R.id.txt_all).performClick();
        idle();
        ((RadioButton) list.findViewById(R.id.radioButton_woman)).setChecked(true);
        list.findViewById(R.id.btn_confirm).performClick();
        waitFor("women only", () -> count(list) == 1);
        list.findViewById(R.id.txt_all).performClick();
        idle();
        // Reset clears the sex filter, and the list is expected to return to both subjects.
        list.findViewById(R.id.btn_reset).performClick();
        waitFor("all again", () -> count(list) == 2);

        // The second subject, S20230002, is bound to 陈静, another member of the project.
        rowOf(list, 1).performClick();
        Activity sample = follow();
        waitFor("sample detail", () -> shows(sample.getWindow().getDecorView(), "S20230002"));

        // after the reset, the same sex chosen again shows as chosen
        list.findViewById(R.id.txt_all).performClick();
        idle();
        RadioButton woman = list.findViewById(R.id.radioButton_woman);
        woman.performClick();
        assertTrue(woman.isChecked());
        list.findViewById(R.id.btn_confirm).performClick();
        waitFor("women only again", () -> count(list) == 1);
    }

    @Test
    public void pagingAndEmptyMessage() throws Exception {
        // Nine more projects: twelve in all, more than the list's page of ten.
        for (int i = 0; i < 9; i++) {
            // Each added project uses product 1, an empty groupId and an empty members array. The
            // names numbered 0 to 8 let the last row be identified.
            JsonObject p = new JsonObject();
            p.addProperty("projectName", "随访研究 " + i);
            p.addProperty("productId", 1);
            p.addProperty("groupId", "");
            p.add("members", new JsonArray());
            backend.insert("projects", p);
        }
        Activity main = loginToMain("13800000002");
        View tab = projectsTab(main);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        waitFor("first page", () -> count(tab) == 10);

        // A full first page leaves load-more on; pulling up appends page 2.
        assertTrue(refresh.autoLoadMore());
        waitFor("second page appended", () -> count(tab) == 12);
        // Row 11 is the last of twelve and holds the ninth added project, so page 2 was appended
        // after page 1 rather than replacing it.
        assertEquals("随访研究 8", ((TextView) rowOf(tab, 11).findViewById(R.id.txt_item_title)).getText().toString());

        // Pulling down starts again from page 1.
        assertTrue(refresh.autoRefresh());
        waitFor("page 1 again", () -> count(tab) == 10);

        // A short first page turns load-more off.
        filter(main, tab, "营养代谢检测", null);
        waitFor("short page", () -> count(tab) == 1);
        assertFalse(refresh.autoLoadMore());

        // An empty list shows the empty message.
        filter(main, tab, null, "刘");
        waitFor("empty", () -> count(tab) == 0);
        View empty = tab.findViewById(R.id.txt_message_info);
        assertTrue(empty.isShown());
        assertEquals("暂无数据", ((TextView) empty).getText().toString());
    }

    private static View rowOf(View tab, int position) {
        RecyclerView list = tab.findViewById(R.id.base_recycle_view);
        // A 6000-pixel-tall layout is tall enough for the rows asked for here, up to position 11,
        // to get view holders, unlike the 1920 used in the first test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
