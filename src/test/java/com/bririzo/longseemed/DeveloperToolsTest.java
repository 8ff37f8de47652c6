/*
 * Checks the developer tools of the settings screen, turned on before each test through
 * BaseConfig.IS_OUTPUT. A request sent from the simulated-request screen must show its response
 * and appear in the HTTP log, whose item opens a detail screen. The stored session screen must
 * show the doctor's id and phone. A reset item confirmed in a dialog must set the clear-update
 * flag, and the environment switch must write its choice to a file on external storage.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.db.http.HttpBean;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.systemsetting.activity.HttpDetailActivity;
import com.bririzo.longseemed.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The developer tools that settings shows while debug logging is on. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperToolsTest extends SettingsRun {

    @Before
    public void debugOn() {
        // This is set before any test opens settings, since the tools are shown only while it is
        // true.
        BaseConfig.IS_OUTPUT = true;
    }

    /** A request sent from the tools' simulated request screen shows in the HTTP log. */
    @Test
    public void simulatedRequestAppearsInTheHttpLog() throws Exception {
        Activity settings = openSettings("13800000001");
        Activity request = open(settings, R.id.tv_simulation_request);
        // The URL is built with AppConfig.getHostUrl, so it targets the host the app uses and is
        // the exact string the log must record.
        String url = AppConfig.getHostUrl("/time.jsp");
        type(request, R.id.et_request_url, url);
        request.findViewById(R.id.btn_request).performClick();
        // The response is shown formatted, hence the space after the colon in "code": "0".
        waitFor("response", () -> text(request, R.id.tv_response_data).contains("\"code\": \"0\""));

        ListView list = open(settings, R.id.tv_http_list).findViewById(R.id.lv_http_list);
        // The request just sent must be the log's first item, with the same URL.
        HttpBean call = (HttpBean) list.getAdapter().getItem(0);
        assertEquals(url, call.getUrl());
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity detail = follow();
        assertEquals(HttpDetailActivity.class, detail.getClass());
        assertEquals("url:" + url, text(detail, R.id.tv_url));
    }

    @Test
    public void storedSessionIsShown() throws Exception {
        String info = text(open(openSettings("13800000001"), R.id.tv_sp_info), R.id.tv_sp_content);
        // Both values are checked in one assertion, with the whole text as the failure message.
        assertTrue(info, info.contains("医生ID：D1001") && info.contains("医生手机号：13800000001"));
    }

    @Test
    public void flagIsReset() throws Exception {
        RecyclerView flags = open(openSettings("13800000001"), R.id.tv_reset_local_data).findViewById(R.id.content_rv);
        // The item at position 2 opens a CommonDialog reading 忽略当前版本; its right button confirms
        // the reset.
        flags.findViewHolderForAdapterPosition(2).itemView.performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("忽略当前版本", dialog.getContentTV().getText().toString());
        dialog.tv_rightBtn.performClick();
        assertTrue(SPUtils.isClearUpdateFlag());
    }

    /** The environment switch writes the setting that AppConfig reads at the next start. */
    @Test
    public void environmentSwitchWritesTheSetting() throws Exception {
        Activity environment = open(openSettings("13800000001"), R.id.tv_environment);
        environment.findViewById(R.id.btn_test).performClick();
        assertEquals("切换成功：测试环境", text(environment, R.id.tv_content));
        // The choice is stored as a file named BaseConfig.ENVIRONMENT in external storage; after
        // choosing 测试环境, the file must contain exactly "3".
        File setting = new File(Environment.getExternalStorageDirectory(), BaseConfig.ENVIRONMENT);
        assertEquals("3", new String(Files.readAllBytes(setting.toPath())));
    }
}
