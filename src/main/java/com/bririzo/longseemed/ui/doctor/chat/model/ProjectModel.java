/*
 * Mutable row model filled through setters, one per conversation group. It holds both the group's
 * identity and a summary of its latest message.
 */
package com.bririzo.longseemed.ui.doctor.chat.model;

/**
 * 客服会话列表的一行：项目群组及其最后一条消息
 */
public class ProjectModel {
    /**
     * group_id identifies the conversation; project_name is the text shown for it.
     */
    private String group_id;
    private String project_name;
    /** 最后一条消息的发送人（环信账号）和摘要 */
    private String user_name;
    private String user_message;
    /** 最后一条消息的时间：毫秒和显示文字 */
    private long time;
    /**
     * Keep this in step with time: it is the display form, and nothing here derives it from time.
     */
    private String messageTime;
    /**
     * Number of unread messages for the row; 0 means none.
     */
    private int unread;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_message() {
        return user_message;
    }

    public void setUser_message(String user_message) {
        this.user_message = user_message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
