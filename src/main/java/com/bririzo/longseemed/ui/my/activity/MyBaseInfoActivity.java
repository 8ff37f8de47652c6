/*
 * Shows the doctor's basic profile (name, hospital, department, title, expertise and avatar), plus
 * the customer service phone and hours read from GlobalSPUtils, and lets the avatar be replaced.
 * initWidgets attaches a hidden CameraPhotoFragment, builds a bottom dialog offering camera, album
 * or cancel, and starts getUserDetail, which fills the text views and then chains into getAuthData
 * to load the avatar. A new avatar comes from the camera or the album and goes through
 * ClipImageActivity under request 1000. On return, the cropped file is previewed and sent by
 * upLoadHeader. A non-cancelable SystemDialog covers the upload, and a failed upload reloads the
 * server avatar.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.emoji.util.UtilScreen;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.AppToSystemAppUtil;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.activity.BaseCameraPermissionActivity;
import com.bririzo.longseemed.ui.common.activity.ClipImageActivity;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;
import com.bririzo.longseemed.ui.my.model.DoctorInfoBean;
import com.bririzo.longseemed.ui.my.parse.Parse2AuthData;
import com.bririzo.longseemed.ui.my.parse.Parse2DoctorInfoBean;
import com.bririzo.longseemed.ui.patient.model.AuthDataInfo;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.RoundedImageView;
import com.bririzo.longseemed.view.SystemDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的基本信息
 */
public class MyBaseInfoActivity extends BaseCameraPermissionActivity implements CameraPhotoFragment.OnCaremaSelectedFileListener {
	
	private RoundedImageView riv_my_head;
	private TextView tv_change_header;
	private ImageView iv_back;
	private TextView et_username;
	private TextView tv_department_and_title; //科室
	private TextView tv_doctor_title;
	private TextView et_hospital_text;
	private TextView et_be_good_at;
	private TextView tv_setting_call_service;
	private TextView tv_setting_work_time;
	/**
	 * Bottom dialog offering camera, album or cancel; opened from both the avatar and the
	 * change-avatar label.
	 */
	private ConfirmDialog mUploadDialog;
	/**
	 * Holds the last auth data reply; only its avatar URL is used on this screen.
	 */
	private AuthDataInfo authDataInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_base_info);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initWidgets() {
		// Reuses a CameraPhotoFragment that is already attached, so a second copy is not added. A
		// new one is added to the content container and hidden at once.
		cameraPhotoFragment = findAddedFragment(CameraPhotoFragment.class);
		if (cameraPhotoFragment == null) {
			cameraPhotoFragment = new CameraPhotoFragment();
			addFragment(R.id.xc_id_model_content, cameraPhotoFragment);
			hideFragment(cameraPhotoFragment);
		}
		// Progress dialog for avatar uploads. It is non-cancelable, so it stays up until
		// dismissDialog runs.
		dialog = new SystemDialog(this);
		dialog.setCancelable(false);
		// The listener is registered on every call, including for a reused fragment, so camera
		// results reach onCaremaSelectedFile on this instance.
		cameraPhotoFragment.setOnCaremaSelectedFileListener(this);
		riv_my_head = getViewById(R.id.riv_my_head);
		tv_change_header = getViewById(R.id.tv_change_header);
		iv_back = getViewById(R.id.iv_back);
		et_username = getViewById(R.id.et_username);
		tv_department_and_title = getViewById(R.id.tv_department_and_title);
		tv_doctor_title = getViewById(R.id.tv_doctor_title);
		et_hospital_text = getViewById(R.id.et_hospital_text);
		et_be_good_at = getViewById(R.id.et_be_good_at);
		tv_setting_call_service = getViewById(R.id.tv_setting_call_service);
		tv_setting_work_time = getViewById(R.id.tv_setting_work_time);
		
		tv_setting_call_service.setText(GlobalSPUtils.getCustomerServPhone());
		// The underline and anti-aliasing make the service number look like a link; tapping it
		// dials through AppToSystemAppUtil.
		tv_setting_call_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_setting_call_service.getPaint().setAntiAlias(true);
		tv_setting_work_time.setText("工作时间：" + GlobalSPUtils.getServerTime());
		// Profile text loads first; the avatar is requested only after that reply passes
		// checkCode.
		getUserDetail();
		
		// The dialog spans the full screen width, sits at the bottom and ignores outside taps, so
		// the user must pick an option or cancel.
		mUploadDialog = new ConfirmDialog(this, UtilScreen.getScreenWidthPx(this), 245, R.layout.pop_window_photo, R.style.custom_dialog);
		mUploadDialog.setCanceledOnTouchOutside(false);
		mUploadDialog.getWindow().setGravity(Gravity.BOTTOM);
		
		TextView xc_id_pop_photoUpload = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_photoUpload);
		TextView xc_id_pop_localAlbum = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_localAlbum);
		TextView xc_id_pop_cancel = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_cancel);
		
		xc_id_pop_photoUpload.setOnClickListener(view -> {
			// checkPermission comes from BaseCameraPermissionActivity; the captured photo arrives
			// later through onCaremaSelectedFile.
			checkPermission();
			mUploadDialog.dismiss();
		});
		
		xc_id_pop_localAlbum.setOnClickListener(v -> {
			// Album picks come back in onActivityResult under request code 66 and are then sent to
			// cropping.
			ToJumpHelp.toJumpSelctImgsActivity(MyBaseInfoActivity.this, 1, 2, false, true, false,
					true);
			mUploadDialog.dismiss();
		});
		
		xc_id_pop_cancel.setOnClickListener(v -> mUploadDialog.dismiss());
	}
	
	@Override
	public void listeners() {
		
		iv_back.setOnClickListener(v -> finish());
		
		tv_change_header.setOnClickListener(v -> mUploadDialog.show()); //修改头像 dialog
		
		riv_my_head.setOnClickListener(v -> mUploadDialog.show()); //修改头像 dialog
		
		// The number is read again from GlobalSPUtils on every tap, not taken from the label text.
		tv_setting_call_service.setOnClickListener(v -> AppToSystemAppUtil.toPhone(MyBaseInfoActivity.this, GlobalSPUtils.getCustomerServPhone()));
	}
	
	
	/**
	 *   请求获取医生详情请求
	 */
	private void getUserDetail() {
		Map<String, String> paramsMap = new HashMap<>();
		OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_detail)).params(paramsMap).build().execute(new StringCallback() {
			
			
			@Override
			public void onResponse(String response, int id) {
				printi("http", "response======>" + response);
				EHPJSONObject dataHjson = new EHPJSONObject(response);
				// checkCode decides success from the reply's JSON object; on failure no view is
				// updated and the avatar is not requested.
				boolean isSuccess = GeneralReqExceptionProcess.checkCode(getBaseActivity(), dataHjson.getJsonObj());
				if (isSuccess) {
					DoctorInfoBean.DataEntity dataHead = new DoctorInfoBean.DataEntity();
					Parse2DoctorInfoBean.parseDoctorInfoBean(dataHead, dataHjson);
					// Gender is stored in SPUtils and is not shown on this screen.
					SPUtils.setDoctorSex(dataHead.getGender());
					// A department id of "0" makes the code copy the department name into the
					// custom department field of this local object.
					if ("0".equals(dataHead.getDepartmentId())) {
						dataHead.setCustomDepartmentName(dataHead.getDepartment());
					}
					et_username.setText(dataHead.getName());
					et_hospital_text.setText(dataHead.getHospital());
					tv_department_and_title.setText(dataHead.getDepartment());
					et_be_good_at.setText(dataHead.getExpertise());
					tv_doctor_title.setText(dataHead.getTitle());
					// 请求获取认证数据（头像）
					getAuthData();
				}
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				shortToast("获取医生信息失败");
			}
		});
		
	}
	
	
	/**
	 *      请求上传头像
	 */
	private void upLoadHeader(File file) {
		// The blocking dialog is shown before the request starts and is closed in onAfter.
		showDialog();
		Map<String, String> paramsMap = new HashMap<>();
		// The image is posted as a file part named avatar, using the file's own name.
		OkHttpUtil.post().addFile("avatar", file.getName(), file).url(AppConfig.getHostUrl(AppConfig.ad_doctorLicence_uploadAvatar)).params(paramsMap).build().execute(new StringCallback() {
			
			
			@Override
			public void onResponse(String response, int id) {
				EHPJSONObject dataHjson = new EHPJSONObject(response);
				boolean isSuccess = GeneralReqExceptionProcess.checkCode(getBaseActivity(), dataHjson.getJsonObj());
				if (isSuccess) {
					// The cropped preview is already on screen from onActivityResult, so success
					// only needs a toast.
					shortToast("头像修改成功");
				}
			}
			
			@Override
			public void onAfter(int id) {
				super.onAfter(id);
				// The dialog is closed in onAfter, not in onResponse or onError.
				dismissDialog();
			}
			
			@Override
			public void onError(Call call, Exception e, int id) {
				shortToast("头像修改失败");
				// Reload the server avatar so the local preview does not stay in place.
				getAuthData();
			}
		});
		
	}
	
	
	@Override
	public void onCaremaSelectedFile(File file) {
		printi("http", "file----->" + file.getAbsolutePath());
		Intent intentUpdataHead = new Intent(this, ClipImageActivity.class);
		intentUpdataHead.putExtra("file", file);
		// Every captured photo goes to ClipImageActivity first; its result comes back under
		// request 1000.
		startActivityForResult(intentUpdataHead, 1000);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (1000 == requestCode) {   //相机照相、裁剪后的图片
			// Result code 1 is the only value that continues; any other result leaves the avatar
			// as it was.
			if (1 != resultCode) {
				return;
			}
			try {
				// The cropped image is read from a fixed file name in the chat photo directory,
				// not from the returned Intent. If that path is not a file, nothing happens.
				File cropImageFile = new File(FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, this), ClipImageActivity.CLIPHEAD_NAME);
				if (!cropImageFile.isFile()) { //file非文件类型return
					return;
				}
				Bitmap bm = BitmapFactory.decodeFile(cropImageFile.getAbsolutePath());
				// The local preview shows at once; if the upload fails, onError reloads the server
				// avatar over it.
				riv_my_head.setImageBitmap(bm);
				upLoadHeader(cropImageFile);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
		} else {  //相册后的图片
			try {
				// Request 66 is the album pick. Its outputList extra is cast to a File and cropped
				// like a camera photo, so both paths end at request 1000.
				if (66 == requestCode && RESULT_OK == resultCode && null != data && null != data.getSerializableExtra("outputList")) {
					File cropImageFile = (File) data.getSerializableExtra("outputList");
					if (null != cropImageFile) {
						Intent intentUpdataHead = new Intent(this, ClipImageActivity.class);
						intentUpdataHead.putExtra("file", cropImageFile);
						startActivityForResult(intentUpdataHead, 1000);
					}
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			
		}
	}

	/*
	 *	请求獲取我的证件数据
	 */
	private void getAuthData() {
		Map<String, String> paramsMap = new HashMap<>();
		OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_authData)).params(paramsMap).build().execute(new StringCallback() {


			@Override
			public void onResponse(String response, int id) {
				EHPJSONObject dataHjson = new EHPJSONObject(response);
				boolean isSuccess = GeneralReqExceptionProcess.checkCode(getBaseActivity(), dataHjson.getJsonObj());
				if(isSuccess){
					authDataInfo = new AuthDataInfo();
					new Parse2AuthData(authDataInfo).parseJson(dataHjson);
					// Only the avatar URL from the auth data is used, loaded into the round head
					// view.
					AppContext.displayImage(MyBaseInfoActivity.this, authDataInfo.getAvatar(), riv_my_head);
				}
			}


			// Errors are ignored, so the head view keeps whatever image it had, including a local
			// preview left by a failed upload.
			@Override
			public void onError(Call call, Exception e, int id) {

			}
		});
	}

	/**
	 * Upload progress dialog, built in initWidgets and used through showDialog and dismissDialog.
	 */
	private Dialog dialog;
	
	private void showDialog() {
		try {
			// Showing is skipped while the activity is finishing, and any exception from show is
			// caught and printed.
			if (dialog!=null && !isFinishing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void dismissDialog() {
		try {
			// Only a dialog that is showing gets dismissed; exceptions are caught and printed as
			// in showDialog.
			if (dialog!=null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
