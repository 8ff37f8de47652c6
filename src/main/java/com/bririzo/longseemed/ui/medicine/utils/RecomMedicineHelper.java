/*
 * Keeps one process-wide store for prescription-editing state: the patient's drug info, a common
 * prescription template and several mode flags. Only the patient drug info is persisted.
 * setPatientDrugInfo writes it as JSON through SPUtils, and getPatientDrugInfo parses it back on
 * first use and then serves the cached object. removeDrugBean edits that cached object in place.
 * Every other field lives in memory only and is lost with the process.
 */
package com.bririzo.longseemed.ui.medicine.utils;

import com.google.gson.Gson;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.RecipeBean;

public class RecomMedicineHelper {


    // 常用处方模板
    private RecipeBean mCommonRecipe;
    // 是否是常用处方变更
    private boolean isUpdateCommonRecipe = false;
    // 是否是常用药变更
    private boolean isUpdateCommonMedicine = false;

    private PatientDrugInfo mpatientDrugInfo;

    private final String PATIENTDRUGINFO_DATA = "XC_PatientDrugInfo_Data";

    /**
     * Created lazily by getInstance. The synchronized factory stops two threads from building
     * separate instances, but the getters and setters are not synchronized.
     */
    private static RecomMedicineHelper instance;

    private String flag = "1";
    private boolean isSaveDraftBox = false;
    private boolean isPreview = false;

    public static synchronized RecomMedicineHelper getInstance() {
        if (instance == null) {
            instance = new RecomMedicineHelper();
        }
        return instance;

    }

    private RecomMedicineHelper() {
    }

    public PatientDrugInfo getPatientDrugInfo() {
        if (mpatientDrugInfo == null) {
            try {
                // If the stored JSON cannot be parsed, the exception is printed and null is
                // returned. Because the field stays null, the next call tries to parse again.
                mpatientDrugInfo = new Gson().fromJson(SPUtils.get(PATIENTDRUGINFO_DATA, ""), PatientDrugInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mpatientDrugInfo;
    }

    public void setPatientDrugInfo(PatientDrugInfo mpatientDrugInfo) {
        this.mpatientDrugInfo = mpatientDrugInfo;
        // The object is saved at once, so a read after a restart sees this value. Later edits
        // through removeDrugBean are not saved until this setter is called again.
        SPUtils.put(PATIENTDRUGINFO_DATA, new Gson().toJson(this.mpatientDrugInfo));
    }

    public RecipeBean getCommonRecipe() {
        return mCommonRecipe;
    }

    public void setCommonRecipe(RecipeBean mCommonRecipe) {
        this.mCommonRecipe = mCommonRecipe;
    }

    public void removeDrugBean(String skuId) {
        // Reads the field directly, so the patient info must already be loaded through
        // getPatientDrugInfo or setPatientDrugInfo. Only the first bean with a matching skuId is
        // removed from both the list and the check map. Breaking right after the remove stops the
        // for-each iterator from advancing over the changed list, which would throw
        // ConcurrentModificationException.
        for (DrugBean bean : this.mpatientDrugInfo.getList()) {
            if (bean.getSkuId().equals(skuId)) {
                this.mpatientDrugInfo.getList().remove(bean);
                this.mpatientDrugInfo.getCheckDrugMap().remove(bean.getSkuId());
                break;
            }
        }
    }

    public boolean isUpdateCommonRecipe() {
        return isUpdateCommonRecipe;
    }

    public void setUpdateCommonRecipe(boolean updateCommonRecipe) {
        isUpdateCommonRecipe = updateCommonRecipe;
    }

    public boolean isUpdateCommonMedicine() {
        return isUpdateCommonMedicine;
    }

    public void setUpdateCommonMedicine(boolean updateCommonMedicine) {
        isUpdateCommonMedicine = updateCommonMedicine;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isSaveDraftBox() {
        return isSaveDraftBox;
    }

    public void setSaveDraftBox(boolean saveDraftBox) {
        isSaveDraftBox = saveDraftBox;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }
}
