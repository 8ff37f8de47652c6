/*
 * Copies the patient passed under "chatSettingPatientInfo" into "chat_params_model" when that key
 * is missing, so the inherited chat settings screen finds it.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.os.Bundle;

import com.bririzo.longseemed.ui.im.model.ChatModel;

/**
 * 聊天页右上角弹出的设置（chatSettingPatientInfo；chatFrom 为打开它的页面），内容同聊天设置
 */
public class ChatPopSettingActivity extends ChatSettingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getSerializableExtra("chat_params_model") == null) {
            getIntent().putExtra("chat_params_model", (ChatModel) getIntent().getSerializableExtra("chatSettingPatientInfo"));
        }
        // Must come after the copy, because ChatSettingActivity.onCreate reads "chat_params_model"
        // first.
        super.onCreate(savedInstanceState);
    }
}
