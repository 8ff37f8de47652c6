/*
 * Copies the first element of a home response's "data" array into a HomeBaseInfoBean and into the
 * SPUtils and GlobalSPUtils stores, where other screens read the values. Some values, such as
 * recordStatus, examine and the hospital and department names, go only to those stores and never
 * to the bean. The banner and pop-up lists are rebuilt, keeping only entries whose imageUrl is
 * non-empty. An optional "lateTitle" object is saved only when it is newer than the one already
 * stored. The class holds no state of its own.
 */
package com.bririzo.longseemed.ui.home.parse;

import android.text.TextUtils;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.home.model.BannerInfoBean;
import com.bririzo.longseemed.ui.home.model.HomeBaseInfoBean;
import com.bririzo.longseemed.ui.home.model.SystemMessageBean;
import com.bririzo.longseemed.ui.home.utils.SystemMessageUtil;

import org.json.JSONObject;

/**
 * 首页基础数据
 *
 */
public class Parse2HomeInfoBean {

	/**
	 * @param jsonObject JSON对象
	 * @param bean       数据
	 */
	public static void parse(EHPJSONObject jsonObject, HomeBaseInfoBean bean) {
		try {
			EHPJSONArray arrayData = jsonObject.getJSONArray("data");
			// An empty "data" array leaves both the bean and the stored preferences as they were.
			if (arrayData.length() > 0) {// 数据为空时不解析
				EHPJSONObject itemObj = arrayData.getIndex(0);
				String doctorId = itemObj.getString("doctorId");// 用户的id
				String doctorName = itemObj.getString("name");// 用户姓名
				String departmentId = itemObj.getString("departmentId");//科室id
				String headerImageUrl = itemObj.getString("headerImageUrl");// 图片地址
				String auditStatus = itemObj.getString("status");// 医生的审核状态
				String doctorStatus = itemObj.getString("recordStatus");
				String recomTrialTimes = itemObj.getString("recomTrialTimes");// 推荐试用
                String showGoodsCommission = itemObj.getString("showGoodsCommission");
                String showCommission = itemObj.getString("showCommission");
                String recomSafe = itemObj.getString("recomSafe");
				String applyingPoint = itemObj.getString("applyingPoint");
				String commentCount = itemObj.getString("commentCount");
				String isPublic = itemObj.getString("ispublic");
				String lastCertificationPhone = itemObj.getString("lastCertificationPhone");
				String visitNum = itemObj.getString("visitNum");
				String examine = itemObj.getString("examine");
				String recordRecom = itemObj.getString("recordRecom");
				String requiredFlag = itemObj.getString("requiredFlag");
                String departmentName = itemObj.getString("departmentName");//科室名称
                String firstDepartmentName = itemObj.getString("firstDepartmentName");//一级科室名称
                String hospitalName = itemObj.getString("hospitalName");//医院名称
				String stateInformation=itemObj.getString("stateInformation");
				String passQcFalg=itemObj.getString("passQcFalg");
				String primePayFlag=itemObj.getString("primePayFlag");
				String forceAuditFlag=itemObj.getString("forceAuditFlag");

				//最新通知标题
				if (itemObj.getKeyList().contains("lateTitle")) {
					saveLateTitle(itemObj.getJSONObject("lateTitle"));
				}

				bean.setDoctorId(doctorId);
				bean.setDoctorName(doctorName);
				bean.setDepartmentId(departmentId);
				bean.setHeaderImageUrl(headerImageUrl);
				bean.setAuditStatus(auditStatus);
				bean.setRecomTrialTimes(recomTrialTimes);
				bean.setShowGoodsCommission(showGoodsCommission);

				bean.setApplyingPoint(applyingPoint);
				bean.setCommentCount(commentCount);
				bean.setIsPublic(isPublic);
				bean.setVisitNum(visitNum);
				bean.setStateInformation(stateInformation);
				bean.setPassQcFalg(passQcFalg);
				bean.setPrimePayFlag(primePayFlag);
				bean.setForceAuditFlag(forceAuditFlag);
				// These two flags go both into the bean and into prefs; primePayFlag is stored as
				// the member status.
				SPUtils.setforceAuditFlag(forceAuditFlag);
				SPUtils.setMemberStatus(primePayFlag);

				// The stored header image is replaced only by a non-empty URL, so an empty value
				// keeps the previous picture; the other prefs below are overwritten even with
				// empty strings.
				if (!TextUtils.isEmpty(headerImageUrl)) {
					SPUtils.putUserHeader(headerImageUrl);
				}
				SPUtils.setUserName(doctorName);
				SPUtils.setDepartmentId(departmentId);

				SPUtils.setAuthStatus(auditStatus);
                SPUtils.setDoctorStatus(doctorStatus);
				SPUtils.putLinkMedicineSuccessTimes(recomTrialTimes);
				SPUtils.setShowGoodsCommission(showGoodsCommission);
                SPUtils.setShowCommission(showCommission);
				SPUtils.putDoctorSunshine(isPublic);
				SPUtils.setLastCertificationPhone(lastCertificationPhone);
                SPUtils.setExamine(examine);
                SPUtils.setRecordRecom(recordRecom);
                SPUtils.setDepartmentName(departmentName);
                SPUtils.setFirstDepartmentName(firstDepartmentName);
                SPUtils.setHospitalName(hospitalName);
                SPUtils.setCommentCount(commentCount);
                SPUtils.setRecomSafe(recomSafe);
				GlobalSPUtils.setRequiredFlag(requiredFlag);
				//解析 Banner
				EHPJSONArray bannerArray = itemObj.getJSONArray("banner");
				// The list is cleared first so that repeated parses do not pile up entries; for
				// example, 3 banners with one empty imageUrl leave exactly 2 in the list.
				bean.getBannerArrayList().clear();
				for (int i = 0; i < bannerArray.length(); i++) {
					EHPJSONObject bannerObj = bannerArray.getIndex(i);
					BannerInfoBean bannerBean = new BannerInfoBean();
					bannerBean.setImageUrl(bannerObj.getString("imageUrl"));
					bannerBean.setTargetUrl(bannerObj.getString("targetUrl"));
					bannerBean.setVersionCode(bannerObj.getString("versionCode"));
					if (!TextUtils.isEmpty(bannerBean.getImageUrl())) {
						bean.getBannerArrayList().add(bannerBean);
					}
				}


				//弹窗
				EHPJSONArray layerArray = itemObj.getJSONArray("layer");
				// Pop-up layers follow the same rebuild rule as banners: clear, then add only
				// entries with a non-empty imageUrl.
				bean.getLayerArrayList().clear();
				for(int i = 0;i<layerArray.length();i++){
					EHPJSONObject layerObj = layerArray.getIndex(i);
					BannerInfoBean layerBean = new BannerInfoBean();
					layerBean.setImageUrl(layerObj.getString("imageUrl"));
					layerBean.setTargetUrl(layerObj.getString("targetUrl"));
					layerBean.setVersionCode(layerObj.getString("versionCode"));
					if(!TextUtils.isEmpty(layerBean.getImageUrl())){
						bean.getLayerArrayList().add(layerBean);
					}
				}

			}
		} catch (Exception e) {
			// Any exception ends parsing where it happened; setters and prefs already applied stay
			// applied, and a debug toast is shown.
			e.printStackTrace();
			AppContext.base_log.debugShortToast("Parse2HomeInfoBean 解析异常了");
		}
	}


	//存放最新通知标题
	private static void saveLateTitle(EHPJSONObject itemObj) {
		try {
			JSONObject json = new JSONObject();
			json.put("name", itemObj.getString("name"));
			json.put("linkurl", itemObj.getString("linkurl"));
			json.put("logo", itemObj.getString("logo"));
			json.put("noticetype", itemObj.getString("noticetype"));
			json.put("title", itemObj.getString("title"));
			json.put("sendtime", itemObj.getString("sendtime"));

			// 判断保存的数据里面时间 比较
			SystemMessageBean systemMessageBean = SystemMessageUtil.getSystemMessageBean(SPUtils.getLateTitle());
			// If the stored title yields no SystemMessageBean, the new one is saved without any
			// time comparison.
			if (systemMessageBean == null) {
				SPUtils.setLateTitle(json.toString());
			} else {
				long lateMessageTime = StringUtils.toLong(systemMessageBean.getSendTime());// 保存的通知时间
				long currMessageTime = StringUtils.toLong(itemObj.getString("sendtime"));// 当前通知时间
				if (lateMessageTime < currMessageTime) {
					SPUtils.setLateTitle(json.toString());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppContext.base_log.debugShortToast("Parse2HomeInfoBean 解析异常了");
		}
	}

}
