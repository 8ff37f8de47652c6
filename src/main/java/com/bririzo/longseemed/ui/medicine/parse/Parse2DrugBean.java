/*
 * Fills DrugBean objects from drug JSON in three shapes. parse reads the catalogue fields and a
 * "skus" array of SkusBean entries. parseMedicineUsageBean builds a new MedicineUsageBean of
 * dosage and usage strings and attaches it. parse2ImDrugBean reads the smaller form used in chat
 * messages. parse and parse2ImDrugBean both write into the usage bean already on drugBean. When
 * either of them throws, it shows a debug toast and returns a new empty DrugBean, not the partly
 * filled one passed in.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.DrugBean;
import com.bririzo.longseemed.ui.medicine.model.SkusBean;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 解析成药品
 */
public class Parse2DrugBean {

    /**
     * 获取基本信息
     * @param drugBean 待填充对象
     */
    public DrugBean parse(DrugBean drugBean, EHPJSONObject result) {
        try {
            // SKUs go into a local list first, so a failure inside this loop leaves drugBean
            // untouched; it is set on the bean only after the top-level fields.
            List<SkusBean> skuses = new ArrayList<>();
            EHPJSONArray array = result.getJSONArray("skus");
            for (int i = 0; i < array.length(); i++) {
                SkusBean skusBean = new SkusBean();
                skusBean.setSkuId(array.getIndex(i).getString("skuId"));
                skusBean.setName(array.getIndex(i).getString("name"));
                String salePrice = array.getIndex(i).getString("salePrice");
                skusBean.setSalePrice(salePrice);
                String isDefault = array.getIndex(i).getString("isDefault");
                // Integer.valueOf throws on a non-numeric isDefault, which abandons the whole drug
                // through the catch and returns an empty DrugBean.
                skusBean.setIsDefault(Integer.valueOf(isDefault));
                skuses.add(skusBean);
            }

            drugBean.setId(result.getString("productId"));
            drugBean.setName(result.getString("name"));
            drugBean.setManufacturer(result.getString("company"));
            drugBean.setSpec(result.getString("spec"));
            drugBean.setUsage(result.getString("usage"));
            drugBean.setImage(result.getString("icon"));
            String price = result.getString("salePrice");
            drugBean.setSalePrice(price);
            String status = result.getString("status");  // 0，不在售，1为在售
            // Only 0 marks the drug as not on sale; any other integer, for example 2, counts as on
            // sale, and non-numeric text goes to the catch.
            if (Integer.valueOf(status) == 0) {
                drugBean.setSale(false);
            } else {
                drugBean.setSale(true);
            }
            drugBean.setSkus(skuses);
            String skuId = result.getString("skuId");
            drugBean.setSkuId(skuId);
            // This writes into the usage bean already attached; if getMedicineUsageBean returns
            // null, the exception takes the failure path. parseMedicineUsageBean later replaces
            // that bean with a new one, which reads skuId again itself.
            drugBean.getMedicineUsageBean().setSkuId(result.getString("skuId"));
            String rx = result.getString("rx");
            // Only rx equal to 1 marks a prescription drug; 0 or any other number does not.
            if (1 == Integer.valueOf(rx)) {
                drugBean.setPrescribed(true);
            } else {
                drugBean.setPrescribed(false);
            }
            // Here "quantity" fills the stock number, while parseMedicineUsageBean stores the same
            // key as the usage quantity.
            drugBean.setStockNum(result.getString("quantity"));
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.base_log.debugShortToast("数据解析异常");
            return new DrugBean();
        }
        return drugBean;
    }

    /**
     * 解析成用药更显示所用到的数据
     */
    public void parseMedicineUsageBean(DrugBean drugBean, EHPJSONObject result) {
        // The bean is attached in finally, so even after a failing key the drug gets a usage bean
        // holding the fields read up to that point.
        MedicineUsageBean medicineUsageBean = new MedicineUsageBean();
        try {
            medicineUsageBean.setDosageCount(result.getString("dosageCount"));
            medicineUsageBean.setDosageCycle(result.getString("dosageCycle"));
            medicineUsageBean.setDosageCycleUnit(result.getString("dosageCycleUnit"));
            medicineUsageBean.setDosageStr(result.getString("dosageStr"));
            medicineUsageBean.setEachDosageCount(result.getString("eachDosageCount"));
            medicineUsageBean.setEachDoseUnit(result.getString("eachDoseUnit"));
            medicineUsageBean.setPackagSpec(result.getString("packagSpec"));
            medicineUsageBean.setQuantityUnit(result.getString("quantityUnit"));
            String skuId = result.getString("skuId");
            medicineUsageBean.setSkuId(skuId);
            // This form reads the key "backup", whereas parse2ImDrugBean reads "bakup" into the
            // same field.
            medicineUsageBean.setBakUp(result.getString("backup"));
            medicineUsageBean.setUsageMethod(result.getString("usageMethod"));
            medicineUsageBean.setUsageTime(result.getString("usageTime"));
            medicineUsageBean.setUsages(result.getString("usages"));
            medicineUsageBean.setDrugCycle(result.getString("drugCycle"));
            medicineUsageBean.setDrugCycleUnit(result.getString("drugCycleUnit"));
            medicineUsageBean.setQuantity(result.getString("quantity"));
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.base_log.debugShortToast("parseMedicineUsageBean数据解析异常");
        } finally {
            drugBean.setMedicineUsageBean(medicineUsageBean);
        }
    }

    /**
     * 会话中药品数据的json串解析
     */
    public DrugBean parse2ImDrugBean(DrugBean drugBean, EHPJSONObject result) {
        try {
            drugBean.setId(result.getString("productId"));
            // These setters write into the existing usage bean rather than a new one; a null bean
            // throws and the method returns an empty DrugBean.
            drugBean.getMedicineUsageBean().setBakUp(result.getString("bakup"));
            String skuId = result.getString("skuId");
            drugBean.setSkuId(skuId);
            // The chat form takes the name from "productName", not "name" as parse does.
            drugBean.setName(result.getString("productName"));   //商品名
            drugBean.setCommonName(result.getString("commonName"));       //通用名
            drugBean.getMedicineUsageBean().setQuantity(result.getString("quantity"));      //开药数
            drugBean.setCombin(result.getString("combin"));
            // Here "usage" lands in the usage bean's usages field, while parse stores the same key
            // on the drug itself.
            drugBean.getMedicineUsageBean().setUsages(result.getString("usage"));       //用法
            drugBean.setSpec(result.getString("spec"));           //规格
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.base_log.debugShortToast("数据解析异常");
            return new DrugBean();
        }
        return drugBean;
    }
}
