/*
 * Shows a payment screen whose only wired action is the close icon, which finishes the activity.
 * Both finish and back press replace the default exit transition with a fade.
 */
package com.bririzo.longseemed.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bririzo.longseemed.R;

public class PayActivity extends Activity {

    private ImageView iv_close, iv_wx_pay, iv_ali_pay;

    private String lessonId = "", orderTpye = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay);

        uploadIntegal();

        initData();

        initUI();
    }

    private void uploadIntegal() {

    }

    private void uploadLessonStatus() {


    }

    private void initUI() {

        iv_close = findViewById(R.id.iv_close);
        iv_wx_pay = findViewById(R.id.iv_wx_pay);
        iv_ali_pay = findViewById(R.id.iv_ali_pay);

        iv_close.setOnClickListener((v) -> {
            finish();
        });
    }


    private void initData() {

    }

    /**
     * Starts the screen for a result with request code 100, so the caller's onActivityResult
     * receives its result under that code.
     */
    public static void launch(Activity activity, String lessonId, String orderType) {
        Intent intent = new Intent(activity, PayActivity.class);
        activity.startActivityForResult(intent, 100);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.anim_alpha);

    }

    /**
     * Calling overridePendingTransition right after super.finish applies no enter animation (0)
     * and anim_alpha to the screen that is leaving.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_alpha);
    }
}
