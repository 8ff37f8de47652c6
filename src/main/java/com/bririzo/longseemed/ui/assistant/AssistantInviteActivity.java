/*
 * Shows a 200 dp square QR code. It encodes the doctor-service assistant-apply URL, with the
 * signed-in doctor's id and name joined by @ as the userId query value.
 */
package com.bririzo.longseemed.ui.assistant;

import android.widget.ImageView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.yzq.zxinglibrary.encode.CodeCreator;

import function.base.activity.BaseActivity;
import function.utils.LogUtil;
import function.utils.navigationbar.NavigationBar;

/**
 * 邀请助手：助手扫描医生的二维码（申请地址?userId=医生 id@姓名，即 MyFragment 扫码所读）申请成为其助手
 */
public class AssistantInviteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assistant_invite;
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this).setTitle("邀请助手").builder();
    }

    @Override
    protected void initView() {
        ImageView qrCode = findViewById(R.id.iv_qr_code);
        try {
            // The content is getHostUrl(DOCTOR_ASSISTANT_APPLY) + "?userId=" + id + "@" + name;
            // with id 42 and name X it ends /doctor-api/assistant/apply?userId=42@X. dip2px
            // converts 200 dp to pixels for both width and height.
            qrCode.setImageBitmap(CodeCreator.createQRCode(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_APPLY) + "?userId=" + SPUtils.getUserId() + "@" + SPUtils.getUserName(), dip2px(200), dip2px(200), null));
        } catch (Exception e) {
            // Any failure while building the bitmap is only logged, and the image view is left
            // without a code.
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    protected void initData() {
    }
}
