package com.bririzo.longseemed.ui.common.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.tools.FilesUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪头像：显示传入的图片（extra "file"），确定后取中间的正方形存到聊天图片目录的 CLIPHEAD_NAME，
 * 结果码 1（RESULT_FIRST_USER）；取消不写文件
 */
public class ClipImageActivity extends BaseActivity {

    public static final String CLIPHEAD_NAME = "clip_head.jpg";
    /** 裁好的头像边长上限（像素） */
    private static final int MAX_SIZE = 720;

    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clip_image);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        File file = (File) getIntent().getSerializableExtra("file");
        bitmap = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            shortToast("图片读取失败");
            finish();
            return;
        }
        ImageView image = getViewById(R.id.iv_clip_image);
        image.setImageBitmap(bitmap);
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_clip_cancel).setOnClickListener(v -> finish());
        getViewById(R.id.tv_clip_confirm).setOnClickListener(v -> {
            if (save()) {
                setResult(RESULT_FIRST_USER);
            } else {
                shortToast("裁剪失败");
            }
            finish();
        });
    }

    private boolean save() {
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        File out = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, this), CLIPHEAD_NAME);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
