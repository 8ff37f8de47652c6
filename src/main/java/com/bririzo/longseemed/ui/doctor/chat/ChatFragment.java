/*
 * Extends the EaseUI chat screen with a report-sharing feature. An extra menu entry opens
 * ShareReportActivity for a result. sendReport turns the returned ReportModel into a text message
 * whose attributes carry the report id, report string, name, serial number and patient summary,
 * then sends it and refreshes the list. The inner row provider picks out messages flagged with
 * has_expend, gives them a row type by direction, and builds them as ChatRowReport rows whose
 * bubble tap opens the stored report string in a browser. The fragment registers itself as its own
 * helper, so the base class routes menu, avatar and bubble callbacks here.
 */
package com.bririzo.longseemed.ui.doctor.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.EaseHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.hyphenate.exceptions.HyphenateException;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.chat.view.ChatRowReport;
import com.bririzo.longseemed.ui.doctor.report.ShareReportActivity;
import com.bririzo.longseemed.ui.doctor.report.model.ReportModel;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.help.IntentHelper;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.ToastUtils;

/**
 * 聊天消息
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    /**
     * Row types the provider returns for incoming and outgoing report messages; both lie below the
     * count of 16 it reports.
     */
    private static final int MESSAGE_RECEIVE_REPORT = 11;
    private static final int MESSAGE_SEND_REPORT = 12;

    private static final int REQUEST_COMMON_WORDS = 1001;
    /**
     * Request code for ShareReportActivity, matched in onActivityResult.
     */
    private static final int REQUEST_SEND_REPORT = 1002;
    public static final String EXTRA_REPORT_ID = "report_id";
    public static final String EXTRA_REPORT_DATA = "report_data";
    /**
     * Boolean attribute that marks a message as a report; the row provider and the bubble click
     * both test it, defaulting to false.
     */
    public static final String EXTRA_HAS_EXPEND = "has_expend";
    //报告编号
    public static final String EXTRA_SERIALNUMBER = "serial_number";
    //报告名称
    public static final String EXTRA_REPORT_NAME = "report_name";
    //患者信息
    public static final String EXTRA_USER_INFO = "user_info";
    //头像
    public static final String EXTRA_USER_AVATAR = "member_avatar";
    //名字
    public static final String EXTRA_USER_NICK = "member_name";
    //消息类型
    public static final String MESSAGE_TYPE = "message_type";

    /**
     * Menu item id handed to registerExtendMenuItem and switched on in onExtendMenuItemClick.
     */
    private static final int ITEM_REPORT = 4;//检测报告

    @Override
    protected void setUpView() {
        setChatFragmentHelper(this);
        super.setUpView();
        // The base title bar is hidden because ChatActivity shows its own NavigationBar title.
        titleBar.setVisibility(View.GONE);
        int chatType = this.chatType;

    }

    @Override
    protected void registerExtendMenuItem() {
        // Base items are registered first, and the report entry is added on top of them.
        super.registerExtendMenuItem();
        inputMenu.registerExtendMenuItem("检测报告", R.mipmap.chat_bottom_questionnaire, ITEM_REPORT, extendMenuItemClickListener);
    }

    @Override
    public void onAvatarClick(String username) {
        String loginUser = EMClient.getInstance().getCurrentUser();
        username.equals(loginUser);
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        //消息框点击事件，这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        switch (itemId) {
            case ITEM_REPORT:
                // The selected report comes back through onActivityResult with
                // REQUEST_SEND_REPORT.
                startActivityForResult(new Intent(getContext(), ShareReportActivity.class), REQUEST_SEND_REPORT);
                break;
        }
        return false;
    }

    @Override
    public void onEnterToChatDetails() {
    }


    private void sendCommonWords(String content) {
        // Addressed to toChatUsername and sent through the base sendMessage path, unlike
        // sendReport, which calls the chat manager directly.
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);

        sendMessage(message);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filled only when the base fragment left currentUser unset; the lookup uses the logged-in
        // account id.
        if (currentUser == null) {
            currentUser = EaseHelper.getInstance().getUserInfo(EMClient.getInstance().getCurrentUser());

        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and a null data intent are ignored. A null model under "data" reaches
        // sendReport, which then does nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEND_REPORT:
                    if (data != null) {
                        ReportModel model = (ReportModel) data.getSerializableExtra("data");
                        sendReport(model);
                    }
                    break;
            }
        }
    }

    //发送某个报告
    private void sendReport(ReportModel reportModel) {
        if (reportModel != null) {
            String sex;
            // Any sex value other than 1, including 0, is shown as 女.
            if (reportModel.getSex() == 1) {
                sex = "男";
            } else {
                sex = "女";
            }
            EMMessage message = EMMessage.createTxtSendMessage("[检测报告]", toChatUsername);
            //设置扩展区域
            message.setAttribute(EXTRA_HAS_EXPEND, true);
            message.setAttribute(EXTRA_REPORT_ID, reportModel.getId());

            UserModel userModel = AppContext.getAppInstance().getAppPref().getUserModel();

            // Identity type 3 sends the raw report data; every other type sends the PDF string.
            // The bubble click later opens whichever string was stored here.
            if (userModel.getIdentityType() == 3) {
                message.setAttribute(EXTRA_REPORT_DATA, reportModel.getReportData());
            } else {
                message.setAttribute(EXTRA_REPORT_DATA, reportModel.getReportPdf());
            }

            message.setAttribute(EXTRA_REPORT_NAME, reportModel.getProduct());

            message.setAttribute(EXTRA_SERIALNUMBER, reportModel.getSerialNumber());

            // Patient summary: for example, a patient name with sex 1 and age 30 becomes "<name> 男
            // 30岁".
            message.setAttribute(EXTRA_USER_INFO, "" + reportModel.getPatient() + " " + sex + " " + reportModel.getAge() + "岁");

            message.setAttribute(MESSAGE_TYPE, "report");
            // Avatar and nickname come from the logged-in user, not from the report.
            message.setAttribute(EXTRA_USER_AVATAR, userModel.getPortrait());
            message.setAttribute(EXTRA_USER_NICK, userModel.getName());

            // chatType 1 sends one-to-one; any other value sends to a group, with toChatUsername
            // as the group id.
            if (chatType == 1) {
                message.setChatType(EMMessage.ChatType.Chat);
            } else {
                message.setChatType(EMMessage.ChatType.GroupChat);
            }
            // Sent directly through the chat manager; refresh() then redraws the list so the new
            // message appears.
            EMClient.getInstance().chatManager().sendMessage(message);
            messageList.refresh();
        }
    }

    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            return 8 * 2;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            //这里根据message我写了2个条件来区分不同的消息，后面通过getCustomChatRow在chatrow中获取扩展属性的方法去判断
            if (message.getType() == EMMessage.Type.TXT && message.getBooleanAttribute(EXTRA_HAS_EXPEND, false)) {

                // For example, a flagged message from the peer gets 11 and one this user sent gets
                // 12, while unflagged or non-text messages get 0.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    return MESSAGE_RECEIVE_REPORT;
                } else {
                    return MESSAGE_SEND_REPORT;
                }
            }
            return 0;
        }

        @Override
        public EaseChatRowPresenter getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            //使用上面返回的数值来区分不同的消息
            if (message.getType() == EMMessage.Type.TXT && message.getBooleanAttribute(EXTRA_HAS_EXPEND, false)) {
                // A missing type defaults to "report", so a flagged message without one still gets
                // the report row; any other type returns null.
                String type = message.getStringAttribute(MESSAGE_TYPE, "report");

                if (type.equals("report")) {
                    return new EaseChatRowReportCallPresenter();
                }
            }
            return null;
        }

    }


    public class EaseChatRowReportCallPresenter extends EaseChatRowPresenter {

        @Override
        protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
            ChatRowReport chatRowReport = new ChatRowReport(cxt, message, position, adapter);
            // A bubble tap re-checks the flag, then opens the stored report string in a browser,
            // or shows 暂无报告 when it is empty. Nothing happens when no user model is stored.
            chatRowReport.setBubbleClick(message1 -> {
                //自定义聊天框点击事件
                if (message1.getType() == EMMessage.Type.TXT && message1.getBooleanAttribute(EXTRA_HAS_EXPEND, false)) {
                    try {
                        UserModel userModel = AppContext.getAppInstance().getAppPref().getUserModel();
                        // This read has no default; when the attribute cannot be read it throws
                        // HyphenateException, which is caught below and logged.
                        String report_data = message1.getStringAttribute(EXTRA_REPORT_DATA);

                        if (userModel != null) {
                            if (StringUtil.isNotEmpty(report_data)) {
                                IntentHelper.openBrowser(getActivity(), report_data);
                            } else {
                                ToastUtils.show("暂无报告");
                            }
                        }

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                        LogUtil.d("chat", "错误信息" + e.getMessage());
                    }
                }
            });
            return chatRowReport;
        }
    }

}
