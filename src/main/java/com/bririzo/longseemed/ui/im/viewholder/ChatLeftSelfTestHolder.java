/*
 * Holds the views of a left-side self-test message, a container layout plus title and content
 * text, each looked up by ID once in the constructor after the base holder has set up its own
 * views.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatLeftSelfTestHolder extends ChatLeftBaseHolder{
    public RelativeLayout id_left_self_test_layout;
    public TextView id_left_self_test_title;
    public TextView id_left_self_test_content;
    public ChatLeftSelfTestHolder(View itemView) {
        super(itemView);
        id_left_self_test_title = (TextView) itemView.findViewById(R.id.id_left_self_test_title);
        id_left_self_test_content = (TextView) itemView.findViewById(R.id.id_left_self_test_content);
        id_left_self_test_layout = (RelativeLayout) itemView.findViewById(R.id.id_left_self_test_layout);
    }
}
