package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.assistant.AssistantMainActivity;
import com.bririzo.longseemed.ui.assistant.AssistantManagerActivity;
import com.bririzo.longseemed.ui.assistant.AssistantPatientDetailActivity;
import com.bririzo.longseemed.ui.assistant.MyPatientActivity;
import com.bririzo.longseemed.ui.assistant.SelectDoctorActivity;
import com.bririzo.longseemed.ui.assistant.fragment.AssistantItemFragment;
import com.bririzo.longseemed.ui.assistant.fragment.AssistantMineFragment;
import com.bririzo.longseemed.ui.assistant.fragment.AssistantScientificProjectFragment;
import com.bririzo.longseemed.ui.assistant.fragment.MyAssistantProjectFragment;
import com.bririzo.longseemed.ui.patient.activity.AssistantPatientManagementActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Assistant side: 孙莉 (13800000005, whose sign-in reply marks her as 周敏's assistant) signs in to
 * the assistant home (AssistantMainActivity), which hosts the home, project and mine tabs.
 * ButterKnife's click listeners take the next click only after the main looper has run, so each
 * such click is followed by idle().
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantSideTest extends StackARun {

    private static Activity assistantMain() throws Exception {
        Activity assistant = loginToMain("13800000005");
        assertEquals(AssistantMainActivity.class, assistant.getClass());
        return assistant;
    }

    /** The assistant stays signed in: the next start from the launcher lands on her home again. */
    @Test
    public void laterStartLandsOnTheAssistantHome() throws Exception {
        assistantMain();
        launch();
        assertEquals(AssistantMainActivity.class, follow().getClass());
    }

    /** Taps the bottom tab with the title. */
    private static void tab(Activity main, String title) {
        click(main.findViewById(R.id.navigationBar), title);
        idle();
    }

    /** The view of the shown fragment of the class (tabs and their pages included). */
    private static View shown(Activity a, Class<? extends Fragment> cls) {
        View view = shown(((FragmentActivity) a).getSupportFragmentManager(), cls);
        if (view == null) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return view;
    }

    private static View shown(FragmentManager manager, Class<? extends Fragment> cls) {
        for (Fragment f : manager.getFragments()) {
            View view = !f.isVisible() ? null : cls.isInstance(f) ? f.getView() : shown(f.getChildFragmentManager(), cls);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** The home tiles open patient management and the follow-up doctor picker. */
    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        Activity main = assistantMain();
        Activity patients = tap(main, R.id.ll_patient_management);
        assertEquals(PatientManagementActivity.class, patients.getClass());
        assertEquals("我的患者 ∨", text(patients, R.id.tv_title));
        assertEquals(SelectDoctorActivity.class, tap(main, R.id.ll_follow_up_visit).getClass());
    }

    /** The follow-up tile's doctor picker shows its three placeholder doctors; 返回 closes it. */
    @Test
    public void doctorPickerDemo() throws Exception {
        Activity picker = tap(assistantMain(), R.id.ll_follow_up_visit);
        assertEquals(3, rows(picker));
        assertEquals("测试医生 0", text(row(picker, 0), R.id.tv_userName));
        assertEquals(View.VISIBLE, row(picker, 0).findViewById(R.id.img_choose).getVisibility());
        assertEquals(View.GONE, row(picker, 2).findViewById(R.id.img_choose).getVisibility());
        picker.findViewById(R.id.tv_title_finish).performClick();
        idle();
        assertTrue(picker.isFinishing());
    }

    /** Patient management → 协管患者 lists the doctors I assist; picking one opens his patients. */
    @Test
    public void pickADoctorToSeeHisPatients() throws Exception {
        Activity patients = tap(assistantMain(), R.id.ll_patient_management);
        patients.findViewById(R.id.tv_title).performClick();
        idle();
        clickInDialog("协管患者");
        waitFor("doctors I assist", () -> "共1名 主医生".equals(text(patients, R.id.tv_doctorNum)));
        assertEquals("协管患者 ∨", text(patients, R.id.tv_title));
        assertEquals("周敏", text(row(patients, 0), R.id.tv_userName));
        assertEquals("广州中山医院", text(row(patients, 0), R.id.tv_userLocation));

        row(patients, 0).performClick();
        idle();
        Activity his = follow();
        assertEquals(AssistantPatientManagementActivity.class, his.getClass());
        assertEquals("90002", AppContext.getAppInstance().getAssistDoctorid());
        waitFor("his patients", () -> shows(his.getWindow().getDecorView(), "赵欣"));
        assertTrue(shows(his.getWindow().getDecorView(), "周敏的患者"));
    }

    /** Leaving 协管患者 before the doctors arrive: the late reply finds no view and is dropped. */
    @Test
    public void leavingBeforeTheDoctorsArrive() throws Exception {
        Activity patients = tap(assistantMain(), R.id.ll_patient_management);
        patients.findViewById(R.id.tv_title).performClick();
        idle();
        // The backend serves one request at a time under its own lock: holding it keeps the
        // reply back until the screen is gone.
        synchronized (backend) {
            clickInDialog("协管患者");
            leave(patients);
        }
        Thread.sleep(500);
        idle();
    }

    /** The mine tab shows the PC address, scans a code (shows its text) and opens the account manager. */
    @Test
    public void assistantMine() throws Exception {
        Activity main = assistantMain();
        tab(main, "我的");
        View mine = shown(main, AssistantMineFragment.class);
        waitFor("PC address", () -> "PC端地址 http://app.example/pc/".equals(text(mine, R.id.tv_pc_url)));

        grantCamera();
        mine.findViewById(R.id.tv_qrCode_scan).performClick();
        idle();
        scanned(main, "ydy-code-42");
        assertEquals("ydy-code-42", toast());

        mine.findViewById(R.id.tv_assistant_manager).performClick();
        idle();
        assertEquals(AssistantManagerActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The project tab's 我的项目 rows answer their buttons with toasts; 协管项目 lists its rows. */
    @Test
    public void assistantProjectTabs() throws Exception {
        Activity main = assistantMain();
        tab(main, "项目");
        View projects = shown(main, AssistantScientificProjectFragment.class);
        projects.findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals("添加项目", toast());
        RecyclerView mine = shown(main, MyAssistantProjectFragment.class).findViewById(R.id.base_recycle_view);
        assertEquals(5, mine.getAdapter().getItemCount());
        View first = laidOut(mine, 0);
        assertEquals("测试   0", text(first, R.id.tv_title));
        first.findViewById(R.id.tv_grop_chat).performClick();
        assertEquals("群沟通  --->   测试   0", toast());

        click(projects, "协管项目");
        idle();
        RecyclerView assisted = shown(main, AssistantItemFragment.class).findViewById(R.id.base_recycle_view);
        assertEquals(3, assisted.getAdapter().getItemCount());
        assertEquals("协管项目   2", text(laidOut(assisted, 2), R.id.tv_title));
    }

    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The patient list prototype (no starter) opens the four-tab patient detail; send message toasts. */
    @Test
    public void assistantPatientPrototypes() throws Exception {
        Activity list = Robolectric.buildActivity(MyPatientActivity.class).setup().get();
        idle();
        list.findViewById(R.id.tv_scientific_patient).performClick();
        idle();
        assertEquals("科研患者", toast());
        View first = row(list, 0);
        assertEquals("A", text(first, R.id.tv_classify));
        click(first, "测试患者 0");
        idle();
        Activity detail = follow();
        assertEquals(AssistantPatientDetailActivity.class, detail.getClass());
        for (String t : new String[]{"病历资料", "随访计划", "检查单", "检查报告"}) {
            assertTrue(t, shows(detail.getWindow().getDecorView(), t));
        }
        detail.findViewById(R.id.tv_send_message).performClick();
        idle();
        assertEquals("发送消息", toast());
    }
}
