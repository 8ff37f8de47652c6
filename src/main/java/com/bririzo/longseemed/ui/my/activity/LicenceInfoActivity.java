/*
 * Lets a user supply a cropped avatar and up to two qualification images, then uploads them as a
 * multipart form. Tapping the portrait or its delete icon opens a bottom picker: the camera path
 * goes through a hidden CameraPhotoFragment, and the album path goes through an image selector. A
 * single picked image is sent to ClipImageActivity, whose result fills headFile and the preview.
 * SPUtils.getforceAuditFlag() sets the rules. With "1", upload needs an avatar and a
 * qualification, and back offers logout. With "0", only the avatar is needed, and a skip button
 * posts a pass request instead. headFile, qualification and supplyQualification carry picked files
 * from onActivityResult to uploadInfo.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.emoji.util.UtilScreen;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.activity.BaseCameraPermissionActivity;
import com.bririzo.longseemed.ui.common.activity.ClipImageActivity;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;
import com.bririzo.longseemed.ui.patient.adapter.MedicalImageAdapter;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.RoundedImageView;
import com.bririzo.longseemed.view.SystemDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LicenceInfoActivity extends BaseCameraPermissionActivity implements CameraPhotoFragment.OnCaremaSelectedFileListener {
    private TitleCommonLayout title_bar;
    private RoundedImageView iv_my_head_portrait;
    private ImageView iv_portrait_delete;
    private TextView tv_confirm;
    /**
     * Paths shown in the qualification grid. The list only grows, with each multi-file result
     * appended.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private RecyclerView rv_add_pic;
    private MedicalImageAdapter mMedicalImageAdapter;
    /**
     * Set only from a successful crop result; uploadInfo sends nothing without it.
     */
    private File headFile;
    /**
     * Holds the first file of the latest multi-file result; a later selection overwrites it.
     */
    private File qualification;
    /**
     * Holds the second file of a multi-file result and stays unchanged when a later result has
     * only one file.
     */
    private File supplyQualification;
    private Dialog dialog;//加载数据时提示框
    private ConfirmDialog mUploadDialog;
    private CommonDialog mExitDialog;
    private String pageFlag = "";
    /**
     * Decides how a selector result is read: 2 expects one File to crop as the avatar, and 1
     * expects a list of qualification files.
     */
    public int selectMode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_license_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        // An already-added fragment is reused, so the activity does not stack a second copy. A new
        // one is added hidden and serves only camera capture.
        cameraPhotoFragment = findAddedFragment(CameraPhotoFragment.class);
        if (cameraPhotoFragment == null) {
            cameraPhotoFragment = new CameraPhotoFragment();
            addFragment(R.id.xc_id_model_content, cameraPhotoFragment);
            hideFragment(cameraPhotoFragment);
        }
        dialog = new SystemDialog(this);//初始化加载提示dialog
        // The loading dialog is not cancelable, so the user cannot dismiss it while an upload
        // runs.
        dialog.setCancelable(false);
        cameraPhotoFragment.setOnCaremaSelectedFileListener(this);
        title_bar = (TitleCommonLayout) getViewById(R.id.title_bar);
        title_bar.setTitleCenter(true, "执照信息");
        title_bar.setTitleLeft(true, "");
        printi("http", "SPUtils.getforceAuditFlag()----->" + SPUtils.getforceAuditFlag());
        // The skip button appears only when authentication is not forced, and its click handler
        // checks the flag again.
        if ("0".equals(SPUtils.getforceAuditFlag())) {//强制身份认证：0：否 1：是
            title_bar.setTitleRight2(true, 0, "跳过");
        }

        iv_my_head_portrait = (RoundedImageView) getViewById(R.id.iv_my_head_portrait);
        iv_portrait_delete = (ImageView) getViewById(R.id.iv_portrait_delete);
        tv_confirm = (TextView) getViewById(R.id.tv_confirm);
        rv_add_pic = (RecyclerView) getViewById(R.id.rv_add_pic);
        rv_add_pic.setHasFixedSize(true);  //设置固定大小
        // A three-column grid over mImageList, with 2 passed to the adapter.
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));// 创建一个GridLayoutManager
        mMedicalImageAdapter = new MedicalImageAdapter(this, mImageList, 2);
        rv_add_pic.setAdapter(mMedicalImageAdapter);

        // The picker is as wide as the screen and sits at the bottom, and taps outside it do not
        // close it.
        mUploadDialog = new ConfirmDialog(this, UtilScreen.getScreenWidthPx(this), 245, R.layout.pop_window_photo, R.style.custom_dialog);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView xc_id_pop_photoUpload = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_photoUpload);
        TextView xc_id_pop_localAlbum = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_localAlbum);
        TextView xc_id_pop_cancel = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_cancel);
        xc_id_pop_photoUpload.setOnClickListener(v -> {
            // 从相机中获取
            checkPermission();
            mUploadDialog.dismiss();
        });

        xc_id_pop_localAlbum.setOnClickListener(v -> {
            selectMode = 2;
            // selectMode is set first so that the result handler treats the reply as a single
            // avatar image to crop.
            ToJumpHelp.toJumpSelctImgsActivity(this, 1, 2, false, true, false, true);
            mUploadDialog.dismiss();
        });

        xc_id_pop_cancel.setOnClickListener(v -> {
            mUploadDialog.dismiss();
        });
    }

    @Override
    public void listeners() {
        iv_my_head_portrait.setOnClickListener(this);
        iv_portrait_delete.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        title_bar.getTv_titlebar_right2().setOnClickListener(view -> {
            if ("0".equals(SPUtils.getforceAuditFlag())) {//强制身份认证：0：否 1：是
                skip();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The portrait and the delete icon both reopen the picker, and neither clears
            // headFile.
            case R.id.iv_my_head_portrait:
                mUploadDialog.show();
                break;
            case R.id.iv_portrait_delete:
                mUploadDialog.show();
                break;
            case R.id.tv_confirm:
                uploadInfo();
                break;
        }
    }

    /**
     * 裁剪拍照后的图片
     */
    @Override
    public void onCaremaSelectedFile(File file) {
        //跳转到裁剪界面
        Intent intent = new Intent(this, ClipImageActivity.class);
        intent.putExtra("file", file);
        // The crop result returns to onActivityResult under request code 1000.
        this.startActivityForResult(intent, 1000);
    }

    private void skip() {
        // The pass request carries no parameters. An error is ignored and the screen stays open;
        // it closes only when checkCode accepts the reply.
        Map<String, String> params = new HashMap<>();
        PostFormBuilder post = OkHttpUtil.post();

        post
                .url(AppConfig.getHostUrl(AppConfig.ad_doctorLicence_passQc))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "skip======>" + response);
                        EHPJSONObject jsonObject = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObject.getJsonObj())) {
                            finish();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }
                });
    }

    //上传执照信息
    private void uploadInfo() {
        try {
            // With flag "1", both an avatar and at least one qualification are needed; for
            // example, an avatar with no images shows the qualification toast and sends nothing.
            // Any other flag needs only the avatar.
            if ("1".equals(SPUtils.getforceAuditFlag())) {//强制身份认证：0：否 1：是
                if (null == headFile) {
                    shortToast("请上传头像");
                    return;
                } else if (qualification == null && supplyQualification == null) {
                    shortToast("请上传资质");
                    return;
                }
            } else {
                if (null == headFile) {
                    shortToast("请上传头像");
                    return;
                }
            }

            // The loading dialog is shown only after validation passes, and onAfter dismisses it.
            showLoadingDialog();
            Map<String, String> params = new HashMap<>();
            PostFormBuilder post = OkHttpUtil.post();
            // Files are added as form parts named avatar, qualification and supplyQualification,
            // and the params map stays empty.
            post.addFile("avatar", headFile.getName(), headFile);
            if (qualification != null) post.addFile("qualification", qualification.getName(), qualification);
            if (supplyQualification != null)
                post.addFile("supplyQualification", supplyQualification.getName(), supplyQualification);

            post
                    .url(AppConfig.getHostUrl(AppConfig.ad_doctorLicence_uploadQc))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onResponse(String response, int id) {
                            EHPJSONObject jsonObject = new EHPJSONObject(response);
                            if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObject.getJsonObj())) {
                                // When checkCode accepts the reply, the stored upload status
                                // becomes "1" and the auth status "0" before the screen closes.
                                SPUtils.setDoctorUploadStatus("1");
                                SPUtils.setAuthStatus("0");
                                finish();
                                shortToast("上传成功");
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            shortToast("上传失败，请重新上传");
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            dismissDialog();
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are only logged, and no
            // toast is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Crop result: only result code 1 is accepted. The image is read from the fixed
            // CLIPHEAD_NAME file in the chat photo directory, not from data. If that file is
            // missing, headFile keeps its previous value.
            if (1000 == requestCode) {
                if (1 != resultCode) {
                    return;
                }
                Bitmap bitmap;
                File imageFile = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, this),
                        ClipImageActivity.CLIPHEAD_NAME);
                if (!imageFile.isFile()) {
                    return;
                }

                // headFile is set before decoding, so an OutOfMemoryError in decodeFile still
                // leaves the upload file set while the preview stays unchanged.
                headFile = imageFile;
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                iv_my_head_portrait.setImageBitmap(bitmap);
            } else if (66 == requestCode && resultCode == RESULT_OK && data != null && data.getSerializableExtra("outputList") != null) {
                if (selectMode == 2) {
                    File file = (File) data.getSerializableExtra("outputList");
                    Intent intent = new Intent(this, ClipImageActivity.class);
                    intent.putExtra("file", file);
                    this.startActivityForResult(intent, 1000);
                } else if (selectMode == 1) {
                    // Every returned path goes into the grid, but only the first two become
                    // uploads. For example, three picked files show three thumbnails while
                    // qualification and supplyQualification take files 0 and 1.
                    ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("outputList");
                    if (files != null && files.size() > 0) {
                        printi("http", "files---->" + files.size());
                        for (File file : files) {
                            mImageList.add(file.getAbsolutePath());
                        }
                        if (files.size() == 1)
                            qualification = files.get(0);
                        else {
                            qualification = files.get(0);
                            supplyQualification = files.get(1);
                        }
                        mMedicalImageAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When authentication is forced, back opens the exit confirmation instead of leaving.
        if ("1".equals(SPUtils.getforceAuditFlag())) {//强制身份认证：0：否 1：是
            showDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void showDialog() {
        // The dialog is built once and reused, and its confirm button runs logout.
        if (null == mExitDialog) {
            mExitDialog = new CommonDialog(this, "您确定要退出身份认证吗？", "取消", "确定") {
                @Override
                public void confirmBtn() {//退出登录
                    logout();
                }
            };

        }
        mExitDialog.show();
    }

    private void logout() {
        Map<String, String> params = new HashMap<>();
        PostFormBuilder post = OkHttpUtil.post();
        // The logout request is sent without waiting for its reply. Local logout, closing every
        // activity and opening LoginActivity all happen right after it is queued.
        post
                .url(AppConfig.getHostUrl(AppConfig.login_logout))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });

        if (null != mExitDialog) {
            mExitDialog.dismiss();
        }
        //退登
        LoginOutUtil.loginOut(this);
        AppContext.finishAllActivity();
        myStartActivity(LoginActivity.class);
    }

    /**
     * 加载进度条
     */
    private void showLoadingDialog() {
        try {
            // The dialog is skipped while the activity is finishing, since a dialog cannot attach
            // to a window that is going away; any exception is only logged.
            if (dialog != null && !isFinishing()) {//提示框
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialog() {
        try {
            // The dialog is dismissed only if it is showing, and any exception is only logged.
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are handed to ViewShowUtil before the base teardown runs.
        ViewShowUtil.destoryDialogs(mExitDialog, dialog);
        super.onDestroy();
    }
}
