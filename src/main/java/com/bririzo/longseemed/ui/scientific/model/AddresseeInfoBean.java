/*
 * Holds one recipient choice for a mass message: a display name, a type meant to match one of the
 * four constants, a selection flag, and either patient groups or individually chosen patients. The
 * two list setters handle the caller's list differently.
 */
package com.bririzo.longseemed.ui.scientific.model;

import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AddresseeInfoBean
 * @Description: 收件人信息
 */
public class AddresseeInfoBean implements Serializable {
    // 全部患者
    public static final int ALL_PATIENTS = 1;
    // 可接收的患者分组
    public static final int CAN_RECEIVE = 2;
    // 不可接收的患者分组
    public static final int CANNOT_RECEIVE = 3;
    // 指定患者时
    public static final int INDIVIDUAL = 4;

    private String addresseeName = "";
    /**
     * 0 matches none of the constants, so a new bean has no recipient type until one is set.
     */
    private int addresseeType = 0;
    private boolean isChoose = false;
    private List<PatientGroupBean> patientGroupBeen = new ArrayList<>();
    private List<ChatModel> choosePatientBeen = new ArrayList<>();

    public String getAddresseeName() {
        return addresseeName;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public int getAddresseeType() {
        return addresseeType;
    }

    public void setAddresseeType(int addresseeType) {
        this.addresseeType = addresseeType;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public List<PatientGroupBean> getPatientGroupBeen() {
        return patientGroupBeen;
    }

    /**
     * Copies the items into the list this bean already owns, so later changes to the caller's list
     * do not show here; a null argument makes addAll throw.
     */
    public void setPatientGroupBeen(List<PatientGroupBean> groupBeen) {
        this.patientGroupBeen.clear();
        this.patientGroupBeen.addAll(groupBeen);
    }

    public List<ChatModel> getChoosePatientBeen() {
        return choosePatientBeen;
    }

    /**
     * Unlike setPatientGroupBeen, this stores the caller's list itself, so later changes to it
     * show here, and null is stored as given.
     */
    public void setChoosePatientBeen(List<ChatModel> choosePatientBeen) {
        this.choosePatientBeen = choosePatientBeen;
    }
}
