/*
 * Turns a paged consultation-history response into ChatRecordInfo rows. parse2ChatRecord reads the
 * first data element and stores its paging counters in this object's fields for the caller to read
 * afterwards. It then builds one row per result entry, with cost, status, times and a summary of
 * the last message. Rows are appended to the list passed in, and that same list is returned.
 * Patient name and avatar come from the given ChatModel, so every row of one call shows the same
 * patient.
 */
package com.bririzo.longseemed.ui.im.parse;

import com.emoji.util.EmojiSpanUtils;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.ChatRecordInfo;
import com.bririzo.longseemed.ui.im.utils.DateUtil;

import java.util.List;

/**
 * 会话记录数据解析
 *
 */
public class Parse2ChatRecordInfo {
    /**
     * Paging values from the latest parse2ChatRecord call, kept as raw strings. They start empty
     * and keep their previous values when a response has no data element.
     */
    private String pageNo;
    private String pageSize;
    private String totalCount;
    private String totalPages;

    /**
     * Starting with empty strings means the getters return "" instead of null before any parse.
     */
    public Parse2ChatRecordInfo() {
        super();
        this.pageNo = "";
        this.pageSize = "";
        this.totalCount = "";
        this.totalPages = "";
    }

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
     * Appends to chatRecords instead of replacing it, so a caller can pass the same list for each
     * page to collect rows. Any exception is printed, and the list is returned as filled up to
     * that point, with earlier rows kept.
     */
    public List<ChatRecordInfo> parse2ChatRecord(List<ChatRecordInfo> chatRecords, ChatModel chatModel, EHPJSONObject ehpjsonObject) {
        try {
            // 获取数据块
            EHPJSONArray dataArray = ehpjsonObject.getJSONArray("data");
            // 获取数据块上的翻页与总条数
            if (dataArray.length() > 0) {
                // Only index 0 of data is read, both for paging and for the result list.
                setPageNo(dataArray.getIndex(0).getString("pageNo"));
                setPageSize(dataArray.getIndex(0).getString("pageSize"));
                setTotalCount(dataArray.getIndex(0).getString("totalCount"));
                setTotalPages(dataArray.getIndex(0).getString("totalPages"));
                // 获取数据块上的会话记录列表
                EHPJSONArray resultObject = dataArray.getIndex(0).getJSONArray("result");
                if (resultObject.length() > 0) {
                    for (int i = 0; i < resultObject.length(); i++) {
                        ChatRecordInfo chatRecordInfoItem = new ChatRecordInfo();

                        // Taken from the ChatModel passed in, not from the response entry.
                        chatRecordInfoItem.setChat_record_head_image_url(chatModel.getUserPatient().getPatientImgHead());
                        chatRecordInfoItem.setChat_record_patient_name(chatModel.getUserPatient().getPatientDisplayName());
                        // payType "0" shows as free; any other value, including a missing one,
                        // shows the price string.
                        if ("0".equals(resultObject.getIndex(i).getString("payType"))){
                            chatRecordInfoItem.setChat_spend("免费");
                        } else {
                            chatRecordInfoItem.setChat_spend(resultObject.getIndex(i).getString("price"));
                        }
                        // Only payStatus -1 (in progress) and 1 (ended) get a status label. Other
                        // values leave the label unset, while the raw payStatus is still stored
                        // below.
                        if ("-1".equals(resultObject.getIndex(i).getString("payStatus"))) {
                            chatRecordInfoItem.setChat_status_show("咨询中");
                        } else if ("1".equals(resultObject.getIndex(i).getString("payStatus"))) {
                            chatRecordInfoItem.setChat_status_show("已结束");
                        }
                        chatRecordInfoItem.setPayStatus(resultObject.getIndex(i).getString("payStatus"));
                        chatRecordInfoItem.setPrice(resultObject.getIndex(i).getString("price"));
                        chatRecordInfoItem.setBeginTime(resultObject.getIndex(i).getString("beginTime"));
                        chatRecordInfoItem.setEndTime(resultObject.getIndex(i).getString("endTime"));
                        chatRecordInfoItem.setRelation(resultObject.getIndex(i).getString("relation"));
                        chatRecordInfoItem.setPayType(resultObject.getIndex(i).getString("payType"));

                        // beginTime must be a numeric string for Long.valueOf. Otherwise
                        // NumberFormatException ends the whole loop through the outer catch, and
                        // later entries are dropped too. The relative time is measured against the
                        // current clock.
                        chatRecordInfoItem.setChat_over_time(DateUtil.chatRecoderListTime(
                                Long.valueOf(resultObject.getIndex(i).getString("beginTime")),
                                System.currentTimeMillis()));
                        EHPJSONObject lastMsgObject =
                                resultObject.getIndex(i).getJSONObject("lastMsg");
                        // Entries without lastMsg are not added, so the list can grow by fewer
                        // rows than result has.
                        if (lastMsgObject != null) {
                            // The type chooses the summary. Plain text (1) has emoji codes
                            // converted, and fixed labels stand in for media and card messages.
                            // Types 10002 to 10004 show the text field of the content object.
                            int type = StringUtils.toInt(lastMsgObject.getString("type"));
                            AppContext.base_log.i("http","type====>"+type);
                            // 按最后一条消息的类型生成摘要
                            if (1 == type) {
                                chatRecordInfoItem.setContent(
                                        EmojiSpanUtils.getPatternEmojiMean(resultObject.getIndex(i)
                                                .getJSONObject("lastMsg").getString("content")));
                            } else if (2 == type) {
                                chatRecordInfoItem.setContent("[图片消息]");
                            } else if (4 == type) {
                                chatRecordInfoItem.setContent("[语音消息]");
                            } else if (8 == type) {
                                chatRecordInfoItem.setContent("[视频消息]");
                            } else if (16 == type) {
                                chatRecordInfoItem.setContent("[药方消息]");
                            } else if (32 == type) {
                                chatRecordInfoItem.setContent("[链接消息]");
                            } else if (64 == type) {
                                chatRecordInfoItem.setContent(
                                        "您有一段<font color = '#ff0000'>[购药咨询]</font>消息");
                            } else if (2048 == type) {
                                chatRecordInfoItem.setContent("[宣教]");
                            } else if (4096 == type) {
                                chatRecordInfoItem.setContent("[已推荐个性化服务费]");
                            } else if (8192 == type) {
                                chatRecordInfoItem.setContent("[量表]");
                            } else if (10001 == type) {
                                chatRecordInfoItem.setContent("[检查信息]");
                            } else if (10002 == type) {
                                chatRecordInfoItem.setContent(lastMsgObject
                                        .getJSONObject("content").getString("text"));
                            } else if (10003 == type) {
                                chatRecordInfoItem.setContent(lastMsgObject
                                        .getJSONObject("content").getString("text"));
                            } else if (10004 == type) {
                                chatRecordInfoItem.setContent(lastMsgObject
                                        .getJSONObject("content").getString("text"));
                            } else if (10005 == type) {
                                // Reads recommandId inside content: blank gives the record label,
                                // non-blank the record-with-prescription label. This is the same
                                // field parserMedicalRecord copies into the chat model.
                                if (StringUtils.isBlank(lastMsgObject.getJSONObject("content")
                                        .getString("recommandId"))) {
                                    chatRecordInfoItem.setContent("[病历]");
                                } else {
                                    chatRecordInfoItem.setContent("[病历处方]");
                                }
                            } else if (10006 == type) {
                                chatRecordInfoItem.setContent("[问卷结果]");
                            } else if (10007 == type) {
                                // The summary carries an HTML font tag before the report text, as
                                // the type 64 summary does with its red tag.
                                chatRecordInfoItem.setContent("<font color= '#444444'>[检查报告]</font>"+lastMsgObject.getJSONObject("content").getString("text"));
                            } else if (10008 == type) {
                                chatRecordInfoItem.setContent("[患者病历]");
                            } else if (type == 0) {
                                chatRecordInfoItem.setContent("");
                            } else {
                                chatRecordInfoItem.setContent("当前版本暂不支持查看此类消息，请更新APP至最新版本查看!");
                            }
                            // These ids are set only inside the lastMsg branch, just before the
                            // row is added.
                            chatRecordInfoItem.setSessionId(resultObject.getIndex(i).getString("sessionId"));
                            chatRecordInfoItem.setFromId(resultObject.getIndex(i).getString("fromId"));
                            chatRecordInfoItem.setToId(resultObject.getIndex(i).getString("toId"));
                            chatRecords.add(chatRecordInfoItem);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chatRecords;
    }

}
