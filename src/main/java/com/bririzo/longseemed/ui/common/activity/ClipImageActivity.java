/*
 * Crops a picture passed as a File extra into a centred square head image. onCreate decodes the
 * file and passes the bitmap and its path to FilesUtil.rotatePicture, and initWidgets previews the
 * result. The title bar's 使用 button runs clip, which writes the JPEG and returns.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：把传入的图片（"file"）裁成居中的正方形，存为聊天图片目录下的 CLIPHEAD_NAME，
 * 以 RESULT_FIRST_USER（1，调用方按它读文件）返回
 */
public class ClipImageActivity extends BaseActivity {

    public static final String CLIPHEAD_NAME = "clip_head.jpg";
    /** 裁剪后的边长（像素） */
    private static final int SIZE = 400;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        File file = (File) getIntent().getSerializableExtra("file");
        source = file == null ? null : FilesUtil.rotatePicture(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getAbsolutePath());
        setContentView(R.layout.activity_clip_image);
        super.onCreate(savedInstanceState);
        // A missing file extra or a picture that cannot be decoded leaves source null. The
        // activity then closes with no result set.
        if (source == null) {
            shortToast("图片无法打开");
            finish();
        }
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "裁剪头像");
        titlebar.setTitleRight2(true, 0, "使用");
        ((ImageView) getViewById(R.id.iv_clip)).setImageBitmap(source);
    }

    @Override
    public void listeners() {
        ((TitleCommonLayout) getViewById(R.id.titlebar)).getLl_titlebar_right2().setOnClickListener(v -> clip());
    }

    private void clip() {
        int side = Math.min(source.getWidth(), source.getHeight());
        // Example: for an 800×600 picture, side is 600, the left offset is (800-600)/2 = 100 and
        // the top offset is 0, which gives the middle 600×600 square.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap head = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
        // The file name is fixed, so each crop overwrites the previous file.
        File out = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, this), CLIPHEAD_NAME);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            head.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            // On a write failure the activity stays open with no result, so the user can tap 使用
            // again.
            shortToast("图片保存失败");
            return;
        }
        // Only the result code is returned, with no data. The caller reads the file from the known
        // directory under CLIPHEAD_NAME.
        setResult(RESULT_FIRST_USER);
        finish();
    }
}
