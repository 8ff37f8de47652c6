/*
 * Keeps system notices as one JSON array string in shared preferences through SPUtils, and
 * converts each SystemMessageBean to and from a JSONObject with six fixed keys. insert reads the
 * stored array, drops the oldest entry of the new entry's type once three of that type exist,
 * appends the new bean and writes the array back. deleteSystemMessage removes one type and, if
 * that empties the store, may save the newest removed entry as the late title. Both writers rely
 * on sort ordering newest first.
 */
package com.bririzo.longseemed.ui.home.utils;

import android.text.TextUtils;
import android.util.Log;

import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.home.model.SystemMessageBean;
import com.bririzo.longseemed.ui.im.model.ChatModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统消息工具类
 */

public class SystemMessageUtil {
    /**
     * Writes the bean fields under the same six keys that getSystemMessageBean reads; on an
     * exception the partly filled object is still returned.
     */
    public static JSONObject createSystemMessageJson(SystemMessageBean newBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", newBean.getName());
            jsonObject.put("linkurl", newBean.getLinkUrl());
            jsonObject.put("logo", newBean.getLogo());
            jsonObject.put("noticetype", newBean.getNoticeType());
            jsonObject.put("title", newBean.getTitle());
            jsonObject.put("sendtime", newBean.getSendTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static SystemMessageBean getSystemMessageBean(String jsonstr) {
        // An empty string or an empty object gives null rather than a bean, and
        // getSystemMessageList skips nulls.
        if ("{}".equals(jsonstr) || "".equals(jsonstr)) {
            return null;
        }
        SystemMessageBean systemMessageBean = new SystemMessageBean();
        try {
            // getString throws when any of the six keys is absent, so one missing field makes the
            // whole entry null instead of a partly filled bean.
            JSONObject json = new JSONObject(jsonstr);
            systemMessageBean.setName(json.getString("name"));
            systemMessageBean.setSendTime(json.getString("sendtime"));
            systemMessageBean.setLogo(json.getString("logo"));
            systemMessageBean.setNoticeType(json.getString("noticetype"));
            systemMessageBean.setTitle(json.getString("title"));
            systemMessageBean.setLinkUrl(json.getString("linkurl"));
        } catch (Exception e) {
            systemMessageBean = null;
            e.printStackTrace();
        }
        return systemMessageBean;
    }

    /**
     * 把系统消息列表整理成JSONArray类型
     *
     * @param list
     * @return
     */
    public static JSONArray createSystemMessageJsonArray(List<SystemMessageBean> list) {
        JSONArray array = new JSONArray();
        try {
            // Entries keep list order at indices 0 to size-1; a failure stops the loop and returns
            // what was written so far.
            for (int i = 0; i < list.size(); i++) {
                array.put(i, createSystemMessageJson(list.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 【整理系统消息队列】
     *
     * @param jsonstr 存储的系统消息对象的json
     * @return 系统消息列表
     */
    public static List<SystemMessageBean> getSystemMessageList(String jsonstr) {
        Log.i("http", "getSystemMessageList----json----->" + jsonstr);
        List<SystemMessageBean> list = new ArrayList<>();
        try {
            // Each element is turned back into a string and parsed on its own, so unreadable
            // elements are dropped one by one; if the outer string is not a JSON array the list
            // comes back empty.
            JSONArray jArray = new JSONArray(jsonstr);
            for (int i = 0; i < jArray.length(); i++) {
                SystemMessageBean systemMessageBean = getSystemMessageBean(jArray.get(i).toString());
                if (systemMessageBean != null) {
                    list.add(systemMessageBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 对本地存入的被删减的数据进行处理
     *
     * @param message
     */
    public static void insert(final ChatModel message) {
        SystemMessageBean newBean = new SystemMessageBean();

        // A patient id equal to the literal "accountId" files the notice under type "4"; every
        // other message uses its topic as the type.
        if ("accountId".equals(message.getUserPatient().getPatientId())) {
            newBean.setNoticeType("4");
        } else {
            newBean.setNoticeType(message.getTopic());
        }
        newBean.setLinkUrl(message.getLinkUrl());
        newBean.setSendTime(message.getMsgTime());
        newBean.setTitle(message.getMessageText());

        String json = SPUtils.getSystemMessage();
        List<SystemMessageBean> list = null;
        if (TextUtils.isEmpty(json)) {//如果还没存储的话，则新建一个列表
            list = new ArrayList<>();
        } else {//已经存储，则先解析出列表，然后处理一下
            list = getSystemMessageList(json);
        }
        List<SystemMessageBean> extraMsgList = new ArrayList<>();
        for (SystemMessageBean bean : list) {
            if ((newBean.getNoticeType()).equals(bean.getNoticeType())) {
                extraMsgList.add(bean);
            }
        }
        // sort puts the newest first, so the last element is the oldest: with stored send times
        // 100, 200 and 300, the entry at 100 is removed and the new entry brings the group back to
        // three. Only one entry is removed per call.
        if (extraMsgList.size() >= 3) {
            list.remove(sort(extraMsgList).get(extraMsgList.size() - 1));
        }
        //列表新增一个对象
        list.add(newBean);
        JSONArray jsonArray = createSystemMessageJsonArray(list);
        SPUtils.setSystemMessage(jsonArray.toString());
    }

    /**
     * 【抽取该类消息的时候需要对该消息值进行删除】
     *
     * @param noticeType 消息类型
     */
    public static void deleteSystemMessage(String noticeType) {
        String json = SPUtils.getSystemMessage();
        List<SystemMessageBean> list = getSystemMessageList(json);
        if (!CollectionUtil.isBlank(list)) {
            List<SystemMessageBean> delList = new ArrayList<>();
            for (SystemMessageBean bean : list) {
                if (noticeType.equals(bean.getNoticeType())) {
                    delList.add(bean);
                }
            }
            list.removeAll(delList);

            //如果删除的消息都删除了之后，就判断是否存入新的值
            if (list.size() == 0) {
                // With no other type left, the newest deleted entry becomes the late-title
                // candidate; it replaces the saved one only if none is saved or its time is equal
                // or later, so 500 replaces a saved 400 but 300 does not.
                List<SystemMessageBean> newList = sort(delList);
                SystemMessageBean lBean = SystemMessageUtil.getSystemMessageBean(SPUtils.getLateTitle());
                if (lBean == null || StringUtils.toLong(newList.get(0).getSendTime()) >= StringUtils.toLong(lBean.getSendTime())) {
                    SPUtils.setLateTitle(createSystemMessageJson(newList.get(0)).toString());
                }
            }
        }
        // The list is written back even when nothing matched, so the stored string is
        // re-serialized from the parsed entries.
        JSONArray jsonArray = createSystemMessageJsonArray(list);
        SPUtils.setSystemMessage(jsonArray.toString());
    }

    /**
     * 消息按时间排序
     *
     * @param list
     * @return
     */
    public static List<SystemMessageBean> sort(List<SystemMessageBean> list) {

        // Sorts the given list in place and returns it; dt2.compareTo(dt1) orders descending, so
        // times 100, 300 and 200 come out as 300, 200, 100.
        Collections.sort(list, new Comparator<SystemMessageBean>() {
            @Override
            public int compare(SystemMessageBean o1, SystemMessageBean o2) {
                try {
                    long l1 = StringUtils.toLong(o1.getSendTime());
                    Date dt1 = new Date(l1);
                    long l2 = StringUtils.toLong(o2.getSendTime());
                    Date dt2 = new Date(l2);
                    return dt2.compareTo(dt1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when comparing threw, and the pair then counts as equal.
                return 0;
            }
        });
        return list;
    }
}
