package com.bririzo.longseemed.ui.im.model;

/**
 * 会话列表的一行：对方（患者或项目群）的最后一条消息和未读数、置顶时间（"0" 未置顶）。
 * 其余字段同 ChatModel：sender 0、1 患者聊天，2 公众号文章，3 系统通知，6、7 医生助手；
 * sessionLifeCycle "1" 问诊会话已结束；病历消息带处方 id 时为病历处方。
 */
public class ChatListModel extends ChatModel {
    private String topSortTime = "0";

    public ChatListModel() {
        setSender("1");
        setMsgType("1");
        setMsgTime("0");
        setUnReadMessageNum("0");
    }

    public String getTopSortTime() {
        return topSortTime;
    }

    public void setTopSortTime(String topSortTime) {
        this.topSortTime = topSortTime;
    }
}
