package com.bririzo.longseemed.ui.doctor.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.DateUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.chat.model.ProjectModel;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.event.ReFreshMessageEvent;

import function.adapter.viewholder.BaseViewHolder;
import function.base.event.BusProvider;
import function.callback.ICallback;
import function.utils.StringUtil;
import function.widget.BadgeView;

import java.util.Date;

/**
 * @ Description：ConversationViewHolder
 */
public class ConversationViewHolder extends BaseViewHolder {

    private RoundedImageView mIvHead;
    private TextView         mTxtUserName;
    private TextView         mTxtUserDesc;
    public BadgeView         mBadgeView;//红点
    private TextView mTxtConversationTime;//更新会话时间

    /**
     * Views are looked up once per holder and reused on every rebind.
     */
    public ConversationViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        mIvHead = (RoundedImageView)findViewById(R.id.iv_user_head);
        mTxtUserName = (TextView)findViewById(R.id.txt_user_name);
        mTxtUserDesc = (TextView)findViewById(R.id.txt_user_desc);
        mBadgeView = (BadgeView)findViewById(R.id.badge);
        mTxtConversationTime = (TextView)findViewById(R.id.txt_conversation_time);
    }

    /**
     * 刷新UI
     **/
    public void updateUI(Context context, EMConversation emConversation) {
        // Captured here so the click listener opens the chat for this conversation id.
        String username = emConversation.conversationId();

        mBadgeView.setBadgeCount(emConversation.getUnreadMsgCount());
        // With no messages, the text, time, avatar and name are not touched. A recycled view then
        // keeps whatever the previous row set.
        if (emConversation.getAllMsgCount() != 0) {
            // show the content of latest message
            EMMessage lastMessage = emConversation.getLastMessage();
            mTxtUserDesc.setText(EaseSmileUtils.getSmiledText(context,
                    EaseCommonUtils.getMessageDigest(lastMessage, (context))),
                    TextView.BufferType.SPANNABLE);
            mTxtConversationTime.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // Name and avatar come from the sender of the last message, which may be either side
            // of the conversation.
            EaseUser userInfo = EaseUserUtils.getUserInfo(lastMessage.getFrom());
            if (userInfo != null) {
                EaseUserUtils.setUserAvatar(context, lastMessage.getFrom(), mIvHead);
                EaseUserUtils.setUserNick(lastMessage.getFrom(), mTxtUserName);
            } else {
                // Sender not in the local user store: default image and the literal name "未知".
                mIvHead.setImageResource(R.drawable.shape_default_image);
                EaseUserUtils.setUserNick("未知", mTxtUserName);
            }
        }
        // The click marks everything read first, then posts ReFreshMessageEvent so listeners can
        // refresh the badges, then opens the chat with this id and mode 1.
        itemView.setOnClickListener(v -> {
            //标记已读
            emConversation.markAllMessagesAsRead();
            BusProvider.getInstance().post(new ReFreshMessageEvent());
            ChatActivity.showChatActivity(context, username, 1);
        });
    }

    /**
     * Binds a project row. The description is "sender:message", or "" when the row has no user
     * name.
     */
    public void updateUI(Context context, ProjectModel conversation) {
        String groupId = conversation.getGroup_id();
        mBadgeView.setBadgeCount(conversation.getUnread());
        mTxtUserName.setText(StringUtil.getString(conversation.getProject_name()));
        String username = conversation.getUser_name();
        if (StringUtil.isNotEmpty(username)) {
            EaseUser userInfo = EaseUserUtils.getUserInfo(username);
            String usernameTemp = userInfo.getUsername();
            // For "ydy" users the description is set only after getImInfo succeeds. It is then
            // built from the nickname that call saved, so it stays unchanged if the request fails.
            if (usernameTemp.startsWith("ydy")) {
                //从网络查询具体用户信息
                CommonApiHelper.getInstance().getImInfo(context, username, new ICallback() {
                    @Override
                    public void callback() {
                        EaseUser userInfo = EaseUserUtils.getUserInfo(username);
                        mTxtUserDesc
                                .setText(StringUtil.getString(userInfo.getNickname()) + ":" + StringUtil
                                        .getString(conversation.getUser_message()));
                    }
                });
            } else {
                mTxtUserDesc
                        .setText(StringUtil.getString(conversation.getUser_name()) + ":" + StringUtil
                                .getString(conversation.getUser_message()));
            }
        } else {
            // Cleared so a recycled view does not keep the previous row's text.
            mTxtUserDesc.setText("");
        }

        mTxtConversationTime.setText(StringUtil.getString(conversation.getMessageTime()));

    }

}
