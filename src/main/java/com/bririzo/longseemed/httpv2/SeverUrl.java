/*
 * Builds the server endpoint addresses used by the app's HTTP layer. Each endpoint constant is
 * computed once, while the class is initialized, by getAbsoluteUrl, which puts the base address
 * chosen by apIType in front of a relative path. Web page addresses come from getHtmlUrl instead,
 * which reads the host from AppConfig on every call. Static fields initialize in textual order, so
 * apIType and the base-address fields must stay declared above every constant that calls
 * getAbsoluteUrl.
 */
package com.bririzo.longseemed.httpv2;

import com.bririzo.longseemed.enums.ApIType;
import com.bririzo.longseemed.tools.config.AppConfig;

public class SeverUrl {

	/** 请求头中token的键名 */
	public static final String ACCESS_TOKEN = "Authorization";
	/**
	 * Read only while the class is being initialized, so changing it afterwards leaves every
	 * endpoint constant that is already computed pointing at the old base address.
	 */
	public static ApIType apIType = ApIType.正式;
	public static ApIType apIHtmlType = ApIType.测试;

	/**
	 * 测试地址
	 */
	public static String API_TEST = "http://api-test.example/api/";
	/**
	 * 正式地址
	 */
	public static String API_HOST = "http://app.example/api/";
	/**
	 * 正式地址 WEB(h5)接口地址，与接口区分开
	 */
	public static String API_HTML_HOST = "http://app.example";
	/**
	 * Development base address; like the other bases it must keep its place above the endpoint
	 * constants, or getAbsoluteUrl would read it as null and produce addresses starting with
	 * "null".
	 */
	public static String API_DEVELOP = "http://dev-tunnel.example/api/";

	public static String getAbsoluteUrl(String suffix) {
		switch (apIType) {
		case 正式:
			return API_HOST + suffix; // 正式
		case 测试:
			return API_TEST + suffix; // 测试
		case 开发:
			return API_DEVELOP + suffix; // 开发
		// Any other enum value falls back to the production base address.
		default:
			return API_HOST + suffix;
		}
	}

	/**
	 * WEB(h5)页面地址，与接口区分开
	 */
	public static String getHtmlUrl(String suffix) {
		return "http://" + AppConfig.getHost() + "/h5-in-doctor-app/" + suffix;
	}

	/*--------------------------------------  登录 -----------------------------------*/
	/**
	 * 检查手机系统
	 */
	public static String CHECKPHONESYSTEM = getAbsoluteUrl("checkPhoneSystem/");
	/**
	 * get 获取手机验证码
	 */
	public static String SMS = getAbsoluteUrl("sms");

	/** post 首页-查看全部项目（产品列表）*/
	public static String PRODUCT_LIST = getAbsoluteUrl("app/product/list");
	/** post 获取初始pdf报告列表*/
	public static String REPORT_LIST = getAbsoluteUrl("app/report/list");

	/** post 获取初始pdf报告列表,不走sign */
	public static String NEW_REPORT_LIST = getAbsoluteUrl("app/report/newList");

	/**  post 获取该报告的详细数据 map格式{报告id，报告类型}
	 reportId是报告的id，reportType是报告类型（1营养，2心理，3肠道，4艾曼）    */
	public static String GET_REPORT = getAbsoluteUrl("app/report/");

	/** 获取报告数量  get  */
	public static String GET_REPORT_COUNT = getAbsoluteUrl("app/report/count/");

	/** * post获取客户所购买的产品 */
	public static String APP_PRODUCT_GET_ALL = getAbsoluteUrl("app/product/getAll");

	/** * post根据条码获取账号信息 */
	public static String GET_ACCOUNTLIST = getAbsoluteUrl("app/business/accountList");

	/** * 获取商户列表 */
	public static String GET_BUSINESS_ACCOUNTLIST = getAbsoluteUrl("app/business/list");

	/**
	 * * 图片上传
	 */
	public static String UPLOAD_IMG_TO_OSS = getAbsoluteUrl("oss/uploadImgToOss/");

	/** * 多图上传 */
	public static String UPLOAD_MORE_IMG_TO_OSS = getAbsoluteUrl("oos/uploadMoreImgToOSS/");

	// --------------------------寄样---------------------------------

	/** * post 获取寄样列表 */
	public static String APP_SEND_LIST = getAbsoluteUrl("app/send/list");

	/** 寄样详情，后接id */
	public static String APP_SEND = getAbsoluteUrl("app/send/");

	/** post 保存收件人地址 */
	public static String APP_SEND_SAVE = getAbsoluteUrl("app/send/save");

	/** post 寄样时第三方套餐调取接口，不走服务器转码 */
	public static String THIRD_SAMPLE = getAbsoluteUrl("app/third/sample");

	/** post 根据样本条码获取知识库样本信息 */
	public static String SAMPLE_INFO = getAbsoluteUrl("app/sample/");

	/** 根据样本条码获取样本 */
	public static String APP_SAMPLE_GETBYNUMBER = getAbsoluteUrl("app/sample/getByNumber");

	//----------------录入检测结果---------------------------------------------

	/** post 项目列表 */
	public static String APP_PROJECT_LIST = getAbsoluteUrl("app/project/list");

	/** 项目详情，后接项目id */
	public static String APP_PROJECT_DETAIL = getAbsoluteUrl("app/project/");

	/** post   * 根据条码获取账户信息 */
	public static String APP_BUSINESS_ACCOUNTLIST = getAbsoluteUrl("app/business/accountList");

	/** post 项目报告列表 */
	public static String APP_PROJECT_REPORTLIST = getAbsoluteUrl("app/project/reportList");

	/** post 项目样本列表 */
	public static String APP_PROJECT_SAMPLELIST = getAbsoluteUrl("app/project/sampleList");

	/** post 获取项目编号 */
	public static String APP_PROJECT_NUMBER = getAbsoluteUrl("app/project/number");


	//----------------录入样本结束--------------------------------------------------------------------

	/** post 样本列表新 */
	public static String APP_SAMPLE_LIST = getAbsoluteUrl("app/sample/list");

	/** post   * 根据条码获取样本信息  map{条形码和样本类型} */
	public static String GET_SAMPLEINFO = getAbsoluteUrl("app/sample/sampleInfo");

	//---------------| 报告绑定  |-------------------------------

	/** 报告条形码绑定 post keys = sampleCode,proCode,projectId */
	public static String APP_SAMPLE_BIND = getAbsoluteUrl("app/sample/bind");

	/** 编辑报告条形码绑定 post keys = sampleCode,proCode,projectId*/
	public static String UPDATE_SAMPLE_BIND = getAbsoluteUrl("app/sample/bind/update");
	/** 撤销报告条形码绑定 post keys = sampleCode,proCode,projectId*/
	public static String REVOCATION_SAMPLE_BIND = getAbsoluteUrl("app/sample/revocation");

	/**
	 * post 修改密码
	 */
	public static String APP_USER_UPDATEPWD = getAbsoluteUrl("app/user/updatePwd");
	/** 修改头像 */
	public static String UPDATEPORTRAIT = getAbsoluteUrl("app/user/updatePortrait");

	/**
	 * post 登录
	 */
	public static String LOGIN = getAbsoluteUrl("app/user/login");

	/**
	 * These endpoint fields are public, static and not final, so any code may reassign one. A
	 * reassignment replaces only that field, and the others keep the address computed at class
	 * initialization.
	 */
	public static String IMUSERINFO = getAbsoluteUrl("app/user/imUserInfo");

	/**
	 * 获取广告轮播
	 */
	public static String BANNER_LIST = getAbsoluteUrl("app/banner/list");

	/**
	 * 获取群组成员
	 */
	public static String GROUP_MEMBER = getAbsoluteUrl("app/user/imGroupNumber/groupId");

	/**
	 * 获取群用户信息
	 */
	public static String GET_IM_USER_INFO = getAbsoluteUrl("app/user/imUser/username");

	/** 获取app配置项 */
	public static String GET_CONFIG = getAbsoluteUrl("/config");
	/** 获取当前用户信息 */
	public static String GET_USER_INFO = getAbsoluteUrl("app/user/info");

	/** 获取所有项目 */
	public static String GET_ALL_PROJECT = getAbsoluteUrl("app/project/getAll");

	/**
	 * 绑定推送设备
	 */
	public static String BIND_DEVICE = getAbsoluteUrl("app/user/bind/");
	/**
	 * 解绑定推送设备
	 */
	public static String UNBIND_DEVICE = getAbsoluteUrl("app/user/unbind/");

	/**
	 * 第三方样本信息的获取
	 */
	public static String SAMPLEINFO = getAbsoluteUrl("third/sampleInfo");
	/** 寄样第三方套餐调取接口 */
	public static String SAMPLE_TYPE = getAbsoluteUrl("third/sample");

	/**
	 * 第三方账户简要列表
	 */
	public static String ACCOUNTSIMPLELIST = getAbsoluteUrl("app/business/accountSimpleList");
	/** 第三方根据样本条码获取知识库样本信息 */
	public static String SAMPLEINFOBIND = getAbsoluteUrl("app/sample/sampleInfoBind");
	/**
	 * 生成deviceToken记录
	 */
	public static String UPDATE_OR_INSERT = "http://" + AppConfig.getHost() + "/user-api/deviceToken/update_or_insert";
	/**
	 * 删除deviceToken记录
	 */
	public static String UNBIND_DEVICETOKEN = "http://" + AppConfig.getHost() + "/user-api/deviceToken/unbind/";

}
