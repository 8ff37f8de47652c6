/*
 * Serializable state of one recommendation being prepared for a patient, made up of the chat
 * session, the prescription, the chosen drugs with their check marks, the diagnoses and the
 * medical record. The prescription, diagnosis list, drug list and check map start as empty objects
 * rather than null. obtQuantity copies quantity and unit onto drugs in this list from another
 * list, matching them by skuId.
 */
package com.bririzo.longseemed.ui.medicine.model;

import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;
import com.bririzo.longseemed.ui.medicine.model.record.DrRecordVOBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import java.util.List;

/**
 * 给一位患者开的推荐用药：会话、处方信息、药品及是否勾选、诊断、病历，以及发送前是否查库存
 */
public class PatientDrugInfo implements Serializable {

    private ChatModel chatModel;

    private RecommendInfo recommendInfo = new RecommendInfo();

    private List<DiagnoseBean> diagnoseBeanList = new ArrayList<>();

    private String diagnoseDeleteTip;

    private DrRecordVOBean drRecordVOBean;

    private String msg;

    private boolean checkInventoryInfo;

    private boolean patientBuy;

    public ChatModel getChatModel() {
        return chatModel;
    }

    public void setChatModel(ChatModel chatModel) {
        this.chatModel = chatModel;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(RecommendInfo recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public List<DiagnoseBean> getDiagnoseBeanList() {
        return diagnoseBeanList;
    }

    public void setDiagnoseBeanList(List<DiagnoseBean> diagnoseBeanList) {
        this.diagnoseBeanList = diagnoseBeanList;
    }

    public String getDiagnoseDeleteTip() {
        return diagnoseDeleteTip;
    }

    public void setDiagnoseDeleteTip(String diagnoseDeleteTip) {
        this.diagnoseDeleteTip = diagnoseDeleteTip;
    }

    public DrRecordVOBean getDrRecordVOBean() {
        return drRecordVOBean;
    }

    public void setDrRecordVOBean(DrRecordVOBean drRecordVOBean) {
        this.drRecordVOBean = drRecordVOBean;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCheckInventoryInfo() {
        return checkInventoryInfo;
    }

    public void setCheckInventoryInfo(boolean checkInventoryInfo) {
        this.checkInventoryInfo = checkInventoryInfo;
    }

    public void setPatientBuy(boolean patientBuy) {
        this.patientBuy = patientBuy;
    }

    private List<DrugBean> list = new ArrayList<>();
    /** 药品 skuId → 是否勾选 */
    private Map<String, Boolean> checkDrugMap = new HashMap<>();

    public List<DrugBean> getList() {
        return list;
    }

    public void setList(List<DrugBean> list) {
        this.list = list;
    }

    public Map<String, Boolean> getCheckDrugMap() {
        return checkDrugMap;
    }

    /**
     * 按 skuId 把消息里各药品的数量（及单位）取到本处方的同一药品上
     */
    public void obtQuantity(List<DrugBean> drugs) {
        // Returns without change when either list is null; an empty list just matches nothing.
        if (drugs == null || list == null) {
            return;
        }
        // Every pair is compared, so n own drugs and m given drugs make n×m checks; when a skuId
        // appears twice in drugs, the later entry's values are kept.
        for (DrugBean mine : list) {
            for (DrugBean sent : drugs) {
                // A drug in this list with a null skuId is never matched.
                if (mine.getSkuId() != null && mine.getSkuId().equals(sent.getSkuId())) {
                    // For a matched pair, both drugs must have a medicine usage bean, because the
                    // code reads them without a null check.
                    mine.getMedicineUsageBean().setQuantity(sent.getMedicineUsageBean().getQuantity());
                    mine.getMedicineUsageBean().setQuantityUnit(sent.getMedicineUsageBean().getQuantityUnit());
                }
            }
        }
    }

}
