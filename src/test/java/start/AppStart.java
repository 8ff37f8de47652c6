/*
 * Starts an in-process Backend and points the JVM's HTTP proxy properties at its port, so the
 * app's requests reach it. It then launches whichever activity the manifest's launch intent names.
 * After idling, it draws the decor view into a PNG and writes every shown TextView's text, or its
 * bracketed hint, to screen.txt and standard output. Native graphics mode draws real pixels, at
 * 360x640 dp, which xhdpi's factor of 2 makes 720x1280 pixels.
 */
package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

/**
 * Starts the program in its host: the backend stand-in on this machine, the Application and the
 * launcher activity as the manifest names them. Writes what the screen shows to
 * target/start/screen.png and target/start/screen.txt (the visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start();
        // Set before the activity is built, so the app's HTTP clients see the proxy from their
        // first request.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Null if the package has no launcher activity, which would end in a
            // NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs posted main-thread work so the screen is settled before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            // createBitmap throws IllegalArgumentException if the decor view has zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/start");
            dir.mkdirs();
            try (OutputStream os = new FileOutputStream(new File(dir, "screen.png"))) {
                // The quality argument does not matter for lossless PNG; compress returning false
                // fails the test.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            // The first line names the launched class, followed by the texts in tree order.
            StringBuilder texts = new StringBuilder(launcher.getName()).append('\n');
            collectTexts(root, texts);
            Files.write(new File(dir, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
            System.out.print(texts);
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks the tree depth first, parents before children. A view that is not shown (it or an
     * ancestor not VISIBLE) prunes its whole subtree. Text wins over hint, and a hint is written
     * in brackets, so an empty field with hint "phone" adds "[phone]". A TextView with neither
     * adds nothing.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
