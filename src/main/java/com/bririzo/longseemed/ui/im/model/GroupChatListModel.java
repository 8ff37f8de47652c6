package com.bririzo.longseemed.ui.im.model;

/**
 * 集团聊天的列表model
 */
public class GroupChatListModel extends ChatModel {}
