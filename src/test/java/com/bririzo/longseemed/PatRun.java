package com.bririzo.longseemed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.bririzo.longseemed.tools.SP.SPUtils;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Stack B screens of the old-system doctor 13900000001, opened as the app opens them. */
abstract class PatRun extends AppRun {
    static final String DOCTOR = "90001";

    /** The session that sign-in leaves in SPUtils (and the token the backend handed out). */
    @Before
    public void session() {
        backend.find("users", "doctorId", DOCTOR).addProperty("token", "pat-session");
        SPUtils.putUserId(DOCTOR);
        SPUtils.putUserToken("pat-session");
        SPUtils.putLogin(true);
    }

    static <T extends Activity> T open(Class<T> cls, Intent extras) {
        Intent intent = new Intent(app(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The texts shown under a view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The child of a list that shows the text. */
    static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the list row that shows the text, as a finger on the list would. */
    static void clickRow(android.widget.AbsListView list, String text) {
        View r = row(list, text);
        int position = list.getPositionForView(r);
        list.performItemClick(r, position, list.getItemIdAtPosition(position));
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean finished(Activity a) {
        return a.isFinishing();
    }

    /** What a page's script does with object.method(args): the web view lets it reach only @JavascriptInterface methods. */
    static void js(WebView view, String object, String method, String... args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface(object);
        assertNotNull("no " + object + " on the page", bridge);
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                m.invoke(bridge, (Object[]) args);
                return;
            }
        }
        throw new AssertionError(object + "." + method + " is not open to the page");
    }
}
