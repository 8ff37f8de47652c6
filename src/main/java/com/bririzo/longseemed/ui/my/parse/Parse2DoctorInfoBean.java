/*
 * Copies the first record of a doctor-profile response's "data" array into a caller-supplied
 * DoctorInfoBean.DataEntity, every field as a string. It returns that same bean, or null when
 * "data" is empty; a null object returns the bean untouched.
 */
package com.bririzo.longseemed.ui.my.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;

public class Parse2DoctorInfoBean {


    /**
     * Takes the bean first and the JSON second, the reverse order of the sibling parsers. Any
     * exception is printed and the bean is still returned as filled so far.
     */
    public static DoctorInfoBean.DataEntity parseDoctorInfoBean(DoctorInfoBean.DataEntity bean, EHPJSONObject object) {
        if (object != null) {
            try{
                EHPJSONArray mainArray = object.getJSONArray("data");

                if (mainArray.length() == 0) {
                    return null;
                }
                // Only index 0 is read; further elements are ignored.
                EHPJSONObject obj = mainArray.getIndex(0);
                bean.setCityId(obj.getString("cityId"));
                bean.setDepartment(obj.getString("department"));
                bean.setDepartmentId(obj.getString("departmentId"));
                bean.setDoctorId(obj.getString("doctorId"));
                bean.setExpertise(obj.getString("expertise"));
                bean.setFailReason(obj.getString("failReason"));
                bean.setGender(obj.getString("gender"));
                bean.setHospital(obj.getString("hospital"));
                bean.setHospitalId(obj.getString("hospitalId"));
                bean.setIntroduction(obj.getString("introduction"));
                bean.setName(obj.getString("name"));
                bean.setPhone(obj.getString("phone"));
                bean.setStatus(obj.getString("status"));
                bean.setTitle(obj.getString("title"));
                bean.setTitleId(obj.getString("titleId"));
                bean.setUploadStatus(obj.getString("uploadStatus"));
                bean.setAge(obj.getString("age"));

            }catch (Exception e){
               e.printStackTrace();
            }


        }
        return bean;
    }
}
