/*
 * Profile page of the assistant section. It shows the online address fetched in initData and sends
 * taps on profile entries to other screens, to a QR scanner or to an avatar picker.
 * onActivityResult collects the results. A new avatar can arrive in three ways: a cropped file
 * after a camera capture (request 3), a File extra from request 66, or the first cropped pick from
 * PictureSelector (request 188). Each path is shown as a circular image and then uploaded. Scan
 * results from request 1 appear in a toast.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.assistant.AssistantManagerActivity;
import com.bririzo.longseemed.ui.common.activity.ClipImageActivity;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.common.SelectPhoto;
import com.bririzo.longseemed.ui.doctor.user.api.UserApiHelper;
import com.bririzo.longseemed.ui.doctor.user.ui.SetPasswordActivity;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.my.activity.SettingActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import function.base.fragment.BaseFragment;
import function.callback.ICallback1;
import function.help.IntentHelper;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

public class AssistantMineFragment extends BaseFragment implements CameraPhotoFragment.OnCaremaSelectedFileListener {

    @BindView(R.id.img_userHead)
    ImageView img_userHead;
    @BindView(R.id.tv_authentication_status)
    TextView tvAuthenticationStatus;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userOffice)
    TextView tvUserOffice;
    @BindView(R.id.tv_userJob)
    TextView tvUserJob;
    @BindView(R.id.tv_userLocation)
    TextView tvUserLocation;
    @BindView(R.id.tv_pc_url)
    TextView tvPcUrl;
    @BindView(R.id.tv_vip_num)
    TextView tvVipNum;
    @BindView(R.id.tv_setting_work_time)
    TextView tvSettingWorkTime;
    @BindView(R.id.tv_setting_call_service)
    TextView tvSettingCallService;
    private String mImagePath;
    /**
     * Created once in initData and passed to each photo chooser, so camera captures call back
     * onCaremaSelectedFile on this fragment.
     */
    private CameraPhotoFragment cameraPhotoFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assitant_mine;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // The camera fragment and its listener must exist before showChooseImage passes them to
        // SelectPhoto.
        cameraPhotoFragment = new CameraPhotoFragment();
        cameraPhotoFragment.setOnCaremaSelectedFileListener(this);
        // The label is updated later, when the callback fires with the returned address.
        CommonApiHelper.getInstance().getOnlineUrl(getContext(), new ICallback1<String>() {
            @Override
            public void callback(String onlineUrl) {
                tvPcUrl.setText("PC端地址 " + onlineUrl);
            }
        });

    }

    @OnClick({2131298050, 2131298544, 2131298046, 2131298301, 2131298402, 2131298488, 2131298463, 2131298335,
            2131298466, 2131298468, 2131296834})
    public void onViewClicked(View view) {
        // Switches on the tapped view's id; ids without a matching case do nothing.
        switch (view.getId()) {
            case R.id.img_userHead:
                showChooseImage();
                break;
            case R.id.tv_assistant_manager: //协管账号管理
                IntentHelper.startActivity(getActivity(), AssistantManagerActivity.class);
                break;
            case R.id.tv_password://修改密码
                IntentHelper.startActivity(getActivity(), SetPasswordActivity.class);
                break;
            case R.id.tv_qrCode_scan://扫一扫
                startScan();
                break;
            case R.id.tv_set://设置
                IntentHelper.startActivity(getActivity(), SettingActivity.class);

        }
    }

    //选择图片
    private void showChooseImage() {
        // SelectPhoto receives this fragment and the shared camera fragment, and is then shown as
        // a custom XPopup dialog.
        SelectPhoto selectPhoto = new SelectPhoto(this);
        selectPhoto.setCameraPhotoFragment(cameraPhotoFragment);
        new XPopup.Builder(getActivity()).asCustom(selectPhoto).show();
    }

    /**
     * Sends the local file path to the user API; the success toast comes only from its callback.
     */
    private void uploadMainImage(String path) {
        UserApiHelper.getUserApiHelper().updateUserHead(getActivity(), path, () -> ToastUtils.show("更新成功"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == 1) {
            // A null intent or an intent without extras carries no scan result, so nothing is
            // shown.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = data.getStringExtra("codedContent");
                // Shows the decoded text centered for 2000 ms.
                ToastUtil.showCenterToast(mContext, result, 2000);
            }
        }

        // Request 3 is checked without looking at resultCode. Success is judged by whether the
        // crop file exists, which is why onCaremaSelectedFile deletes any old copy before starting
        // the crop.
        if (requestCode == 3) {
            File file = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, getActivity()), ClipImageActivity.CLIPHEAD_NAME);
            if (!file.isFile()) {
                return;
            }
            String path = file.getAbsolutePath();
            // The avatar is shown locally before the upload finishes, so it changes even if the
            // upload later fails.
            ImageLoader.loadCircleImage(getActivity(), img_userHead, path);
            uploadMainImage(path);
        } else if (resultCode == -1 && requestCode != 2 && requestCode != 1) {
            // Reached only when resultCode is -1 (Activity.RESULT_OK) and the request is not 1, 2
            // or 3. That leaves 66 and 188 here, and a cancelled pick changes nothing.
            if (requestCode == 66) {
                if (data != null) {
                    if (data.getSerializableExtra("outputList") != null) {
                        // The outputList extra is used as a single File; a value of another
                        // serializable type would throw ClassCastException.
                        File efile = (File) data.getSerializableExtra("outputList");
                        String path = efile.getAbsolutePath();
                        ImageLoader.loadCircleImage(getActivity(), img_userHead, path);
                        uploadMainImage(path);
                    }
                }
            } else if (requestCode == 188) {
                // Only the first picked item's cropped path is used. An empty result or a null
                // crop path leaves the avatar unchanged.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    String path = selectList.get(0).getCutPath();
                    if (path != null) {
                        ImageLoader.loadCircleImage(getActivity(), img_userHead, path);
                        uploadMainImage(path);
                    }
                }
            }
        }
    }

    @Override
    public void onCaremaSelectedFile(File file) {
        // Uses the same directory and file name that request 3 checks in onActivityResult.
        File clipFile = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, getActivity()), ClipImageActivity.CLIPHEAD_NAME);
        if (clipFile.isFile()) {
            // Deleting a leftover crop ensures that a cancelled crop is not mistaken for a new
            // one.
            clipFile.delete();
        }
        Intent intent = new Intent(getActivity(), ClipImageActivity.class);
        intent.putExtra("file", file);
        // The crop result comes back as request 3.
        startActivityForResult(intent, 3);
    }

    private void startScan() {
        String[] scanPermission = new String[]{Manifest.permission.CAMERA};
        // If camera permission is granted, the scanner starts with request code 1. Otherwise only
        // a permission request with code 111 is made.
        if (PermissionUtil.checkPermissionAllGranted(mContext, scanPermission)) {
            Intent intent = new Intent(mContext, CaptureActivity.class);
            startActivityForResult(intent, 1);

        } else {
            PermissionUtil.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, 111);
        }
    }
}
