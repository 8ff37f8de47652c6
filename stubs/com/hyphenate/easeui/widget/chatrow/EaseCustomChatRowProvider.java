// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): lets the app supply its own rows for some messages.
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public interface EaseCustomChatRowProvider {
    /** How many row types the provider uses; its types run from 1 up to this number. */
    int getCustomChatRowTypeCount();

    /** The row type for the message, or 0 for the plain text row. */
    int getCustomChatRowType(EMMessage message);

    /** The presenter building the row, or null for the plain text row. */
    EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
