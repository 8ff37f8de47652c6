// Stand-in for the Hyphenate IM SDK (native, cloud-bound; not runnable on the JVM): a chat screen built in code: title, the conversation's messages and an input row with a send button; the app hooks in through EaseChatFragmentHelper.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * In this stub the title bar is a plain TextView; in EaseUI, titleBar is an EaseTitleBar.
     */
    protected TextView titleBar;
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    /** 1 single chat, otherwise group chat (argument "chatType"); the peer or group id is argument "userId". */
    protected int chatType;
    protected String toChatUsername;
    protected EMConversation conversation;
    protected EaseUser currentUser;
    private EaseChatFragmentHelper chatFragmentHelper;

    /**
     * This stub forwards to the helper and ignores its boolean result; EaseUI returns early when
     * the helper reports the item handled, and otherwise handles its own built-in items.
     */
    protected EaseChatInputMenu.EaseChatExtendMenuItemClickListener extendMenuItemClickListener = (itemId, view) -> {
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onExtendMenuItemClick(itemId, view);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(getContext());
        titleBar.setPadding(24, 24, 24, 24);
        root.addView(titleBar);
        messageList = new EaseChatMessageList(getContext());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(getContext(), content ->
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername)));
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        setUpView();
    }

    protected void setUpView() {
        titleBar.setText(toChatUsername);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();
        messageList.init(conversation,
                chatFragmentHelper == null ? null : chatFragmentHelper.onSetCustomChatRowProvider(),
                chatFragmentHelper);
        registerExtendMenuItem();
        messageList.refresh();
    }

    /** The base has no extend items of its own (no pictures or voice here); subclasses add theirs. */
    protected void registerExtendMenuItem() {
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    protected void sendMessage(EMMessage message) {
        // In this stub, any chat type other than 1 becomes GroupChat, whereas EaseUI maps its
        // chat-room type to ChatType.ChatRoom.
        if (chatType != 1) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
