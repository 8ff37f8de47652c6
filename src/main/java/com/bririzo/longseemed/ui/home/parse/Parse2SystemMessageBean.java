/*
 * Parses a home message-list response. When the trimmed "code" is "0", it appends one
 * SystemMessageBean per element of "data", copying logo, name, noticeType, sendTime, title and
 * linkUrl. Results go into the list passed to the constructor, or into a new private list when
 * null is passed. The list is never cleared, so parsing twice into the same list accumulates
 * entries. Exceptions are printed and swallowed, which leaves any messages already added in place.
 */
package com.bririzo.longseemed.ui.home.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.home.model.SystemMessageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页消息
 *
 */
public class Parse2SystemMessageBean extends Parse2Bean {

	/**
	 * This is the caller's own list whenever one was supplied; this class only appends to it.
	 */
	private List<SystemMessageBean> mSystemMessageBeanList;

	public Parse2SystemMessageBean(List<SystemMessageBean> systemMessageBeanList) {
		if (systemMessageBeanList != null) {
			mSystemMessageBeanList = systemMessageBeanList;
		} else {
			mSystemMessageBeanList = new ArrayList<SystemMessageBean>();
		}
	}

	@Override
	public void parseJson(String json) {
		try {
			EHPJSONObject jsonObject = new EHPJSONObject(json);

			setCode(jsonObject.getString("code").trim());
			setMsg(jsonObject.getString("msg"));

			if (getCode().equals("0")) {
				EHPJSONArray dataArray = jsonObject.getJSONArray("data");
				// Items are added in array order, one per element, with no filtering of empty
				// fields.
				for (int i = 0; i < dataArray.length(); i++) {
					SystemMessageBean systemMessageBean = new SystemMessageBean();
					systemMessageBean.setLogo(dataArray.getIndex(i).getString("logo"));
					systemMessageBean.setName(dataArray.getIndex(i).getString("name"));
					systemMessageBean.setNoticeType(dataArray.getIndex(i).getString("noticeType"));
					systemMessageBean.setSendTime(dataArray.getIndex(i).getString("sendTime"));
					systemMessageBean.setTitle(dataArray.getIndex(i).getString("title"));
					systemMessageBean.setLinkUrl(dataArray.getIndex(i).getString("linkUrl"));
					// Each bean is added only after all six fields are set, so a failure partway
					// through an element drops that element but keeps the earlier ones.
					mSystemMessageBeanList.add(systemMessageBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
