/*
 * DebugCommand.init reads the clipboard. Other text leaves debug off and starts no service, while
 * the package name in Base64 turns debug on and starts DebugService. The captured service intent
 * is then run by hand. show() must open a DebugDialog whose WebView holds url, params and result
 * as one JSON object. @After stops the service after every test.
 */
package function.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import com.qcdl.foundation.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The clipboard switch turns debug mode on, and a request's result is shown in a dialog. */
@RunWith(RobolectricTestRunner.class)
public class DebugCommandTest {
    /**
     * JUnit makes a new instance per test, so each test gets the application of its own run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", text));
    }

    @After
    public void stop() {
        // Runs even when the test fails, so a started service is always stopped.
        DebugCommand.stopService(app);
    }

    @Test
    public void clipboardSwitchesDebugOnAndResultIsShown() {
        copy("some other text");
        DebugCommand.init(app);
        assertFalse(DebugSPreferences.getInstance(app).getDebug());
        // Null means init queued no service start.
        assertNull(shadowOf(app).getNextStartedService());

        // Base64.DEFAULT ends with a line break, and init must still accept the text.
        copy(Base64.encodeToString(app.getPackageName().getBytes(), Base64.DEFAULT));
        DebugCommand.init(app);
        assertTrue(DebugSPreferences.getInstance(app).getDebug());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DebugService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run started services, so the captured intent is created and given
        // onStartCommand(flags 0, startId 1) here.
        Robolectric.buildService(DebugService.class, started).create().startCommand(0, 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // params and result go in as JSON text and must come back nested as objects, not as quoted
        // strings.
        DebugCommand.show(activity, "http://127.0.0.1/api", "{\"id\":1}", "{\"code\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DebugDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webView_debug);
        // The shadow WebView records what the dialog loaded.
        assertEquals("{\"url\":\"http://127.0.0.1/api\",\"params\":{\"id\":1},\"result\":{\"code\":0}}",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
    }
}
