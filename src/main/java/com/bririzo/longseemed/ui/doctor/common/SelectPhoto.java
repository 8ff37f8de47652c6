/*
 * A bottom popup offering album, camera or cancel. It is built either from an activity or from a
 * fragment, and that choice sets the route. With an activity, a grant of camera and storage
 * permissions opens the multi-image picker or the camera. With a fragment, both buttons go to the
 * avatar chooser, with album or camera mode. Each button dismisses the popup right after starting
 * its permission request.
 */
package com.bririzo.longseemed.ui.doctor.common;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BottomPopupView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import function.help.PictureSelectorHelper;
import function.utils.ToastUtils;

/**
 * @ Description：SelectPhoto
 **/
public class SelectPhoto extends BottomPopupView {
    /**
     * Set only by the Context constructor and used only on the paths taken when fragment is null.
     */
    private FragmentActivity    activity;
    private Fragment            fragment;
    private CameraPhotoFragment cameraPhotoFragment;

    public SelectPhoto(@NonNull Context context) {
        super(context);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity)context;

    }

    public SelectPhoto(@NonNull Fragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;

    }

    public void setCameraPhotoFragment(CameraPhotoFragment cameraPhotoFragment) {
        this.cameraPhotoFragment = cameraPhotoFragment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // With a fragment, this button opens the avatar chooser in album mode (isCamera false).
        // Without one, it opens the multi-image picker for the activity.
        findViewById(R.id.txt_select_select_photo).setOnClickListener(v -> {
            if (this.fragment == null) {
                chooseImage(true);
            } else {
                chooseAvatar(false, this.fragment);
            }
            // Dismissal does not wait for the permission answer; the result arrives later through
            // the RxPermissions subscription.
            dismiss();

        });
        // The camera button mirrors the album button. Without a fragment, it opens the camera
        // through PictureSelectorHelper. With a fragment, it opens the avatar chooser in camera
        // mode.
        findViewById(R.id.txt_select_camera).setOnClickListener(v -> {
            if (this.fragment == null) {
                chooseImage(false);
            } else {
                chooseAvatar(true, this.fragment);
            }
            dismiss();
        });
        findViewById(R.id.txt_cancel).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_select_photo;
    }

    private void chooseImage(boolean isSelect) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions emits a single true only when all three permissions are granted. Any
        // refusal takes the toast branch, and no picker opens.
        rxPermissions.request(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                if (isSelect) {
                    ToJumpHelp
                            .toJumpSelctImgsActivity(activity, 1, 2, false, true, false, true);
                } else {
                    PictureSelectorHelper.openCamera(activity, true);
                }
            } else {
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });
    }

    /**
     * 选择多图
     *
     * @param isSelect 是否相册选择图片
     * @param fragment the fragment to receive result
     **/
    private void chooseImage(boolean isSelect, Fragment fragment) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                if (isSelect) {
                    ToJumpHelp
                            .toJumpSelctImgsActivity(fragment, 1, 2, false, true, false, true);
                }
            } else {
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });
    }


    /**
     * 选择头像
     **/

    private void chooseAvatar(boolean isCamera, Fragment fragment) {
        // Requests the same three permissions against the fragment, so the chooser's result is
        // delivered to that fragment. A refusal shows the same toast as the image paths.
        RxPermissions rxPermissions = new RxPermissions(fragment);
        rxPermissions.request(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                PictureSelectorHelper.chooseAvatar(fragment, isCamera);
            } else {
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });

    }

}
