package com.bririzo.longseemed.sci;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;
import com.bririzo.longseemed.ui.scientific.activity.MassHistoryActivity;
import com.bririzo.longseemed.ui.scientific.model.MassHistoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** R13 history: a sent group message is listed with its recipients and can be sent again. */
@RunWith(RobolectricTestRunner.class)
public class MassHistoryTest extends SciRun {

    @Test
    public void sentMessageIsListedAndSentAgain() throws Exception {
        Activity main = signIn();
        // a group message to the 糖尿病随访 group, sent as the group send page sends it
        Map<String, String> send = new HashMap<>();
        send.put("message", "{\"type\":\"2048\",\"content\":{\"eduId\":1,\"eduTitle\":\"糖尿病自我管理问卷\",\"eduText\":\"请填写问卷\"}}");
        send.put("receiveType", "2");
        send.put("groupIds", "1");
        send.put("bizId", "1");
        boolean[] sent = new boolean[1];
        OkHttpUtil.post().url(AppConfig.getHostUrl("/batch/message/send")).params(send).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                sent[0] = response.contains("\"code\":\"0\"");
            }
        });
        waitFor("sent", () -> sent[0]);

        Activity a = open(main, new Intent(main, MassHistoryActivity.class));
        ListView list = a.findViewById(R.id.lv_mass_history);
        waitFor("history", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("收件人：糖尿病随访", ((TextView) row.findViewById(R.id.tv_recipients)).getText().toString());
        assertEquals("请填写问卷", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("问卷：糖尿病自我管理问卷", ((TextView) row.findViewById(R.id.tv_question)).getText().toString());

        row.findViewById(R.id.tv_send_again).performClick();
        assertEquals(MassHistoryActivity.RESULT_SEND_AGAIN, shadowOf(a).getResultCode());
        MassHistoryBean again = (MassHistoryBean) shadowOf(a).getResultIntent().getSerializableExtra("MassHistoryBean");
        assertEquals("2", again.getReceiveType());
        assertEquals("1", again.getEduId());
        List<PatientGroupBean> groups = again.getPatientGroupBeanList();
        assertEquals(1, groups.size());
        assertEquals("1", groups.get(0).getId());
        assertEquals("糖尿病随访", groups.get(0).getGroupName());
    }
}
