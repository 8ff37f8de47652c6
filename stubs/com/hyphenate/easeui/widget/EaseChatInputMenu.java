// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): the input row (text field and send button) and the extend-menu buttons, built in code.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {
    /**
     * This stub declares only onSendMessage; EaseUI's listener also has callbacks for big
     * expressions and the press-to-speak button.
     */
    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final LinearLayout extendMenu;

    public EaseChatInputMenu(Context context, ChatInputMenuListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        EditText editText = new EditText(context);
        editText.setHint("输入消息");
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            if (!content.isEmpty()) {
                editText.setText("");
                listener.onSendMessage(content);
            }
        });
        inputRow.addView(send);
        addView(inputRow);
        extendMenu = new LinearLayout(context);
        addView(extendMenu);
    }

    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenuItemClickListener listener) {
        Button item = new Button(getContext());
        item.setText(name);
        item.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        item.setOnClickListener(v -> listener.onClick(itemId, v));
        extendMenu.addView(item);
    }
}
