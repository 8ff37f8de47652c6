/*
 * Holds the views of a left-side questionnaire message, its container layout and title text, found
 * by ID once at construction so an adapter can fill them without repeated lookups.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatLeftQuesitionaryHolder extends ChatLeftBaseHolder {
    public RelativeLayout id_left_quesitionary_layout;
    public TextView id_left_quesitionary_title;

    public ChatLeftQuesitionaryHolder(View itemView) {
        super(itemView);
        id_left_quesitionary_title = (TextView) itemView.findViewById(R.id.id_left_quesitionary_title);
        id_left_quesitionary_layout = (RelativeLayout) itemView.findViewById(R.id.id_left_quesitionary_layout);
    }
}
