/*
 * Checks two report screens reached from the home. The first is one account's latest reports, with
 * a PDF download and a chat opened from the report. The second is an agent account's checked
 * reports, narrowed by a scanned sample number and then by a product and account filter. The PDF
 * is first posted to the server's upload endpoint with OkHttp, and its address is stored on the
 * report in the backend, so the download has known bytes to compare.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Latest and checked reports from the home counters and tile: filter, scan, download, chat. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends StackARun {

    /** Puts a PDF on the server (its upload endpoint) and returns its address. */
    private static String uploadPdf(byte[] pdf) throws Exception {
        // A multipart form with a single part named file, typed as PDF.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "report.pdf", RequestBody.create(MediaType.get("application/pdf"), pdf)).build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url("http://app.example/api/oss/uploadImgToOss").post(body).build()).execute()) {
            // The upload's JSON reply carries the stored file's address in data, and
            // try-with-resources closes the response.
            return new JSONObject(r.body().string()).getString("data");
        }
    }

    @Test
    public void latestReportsDownloadAndChat() throws Exception {
        byte[] pdf = "%PDF-1.4 report".getBytes("UTF-8");
        // Without this address the report has no PDF for the download button to fetch.
        backend.find("reports", "serialNumber", "S20230001").addProperty("reportPdf", uploadPdf(pdf));

        Activity reports = tap(loginToMain("13800000001"), R.id.layout_new_report);
        waitFor("reports", () -> rows(reports) == 1);
        assertFalse("no search on the latest reports", reports.findViewById(R.id.layout_top).isShown());
        assertEquals("样本号:S20230001", text(row(reports, 0), R.id.txt_specimen));

        row(reports, 0).findViewById(R.id.bt_down).performClick();
        waitFor("download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download is expected in a folder of external storage, under the sample number.
        File file = new File(Environment.getExternalStorageDirectory(), "医甸园/S20230001.pdf");
        assertTrue(Files.exists(file.toPath()));
        // The same bytes as were uploaded, so the file passed through the server unchanged.
        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        row(reports, 0).findViewById(R.id.bt_chat).performClick();
        idle();
        // The chat start is read from the application's queue of started intents, without
        // launching the chat screen.
        Intent chat = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("userId"));
    }

    @Test
    public void filterAndScanCheckedReports() throws Exception {
        // The agent sees both reports.
        Activity reports = tap(loginToMain("13800000002"), R.id.txt_check_report);
        waitFor("reports", () -> rows(reports) == 2);

        // Camera permission is granted first, since the scan button leads to the camera.
        grantCamera();
        reports.findViewById(R.id.iv_scan).performClick();
        scanned(reports, "S20230001");
        // The scan narrows the list to the scanned sample.
        waitFor("scanned report", () -> rows(reports) == 1 && "样本号:S20230001".equals(text(row(reports, 0), R.id.txt_specimen)));

        Activity filter = tapText(reports, "筛选");
        waitFor("products", () -> ((ViewGroup) filter.findViewById(R.id.tag_type)).getChildCount() == 3);
        click(filter.findViewById(R.id.tag_type), "肠道菌群检测");
        Activity picker = tap(filter, R.id.txt_select);
        waitFor("accounts", () -> rows(picker) > 1);
        type(picker, R.id.edt_doctor_name, "陈");
        picker.findViewById(R.id.txt_search).performClick();
        waitFor("one account", () -> rows(picker) == 1);
        row(picker, 0).performClick();
        returnTo(filter, picker);
        filter.findViewById(R.id.btn_confirm).performClick();
        returnTo(reports, filter);
        // The filter result replaces the scanned narrowing: the chosen product and account match
        // only the other sample.
        waitFor("filtered", () -> rows(reports) == 1 && "样本号:S20230002".equals(text(row(reports, 0), R.id.txt_specimen)));

        Activity all = tapText(reports, "筛选");
        // Reopening the filter shows the account picked last time.
        waitFor("the filter shows the last choice", () -> "chenjing".equals(text(all, R.id.txt_select)));
        // txt_all drops the filter, which brings back both reports.
        all.findViewById(R.id.txt_all).performClick();
        returnTo(reports, all);
        waitFor("all reports", () -> rows(reports) == 2);
    }
}
