/*
 * Parses a paged revisit response into the caller's RevisitDoctorBean and returns that same bean.
 * It reads paging fields from data[0], then turns each element of data[0].result into a
 * ResultEntity carrying its own list of ItemsEntity drug lines.
 */
package com.bririzo.longseemed.ui.patient.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.patient.model.RevisitDoctorBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2RevisitDoctorBean {

    /**
     * A null jsonObject returns the bean untouched. Any exception is caught and printed, and the
     * bean is returned with whatever fields were set before the failure.
     */
    public static RevisitDoctorBean parseJson(RevisitDoctorBean bean, EHPJSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                EHPJSONArray dataArr = jsonObject.getJSONArray("data");
                // An empty data array leaves the bean unchanged, including its existing result
                // list.
                if (dataArr.length() > 0) {
                    EHPJSONObject dataObj = dataArr.getIndex(0);
                    // Integer.valueOf throws NumberFormatException on a missing or non-numeric
                    // value. That skips every later field, including the result list.
                    bean.setFirst(Integer.valueOf(dataObj.getString("first")));
                    // Boolean.valueOf yields true only for "true" in any letter case; anything
                    // else, null included, gives false.
                    bean.setHasNext(Boolean.valueOf(dataObj.getString("hasNext")));
                    bean.setHasPre(Boolean.valueOf(dataObj.getString("hasPre")));

                    bean.setNextPage(Integer.valueOf(dataObj.getString("nextPage")));
                    bean.setNumOfElements(Integer.valueOf(dataObj.getString("numOfElements")));
                    bean.setOffset(Integer.valueOf(dataObj.getString("offset")));

                    bean.setOrder(dataObj.getString("order"));
                    bean.setOrderBy(dataObj.getString("orderBy"));
                    bean.setOrderSetted(Boolean.valueOf(dataObj.getString("orderSetted")));
                    bean.setTotalCount(Integer.valueOf(dataObj.getString("totalCount")));
                    bean.setTotalPages(Integer.valueOf(dataObj.getString("totalPages")));

                    bean.setPageNo(Integer.valueOf(dataObj.getString("pageNo")));
                    bean.setPageSize(Integer.valueOf(dataObj.getString("pageSize")));
                    EHPJSONArray resultArr = dataObj.getJSONArray("result");
                    // Results are collected in a new list that replaces the bean's list only at
                    // the end. An error part-way through leaves the bean's previous result list in
                    // place.
                    List<RevisitDoctorBean.ResultEntity> resultEntities = new ArrayList<>();
                    if (resultArr.length() > 0) {

                        for (int i = 0; i < resultArr.length(); i++) {
                            RevisitDoctorBean.ResultEntity model = new RevisitDoctorBean.ResultEntity();
                            model.setBeginDate(resultArr.getIndex(i).getString("beginDate"));
                            model.setDiagnosis(resultArr.getIndex(i).getString("diagnosis"));
                            model.setDrugCycle(resultArr.getIndex(i).getString("drugCycle"));
                            model.setDrugCycleUnit(resultArr.getIndex(i).getString("drugCycleUnit"));
                            model.setEndDate(resultArr.getIndex(i).getString("endDate"));
                            model.setPatientAge(resultArr.getIndex(i).getString("patientAge"));
                            model.setPatientAgeUnit(resultArr.getIndex(i).getString("patientAgeUnit"));
                            model.setPatientGender(resultArr.getIndex(i).getString("patientGender"));
                            model.setPatientName(resultArr.getIndex(i).getString("patientName"));
                            model.setRecomId(resultArr.getIndex(i).getString("recomId"));
                            model.setPatientId(resultArr.getIndex(i).getString("patientId"));
                            model.setFlag(Boolean.valueOf(resultArr.getIndex(i).getString("flag")));

                            // Each result gets a fresh item list. The loop has no length guard, so
                            // a result without an items array fails with an exception rather than
                            // an empty list.
                            List<RevisitDoctorBean.ResultEntity.ItemsEntity> itemsEntities = new ArrayList<>();
                            EHPJSONArray itemArr = resultArr.getIndex(i).getJSONArray("items");

                            for (int j = 0; j < itemArr.length(); j++) {
                                RevisitDoctorBean.ResultEntity.ItemsEntity itemsEntity = new RevisitDoctorBean.ResultEntity.ItemsEntity();
                                itemsEntity.setBackup(itemArr.getIndex(j).getString("backup"));
                                itemsEntity.setCommonName(itemArr.getIndex(j).getString("commonName"));
                                itemsEntity.setContainUsageDetail(itemArr.getIndex(j).getString("containUsageDetail"));
                                itemsEntity.setDosageCount(itemArr.getIndex(j).getString("dosageCount"));

                                itemsEntity.setDosageCycle(itemArr.getIndex(j).getString("dosageCycle"));
                                itemsEntity.setDosageCycleUnit(itemArr.getIndex(j).getString("dosageCycleUnit"));
                                itemsEntity.setDrugCycle(itemArr.getIndex(j).getString("drugCycle"));
                                itemsEntity.setDrugCycleUnit(itemArr.getIndex(j).getString("drugCycleUnit"));
                                itemsEntity.setEachDosageCount(itemArr.getIndex(j).getString("eachDosageCount"));

                                itemsEntity.setEachDoseUnit(itemArr.getIndex(j).getString("eachDoseUnit"));
                                itemsEntity.setExpireDesc(itemArr.getIndex(j).getString("expireDesc"));
                                itemsEntity.setName(itemArr.getIndex(j).getString("name"));
                                itemsEntity.setQuantity(itemArr.getIndex(j).getString("pid "));
                                itemsEntity.setQuantity(itemArr.getIndex(j).getString("quantity"));

                                itemsEntity.setQuantityUnit(itemArr.getIndex(j).getString("quantityUnit"));
                                itemsEntity.setSalePrice(itemArr.getIndex(j).getString("salePrice"));
                                itemsEntity.setSkuId(itemArr.getIndex(j).getString("skuId"));
                                itemsEntity.setUsageMethod(itemArr.getIndex(j).getString("usageMethod"));
                                itemsEntity.setUsageTime(itemArr.getIndex(j).getString("usageTime"));
                                itemsEntity.setUsages(itemArr.getIndex(j).getString("usages"));
                                itemsEntities.add(itemsEntity);
                            }


                            model.setItems(itemsEntities);
                            // The model is added only after its items are attached, so a failing
                            // record is not included.
                            resultEntities.add(model);//复诊
                        }

                    }

                    // Reached even when result is empty, in which case the bean gets an empty
                    // list.
                    bean.setResult(resultEntities);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bean;
    }

}
