/*
 * Shows the doctor's credentials: the emcard image, up to two practising license images and the
 * license number, all from the auth data endpoint, which is fetched once in initWidgets.
 * getAuthData stores the parsed reply in authDataInfo and loads each image by URL. Tapping an
 * image opens it full size through ToJumpHelp with a one-item list. actionStart opens the screen
 * from any Context.
 */
package com.bririzo.longseemed.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.my.parse.Parse2AuthData;
import com.bririzo.longseemed.ui.patient.model.AuthDataInfo;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的证件
 */
public class MyCertificatesActivity extends BaseActivity {

	private TitleCommonLayout title_bar;
	private ImageView iv_job;
	private TextView tv_number;
	private ImageView iv_practising;
	private ImageView iv_practising2;

	/**
	 * Stays null until the first successful reply; each click handler returns early while it is
	 * null.
	 */
	private AuthDataInfo authDataInfo;

	public static void actionStart(Context context) {
		Intent intent = new Intent(context, MyCertificatesActivity.class);
		// No extras are passed; the screen fetches all its data itself.
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_certificates);
		// The layout is inflated before the base onCreate, so getViewById lookups in initWidgets
		// find these views.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWidgets() {
		title_bar = getViewById(R.id.title_bar);
		iv_job = getViewById(R.id.iv_job);
		tv_number = getViewById(R.id.tv_number);
		iv_practising = getViewById(R.id.iv_practising);
		iv_practising2 = getViewById(R.id.iv_practising2);

		title_bar.setTitleCenter(true, "我的证件");
		// 请求获取医生的证件照片数据
		getAuthData();
	}

	@Override
	public void listeners() {
		iv_job.setOnClickListener(this);
		iv_practising.setOnClickListener(this);
		iv_practising2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_job: {
				// 大图显示 emcard
				if (authDataInfo == null) return;
				// The viewer takes a list and a start index. Here the list holds just this one
				// image, so the index is 0.
				ArrayList<String> strings = new ArrayList<>();
				strings.add(authDataInfo.getEmcard());
				ToJumpHelp.toJumpChatImageShowActivity(this, strings, 0);
				break;
			}
			case R.id.iv_practising: {
				if (authDataInfo == null) return;
				ArrayList<String> strings = new ArrayList<>();
				// The first license URL backs this view, matching the image loaded into
				// iv_practising.
				strings.add(authDataInfo.getMedicalLicense().getUrls().get(0));
				ToJumpHelp.toJumpChatImageShowActivity(this, strings, 0);
				break;
			}
			case R.id.iv_practising2: {
				if (authDataInfo == null) return;
				ArrayList<String> strings = new ArrayList<>();
				// The second license URL, matching the image loaded into iv_practising2 when the
				// list has more than one entry.
				strings.add(authDataInfo.getMedicalLicense().getUrls().get(1));
				ToJumpHelp.toJumpChatImageShowActivity(this, strings, 0);
				break;
			}
		}
	}

	/*
	 * 请求获取医生的证件照片数据
	 */
	private void getAuthData() {
		Map<String, String> paramsMap = new HashMap<>();
		OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_authData)).params(paramsMap).build().execute(new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				EHPJSONObject dataHjson = new EHPJSONObject(response);
				boolean isSuccess = GeneralReqExceptionProcess.checkCode(getBaseActivity(), dataHjson.getJsonObj());
				if (isSuccess) {
					authDataInfo = new AuthDataInfo();
					new Parse2AuthData(authDataInfo).parseJson(dataHjson);
					// The concatenation turns the license number into a String before it is
					// displayed.
					tv_number.setText("" + authDataInfo.getMedicalLicense().getLicenseNumber());
					AppContext.displayImage(MyCertificatesActivity.this, authDataInfo.getEmcard(), iv_job);
					// With no license URLs, both license views keep their layout images. The
					// number and emcard image are already set above.
					if (CollectionUtil.isBlank(authDataInfo.getMedicalLicense().getUrls())) {
						return;
					}
					AppContext.displayImage(MyCertificatesActivity.this, authDataInfo.getMedicalLicense().getUrls().get(0), iv_practising);
					// The second license image is loaded only when a second URL exists.
					if (authDataInfo.getMedicalLicense().getUrls().size() > 1) {
						AppContext.displayImage(MyCertificatesActivity.this, authDataInfo.getMedicalLicense().getUrls().get(1), iv_practising2);
						iv_practising.setVisibility(View.VISIBLE);
					}
				}
			}

			// Errors are ignored; the views keep their layout defaults and taps do nothing while
			// authDataInfo is null.
			@Override
			public void onError(Call call, Exception e, int id) {
			}
		});
	}
}
