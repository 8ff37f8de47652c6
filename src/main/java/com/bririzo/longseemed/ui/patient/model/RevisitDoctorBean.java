/*
 * Holds one page of revisit rows together with its paging details: first index, has-next and
 * has-previous flags, next page, element count, offset, sort order, totals, page number and page
 * size. Each row is one patient's prescription plan with dates, diagnosis, drug cycle, patient
 * age, gender and ids, a flag, and its drug items. Among the paging values, pageNo, hasNext and
 * result have getters.
 */
package com.bririzo.longseemed.ui.patient.model;

import java.io.Serializable;
import java.util.List;

/**
 * 复诊（续方）列表的一页：每条为一位患者的处方方案与用药周期
 */
public class RevisitDoctorBean implements Serializable {

    /**
     * Paging values default to zero, false or null until they are set. Nothing here checks them
     * against each other, so, for example, nextPage is not derived from pageNo.
     */
    private int first;
    private boolean hasNext;
    private boolean hasPre;
    private int nextPage;
    private int numOfElements;
    private int offset;
    /**
     * order and orderBy are free text; this class does not restrict them to known values.
     */
    private String order;
    private String orderBy;
    private boolean orderSetted;
    /**
     * totalCount and totalPages are stored as given, not computed: with totalCount 45 and pageSize
     * 10, nothing here yields 5 pages.
     */
    private int totalCount;
    private int totalPages;
    private int pageNo;
    private int pageSize;
    /**
     * No default, so it is null unless setResult is called; setResult keeps the given list object
     * itself rather than a copy.
     */
    private List<ResultEntity> result;

    public void setFirst(int first) {
        this.first = first;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPre(boolean hasPre) {
        this.hasPre = hasPre;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setNumOfElements(int numOfElements) {
        this.numOfElements = numOfElements;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderSetted(boolean orderSetted) {
        this.orderSetted = orderSetted;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    /**
     * One patient's prescription plan. Every field except flag is a String, so dates, ages and
     * cycles must be parsed by the caller before any arithmetic, and each may be null.
     */
    public static class ResultEntity implements Serializable {

        private String beginDate;
        private String endDate;
        private String diagnosis;
        /**
         * drugCycle and drugCycleUnit are separate strings; joining them into one label is left to
         * the caller.
         */
        private String drugCycle;
        private String drugCycleUnit;
        /**
         * Age and its unit are likewise kept separate, and gender is text rather than a numeric
         * code.
         */
        private String patientAge;
        private String patientAgeUnit;
        private String patientGender;
        private String patientName;
        private String patientId;
        /**
         * recomId and patientId are both Strings; keep them as text when passing them on.
         */
        private String recomId;
        /**
         * A plain boolean with no meaning fixed here; it starts false and changes only through
         * setFlag.
         */
        private boolean flag;
        /**
         * The drug items of this plan; null until setItems, which stores the given list as is.
         */
        private List<ItemsEntity> items;

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getDrugCycle() {
            return drugCycle;
        }

        public void setDrugCycle(String drugCycle) {
            this.drugCycle = drugCycle;
        }

        public String getDrugCycleUnit() {
            return drugCycleUnit;
        }

        public void setDrugCycleUnit(String drugCycleUnit) {
            this.drugCycleUnit = drugCycleUnit;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public void setPatientAge(String patientAge) {
            this.patientAge = patientAge;
        }

        public String getPatientAgeUnit() {
            return patientAgeUnit;
        }

        public void setPatientAgeUnit(String patientAgeUnit) {
            this.patientAgeUnit = patientAgeUnit;
        }

        public String getPatientGender() {
            return patientGender;
        }

        public void setPatientGender(String patientGender) {
            this.patientGender = patientGender;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public String getRecomId() {
            return recomId;
        }

        public void setRecomId(String recomId) {
            this.recomId = recomId;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        /**
         * One drug line in a plan. Every field, including counts, quantity and salePrice, is a
         * String that starts null and is set one by one through setters.
         */
        public static class ItemsEntity implements Serializable {

            private String backup;
            private String commonName;
            private String containUsageDetail;
            /**
             * Dosage count, cycle and unit are three separate strings, and the drug cycle below is
             * a second, independent pair; nothing ties them together here.
             */
            private String dosageCount;
            private String dosageCycle;
            private String dosageCycleUnit;
            private String drugCycle;
            private String drugCycleUnit;
            /**
             * eachDosageCount and eachDoseUnit hold a per-dose amount and its unit as separate
             * text.
             */
            private String eachDosageCount;
            private String eachDoseUnit;
            private String expireDesc;
            private String name;
            /**
             * quantity and quantityUnit are separate strings, so a count-plus-unit readout must
             * join them.
             */
            private String quantity;
            private String quantityUnit;
            /**
             * salePrice is text, so parse it before summing prices across items, and expect null
             * when it was never set.
             */
            private String salePrice;
            private String skuId;
            private String usageMethod;
            private String usageTime;
            private String usages;

            /**
             * Returns null when setBackup was never called.
             */
            public String getBackup() {
                return backup;
            }

            public void setBackup(String backup) {
                this.backup = backup;
            }

            public void setCommonName(String commonName) {
                this.commonName = commonName;
            }

            public void setContainUsageDetail(String containUsageDetail) {
                this.containUsageDetail = containUsageDetail;
            }

            public void setDosageCount(String dosageCount) {
                this.dosageCount = dosageCount;
            }

            public void setDosageCycle(String dosageCycle) {
                this.dosageCycle = dosageCycle;
            }

            public void setDosageCycleUnit(String dosageCycleUnit) {
                this.dosageCycleUnit = dosageCycleUnit;
            }

            public void setDrugCycle(String drugCycle) {
                this.drugCycle = drugCycle;
            }

            public void setDrugCycleUnit(String drugCycleUnit) {
                this.drugCycleUnit = drugCycleUnit;
            }

            public void setEachDosageCount(String eachDosageCount) {
                this.eachDosageCount = eachDosageCount;
            }

            public void setEachDoseUnit(String eachDoseUnit) {
                this.eachDoseUnit = eachDoseUnit;
            }

            public void setExpireDesc(String expireDesc) {
                this.expireDesc = expireDesc;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setQuantityUnit(String quantityUnit) {
                this.quantityUnit = quantityUnit;
            }

            public void setSalePrice(String salePrice) {
                this.salePrice = salePrice;
            }

            public void setSkuId(String skuId) {
                this.skuId = skuId;
            }

            public void setUsageMethod(String usageMethod) {
                this.usageMethod = usageMethod;
            }

            public void setUsageTime(String usageTime) {
                this.usageTime = usageTime;
            }

            public String getUsages() {
                return usages;
            }

            public void setUsages(String usages) {
                this.usages = usages;
            }
        }
    }
}
