/*
 * Read-only debug screen that prints current login and doctor settings read through SPUtils.
 * initWidgets fills a single text view with the result of getInfo, which reads each value at that
 * moment. Nothing refreshes it later.
 */
package com.bririzo.longseemed.ui.systemsetting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.SP.SPUtils;

/**
 * SP基础数据页
 */
public class SpInfoActivity extends BaseActivity {
    private TextView tv_sp_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so views exist for any lookups made during that
        // call.
        setContentView(R.layout.activity_sp_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        tv_sp_content = getViewById(R.id.tv_sp_content);
        // Filled once on creation, so changed values show only after the screen is reopened.
        tv_sp_content.setText(getInfo());
    }

    @Override
    public void listeners() {

    }

    public String getInfo() {
        // Builds one line per value, label then value, each ending in a newline. The labels carry
        // the meaning of each raw code, such as 1 for open and 0 for closed on the safe medication
        // check.
        String info = "医生ID：" + SPUtils.getUserId()
                + "\n医生手机号：" + SPUtils.getUserPhone()
                + "\n用户是否已登录：" + SPUtils.isLogin()
                + "\n用户token：" + SPUtils.getUserToken()
                + "\n医生认证状态（0、第一次认证中；1、已认证；2、认证失败；3、再次认证中；4、未认证；5、信息不全，没有上传医生头像、资质认证等图片）："
                + SPUtils.getAuthStatus()
                + "\n医生合法备案状态（0 未申请备案; 1 备案审核中;2 备案成功; 3 备案失败; 4 要求备案："
                + SPUtils.getDoctorStatus()
                + "\n认证描述  资质图片上传状态(0-未上传,1-已上传)："
                + SPUtils.getDoctorUploadStatus()
                + "\n登录成功后，服务器返回的公钥key："
                + SPUtils.getPublicKey()
                + "\n是否显示商品佣金指数：0-否，1-是："
                + SPUtils.getShowGoodsCommission()
                + "\n显示小七指数还是市场积分 0不显示 、1小七指数、2市场积分："
                + SPUtils.getShowCommission()
                + "\n保存上次onLine、offLine状态切换的值,默认值为："
                + SPUtils.getLastIsappforeground()
                + "\n医生所在部门的ID："
                + SPUtils.getDepartmentId()
                + "\n安全用药校验开关 1-打开；0-关闭："
                + SPUtils.getRecordRecom()
                + "\n健康检查申请入口 false-不显示，true-显示："
                + SPUtils.isExamine()
                + "\n阳光化状态  1-否；2-是："
                + SPUtils.getDoctorSunshine()
                + "\n是否是扬声器模式  false-否；true-是："
                + SPUtils.getIsSpeakLoud()
                + "\n";
        return info;
    }
}
