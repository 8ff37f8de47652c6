/*
 * Turns a JSON page of mass-message history into MassHistoryBean items and keeps the paging fields
 * on the parser. parse reads only the first element of the "data" array. Its pageNo, pageSize,
 * totalCount and totalPages are stored as strings, and each entry of its "result" array becomes
 * one bean. The paging getters therefore reflect the latest parse that got that far, even if a
 * later step threw.
 */
package com.bririzo.longseemed.ui.scientific.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.scientific.model.MassHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2MassHistoryBean {

    /**
     * Paging values stay as strings and are never converted to numbers; all four stay empty until
     * a parse reaches them.
     */
    private String pageNo = "";
    private String pageSize = "";
    private String totalCount = "";
    private String totalPages = "";

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * Blank input, an empty "data" array or an empty "result" array each give an empty list, while
     * any exception gives null, so callers must check for both. For example, a data element with
     * pageNo "1" and two result entries yields two beans, and getPageNo returns "1".
     */
    public List<MassHistoryBean> parse(String data) {
        try {
            List<MassHistoryBean> historyBeans = new ArrayList<>();
            if (!StringUtils.isBlank(data)) {
                EHPJSONObject dataObj = new EHPJSONObject(data);
                EHPJSONArray dataArray = dataObj.getJSONArray("data");
                // Only index 0 is read; any further elements of "data" are ignored.
                if (dataArray.length() > 0) {
                    EHPJSONObject dataMap = dataArray.getIndex(0);
                    // Set before the result loop, so these values remain even if a later entry
                    // makes the parse fail.
                    setPageNo(dataMap.getString("pageNo"));
                    setPageSize(dataMap.getString("pageSize"));
                    setTotalCount(dataMap.getString("totalCount"));
                    setTotalPages(dataMap.getString("totalPages"));
                    EHPJSONArray resultArray = dataMap.getJSONArray("result");
                    if (resultArray.length() > 0) {
                        for (int i = 0; i < resultArray.length(); i++) {
                            // id maps to msgId, content to msgContent and createdAt to msgTime;
                            // the other keys go to same-named setters. Entries are added in array
                            // order.
                            MassHistoryBean bean = new MassHistoryBean();
                            bean.setMsgId(resultArray.getIndex(i).getString("id"));
                            bean.setMsgContent(resultArray.getIndex(i).getString("content"));
                            bean.setMsgTime(resultArray.getIndex(i).getString("createdAt"));
                            bean.setDate(resultArray.getIndex(i).getString("date"));
                            bean.setDepartment(resultArray.getIndex(i).getString("department"));
                            bean.setHospital(resultArray.getIndex(i).getString("hospital"));
                            bean.setTitle(resultArray.getIndex(i).getString("title"));
                            bean.setName(resultArray.getIndex(i).getString("name"));
                            bean.setReceiveType(resultArray.getIndex(i).getString("receiveType"));
                            bean.setRecipients(resultArray.getIndex(i).getString("recipients"));
                            bean.setPatientIds(resultArray.getIndex(i).getString("patientIds"));
                            bean.setGroupIds(resultArray.getIndex(i).getString("groupIds"));
                            bean.setEduId(resultArray.getIndex(i).getString("eduId"));
                            bean.setEduTitle(resultArray.getIndex(i).getString("eduTitle"));
                            bean.setEduUrl(resultArray.getIndex(i).getString("eduUrl"));

                            historyBeans.add(bean);
                        }
                    }
                }

            }

            return historyBeans;
        } catch (Exception e) {
            e.printStackTrace();
            // This null differs from the empty list returned for blank or empty input.
            return null;
        }
    }
}
