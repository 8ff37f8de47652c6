package com.bririzo.longseemed.ui.common.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 从相册选图片：SelectMode 2 单选，点一张即返回它（outputList 为 File）；
 * 其他为多选，最多 MaxSelectNum 张，点“完成”返回（outputList 为 ArrayList&lt;File&gt;）
 */
public class SelectImgsActivity extends BaseActivity {

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxSelectNum;
    private boolean single;
    private TextView tv_done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_imgs);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        maxSelectNum = getIntent().getIntExtra("MaxSelectNum", 1);
        single = getIntent().getIntExtra("SelectMode", 2) == 2;
        tv_done = getViewById(R.id.tv_select_done);
        tv_done.setVisibility(single ? View.GONE : View.VISIBLE);
        loadImages();
        getViewById(R.id.tv_select_empty).setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = getViewById(R.id.gv_images);
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(SelectImgsActivity.this) : (ImageView) convertView;
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setAlpha(selected.contains(images.get(position)) ? 0.4f : 1f);
                AppContext.displayImage(SelectImgsActivity.this, images.get(position), image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));
        showCount();
    }

    /** 相册里的图片，新的在前 */
    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(c.getString(0));
            }
        } catch (SecurityException e) {
            shortToast("没有读取相册的权限");
        }
    }

    private void pick(String path) {
        if (single) {
            setResult(RESULT_OK, new Intent().putExtra("outputList", new File(path)));
            finish();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxSelectNum) {
            selected.add(path);
        } else {
            shortToast("最多选择" + maxSelectNum + "张");
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        tv_done.setText("完成(" + selected.size() + "/" + maxSelectNum + ")");
    }

    @Override
    public void listeners() {
        getViewById(R.id.tv_select_cancel).setOnClickListener(v -> finish());
        tv_done.setOnClickListener(v -> {
            ArrayList<File> files = new ArrayList<>();
            for (String path : selected) {
                files.add(new File(path));
            }
            setResult(RESULT_OK, new Intent().putExtra("outputList", files));
            finish();
        });
    }
}
