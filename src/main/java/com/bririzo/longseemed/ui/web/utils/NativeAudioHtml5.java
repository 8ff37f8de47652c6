/*
 * Connects speech recognition to page script: sayStart starts recording with the one-sentence
 * recognizer once RECORD_AUDIO is granted, sayEnd stops it, and recognizeResult hands the
 * recognized text to the registered onQCloudSuccessListener. Permission is checked directly or
 * requested through PermissionHelper, which reports back through requestPermissionsSuccess or
 * requestPermissionsFail. The recognizer is built in the constructor and released by
 * onDestoryService. The listener must be set before a result arrives, since recognizeResult calls
 * it without a null check.
 */
package com.bririzo.longseemed.ui.web.utils;

import android.Manifest;
import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.permission.PermissionDialog;
import com.bririzo.longseemed.tools.permission.PermissionHelper;
import com.bririzo.longseemed.tools.permission.PermissionInterface;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener;

public class NativeAudioHtml5 implements PermissionInterface, QCloudOneSentenceRecognizerListener {

    private String[]        audioPermissions     = {Manifest.permission.RECORD_AUDIO};
    private PermissionHelper mPermissionHelper;
    private String[]         allApplyPermissions = audioPermissions;
    public  int              mShowDifferenceDialog = 0;
    public  PermissionDialog mPermissionDialog;
    private Activity activity;
    private QCloudOneSentenceRecognizer recognizer;

    private onQCloudSuccessListener onQCloudSuccessListener;

    /**
     * Key from the latest sayEnd call; recognizeResult reports the text under this key, and the
     * key given to sayStart is ignored, so sayStart("a") followed by sayEnd("b") reports under
     * "b".
     */
    private String mKey = "";


    @Override
    public void didStartRecord() {

    }

    @Override
    public void didStopRecord() {

    }

    public interface onQCloudSuccessListener {
        void onSuccess(String key, String word);
    }


    public NativeAudioHtml5(final AppCompatActivity activity) {
        mPermissionHelper = new PermissionHelper(activity, this);
        mPermissionDialog = new PermissionDialog(activity);
        this.activity = activity;
        if (recognizer == null) {
            recognizer = new QCloudOneSentenceRecognizer(activity, "YOUR_APP_ID", "YOUR_SECRET_ID", "YOUR_SECRET_KEY");
            recognizer.setCallback(this);
        }


    }

    public static NativeAudioHtml5 newInstance(AppCompatActivity activity) {
        return new NativeAudioHtml5(activity);
    }


    /**
     * Recording begins either now or after a later requestPermissionsSuccess; a denied request
     * only shows the failure dialog and never records.
     */
    @JavascriptInterface
    public void sayStart(String key) {
        if (!PermissionUtil.isOldVersion()) {
            //大于等于23 需要动态申请
            // 再次判断是否全部权限均已申请，有缺少则一起申请，否则回调权限申请成功。
            if (PermissionUtil.checkPermissionAllGranted(activity, allApplyPermissions)) {
                // 所有权限均已被申请，直接回调成功。
                permissionAllGranted();
            } else {
                // 如果没有被申请的权限则申请权限，随后在对应的回调里处理。
                mPermissionHelper.requestPermissions();
            }
        } else {
            // 小于23 直接所有权限都给过
            permissionAllGranted();
        }
    }

    @JavascriptInterface
    public void sayEnd(String key) {
        // The key is stored before stopping so it is already in place when recognizeResult reads
        // it; any exception from stopping, including one after onDestoryService has nulled the
        // recognizer, is only printed.
        mKey = key;
        try {
            recognizer.stopRecognizeWithRecorder();
            Log.i("http","=============sayEnd=============="+key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String[] getPermissions() {
        return allApplyPermissions;
    }

    @Override
    public void requestPermissionsSuccess() {
        Log.i("http", "======requestPermissionsSuccess=======");
        permissionAllGranted();
    }

    /**
     * Shared end point of every granted path; an error while starting the recorder is printed and
     * the page gets no callback.
     */
    public void permissionAllGranted() {
        try {
            Log.i("http","=============sayStart==============");
            recognizer.recognizeWithRecorder();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void requestPermissionsFail() {
        Log.i("http", "======requestPermissionsFail=======");
        mShowDifferenceDialog = 1;
        mPermissionDialog.showDialog("权限获取失败，如果想正常使用应用，需要得到您授权同意使用相关系统权限。", "", "确定");
    }

    @Override
    public int getPermissionsRequestCode() {
        return 10000;
    }

    @Override
    public void recognizeResult(QCloudOneSentenceRecognizer recognizer, String resultJson, Exception exception) {
        Log.i("http","s======+>"+resultJson);
        // A failed or empty recognition returns here without calling the listener, so the page
        // hears nothing for that key.
        if (exception != null || resultJson == null) {
            Log.e("http", "recognizeResult failed", exception);
            return;
        }
        EHPJSONObject jsonObject = new EHPJSONObject(resultJson);
        // Expects a body shaped like {"Response":{"Result":...}}; the text under Result is passed
        // on together with mKey.
        String result = jsonObject.getJSONObject("Response").getString("Result");
        onQCloudSuccessListener.onSuccess(mKey,result);
    }

    public void setOnQCloudSuccessListener(onQCloudSuccessListener listener) {
        this.onQCloudSuccessListener = listener;
    }

    /**
     * After this the recognizer is null, so later sayStart or sayEnd calls fail inside their try
     * blocks and only print the error.
     */
    public void onDestoryService() {
        if (recognizer != null) {
            recognizer.clear();
            recognizer = null;
        }
    }
}
