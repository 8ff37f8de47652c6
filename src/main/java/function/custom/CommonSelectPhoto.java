/*
 * Bottom popup offering album, camera or cancel; the album and camera buttons first request camera
 * and storage permissions through RxPermissions, then hand off to PictureSelectorHelper. The popup
 * works with either a FragmentActivity or a Fragment, depending on which constructor was used, and
 * onCreate sends each tap to the matching chooseImage overload by checking whether fragment is
 * null. Every button dismisses the popup after starting its action.
 */
package function.custom;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BottomPopupView;
import com.qcdl.foundation.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import function.help.PictureSelectorHelper;
import function.utils.ToastUtils;

public class CommonSelectPhoto extends BottomPopupView {

    private FragmentActivity activity;
    private Fragment fragment;

    public CommonSelectPhoto(@NonNull Context context) {
        super(context);
        // The context must be a FragmentActivity or this cast throws; fragment stays null, so taps
        // go to the activity overload.
        activity = (FragmentActivity) context;
    }

    public CommonSelectPhoto(@NonNull Fragment fragment) {
        super(fragment.getContext());
        // activity stays null here, which is why onCreate must send taps to the fragment overload.
        this.fragment = fragment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.txt_select_select_photo).setOnClickListener(v -> {
            if (fragment == null) {
                chooseImage(true);
            } else {
                chooseImage(true, fragment);
            }

            // The popup is dismissed once the permission request has been issued, without waiting
            // for the user's answer.
            dismiss();
        });

        findViewById(R.id.txt_select_camera).setOnClickListener(v -> {
            if (fragment == null) {
                chooseImage(false);
            } else {
                chooseImage(false, fragment);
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

    private void chooseImage(final boolean isAlbum) {
        new RxPermissions(activity).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            // RxPermissions emits true here only when all three permissions are granted; any
            // denial shows a toast instead.
            if (granted) {
                if (isAlbum) {
                    PictureSelectorHelper.chooseImage(activity, true);
                } else {
                    PictureSelectorHelper.openCamera(activity, true);
                }
            } else {
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });
    }

    private void chooseImage(final boolean isAlbum, Fragment fragment) {
        new RxPermissions(fragment).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(granted -> {
            if (granted) {
                if (isAlbum) {
                    PictureSelectorHelper.chooseImage(fragment, true);
                } else {
                    PictureSelectorHelper.openCamera(fragment, true);
                }
            } else {
                ToastUtils.show("未授权权限，部分功能不能使用");
            }
        });
    }

}
