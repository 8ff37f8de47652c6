/*
 * Holds one account as returned by the server, for the logged-in user or a doctor, with an
 * embedded chat identity model. Fields have getters only, so instances come from deserialization.
 * Fields absent from a response stay null, 0 or false, which matters for token and publicKey
 * because only login responses carry them.
 */
package com.bririzo.longseemed.ui.doctor.user.model;

import com.bririzo.longseemed.ui.doctor.chat.model.IMUserModel;

import java.io.Serializable;

/**
 * 登录用户或医生账号。identityType：1 经纪人（代理商），2 业务医生，3 客服
 */
public class UserModel implements Serializable {
    private String doctorId;
    /** 登录后的 token，只在登录应答中有 */
    private String token;
    private String account;
    private String accountName;
    private String name;
    private String phone;
    private String hospital;
    private String portrait;
    /**
     * An int, so an unset value is 0, which matches none of the listed identity types.
     */
    private int identityType;
    private IMUserModel imUserModel;
    /** 服务器的公钥（Base64），只在登录应答中有；修改密码时用它加密新密码 */
    private String publicKey;
    /** 医生助理（协管）账号：登录后进入助理首页 */
    private boolean assistant;

    public String getDoctorId() {
        return doctorId;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getHospital() {
        return hospital;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getIdentityType() {
        return identityType;
    }

    public IMUserModel getImUserModel() {
        return imUserModel;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public boolean isAssistant() {
        return assistant;
    }
}
