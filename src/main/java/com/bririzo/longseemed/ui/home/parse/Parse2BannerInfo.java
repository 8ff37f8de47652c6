/*
 * Parses a startup-banner response into the BannerInfoBean given to the constructor. When the
 * trimmed "code" is "0" and "data" is non-empty, it reads the "startup" array of the first data
 * entry. It then copies imageUrl, targetUrl and versionCode from that array's first element.
 * Exceptions are printed and swallowed, so any fields set before a failure stay set.
 */
package com.bririzo.longseemed.ui.home.parse;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.parse.Parse2Bean;
import com.bririzo.longseemed.ui.home.model.BannerInfoBean;

/**
 * Banner
 *
 */
public class Parse2BannerInfo extends Parse2Bean {

	/**
	 * The caller keeps its own reference to this bean and reads the results from it after
	 * parseJson returns.
	 */
	private BannerInfoBean bannerInfoBean;

	public Parse2BannerInfo(BannerInfoBean bannerInfoBean) {
		this.bannerInfoBean = bannerInfoBean;
	}

	@Override
	public void parseJson(String json) {
		try {
			EHPJSONObject jsonObject = new EHPJSONObject(json);

			// The code is trimmed before comparison, so " 0 " still counts as success below.
			setCode(jsonObject.getString("code").trim());
			setMsg(jsonObject.getString("msg"));

			if (getCode().equals("0")) {
				EHPJSONArray dataArray = jsonObject.getJSONArray("data");
				if (dataArray.length() == 0) {// 数据为空时不解析
					return;
				}
				// Only the first startup entry is used; any further entries in the array are
				// ignored.
				EHPJSONArray bannerArray = dataArray.getIndex(0).getJSONArray("startup");

				bannerInfoBean.setImageUrl(bannerArray.getIndex(0).getString("imageUrl"));
				bannerInfoBean.setTargetUrl(bannerArray.getIndex(0).getString("targetUrl"));
				bannerInfoBean.setVersionCode(bannerArray.getIndex(0).getString("versionCode"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
