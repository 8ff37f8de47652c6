/*
 * Checks that the home tab reflects server data. The banner pager must hold as many items as the
 * backend's banners rows, and both report counters must equal a count built from the backend's
 * reports and samples. After the reports list is fetched directly over HTTP and a RefreshEvent is
 * posted, the new-report counter must fall to 0 while the total stays the same.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.event.RefreshEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import function.base.event.BusProvider;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The home tab shows the stand-in's banners and the caller's report counters. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppRun {

    /** Reports on samples bound to the account, as the stand-in stores them. */
    private static int reportsOf(String account) {
        // Joins reports to samples by serialNumber and counts pairs whose sample is bound to the
        // account, so a report matching two bound samples counts twice; for example, two reports
        // whose samples are bound to zhangwei give 2.
        int n = 0;
        for (JsonObject report : backend.rows("reports")) {
            for (JsonObject sample : backend.rows("samples")) {
                if (sample.get("serialNumber").equals(report.get("serialNumber"))
                        && account.equals(sample.get("bindAccount").getAsString())) {
                    n++;
                }
            }
        }
        return n;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bannersAndCountersComeFromTheServer() throws Exception {
        Activity main = loginToMain("13800000001");
        ViewPager2 banners = main.findViewById(R.id.vp_banner);
        int expected = backend.rows("banners").size();
        waitFor("banners", () -> banners.getAdapter().getItemCount() == expected);
        String count = String.valueOf(reportsOf("zhangwei"));
        // Both counters start at the same value, because nothing has been read yet.
        waitFor("report counters", () -> count.equals(text(main, R.id.txt_report_count))
                && count.equals(text(main, R.id.txt_new_report_count)));

        // Opening the latest reports marks them read; the home counter follows the refresh event.
        String token = AppContext.getAppInstance().getAppPref().getUserToken();
        // The request goes straight to the server with the app's saved token, as opening the
        // latest reports would, so the read state changes without the app knowing.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url("http://app.example/api/app/report/newList")
                .header("Authorization", token)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"page\":1,\"size\":10}")).build()).execute()) {
            assertEquals(200, r.code());
        }
        // Posting the event by hand is what makes the home tab reload its counters after the
        // server-side change.
        BusProvider.getInstance().post(new RefreshEvent(PageType.更新最新报告));
        waitFor("new report counter", () -> "0".equals(text(main, R.id.txt_new_report_count)));
        // The total must not change when reports are merely read.
        assertEquals(count, text(main, R.id.txt_report_count));
    }
}
