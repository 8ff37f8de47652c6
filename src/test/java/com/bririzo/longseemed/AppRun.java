package com.bririzo.longseemed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Test helper: the backend stand-in behind the proxy settings, and the app run as a user would. */
public abstract class AppRun {
    protected static Backend backend;
    /** The screens that launch() and follow() started, with their controllers. */
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new Backend().start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /**
     * Each test gets a new Application in the same JVM; Glide and FileProvider keep process-wide state
     * that a real app start would not see again (Glide's view tag may be set only before the first request).
     */
    @After
    public void newProcessForGlide() throws Exception {
        // Replies still on their way reach the screens first: one that came later would run in the
        // next test's start, before its application exists.
        long end = System.currentTimeMillis() + 2000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                quiet = 0;
                idle();
            }
        }
        screens.clear();
        Glide.tearDown();
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        // FileProvider keeps each authority's roots, which lie in the previous test's directories
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the chosen questionnaires live in a static list that only a destroyed follow-up screen empties
        com.bririzo.longseemed.ui.patient.utils.QaChooseUtil.clearList();
        // the picture selector refuses an opening within a second of the last one, process-wide
        Field lastOpen = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastOpen.setAccessible(true);
        lastOpen.setLong(null, 0);
        // the chat databases' helpers are cached per user in statics, over the previous test's files
        com.bririzo.longseemed.db.im.ChatModelDb.map.clear();
        for (Class<?> db : new Class<?>[]{com.bririzo.longseemed.db.im.ChatListDB.class, com.bririzo.longseemed.db.imGroupChat.GroupChatListDB.class}) {
            Field instances = db.getDeclaredField("instances");
            instances.setAccessible(true);
            ((java.util.Map<?, ?>) instances.get(null)).clear();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    protected static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher", info);
        main.setClassName(app(), info.activityInfo.name);
        return start(main);
    }

    /** Starts the activity that the app asked for last, as the system would. */
    protected static Activity follow() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return start(next);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.put(screen.get(), screen);
        idle();
        return screen.get();
    }

    /**
     * The user leaves the screen: it is destroyed. A screen left running keeps its timers, which post
     * into the next test's start, before that test's application exists.
     */
    protected static void leave(Activity activity) {
        screens.remove(activity).close();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads); its
     * clock moves on as real time passes, so what the app posts with a delay runs too.
     */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The text of the latest centred toast (ToastUtil.showCenterToast). */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Fills in the login screen and presses 登录. */
    protected static void login(Activity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.edt_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
    }

    /** Logs in from the launcher and returns the main screen it leads to. */
    protected static Activity loginToMain(String phone) throws Exception {
        Activity login = launch();
        login(login, phone, "123456");
        waitFor("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }
}
