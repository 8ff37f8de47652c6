package com.bririzo.longseemed.ui.doctor.event;

/**
 * 会话已读状态变了，会话列表需要刷新
 */
public class ReFreshMessageEvent {
}
