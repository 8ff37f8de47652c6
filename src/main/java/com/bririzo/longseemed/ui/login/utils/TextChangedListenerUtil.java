/*
 * Keeps a button enabled only while every given field has non-blank text. textChanged attaches one
 * shared watcher to each field, and the watcher recomputes the button state after any edit.
 */
package com.bririzo.longseemed.ui.login.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * 输入框都填了内容时按钮才可点（例如忘记密码页：手机号和验证码都填了，“下一步”才可点）
 */
public class TextChangedListenerUtil {

    /**
     * @param editText 被监听的输入框
     * @param context  所在页面
     * @param button   要随输入启用或停用的按钮
     * @param others   另外也要填写的输入框
     */
    public static void textChanged(EditText editText, Context context, View button, EditText... others) {
        final EditText[] all = new EditText[others.length + 1];
        all[0] = editText;
        // The watched field goes first and the others follow, so one array covers every field the
        // button depends on.
        System.arraycopy(others, 0, all, 1, others.length);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every field is rechecked, not just the one edited, because the button depends on
                // all of them.
                button.setEnabled(allFilled(all));
            }
        };
        for (EditText each : all) {
            each.addTextChangedListener(watcher);
        }
        // The state is set right away, so the button already reflects prefilled or empty fields
        // before any typing.
        button.setEnabled(allFilled(all));
    }

    private static boolean allFilled(EditText[] all) {
        for (EditText each : all) {
            // Text is trimmed before the check, so a field holding only spaces counts as empty.
            if (each.getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
