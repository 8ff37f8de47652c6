/*
 * Enumerates the three API environments named by its constants.
 */
package com.bririzo.longseemed.enums;

/**
 * 接口环境
 */
public enum ApIType {
    正式, 测试, 开发
}
