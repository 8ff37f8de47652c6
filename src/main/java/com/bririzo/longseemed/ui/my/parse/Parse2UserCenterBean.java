/*
 * Copies the first record of a user-centre response's "data" array into a caller-supplied
 * UserCenterBean.DataEntity and returns that bean, or null when the array is empty. The class
 * keeps no state of its own; all the work is in one static method.
 */
package com.bririzo.longseemed.ui.my.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.my.model.UserCenterBean;

import java.io.Serializable;

public class Parse2UserCenterBean implements Serializable {

    /**
     * A null object returns bean unchanged; otherwise bean must be non-null. Exceptions are
     * printed and the bean is returned as filled so far.
     */
    public static UserCenterBean.DataEntity parse2UserCenterBean(EHPJSONObject object, UserCenterBean.DataEntity bean) {
        if (object != null) {
            try {
              EHPJSONArray array = object.getJSONArray("data");
                if (array.length() ==0){
                    return null;
                }
                EHPJSONObject obj = array.getIndex(0);
                bean.setHeaderImageUrl(obj.getString("headerImageUrl"));
                bean.setIdCardStatus(obj.getString("idCardStatus"));
                bean.setIsConsentShow(obj.getString("isConsentShow"));
                bean.setIsPublic(obj.getString("isPublic"));
                bean.setName(obj.getString("name"));
                bean.setRecordStatus(obj.getString("recordStatus"));
                bean.setRecordable(obj.getString("recordable"));
                bean.setPrimeDays(obj.getString("primeDays"));
                bean.setPrimeStatus(obj.getString("primeStatus"));
                bean.setShowPoint(obj.getString("showPoint"));
                bean.setStatus(obj.getString("status"));
                bean.setTaxStatus(obj.getString("taxStatus"));
                bean.setTitle(obj.getString("title"));
                // titleRecord is the only numeric field and is parsed with Integer.valueOf: "2"
                // becomes 2, but non-numeric text throws, is caught, and leaves totalPoint below
                // unset.
                bean.setTitleRecord(Integer.valueOf(obj.getString("titleRecord")));
                bean.setTotalPoint(obj.getString("totalPoint"));

            } catch (Exception e){
                e.printStackTrace();
            }

        }
        return bean;
    }
}
