/*
 * Base activity that obtains camera permission before calling CameraPhotoFragment.getTakePhoto.
 * checkPermission takes the photo at once on older platform versions or when the camera is already
 * granted; otherwise PermissionHelper requests it under code 10000. onRequestPermissionsResult
 * then either takes the photo or shows PermissionDialog, with a plain failure message after a
 * first denial or a settings prompt after a permanent denial. mShowDifferenceDialog records which
 * dialog is showing, so the confirm button opens app settings only in the permanent case.
 * cameraPhotoFragment must be assigned before checkPermission or a grant result arrives.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.Manifest;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.permission.PermissionDialog;
import com.bririzo.longseemed.tools.permission.PermissionHelper;
import com.bririzo.longseemed.tools.permission.PermissionInterface;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;

public class BaseCameraPermissionActivity extends BaseActivity implements PermissionInterface{
    /**
     * Every success path calls getTakePhoto on this field.
     */
    public CameraPhotoFragment cameraPhotoFragment;

    private PermissionHelper mPermissionHelper;
    private PermissionDialog mPermissionDialog;
    /**
     * 0 means no dialog shown yet, 1 the first-denial dialog, 2 the permanent-denial dialog; only
     * 2 makes confirm open settings.
     */
    private int mShowDifferenceDialog = 0;
    private String[] allApplyPermissions    = {Manifest.permission.CAMERA};//申请的权限

    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the helper and dialog already exist while the base
        // class's onCreate runs.
        mPermissionHelper = new PermissionHelper(this,  this);
        mPermissionDialog = new PermissionDialog(this);
        super.onCreate(savedInstanceState);

        mPermissionDialog.setDialogOnClickListener(new PermissionDialog.DialogOnClickListener() {
            @Override
            public void onConfirm() {
                // With flag 1, from requestPermissionsFail, confirm takes no action here.
                if (mShowDifferenceDialog == 2) {
                    //跳转到授权
                    PermissionUtil.goSetting(BaseCameraPermissionActivity.this);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    public void checkPermission() {
        if (PermissionUtil.isOldVersion()) {
            cameraPhotoFragment.getTakePhoto();
        } else {
            if (PermissionUtil.checkPermissionAllGranted(this, allApplyPermissions)) {
                //已获得全部权限
                cameraPhotoFragment.getTakePhoto();
            } else {
                //申请权限
                mPermissionHelper.requestPermissions();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only 10000, the code returned by getPermissionsRequestCode, is handled; results for any
        // other code are ignored.
        switch (requestCode) {
            case 10000:


                //用户取消操作时，grantResults数组为0
                //permissions, grantResults  一一对应
                boolean hasPermissionDismiss = grantResults.length == 0;//有权限没有通过
                // Stops at the first denied permission, so at most one dialog is shown. If the
                // request is cancelled, grantResults is empty, the loop does not run and the
                // success path is not taken.
                for (int i = 0; i < grantResults.length; i++) {
                    // -1 is PackageManager.PERMISSION_DENIED.
                    if (grantResults[i] == -1) {
                        hasPermissionDismiss = true;

                        //false:用户禁止了某个权限
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            mShowDifferenceDialog = 2;

                            mPermissionDialog.showDialog(PermissionUtil.noLongerPrompt("相机\r\n"), "确定", "去授权");//禁止后显示弹框
                        } else {
                            requestPermissionsFail();//第一次拒绝
                        }
                        break;//跳出for循环
                    }
                }

                //申请成功后执行
                if (!hasPermissionDismiss) {
                    //执行拍照的操作
                    requestPermissionsSuccess();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 所有需要申请的权限
     */
    @Override
    public String[] getPermissions() {
        return allApplyPermissions;
    }


    /**
     * 请求权限成功
     */
    public void requestPermissionsSuccess() {

        // Reached both from a granted result and, through checkPermission, when no request was
        // needed.
        cameraPhotoFragment.getTakePhoto();
    }

    /**
     * 请求权限失败
     */
    public void requestPermissionsFail() {

        // Flag 1 keeps onConfirm from opening settings for this dialog.
        mShowDifferenceDialog = 1;
        mPermissionDialog.showDialog("权限获取失败，如果想正常使用应用，需要得到您授权同意使用相关系统权限。", "", "确定");
    }

    @Override
    protected void onDestroy() {
        // Releases the dialog before the base class tears the activity down.
        mPermissionDialog.dialogDestroy();
        super.onDestroy();
    }

    @Override
    public int getPermissionsRequestCode() {
        //设置权限请求requestCode，只有不跟onRequestPermissionsResult方法中的其他请求码冲突即可。
        return 10000;
    }

    /**
     * Empty implementations of hooks declared by BaseActivity.
     */
    @Override
    public void initWidgets() {

    }

    @Override
    public void listeners() {

    }
}
