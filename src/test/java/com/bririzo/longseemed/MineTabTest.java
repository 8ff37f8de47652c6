package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.my.MyFragment;
import com.bririzo.longseemed.ui.my.activity.MembershipManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab shows the doctor's user center and auth status from the backend, the PC address (tapped, copied) and service phone; its entries open. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends TabsRun {

    @Test
    public void mineTabShowsTheUserCenter() throws Exception {
        // a paid member: the seed has none, the test alone makes one
        backend.find("users", "doctorId", "90001").getAsJsonObject("b").addProperty("primeOutDate", java.time.LocalDate.now().plusDays(30).toString());
        MainActivity main = openTab("我的");
        View tab = tabView(main, MyFragment.class);
        waitFor("user center", () -> texts(tab).contains("刘洋"));
        assertTrue(texts(tab).toString(), texts(tab).containsAll(java.util.Arrays.asList("内分泌科 | 医师", "广州中山医院", "已认证")));
        assertTrue(texts(tab).toString(), texts(tab).stream().anyMatch(t -> t.startsWith("剩余") && t.endsWith("天")));

        // the seeded doctor is authenticated: the auth row says so instead of opening the licence page
        tab.findViewById(R.id.rl_goto_auth).performClick();
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_title);
        assertEquals("您提交的医甸园平台医生已认证", message.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        tab.findViewById(R.id.rl_my_member).performClick();
        assertEquals(MembershipManagementActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsThePcAddressAndServicePhoneTheHomeStored() throws Exception {
        MainActivity main = (MainActivity) loginToMain(OLD_DOCTOR);
        waitFor("address and phone from the server", () -> !GlobalSPUtils.getDoctorPcurl().isEmpty() && !"400-XXX-XXXX".equals(GlobalSPUtils.getCustomerServPhone()));
        // the tab was built before they came; opened now, it shows them
        View tab = tabView(tapTab(main, "我的"), MyFragment.class);
        assertTrue(texts(tab).toString(), texts(tab).containsAll(java.util.Arrays.asList("http://app.example/pc/  复制", "400-800-1234")));
        tab.findViewById(R.id.tv_pc_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.example/pc/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
