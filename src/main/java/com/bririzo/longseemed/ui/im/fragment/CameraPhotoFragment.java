/*
 * Opens the system camera on request and hands the finished photo file to a listener. The fragment
 * shows nothing of its own. getTakePhoto stores the target file in photoFile before the camera
 * starts, and onActivityResult reads that field back. Saved instance state carries the path across
 * recreation, since the host can be rebuilt while the camera is in front.
 */
package com.bririzo.longseemed.ui.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.tools.FilesUtil;

import java.io.File;

/**
 * 拍照：页面里加一个（隐藏的）本片段，getTakePhoto() 打开系统相机，照片写进聊天图片目录，
 * 拍好后交给 OnCaremaSelectedFileListener
 */
public class CameraPhotoFragment extends BaseFragment {

    private static final int REQ_TAKE_PHOTO = 0x11;
    private static final String KEY_PHOTO_FILE = "photo_file_path";
    /**
     * Target of the pending capture, shared between getTakePhoto and onActivityResult.
     */
    private File photoFile;
    private OnCaremaSelectedFileListener onCaremaSelectedFileListener;

    public interface OnCaremaSelectedFileListener {
        void onCaremaSelectedFile(File file);
    }

    public void setOnCaremaSelectedFileListener(OnCaremaSelectedFileListener listener) {
        this.onCaremaSelectedFileListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the pending path so that a result arriving after recreation still finds its
        // file.
        if (savedInstanceState != null && savedInstanceState.getString(KEY_PHOTO_FILE) != null) {
            photoFile = new File(savedInstanceState.getString(KEY_PHOTO_FILE));
        }
        mContainer = new FrameLayout(inflater.getContext());
        return mContainer;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(KEY_PHOTO_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    public void initWidgets() {
    }

    @Override
    public void listeners() {
    }

    /** 打开相机拍一张照片 */
    public void getTakePhoto() {
        // The millisecond timestamp gives each capture a new name, e.g. photo_1700000000000.jpg.
        photoFile = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, getActivity()), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a FileProvider content URI, and the authority must match
        // the provider the app declares.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", photoFile));
        // Without write permission on the URI, the camera app cannot save into the file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File.length() is 0 for a missing file, so a cancelled or failed capture never reaches
        // the listener. The listener is not kept in saved state, so the host must set it again
        // after recreation.
        if (requestCode == REQ_TAKE_PHOTO && resultCode == Activity.RESULT_OK && photoFile != null && photoFile.length() > 0
                && onCaremaSelectedFileListener != null) {
            onCaremaSelectedFileListener.onCaremaSelectedFile(photoFile);
        }
    }
}
