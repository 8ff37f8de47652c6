/*
 * Serializable chat-account record with getters only. Its values come from reflection, such as a
 * JSON parser, and it can be passed in an Intent.
 */
package com.bririzo.longseemed.ui.doctor.chat.model;

import java.io.Serializable;

/**
 * 环信用户：账号、密码、昵称、头像
 */
public class IMUserModel implements Serializable {
    private String username;
    private String password;
    private String nickname;
    private String imPortrait;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImPortrait() {
        return imPortrait;
    }
}
