/*
 * Shows a one-screen notice that the forms were updated, and the confirm button closes it. launch
 * passes a from value, and that value decides whether the notice is shown at all.
 */
package com.bririzo.longseemed.ui.upgrade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;

/**
 * 表单（H5）升级。表单页面每次都从服务器打开，本机不留表单包，所以这里只告诉用户表单已更新：
 * from 0 是接口返回 H5_UPDATE，提示后由用户关闭；from 1 是启动时的版本检查之后，没有要做的，直接关闭。
 */
public class Html5UpdateActivity extends BaseActivity {

    private static final String FROM = "from";

    public static void launch(Activity activity, int from) {
        activity.startActivity(new Intent(activity, Html5UpdateActivity.class).putExtra(FROM, from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_html5_update);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        // A missing extra reads as 0, so a caller that leaves out from gets the notice. A value of
        // 1 finishes at once and returns before the text is set.
        if (getIntent().getIntExtra(FROM, 0) == 1) {
            finish();
            return;
        }
        ((TextView) getViewById(R.id.tv_html5_update)).setText("表单已更新，请重新打开要填写的表单");
    }

    @Override
    public void listeners() {
        getViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_confirm) {
            finish();
        }
    }
}
