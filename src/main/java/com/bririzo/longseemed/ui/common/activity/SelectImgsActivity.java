/*
 * Thin wrapper around the image picker. onCreate reads the mode and the limit and opens
 * PictureSelectorHelper. onActivityResult turns the chosen media into File objects and returns
 * them to the caller.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.StringUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import function.help.PictureSelectorHelper;

/**
 * 从相册选图片：打开图片选择器，把选中的图片以 "outputList" 返回（SelectMode 2 单选，返回一个 File；
 * 其他为多选，最多 MaxSelectNum 张，返回 ArrayList&lt;File&gt;）
 */
public class SelectImgsActivity extends BaseActivity {

    private static final int REQ_PICK = 188;
    private boolean single;
    private int maxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing SelectMode defaults to 2, so single selection is the default.
        single = getIntent().getIntExtra("SelectMode", 2) == 2;
        // Zero or negative limits become 1, which also guarantees that files holds at least one
        // entry later on.
        maxSelectNum = Math.max(1, getIntent().getIntExtra("MaxSelectNum", 1));
        super.onCreate(savedInstanceState);
        // The picker opens only on a fresh start, so recreating the activity does not open it a
        // second time.
        if (savedInstanceState == null) {
            PictureSelectorHelper.chooseImage(this, single);
        }
    }

    @Override
    public void initWidgets() {
    }

    @Override
    public void listeners() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored.
        if (requestCode != REQ_PICK) {
            return;
        }
        List<LocalMedia> media = resultCode == RESULT_OK ? PictureSelector.obtainMultipleResult(data) : null;
        // A cancel or an empty pick closes the screen with no result intent.
        if (media == null || media.isEmpty()) {
            finish();
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        for (LocalMedia m : media) {
            if (files.size() < maxSelectNum) {
                // The compressed copy is used when its path is not blank, otherwise the original
                // path. Items past the limit are dropped: if 5 are picked with a limit of 3, the
                // first 3 are kept.
                files.add(new File(StringUtils.isBlank(m.getCompressPath()) ? m.getPath() : m.getCompressPath()));
            }
        }
        Intent result = new Intent();
        if (single) {
            result.putExtra("outputList", files.get(0));
        } else {
            result.putExtra("outputList", files);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
