// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): the list of a conversation's messages: app-supplied rows where its provider has one, else a text row (sender, text) on the sender's side.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment.EaseChatFragmentHelper;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageList extends ListView {
    private final MessageAdapter adapter = new MessageAdapter();
    private EMConversation conversation;
    private EaseCustomChatRowProvider provider;
    private EaseChatFragmentHelper helper;

    public EaseChatMessageList(Context context) {
        super(context);
        setDivider(null);
    }

    /**
     * This stub takes the conversation and row provider directly, unlike EaseUI's init, which
     * takes the peer id and chat type and looks up the conversation itself.
     */
    public void init(EMConversation conversation, EaseCustomChatRowProvider provider, EaseChatFragmentHelper helper) {
        this.conversation = conversation;
        this.provider = provider;
        this.helper = helper;
        setAdapter(adapter);
    }

    /** Reloads the conversation's messages and shows the newest. */
    public void refresh() {
        adapter.messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // This stub's refresh always scrolls to the last row; EaseUI's refresh does not, and
        // scrolling to the last row there is done by refreshSelectLast.
        setSelection(adapter.getCount() - 1);
    }

    private class MessageAdapter extends BaseAdapter {
        List<EMMessage> messages = new ArrayList<>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 1 + (provider == null ? 0 : provider.getCustomChatRowTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            return provider == null ? 0 : provider.getCustomChatRowType(getItem(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            EaseChatRowPresenter presenter = provider == null ? null : provider.getCustomChatRow(message, position, this);
            if (presenter != null) {
                return presenter.createChatRow(getContext(), message, position, this);
            }
            LinearLayout row;
            TextView name;
            TextView bubble;
            if (convertView instanceof LinearLayout && convertView.getTag() == this) {
                row = (LinearLayout) convertView;
                name = (TextView) row.getChildAt(0);
                bubble = (TextView) row.getChildAt(1);
            } else {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(16, 8, 16, 8);
                row.setTag(this);
                name = new TextView(getContext());
                name.setTextColor(Color.GRAY);
                bubble = new TextView(getContext());
                bubble.setTextColor(Color.BLACK);
                bubble.setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xFE));
                bubble.setPadding(16, 12, 16, 12);
                row.addView(name);
                row.addView(bubble);
            }
            boolean received = message.direct() == EMMessage.Direct.RECEIVE;
            row.setGravity(received ? Gravity.START : Gravity.END);
            EaseUserUtils.setUserNick(message.getFrom(), name);
            String text = EaseCommonUtils.getMessageDigest(message, getContext());
            bubble.setText(message.status() == EMMessage.Status.FAIL ? text + "（发送失败）" : text);
            if (helper != null) {
                name.setOnClickListener(v -> helper.onAvatarClick(message.getFrom()));
                name.setOnLongClickListener(v -> {
                    helper.onAvatarLongClick(message.getFrom());
                    return true;
                });
                bubble.setOnClickListener(v -> helper.onMessageBubbleClick(message));
                bubble.setOnLongClickListener(v -> {
                    helper.onMessageBubbleLongClick(message);
                    return true;
                });
            }
            return row;
        }
    }
}
