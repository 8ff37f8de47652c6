/*
 * Doctor "mine" screen. initData first shows the user cached in the app preferences, then asks the
 * server for the web address and the service phone and fills them in if the fragment is still
 * alive. onViewClicked dispatches clicks by view id. A new avatar comes back through
 * onActivityResult: it is previewed at once and uploaded, and then the user info is reloaded,
 * saved and redrawn.
 */
package com.bririzo.longseemed.ui.doctor.frgment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.user.api.UserApi;
import com.bririzo.longseemed.ui.doctor.user.api.UserApiHelper;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;
import com.bririzo.longseemed.ui.doctor.user.ui.SetPasswordActivity;
import com.bririzo.longseemed.ui.my.activity.SettingActivity;

import function.base.fragment.BaseFragment;
import function.help.IntentHelper;
import function.help.PictureSelectorHelper;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;

import java.util.List;

/**
 * 我的：头像、姓名、医院、电话，修改密码，设置（SettingActivity：检查更新、退出登录等），PC 端地址，客服电话
 */
public class MineFragment extends BaseFragment {
    /** PictureSelector 的请求码 */
    private static final int REQUEST_AVATAR = 188;

    ShapeableImageView ivUserHead;
    TextView txtUserName;
    TextView txtUserHospital;
    TextView txtUserPhone;
    RelativeLayout layoutInfo;
    TextView txtPassword;
    TextView txtSet;
    LinearLayout mLayoutBottom;
    LinearLayout mLayoutHosipital;
    TextView mTxtServerPhone;
    TextView mTxtPcUrl;
    LinearLayout mLayoutHide;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // ACTION_DIAL only opens the dialer with the number filled in, so nothing is called until
        // the user confirms. An empty number does nothing.
        mTxtServerPhone.setOnClickListener(v -> {
            String phone = mTxtServerPhone.getText().toString();
            if (StringUtil.isNotEmpty(phone)) {
                getActivity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }

    @Override
    protected void initData() {
        // The cached user is shown at once so the screen is not blank while the requests run.
        showUser(AppContext.getAppInstance().getAppPref().getUserModel());
        CommonApiHelper.getInstance().getOnlineUrl(getActivity(), url -> {
            if (!isDestroy) {
                mTxtPcUrl.setText(url);
                // The web-address block is hidden when the returned address is empty.
                mLayoutHide.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
            }
        });
        new UserApi(getActivity(), api -> {
            if (ApiHelper.filterError(api) && !isDestroy) {
                // The reply's data field becomes the service phone. If the field is missing the
                // text is empty, and tapping it does nothing.
                mTxtServerPhone.setText(JSONUtils.getString(api.responseData, "data", ""));
            }
        }).getOnLineUrl("servicePhone");
    }

    private void showUser(UserModel user) {
        txtUserName.setText(StringUtil.getString(user.getName()));
        txtUserPhone.setText(StringUtil.getString(user.getPhone()));
        txtUserHospital.setText(StringUtil.getString(user.getHospital()));
        mLayoutHosipital.setVisibility(StringUtil.isEmpty(user.getHospital()) ? View.GONE : View.VISIBLE);
        // Without a portrait, the image view keeps its current picture.
        if (StringUtil.isNotEmpty(user.getPortrait())) {
            ImageLoader.loadCircleImage(getActivity(), ivUserHead, user.getPortrait());
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_user_head) {
            // The picker is opened with this fragment, and onActivityResult below handles its
            // result.
            PictureSelectorHelper.chooseAvatar(this, false);
        } else if (id == R.id.txt_password) {
            IntentHelper.startActivity(getActivity(), SetPasswordActivity.class);
        } else if (id == R.id.txt_set) {
            IntentHelper.startActivity(getActivity(), SettingActivity.class);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other request code, a cancel or missing data is ignored.
        if (requestCode != REQUEST_AVATAR || resultCode != -1 || data == null) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list == null || list.isEmpty()) {
            return;
        }
        LocalMedia media = list.get(0);
        // The cropped file is used when a crop path exists, otherwise the original.
        String path = StringUtil.isNotEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
        // The picked image is shown before the upload finishes, so the user sees it right away.
        ImageLoader.loadCircleImage(getActivity(), ivUserHead, path);
        // 上传成功后重新取用户信息，保存新的头像地址
        UserApiHelper.getUserApiHelper().updateUserHead(getActivity(), path,
                () -> UserApiHelper.getUserApiHelper().getUserInfo(getActivity(), user -> {
                    // The user is saved even if the fragment is gone, so the next showUser from
                    // the cache shows the new head.
                    AppContext.getAppInstance().getAppPref().saveUserInfo(user);
                    ToastUtils.show("头像更新成功");
                    if (!isDestroy) {
                        showUser(user);
                    }
                }));
    }
}
