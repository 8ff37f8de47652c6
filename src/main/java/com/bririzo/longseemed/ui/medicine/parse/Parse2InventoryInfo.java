/*
 * Turns the "data" array of a stock response into one InventoryInfo per element, covering
 * shortage, presale, limit, sale flag and dosage counts. Each element has its own try, so a
 * malformed element keeps its slot as a partly filled or empty InventoryInfo and the list length
 * still matches the array. Only a failure to reach the array itself gives an empty list.
 */
package com.bririzo.longseemed.ui.medicine.parse;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.medicine.model.InventoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Parse2InventoryInfo {

    /**
     * 解析成InventoryInfo
     */
    public List<InventoryInfo> parse(EHPJSONObject result) {
        List<InventoryInfo> inventoryInfoList = new ArrayList<>();
        try {
            for (int i = 0; i < result.getJSONArray("data").length(); i++) {
                // The caller matches items to drugs by index, so a bad item keeps its place.
                InventoryInfo inventoryInfo = new InventoryInfo();
                inventoryInfoList.add(inventoryInfo);
                try {
                // Fields are read through the underlying org.json object, whose getString, getInt
                // and getBoolean throw on a missing or unconvertible key. The first such key stops
                // the rest of this element's fields.
                JSONObject data = result.getJSONArray("data").getJsonArray().getJSONObject(i);

                inventoryInfo.setIsShort(data.getString("isShort"));
                inventoryInfo.setStockNum(data.getString("stockNum"));
                inventoryInfo.setIsPresell(data.getString("isPresell"));
                inventoryInfo.setPresellInfo(data.getString("presellInfo"));
                inventoryInfo.setSkuLimitInfo(data.getString("skuLimitInfo"));
                inventoryInfo.setPatientLimitInfo(data.getString("patientLimitInfo"));
                inventoryInfo.setIslimit(data.getString("islimit"));
                inventoryInfo.setSkuId(data.getString("skuId"));
                inventoryInfo.setSale(data.getBoolean("sale"));

                inventoryInfo.setDosageMonth(data.getInt("dosageMonth"));
                inventoryInfo.setDosageWeek(data.getInt("dosageWeek"));
                inventoryInfo.setSixtyDosage(data.getInt("sixtyDosage"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only when reading "data" or its length fails, because element errors are
            // caught inside the loop.
            return new ArrayList<>();
        }
        return inventoryInfoList;
    }
}
