package com.bririzo.longseemed.ui.web.utils;

import android.app.Activity;
import android.content.Context;

import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

public class NativeHtml5Util {

    /**** 选择诊室 ****/
    public static final String NATIVE_SELECT_HOSPITAL = "select-hospital.html#provinceList%2C%5B%7B%7D%2C%7B%22pid%22%3A%221%22%7D%5D";
    /**** 邀请医生 ****/
    public static final String INVITE_DOCTOR          = "inviteDoctor.html#code%2C%7B%7D";
    /**** 邀请患者 ****/
    public static final String INVITE_PATIENT         = "invitePatient.html#code%2C%7B%7D";
    /**** 服务协议 ****/
    public static final String NATIVE_SERVICE_CONTRACT = "service-contract.html";
    /**** 我的积分 ****/
    public static final String NATIVE_POINT            = "my-point.html#my-point%2C%7B%7D";
    /**** 积分详情 ****/
    public static final String NATIVE_POINT_DETAIL     = "my-point.html#integral-details%2C%5B%7B%22pointId%22%3A%22@%22%7D%5D";
    /**** 积分记录 ****/
    public static final String NATIVE_POINT_HISTORY    = "my-point.html#point-histroy%2C%5B%7B%22num%22%3A20%7D%5D";
    /**** 提现 ****/
    public static final String NATIVE_APPLY_RECORD     = "my-point.html#apply-record%2C%7B%7D";
    /**** 积分规则 ****/
    public static final String NATIVE_POINT_INTEGRAL    = "doctor-integral-rule.html";
    /**** 用药记录详情 ****/
    public static final String NATIVE_MEDICATION_DETAIL = "drag-record.html#record-detail%2C%5B%7B%22id%22%3A@%7D%2C%7B%7D%5D";
    /**** 用药记录 ****/
    public static final String NATIVE_MEDICATION_RECORD = "drag-record.html#drag-record%2C%5B%7B%22key%22%3A%22%22%7D%5D";
    /**** 问题 ****/
    public static final String NATIVE_FAQ              = "doctor-oftensee-problem.html";
    /****问题反馈 ****/
    public static final String NATIVE_FEEDBACK         = "feedback.html#feed-back%2C%7B%7D";
    /**** 商业模式 ****/
    public static final String NATIVE_BUSINESS_MODE    = "/doctor-business-mode.html";
    /**** 关于医生 ****/
    public static final String NATIVE_ABOUT_DOCTOR     = "/about-doctor.html";
    /**** 关于 ****/
    public static final String NATIVE_ABOUT_QLK        = "/doctor-about-qlk.html";
    /**** 二维码 ****/
    public static final String NATIVE_QRCODE           = "QRCode.html#code%2C%5B%7B%22type%22%3A%22@%22%7D%5D";
    /**** 关于 ****/
    public static final String NATIVE_ABOUT            = "about.html";
    /****说明  ****/
    public static final String EXPLAIN                 = "ruleDescription.html#detail%2C%7B%7D";
    /**** 用药详情 ****/
    public static final String NATIVE_DRUG_DETAIL      = "drug.html#detail%2C%5B%7B%22skuId%22%3A%22@%22%7D%5D";
    /****用药搜索  ****/
    public static final String NATIVE_DRUG_SELECT      = "drug-select.html#drug-select%2C%5B%7B%7D%5D";
    /**** 患者评价 ****/
    public static final String EVALUATE                = "patient-evaluation.html#patient-evaluation%2C%7B%7D";

    /****调查问卷  ****/
    public static final String VIAGRA_SURVEY = "viagra.html#viagra-test%2C%5B%7B%22scaleId%22%3A@%7D%5D";
    /****复查检验  ****/
    public static final String INSPECT_DETAIL = "inspect.html#deatil%2C%5B%7B%22id%22%3A@%7D%5D";
    /**** 视频预约时间  ****/
    public static final String NATIVE_VIDEO_BESPEAK_TIME = "video-bespeak-time.html#time%2C%5B%7B%22weekNum%22%3A%2210%22%7D%5D";

    /**** 互联网医院备案  ****/
    public static final String INTERNET_HOSPITAL_RECORD = "internetHospitalRecord.html";

    /**** 宣传单  ****/
    public static final String PUBLICITY = "publicity.html";

    /**** 图文咨询---个性化咨询展示项说明  ****/
    public static final String INDIVIDUATION_COST_EXPLAIN = "instruction.html";

    /**** 图文咨询项开通  单次/包月权限设置 说明  ****/
    public static final String SINGLE_PAY_SETTING_EXPLAIN = "consulting.html";

    /**** 图文咨询  ****/
    public static final String GRAPHIC_CONSULTING = "graphicConsulting.html";

    /**** 收费标准  ****/
    public static final String SERVICE_CHARGE = "serviceCharge.html#service-charge%2C%7B%7D";

    /**** 个性化服务  ****/
    public static final String PERSONALIZED_SERVE = "personalizedServe.html";

    /**** 备案处理  ****/
    public static final String INTERNET_RECORD_DEAL = "internetRecordDeal.html";

    /**** 阳光页  ****/
    public static final String SUNLIGHT_PAGE = "sunlight-page.html#sunlight%2C%5B%7B%22key%22%3A%22value%22%7D%5D";

    /**** 石榴计划2邀请  ****/
    public static final String POMEGRANATE_INVITE = "pomegranateInvite.html#pomegranateInvite%2C%5B%7B%22key%22%3A%22value%22%2C%22key2%22%3A%22value2%22%7D%5D";

    /**** 预览表单  ****/
    public static final String SCALE_DETAIL = "previewFormTwo.html#detail%2C%5B%7B%22extBizId%22%3A%22value%22%2C%22templateId%22%3A%22value2%22%2C%22typeNum%22%3A%22value3%22%7D%5D";


    /**** 新的问卷详情  ****/
    public static final String SCALE_NEW_DETAIL = "medicalRecords.html#detail%2C%5B%7B%22key%22%3A%22value%22%7D%5D";

    /**** 注册流程  ****/
    public static final String REGISTRATION_PROCESS = "registrationProcess.html";

    //分割#号
    public static String splitString(String url) {
        // Returns the part before the first "#", the whole string when there is none, and "" for
        // any input StringUtils.isBlank reports as blank; for example
        // "feedback.html#feed-back%2C%7B%7D" gives "feedback.html".
        if (!StringUtils.isBlank(url)) {
            if (url.contains("#")) {
                int index = url.indexOf("#");
                url = url.substring(0, index);
            }
        } else {
            url = "";
        }
        return url;
    }

    /**
     * 跳转静态文件
     *
     * @param url
     */
    public static void toJumpNativeH5(final Context context, String url) {
        // The existence check uses only the file name, because the fragment is not part of the
        // file path, while the launched address keeps the full url with its fragment.
        String key = splitString(url);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            // 本地资源
            WebviewBean bean = new WebviewBean("file://" + GlobalSPUtils.getHtml5NativePath() + "/html/" + url);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        } else {
            // 网络资源
            WebviewBean beanWeb = new WebviewBean(SeverUrl.getHtmlUrl(
                    "workspace/html/" + url));
            // The server fallback loads the same relative page, fragment included, under the
            // "workspace/html/" prefix of SeverUrl.getHtmlUrl.
            context.startActivity(WebViewActivity.newIntent(context, beanWeb));
        }
    }

    /**
     * Same local lookup as the two-argument form, but it also passes backJson to the page and has
     * no server fallback, so a missing file launches nothing.
     */
    public static void toJumpNativeH5(final Context context, String url, String backJson) {
        String key = splitString(url);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            WebviewBean bean = new WebviewBean("file://" + GlobalSPUtils.getHtml5NativePath() + "/html/" + url);
            bean.backJson = backJson;
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 邀请二维码 ****/
    public static void toJumpQRcode(final Context context, final String type) {
        String url = "";
        // Type "0" picks the patient invite page and "1" the doctor invite page; any other value
        // leaves url empty, so the existence check runs against the html folder path itself.
        if ("0".equals(type)) {
            url = NativeHtml5Util.INVITE_PATIENT;
        } else if ("1".equals(type)) {
            url = NativeHtml5Util.INVITE_DOCTOR;
        }
        // Delegates to the two-argument toJumpNativeH5, so a missing local file falls back to the
        // server page.
        toJumpNativeH5(context, url);
    }

    /**** 选择诊室 ****/
    public static void toJumpSelectHospital(final Context context) {
        // Same local-first flow as toJumpNativeH5, but fixed to the hospital-selection page and
        // expecting a result back.
        String key = splitString(NativeHtml5Util.NATIVE_SELECT_HOSPITAL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            WebviewBean bean = new WebviewBean("file://" + GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.NATIVE_SELECT_HOSPITAL);
            // Started for a result with request code 3, which needs an Activity; from any other
            // Context nothing opens.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(WebViewActivity.newIntent(context, bean), 3);
            }
        } else {
            // 加载资源失败跳转网络H5页面
            WebviewBean beanWeb = new WebviewBean(SeverUrl.getHtmlUrl("workspace/html/select-hospital.html"));
            // The server address above loads select-hospital.html without the fragment that the
            // local branch keeps; it also opens only from an Activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(WebViewActivity.newIntent(context, beanWeb), 3);
            }
        }
    }

    /**** 积分列表点击 ****/
    public static void toJumpPointDetail(final Context context, String pointId) {
        // Opens only when the local page exists; there is no server fallback, so with a missing
        // bundle the call has no effect.
        String key = splitString(NativeHtml5Util.NATIVE_POINT_DETAIL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.NATIVE_POINT_DETAIL;
            // replaceFirst reads "@" as a regex and pointId as a replacement string, so "$" or "\"
            // in pointId are special, and it scans the whole path, so an "@" in the storage path
            // would be replaced first. With pointId "17" the fragment ends in
            // ...%22pointId%22%3A%2217%22%7D%5D.
            String urlId = url.replaceFirst("@", pointId);
            WebviewBean bean = new WebviewBean("file://" + urlId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 积分记录列表点击 ****/
    public static void toJumpPointHistory(final Context context) {
        // Fixed fragment with no placeholder, opened only when the local file exists.
        String key = splitString(NativeHtml5Util.NATIVE_POINT_HISTORY);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.NATIVE_POINT_HISTORY;
            WebviewBean bean = new WebviewBean("file://" + url);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 问题反馈 ****/
    public static void toJumpFeedback(final Context context) {
        // Like toJumpPointHistory: no placeholder and no fallback.
        String key = splitString(NativeHtml5Util.NATIVE_FEEDBACK);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.NATIVE_FEEDBACK;
            WebviewBean bean = new WebviewBean("file://" + url);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转说明 ****/
    public static String toJumpExplain() {
        String key = splitString(NativeHtml5Util.EXPLAIN);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String  url     = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.EXPLAIN;
            return "file://" + url;
        }
        return "";
    }

    /**** 用药详情 ****/
    public static void toJumpDrugDetail(final Context context, String skuId) {
        String key = splitString(NativeHtml5Util.NATIVE_DRUG_DETAIL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.NATIVE_DRUG_DETAIL;
            // Same "@" substitution as toJumpPointDetail, with the same regex rules for skuId.
            String urlSkuId = url.replaceFirst("@", skuId);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转调查问卷 ****/
    public static void toJumpViagraSurvey(final Context context, String scaleId) {
        // Opens the same page as toJumpViagraText, but without its server fallback.
        String key = splitString(NativeHtml5Util.VIAGRA_SURVEY);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.VIAGRA_SURVEY;
            String urlSkuId = url.replaceFirst("@", scaleId);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转问卷页 ****/
    public static void toJumpViagraText(final Context context, String scaleId) {
        // Same local path and "@" substitution as toJumpViagraSurvey, plus a server fallback when
        // the file is missing.
        String key = splitString(NativeHtml5Util.VIAGRA_SURVEY);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.VIAGRA_SURVEY;
            String urlSkuId = url.replaceFirst("@", scaleId);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        } else {
            // 加载资源失败跳转网络H5页面
            WebviewBean beanWeb = new WebviewBean(SeverUrl.getHtmlUrl("workspace/html/" + NativeHtml5Util.VIAGRA_SURVEY.replaceFirst("@", scaleId)));
            // The fallback fills "@" in the constant itself, so the storage path plays no part in
            // that substitution.
            context.startActivity(WebViewActivity.newIntent(context, beanWeb));
        }
    }

    /**** 复查项详情 ****/
    public static void toJumpInspectDetail(final Context context, String inspectId) {
        String key = splitString(NativeHtml5Util.INSPECT_DETAIL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.INSPECT_DETAIL;
            // inspectId fills the first "@" found in the full path; nothing opens when the local
            // file is missing.
            String urlSkuId = url.replaceFirst("@", inspectId);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转用药详情 ****/
    public static void toJumpMedicationDetail(final Context context, String id) {
        // Same pattern as toJumpInspectDetail: the local file must exist, and id replaces the
        // first "@" in the full path.
        String key = splitString(NativeHtml5Util.NATIVE_MEDICATION_DETAIL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.NATIVE_MEDICATION_DETAIL;
            String urlSkuId = url.replaceFirst("@", id);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转石榴计划2邀请页面 ****/
    public static void toJumpPomegranateInvite(final Context context, String recomId, String price) {
        String key = splitString(NativeHtml5Util.POMEGRANATE_INVITE);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.POMEGRANATE_INVITE;
            // The order matters: "key" is replaced first and matches the token before "key2", and
            // "value" matches the token before "value2", so each placeholder gets its own value.
            // With recomId "88" and price "5",
            // ...%22key%22%3A%22value%22%2C%22key2%22%3A%22value2%22... becomes
            // ...%22recomId%22%3A%2288%22%2C%22price%22%3A%225%22...; a recomId containing "key2"
            // or "value2" would be hit by the later replacements.
            String urlSkuId = url.replaceFirst("key", "recomId").replaceFirst("value", recomId).replaceFirst("key2", "price")
                    .replaceFirst("value2", price);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转阳光页 ****/
    public static void toJumpSunlightPage(final Context context, String pid) {
        String key = splitString(NativeHtml5Util.SUNLIGHT_PAGE);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            // The "key" and "value" replacements run over the whole path, so the storage path must
            // contain neither token; for example pid "3" yields ...%22pid%22%3A%223%22....
            String url = (GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.SUNLIGHT_PAGE).replaceFirst("key", "pid");
            String urlSkuId = url.replaceFirst("value", pid);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转预览表单 ****/
    public static void toJumpScaleDetail(final Context context, String extBizId, String templateId, String typeNum) {
        String key = splitString(NativeHtml5Util.SCALE_DETAIL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            // extBizId takes the first "value", which comes before "value2" and "value3", so the
            // three replacements must run in this order.
            String url = (GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.SCALE_DETAIL).replaceFirst("value", extBizId);
            // Only templateId is guarded, and null becomes an empty value; a null extBizId or
            // typeNum makes replaceFirst throw NullPointerException.
            if (templateId != null) {
                url = url.replaceFirst("value2", templateId);
            } else {
                url = url.replaceFirst("value2", "");
            }
            String urlSkuId = url.replaceFirst("value3", typeNum);
            WebviewBean bean = new WebviewBean("file://" + urlSkuId);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }

    /**** 跳转新的问卷详情 ****/
    public static void toJumpScaleNewDetail(final Context context, String scaleId) {
        String key = splitString(NativeHtml5Util.SCALE_NEW_DETAIL);
        String path = GlobalSPUtils.getHtml5NativePath() + "/html/" + key;
        if (FilesUtil.fileIsExists(path)) {
            String url = GlobalSPUtils.getHtml5NativePath() + "/html/" + NativeHtml5Util.SCALE_NEW_DETAIL;
            // The "key" token becomes "scaleId" and "value" becomes the id, following the same
            // token scheme as toJumpSunlightPage.
            String replaceUrl = url.replaceFirst("key", "scaleId").replaceFirst("value", scaleId);
            WebviewBean bean = new WebviewBean("file://" + replaceUrl);
            context.startActivity(WebViewActivity.newIntent(context, bean));
        }
    }
}
