/*
 * Holds the department and title choices returned by the department_title request. There is a list
 * of top-level departments, each with its own list of second-level departments, and a flat list of
 * titles. Each entry has a choose flag that a picker sets before showing the list, to mark the
 * user's current value; ProfessionalRanksActivity does this for titles. Every type in the tree is
 * Serializable, so the whole bean can be written out as one object.
 */
package com.bririzo.longseemed.ui.my.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的科室（两级）与职称（department_title）
 */
public class DepartmentAndTitleBean implements Serializable {

    /**
     * Both lists stay null until they are set. ProfessionalRanksActivity stops without touching
     * its list when titleList is null; this class itself does no such check.
     */
    private List<DepartmentListEntity> departmentList;
    private List<TitleListEntity> titleList;

    public List<DepartmentListEntity> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<DepartmentListEntity> departmentList) {
        this.departmentList = departmentList;
    }

    public List<TitleListEntity> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<TitleListEntity> titleList) {
        this.titleList = titleList;
    }

    /**
     * A first-level department; its second-level children are held in secondDepart.
     */
    public static class DepartmentListEntity implements Serializable {
        private String departId;
        private String departName;
        private String parentId;
        /**
         * Starts as false for every new entry and turns true only through setChoose.
         */
        private boolean choose;
        private List<SecondDepartEntity> secondDepart;

        public String getDepartId() {
            return departId;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public String getDepartName() {
            return departName;
        }

        public void setDepartName(String departName) {
            this.departName = departName;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public List<SecondDepartEntity> getSecondDepart() {
            return secondDepart;
        }

        public void setSecondDepart(List<SecondDepartEntity> secondDepart) {
            this.secondDepart = secondDepart;
        }

        /**
         * A second-level department nested under a DepartmentListEntity. It must be Serializable
         * too, because serializing the parent writes out every element of secondDepart.
         */
        public static class SecondDepartEntity implements Serializable {
            private String departId;
            private String departName;
            private String parentId;
            private boolean choose;

            public String getDepartId() {
                return departId;
            }

            public void setDepartId(String departId) {
                this.departId = departId;
            }

            public String getDepartName() {
                return departName;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }

    /**
     * titleId is an int here, while department ids are strings. The title picker converts it to a
     * string when copying it into DoctorInfoBean.DataEntity.
     */
    public static class TitleListEntity implements Serializable {
        private int titleId;
        private String titleName;
        /**
         * On each load, the title picker sets this true only where titleName equals the current
         * title.
         */
        private boolean choose;

        public int getTitleId() {
            return titleId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
