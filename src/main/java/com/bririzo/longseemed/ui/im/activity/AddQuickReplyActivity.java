/*
 * Lets the user type one quick reply and save it with the title bar's right button. save trims the
 * text, rejects blank input with a toast, and posts the text as the content parameter. On a
 * successful parse it closes the screen. A server error shows the server's message and a network
 * failure shows a generic toast; in both cases the screen stays open so the user can try again.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 添加一条快捷回复；保存后回到快捷回复列表（列表在 onStart 里重新加载）
 */
public class AddQuickReplyActivity extends BaseActivity {

    private EditText et_reply_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_quick_reply);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "添加快捷回复");
        titlebar.setTitleRight2(true, 0, "保存");
        et_reply_content = getViewById(R.id.et_reply_content);
    }

    @Override
    public void listeners() {
        ((TitleCommonLayout) getViewById(R.id.titlebar)).getLl_titlebar_right2().setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed so that whitespace-only input counts as blank and leading or trailing spaces are
        // not saved.
        String content = et_reply_content.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            shortToast("请输入快捷回复内容");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.quickreply_add)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                // A response that parses as a failure shows the server's own message and keeps the
                // typed text.
                if (!parse.isParserSuccess()) {
                    shortToast(parse.getMsg());
                    return;
                }
                finish();
            }
        });
    }
}
