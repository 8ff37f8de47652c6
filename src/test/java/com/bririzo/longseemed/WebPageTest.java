package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Settings → 关于 opens the H5 page in the app's web view: the local H5 package's page, else the server's. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends SettingsRun {

    private static String loaded(Activity page) {
        // Checks that the tap opened WebViewActivity, then returns the last URL its web view
        // loaded.
        assertEquals(WebViewActivity.class, page.getClass());
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void aboutOpensTheH5Page() throws Exception {
        Activity settings = openSettings("13800000001");
        assertEquals(SeverUrl.getHtmlUrl("workspace/html/about.html"), loaded(open(settings, R.id.tv_about)));

        File html = new File(app().getFilesDir(), "h5/html");
        html.mkdirs();
        Files.write(new File(html, "about.html").toPath(), "<html><title>关于</title></html>".getBytes("UTF-8"));
        // The stored path is files/h5, the html folder's parent, so the page resolves to
        // h5/html/about.html under it.
        GlobalSPUtils.setHtml5NativePath(html.getParent());
        assertEquals("file://" + html + "/about.html", loaded(open(settings, R.id.tv_about)));
    }
}
