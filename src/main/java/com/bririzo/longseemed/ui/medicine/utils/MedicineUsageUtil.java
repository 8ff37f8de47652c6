/*
 * Caches the medication usage configuration from a server response in SPUtils key-value storage
 * and rebuilds typed lists from it later. saveMedicineUsageData takes ten arrays and three plain
 * strings out of the response and stores each under the same name it had there, arrays as their
 * JSON text. Each get method reads one of those texts back, re-parses it with org.json and maps
 * every element to a bean or a string, so a get only returns data after a matching save has run.
 * Every getter returns a new list, empty or partial rather than null when parsing fails.
 */
package com.bririzo.longseemed.ui.medicine.utils;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineCustomCycleUnitBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineCustomDataUnitBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineCycleBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineCycleUnitBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineDateAndMethodBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineDateUnitBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineDosageBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：处方中药品用法用量的数据保存和获取
 */

public class MedicineUsageUtil {

    /**
     * Each constant is both the field name looked up in the response and the storage key the value
     * is saved under, so changing one changes both.
     */
    public static String MEDICINE_CUSTOMCYCLEUNIT_LIST = "medicineCustomCycleUnitList";//自定义服药周期单元列表
    public static String MEDICINE_CUSTOMDATAUNIT_LIST = "medicineCustomDataUnitList";//自定义剂量单元列表
    public static String MEDICINE_CYCLEDATEUNIT_LIST = "medicineCycleDateUnitList";//预定义服药周期单元列表
    public static String MEDICINE_CYCLE_LIST = "medicineCycleList";//服药周期单元列表
    public static String MEDICINE_DATEANDMETHOD_LIST = "medicineDateAndMethodList";//服药时间/给药方式配置列表
    public static String MEDICINE_DATEUNIT_LIST = "medicineDateUnitList";//服药日期/服药次数单元列表
    public static String MEDICINE_DIRECTION = "medicineDirection";//服药说明：
    public static String MEDICINE_DOSAGE_LIST = "medicineDosageList";//剂量单元列表
    public static String MEDICINE_EATTIME = "medicineEatTime";//名称：服药时间配置列表
    public static String MEDICINE_TAKEDATE_LIST = "medicineTakeDateList";//服药日期列表
    public static String MEDICINE_TAKEMETHOD_LIST = "medicineTakeMethodList";//给药方式列表
    public static String MEDICINE_UNIT = "medicineUnit";//单位：
    public static String MEDICINE_UNIT_LIST = "medicineUnitList";//换算单位列表

    /**
     * Saves the ten lists first and the three strings last; none of the save helpers catch
     * exceptions, so one that throws ends the call and leaves every later key holding whatever it
     * held before.
     */
    public static void saveMedicineUsageData(EHPJSONObject ehpjsonObject){
         saveMedicineCustomCycleUnitList(ehpjsonObject);
         saveMedicineCustomDataUnitList(ehpjsonObject);
         saveMedicineCycleDateUnitList(ehpjsonObject);
         saveMedicineCycleList(ehpjsonObject);
         saveMedicineDateAndMethodList(ehpjsonObject);
         saveMedicineDateUnitList(ehpjsonObject);
         saveMedicineDosageList(ehpjsonObject);
         saveMedicineTakeDateList(ehpjsonObject);
         saveMedicineTakeMethodList(ehpjsonObject);
         saveMedicineUnitList(ehpjsonObject);

         // These three values are stored as returned by getString, as plain text rather than JSON
         // arrays.
         SPUtils.put(MEDICINE_DIRECTION, ehpjsonObject.getString(MEDICINE_DIRECTION));
         SPUtils.put(MEDICINE_EATTIME, ehpjsonObject.getString(MEDICINE_EATTIME));
         SPUtils.put(MEDICINE_UNIT, ehpjsonObject.getString(MEDICINE_UNIT));
    }

    /**自定义服药周期单元列表**/
    public static void saveMedicineCustomCycleUnitList(EHPJSONObject ehpjsonObject){
        // The array is kept as its JSON text because the storage holds strings; the matching get
        // method parses it back.
        SPUtils.put(MEDICINE_CUSTOMCYCLEUNIT_LIST, ehpjsonObject.getJSONArray(MEDICINE_CUSTOMCYCLEUNIT_LIST).toString());

    }
    /**
     * If nothing was saved, the default passed to SPUtils.get is what gets parsed, and any parse
     * failure lands in the catch, returning the list as built so far.
     */
    public static List<MedicineCustomCycleUnitBean> getMedicineCustomCycleUnitBeanList(){
        List<MedicineCustomCycleUnitBean> listData = new ArrayList<MedicineCustomCycleUnitBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_CUSTOMCYCLEUNIT_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                // Each element is read as text and parsed again as an object, so every element
                // must be a JSON object.
                jsonObject = new JSONObject(array.getString(i));
                MedicineCustomCycleUnitBean bean = new MedicineCustomCycleUnitBean();
                // Keys are looked up lower-cased, for example baseNumber as basenumber, so the
                // stored objects must use all-lowercase names; a missing key makes get throw,
                // which ends the loop and returns only the beans already added.
                bean.setBaseNumber(String.valueOf(jsonObject.get("baseNumber".toLowerCase())));
                // String.valueOf turns numbers and other values into text, so a numeric 7 in the
                // stored object ends up in the bean as "7".
                bean.setCustomCycleDateUnit(String.valueOf(jsonObject.get("customCycleDateUnit".toLowerCase())));

                // Each bean is added only after both fields are set, so no half-filled bean enters
                // the list.
                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**自定义剂量单元列表**/
    public static void saveMedicineCustomDataUnitList(EHPJSONObject ehpjsonObject){
        // Same text-in, text-out pattern as the custom cycle unit list.
        SPUtils.put(MEDICINE_CUSTOMDATAUNIT_LIST, ehpjsonObject.getJSONArray(MEDICINE_CUSTOMDATAUNIT_LIST).toString());
    }
    public static List<MedicineCustomDataUnitBean> getMedicineCustomDataUnitBeanList(){
        List<MedicineCustomDataUnitBean> listData = new ArrayList<MedicineCustomDataUnitBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_CUSTOMDATAUNIT_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                jsonObject = new JSONObject(array.getString(i));
                MedicineCustomDataUnitBean bean = new MedicineCustomDataUnitBean();
                // Three lower-cased keys per element, customdateunit, customdenominator and
                // custommolecule, must all be present for the element to be added.
                bean.setCustomDateUnit(String.valueOf(jsonObject.get("customDateUnit".toLowerCase())));
                bean.setCustomDenominator(String.valueOf(jsonObject.get("customDenominator".toLowerCase())));
                bean.setCustomMolecule(String.valueOf(jsonObject.get("customMolecule".toLowerCase())));

                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**预定义服药周期单元列表**/
    public static void saveMedicineCycleDateUnitList(EHPJSONObject ehpjsonObject){
        // This key holds the predefined cycle units; its getter below is
        // getMedicineCycleUnitBeanList.
        SPUtils.put(MEDICINE_CYCLEDATEUNIT_LIST, ehpjsonObject.getJSONArray(MEDICINE_CYCLEDATEUNIT_LIST).toString());
    }
    /**
     * Maps each stored predefined cycle unit to a MedicineCycleUnitBean, with basenumber and
     * cycledateunit as the lowercase keys.
     */
    public static List<MedicineCycleUnitBean> getMedicineCycleUnitBeanList(){
        List<MedicineCycleUnitBean> listData = new ArrayList<MedicineCycleUnitBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_CYCLEDATEUNIT_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                jsonObject = new JSONObject(array.getString(i));
                MedicineCycleUnitBean bean = new MedicineCycleUnitBean();
                bean.setBaseNumber(String.valueOf(jsonObject.get("baseNumber".toLowerCase())));
                bean.setCycleDateUnit(String.valueOf(jsonObject.get("cycleDateUnit".toLowerCase())));

                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**服药周期单元列表**/
    public static void saveMedicineCycleList(EHPJSONObject ehpjsonObject){
        SPUtils.put(MEDICINE_CYCLE_LIST, ehpjsonObject.getJSONArray(MEDICINE_CYCLE_LIST).toString());
    }
    public static List<MedicineCycleBean> getMedicineCycleBeanList(){
        List<MedicineCycleBean> listData = new ArrayList<MedicineCycleBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_CYCLE_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                jsonObject = new JSONObject(array.getString(i));
                MedicineCycleBean bean = new MedicineCycleBean();
                // cycledateunit, cyclestr and datenumber are each required; one bad element stops
                // the loop, so the list holds only the elements before it.
                bean.setCycleDateUnit(String.valueOf(jsonObject.get("cycleDateUnit".toLowerCase())));
                bean.setCycleStr(String.valueOf(jsonObject.get("cycleStr".toLowerCase())));
                bean.setDateNumber(String.valueOf(jsonObject.get("dateNumber".toLowerCase())));

                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**服药时间/给药方式配置列表**/
    public static void saveMedicineDateAndMethodList(EHPJSONObject ehpjsonObject){
        SPUtils.put(MEDICINE_DATEANDMETHOD_LIST, ehpjsonObject.getJSONArray(MEDICINE_DATEANDMETHOD_LIST).toString());
    }
    public static List<MedicineDateAndMethodBean> getMedicineDateAndMethodBeanList(){
        List<MedicineDateAndMethodBean> listData = new ArrayList<MedicineDateAndMethodBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_DATEANDMETHOD_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                jsonObject = new JSONObject(array.getString(i));
                MedicineDateAndMethodBean bean = new MedicineDateAndMethodBean();
                // takedate and takemethod pair up per element into one MedicineDateAndMethodBean.
                bean.setTakeDate(String.valueOf(jsonObject.get("takeDate".toLowerCase())));
                bean.setTakeMethod(String.valueOf(jsonObject.get("takeMethod".toLowerCase())));

                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**服药日期/服药次数单元列表**/
    public static void saveMedicineDateUnitList(EHPJSONObject ehpjsonObject){
        SPUtils.put(MEDICINE_DATEUNIT_LIST, ehpjsonObject.getJSONArray(MEDICINE_DATEUNIT_LIST).toString());
    }
    public static List<MedicineDateUnitBean> getMedicineDateUnitList(){
        List<MedicineDateUnitBean> listData = new ArrayList<MedicineDateUnitBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_DATEUNIT_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                jsonObject = new JSONObject(array.getString(i));
                MedicineDateUnitBean bean = new MedicineDateUnitBean();
                // dateunit, denominator and molecule are kept as text; nothing here converts or
                // checks them as numbers.
                bean.setDateUnit(String.valueOf(jsonObject.get("dateUnit".toLowerCase())));
                bean.setDenominator(String.valueOf(jsonObject.get("denominator".toLowerCase())));
                bean.setMolecule(String.valueOf(jsonObject.get("molecule".toLowerCase())));

                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**剂量单元列表**/
    public static void saveMedicineDosageList(EHPJSONObject ehpjsonObject){
        SPUtils.put(MEDICINE_DOSAGE_LIST, ehpjsonObject.getJSONArray(MEDICINE_DOSAGE_LIST).toString());
    }
    public static List<MedicineDosageBean> getMedicineDosageBeanList(){
        List<MedicineDosageBean> listData = new ArrayList<MedicineDosageBean>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_DOSAGE_LIST, ""));
            JSONObject jsonObject;
            for(int i = 0; i < array.length(); i++) {
                jsonObject = new JSONObject(array.getString(i));
                MedicineDosageBean bean = new MedicineDosageBean();
                // Four lowercase keys per element are needed: dataunit, datenumber, dosagestr and
                // frequency.
                bean.setDataUnit(String.valueOf(jsonObject.get("dataUnit".toLowerCase())));
                bean.setDateNumber(String.valueOf(jsonObject.get("dateNumber".toLowerCase())));
                bean.setDosageStr(String.valueOf(jsonObject.get("dosageStr".toLowerCase())));
                bean.setFrequency(String.valueOf(jsonObject.get("frequency".toLowerCase())));

                listData.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }
    /**服药日期列表**/
    public static void saveMedicineTakeDateList(EHPJSONObject ehpjsonObject){
        // Stored like the other lists; the matching getter keeps elements as strings rather than
        // beans.
        SPUtils.put(MEDICINE_TAKEDATE_LIST, ehpjsonObject.getJSONArray(MEDICINE_TAKEDATE_LIST).toString());
    }
    /**
     * Plain string lists need no bean mapping: each element's text is added as it is, and the take
     * method and unit lists below work the same way.
     */
    public static List<String> getMedicineTakeDateList(){
        List<String> listData = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_TAKEDATE_LIST, ""));
            for(int i = 0; i < array.length(); i++) {
                listData.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }
    /**给药方式列表**/
    public static void saveMedicineTakeMethodList(EHPJSONObject ehpjsonObject){
        SPUtils.put(MEDICINE_TAKEMETHOD_LIST, ehpjsonObject.getJSONArray(MEDICINE_TAKEMETHOD_LIST).toString());
    }
    /**
     * Returns the stored take methods in saved order; an unreadable store gives an empty or
     * partial list.
     */
    public static List<String> getMedicineTakeMethodList(){
        List<String> listData = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_TAKEMETHOD_LIST, ""));
            for(int i = 0; i < array.length(); i++) {
                listData.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }
    /**换算单位列表**/
    public static void saveMedicineUnitList(EHPJSONObject ehpjsonObject){
        SPUtils.put(MEDICINE_UNIT_LIST, ehpjsonObject.getJSONArray(MEDICINE_UNIT_LIST).toString());
    }
    /**
     * Returns the stored conversion units in saved order; an unreadable store gives an empty or
     * partial list.
     */
    public static List<String> getMedicineUnitList(){
        List<String> listData = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(SPUtils.get(MEDICINE_UNIT_LIST, ""));
            for(int i = 0; i < array.length(); i++) {
                listData.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }
}
