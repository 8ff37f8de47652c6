/*
 * Turns a department-and-title response into a DepartmentAndTitleBean supplied by the caller. The
 * first element of "data" yields a two-level department list, each department with its
 * secondDepart children, and a flat title list. Results are written into the passed bean and that
 * same bean is returned, except that an empty "data" array returns null. Any exception is printed
 * and ends parsing early, so the bean may come back partly filled.
 */
package com.bririzo.longseemed.ui.my.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.my.model.DepartmentAndTitleBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2DepartmentAndTitleBean {

    /**
     * With a null ehpjsonObject the bean comes back unchanged; otherwise bean must be non-null by
     * the time the setters run.
     */
    public static DepartmentAndTitleBean parseDepartmentAndTitle(EHPJSONObject ehpjsonObject,
                                                                 DepartmentAndTitleBean bean) {

        if (ehpjsonObject != null) {
            try {
                EHPJSONArray mainArry = ehpjsonObject.getJSONArray("data");
                if (mainArry.length() == 0) {
                    return null;
                }

                EHPJSONObject dataObj = mainArry.getIndex(0);
                //各个科室
                EHPJSONArray departmentListArray = dataObj.getJSONArray("departmentList");
                // An empty departmentList skips setDepartmentList entirely, so the bean keeps
                // whatever list it already held.
                if (departmentListArray.length() > 0) {
                    List<DepartmentAndTitleBean.DepartmentListEntity>
                            list = new ArrayList<>();
                    for (int i = 0; i < departmentListArray.length(); i++) {
                        DepartmentAndTitleBean.DepartmentListEntity
                                listEntity = new DepartmentAndTitleBean.DepartmentListEntity();
                        // The choose flag is not read from the JSON; every entry starts with it
                        // false.
                        listEntity.setChoose(false);
                        listEntity.setDepartId(departmentListArray.getIndex(i).getString("departId"));
                        listEntity.setDepartName(departmentListArray.getIndex(i).getString("departName"));
                        listEntity.setParentId(departmentListArray.getIndex(i).getString("parentId"));

                        EHPJSONArray secondDepart = departmentListArray.getIndex(i).getJSONArray("secondDepart");
                        // A department with no secondDepart children gets no setSecondDepart call,
                        // so that field stays as the new entity starts.
                        if (secondDepart.length() > 0) {
                            List<DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity>
                                    secondDepartEntityList = new ArrayList<>();
                            for (int j = 0; j < secondDepart.length(); j++) {
                                DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity
                                        secondDepartEntity = new DepartmentAndTitleBean.DepartmentListEntity.SecondDepartEntity();
                                secondDepartEntity.setChoose(false);
                                secondDepartEntity.setDepartId(secondDepart.getIndex(j).getString("departId"));
                                secondDepartEntity.setDepartName(secondDepart.getIndex(j).getString("departName"));
                                secondDepartEntity.setParentId(secondDepart.getIndex(j).getString("parentId"));
                                secondDepartEntityList.add(secondDepartEntity);

                            }
                            listEntity.setSecondDepart(secondDepartEntityList);
                        }
                        list.add(listEntity);

                    }
                    // The list is stored only after every department has parsed, so a failure
                    // inside the loop stores no departments at all.
                    bean.setDepartmentList(list);
                }

                //职称
                EHPJSONArray titleListArray = dataObj.getJSONArray("titleList");
                List<DepartmentAndTitleBean.TitleListEntity>
                        titleListEntityList = new ArrayList<>();
                if (titleListArray.length() > 0) {
                    for (int i = 0; i < titleListArray.length(); i++) {
                        DepartmentAndTitleBean.TitleListEntity titleListEntity = new DepartmentAndTitleBean.TitleListEntity();
                        // titleId is text in the JSON turned into a number by Integer.valueOf: "3"
                        // becomes 3, while non-numeric text throws NumberFormatException, which
                        // the catch prints, leaving titleList unset.
                        titleListEntity.setTitleId(Integer.valueOf(titleListArray.getIndex(i).getString
                                ("titleId")));
                        titleListEntity.setTitleName(titleListArray.getIndex(i).getString("titleName"));
                        titleListEntityList.add(titleListEntity);
                    }
                }
                // Unlike the department list, titleList is always replaced once this point is
                // reached, with an empty list when the array has no elements.
                bean.setTitleList(titleListEntityList);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return bean;
    }

}
