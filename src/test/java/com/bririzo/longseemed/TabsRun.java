package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bririzo.longseemed.service.MqttService;
import com.bririzo.longseemed.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** The old-system doctor signs in from the launcher to the Stack B home and opens one of its tabs. */
abstract class TabsRun extends AppRun {
    static final String OLD_DOCTOR = "13900000001";

    /** Signs in and taps the tab with the title (会话, 患者, 项目, 我的); returns the home. */
    static MainActivity openTab(String title) throws Exception {
        return openTab(OLD_DOCTOR, title);
    }

    /** The same for another old-system account. */
    static MainActivity openTab(String phone, String title) throws Exception {
        return tapTab((MainActivity) loginToMain(phone), title);
    }

    /** Taps the tab with this title on the home. */
    static MainActivity tapTab(MainActivity main, String title) throws Exception {
        ViewGroup bar = main.findViewById(R.id.navigationBar);
        for (View tab : all(bar)) {
            if (tab instanceof TextView && title.contentEquals(((TextView) tab).getText())) {
                ((View) tab.getParent()).performClick();
                idle();
                return main;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /**
     * The system tells the signed-in app about the network; the home asks for the broker address and
     * starts the chat service with it (it starts it once before, without one); the service connects.
     */
    static ServiceController<MqttService> connectChat() throws Exception {
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Intent[] start = new Intent[1];
        waitFor("chat service start with the broker address", () -> {
            Intent next = shadowOf(app()).getNextStartedService();
            if (next != null && next.getSerializableExtra("KEY_MQTT_ADDRESS_MODEL") != null) {
                start[0] = next;
            }
            return start[0] != null;
        });
        assertEquals(MqttService.class.getName(), start[0].getComponent().getClassName());
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class, start[0]).create().startCommand(0, 1);
        waitFor("connected", () -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> MqttService.MQTT_CHAT_SUCCESS_ACTION.equals(i.getAction())));
        return service;
    }

    static View tabView(MainActivity main, Class<? extends Fragment> tab) {
        return main.getFragmentByTag(tab.getSimpleName()).getView();
    }

    static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible texts under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
