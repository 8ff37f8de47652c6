/*
 * Holds one page of a paged DiagnoseBean search: the page's result list plus public counters and
 * flags named for paging and ordering. Every field is a boxed type, so a value that was never
 * filled stays null rather than 0 or false.
 */
package com.bririzo.longseemed.ui.medicine.model;

import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;

import java.util.List;

/**
 * 诊断 分页的数据的这部分
 */
public class DiagnoseSearchBean {

    public Integer first;
    public Boolean hasNext;
    public Boolean hasPre;
    public Integer nextPage;
    public String order;
    public String orderBy;
    public Boolean orderBySetted;
    public Integer pageNo;
    public Integer pageSize;
    public Integer prePage;
    public Integer totalCount;
    public Integer totalPages;

    public List<DiagnoseBean> result;

    /**
     * Prints result before totalCount and totalPages, out of declaration order; any null field,
     * including the list, prints as null.
     */
    @Override
    public String toString() {
        return "DiagnoseSearchBean{" +
                "first=" + first +
                ", hasNext=" + hasNext +
                ", hasPre=" + hasPre +
                ", nextPage=" + nextPage +
                ", order='" + order + '\'' +
                ", orderBy='" + orderBy + '\'' +
                ", orderBySetted=" + orderBySetted +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", prePage=" + prePage +
                ", result=" + result +
                ", totalCount=" + totalCount +
                ", totalPages=" + totalPages +
                '}';
    }
}
