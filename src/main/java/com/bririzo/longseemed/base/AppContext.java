/*
 * Process-wide Application that sets up push registration, crash reporting, HTTP, image loading,
 * the web core, emoji data and the chat client in onCreate, then serves as a static hub for the
 * rest of the app. It exposes shared preference stores, a login state derived from the stored user
 * token, and assistant/project mode flags. Activities are tracked two ways: lifecycle callbacks
 * feed AppManager, while the static stack is filled only by explicit
 * addActivityToStack/delActivityFromStack calls. Logout runs a device-unbind request and, in its
 * callback, clears the token, finishes every tracked activity and opens the login screen.
 */
package com.bririzo.longseemed.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.emoji.util.EmojiDataUtils;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.EaseHelper;
import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMMessageListener;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.common.HintPop;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.bririzo.longseemed.ui.doctor.preferences.AppPref;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import function.BaseAppContext;
import function.callback.ICallback;
import function.help.IntentHelper;
import function.utils.AppManager;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.ToastUtils;
import function.utils.imageloader.ImageLoader;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class AppContext extends BaseAppContext {
	/**
	 * Assigned in onCreate; getAppInstance returns null before that.
	 */
	private static AppContext application;
	private AppPref appPref;

	/**
	 * Becomes true only when initPush runs lateinit; on Android M and later it stays false if any
	 * of the five permissions is denied at startup.
	 */
	public static boolean isAlreadyInit;
	public static Context base_context;
	public static BaseSP base_sp;
	public static BaseSP html_sp;
	/**
	 * Null until onCreate; the lifecycle callbacks do not touch it, so it holds only activities
	 * passed to addActivityToStack.
	 */
	public static Stack<Activity> stack;
	public static BaseLog base_log;

	public static Uri XG_PARAM;

	static {
		//设置全局的Header构建器
		SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
			// Registered from the static block at class load, before onCreate, so every
			// SmartRefreshLayout without its own header gets a MaterialHeader with white primary
			// and black accent colors.
			@Override
			public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
				layout.setPrimaryColorsId(R.color.c_white_ffffff, android.R.color.black);//全局设置主题颜色
				return new MaterialHeader(context);
			}
		});
		//设置全局的Footer构建器
		SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
			@NonNull
			@Override
			public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
				//指定为经典Footer
				return new ClassicsFooter(context);
			}
		});
	}

	private String curProcessName;

	/**
	 * 选择声明的application权限
	 */
	private String[] allApplyPermissions = new String[]{
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.READ_EXTERNAL_STORAGE,
			android.Manifest.permission.READ_PHONE_STATE,
			android.Manifest.permission.CALL_PHONE,
			android.Manifest.permission.ACCESS_COARSE_LOCATION
	};

    private String TAG = AppContext.class.getSimpleName();
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before application is assigned; the register callback fires later and reaches
		// AppPref through this instance, so the order is harmless.
		initUmengPush();
		application = this;
		base_context = getApplicationContext();
		// Glide keeps its request under this id instead of the plain view tag, which leaves setTag
		// free for app code (see displayImage).
		ViewTarget.setTagId(R.id.glideIndexTag);

		stack = new Stack<>();
		base_log = new BaseLog(base_context);
		// base_context must be set first, because these stores, BaseLog and initPush all read it.
		base_sp = new BaseSP(base_context, BaseConfig.SP_FILE, Context.MODE_APPEND);
		html_sp = new BaseSP(base_context, BaseConfig.SP_HTML, Context.MODE_APPEND);

		//设置数据请求
		ApiHelper.getInstance().initHttpClient(this);
		ImageLoader.init(this);
		registerActivityListener();

		initPush();

		// The assistant flag is static but reset on each process start, so assistant mode never
		// survives a restart.
		isssistant=false;

	}
	public static boolean isssistant;
	public    String assistDoctorid;
	public void setIsssistant(boolean isssistant){
		this.isssistant = isssistant;

	}
	public boolean getIsSsistant(){
		return isssistant;

	}
	public static boolean isProject;
	public   void setIsProject(boolean isProject){
		this.isProject=isProject;
	}
	public boolean getIsProject(){
		return isProject;
	}

	/**
	 * Entering a doctor id always turns assistant mode on; only setIsssistant(false) or a process
	 * restart turns it off.
	 */
	public void setAssistDoctorid(String assistDoctorid) {
		setIsssistant(true);
		this.assistDoctorid = assistDoctorid;
	}
	public String getAssistDoctorid() {

		return assistDoctorid;
	}

	/**
	 * The device token arrives asynchronously; until onSuccess saves it, getDeviceToken returns
	 * whatever AppPref held before, possibly empty.
	 */
	private void initUmengPush() {
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
				"YOUR_UMENG_MESSAGE_SECRET");
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.register(new IUmengRegisterCallback() {

			@Override
			public void onSuccess(String deviceToken) {
				//注册成功会返回 device token
				getAppPref().saveDeviceToken(deviceToken);
				Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
			}

			@Override
			public void onFailure(String s, String s1) {
				Log.e(TAG, "注册失败：-------->  "+ "s:" + s + "," + "s1:" + s1);
			}
		});
	}

	private void initPush() {
		//腾讯Bugly
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		// Below Android M, permissions are granted at install, so directories are created right
		// away; on M and later this waits until all listed permissions are granted, leaving
		// lateinit to a later caller.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			lateinit();
			isAlreadyInit = true;
		} else if (checkPermissionAllGranted(base_context, allApplyPermissions)) {
			lateinit();
			isAlreadyInit = true;
		}

		// Constructed only for its side effect; the instance is discarded.
		new EmojiDataUtils(getBaseContext());
		//x5内核初始化接口
		QbSdk.initX5Environment(base_context, null);
		// Chat client setup runs last and also installs the global RxJava error handler.
		initEMClient();
	}

	/**
	 * @return 获取deviceToken
	 */
	public String getDeviceToken() {
		return getAppPref().getDeviceToken();
	}

	/**
	 * @return 获取doctorID
	 */
	public String getDoctorId() {
		return getAppPref().getUserModel().getDoctorId();
	}


	/**
	 * @return the only AppContext
	 */
	public static AppContext getAppInstance() {
		return application;
	}

	/**
	 * @return the {@link AppPref} for get or set property
	 */
	public AppPref getAppPref() {
		// Lazily created on first use; the check is not synchronized.
		if (appPref == null) {
			appPref = new AppPref(this);
		}
		return appPref;
	}

	/**
	 * Static and reads base_context, so it only works after onCreate; it deletes the old log file
	 * and then creates the three chat media directories.
	 */
	public static void lateinit() {
		deleteLog();//删除文件
		FilesUtil.createDirInAndroid(BaseConfig.CHAT_MOIVE_DIR, base_context);
		FilesUtil.createDirInAndroid(BaseConfig.CHAT_VOICE_DIR, base_context);
		FilesUtil.createDirInAndroid(BaseConfig.CHAT_PHOTO_DIR, base_context);
	}

	private String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess :
				mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";
	}

	/**
	 * 是否应用所有声明的权限
	 */
	private static boolean checkPermissionAllGranted(Context context, String[] permissions) {
		// Returns false at the first denied permission; an empty array yields true.
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				// 只要有一个权限没有被授予, 则直接返回 false
				return false;
			}
		}
		return true;
	}

	public static Stack<Activity> getStack() {
		return stack;
	}

	private static void deleteLog() {
		// Path is the external storage root plus the separator plus LOG_FILE; the delete result is
		// ignored.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()//取得sd卡路径
				+ System.getProperty("file.separator")//获取文件分隔符
				+ BaseConfig.LOG_FILE);
		if (file.exists())//判断文件是否存在
			file.delete();
	}

	/**************************
	 * Activity栈 方法 *******
	 * @param activity
	 **************************/
	public static void addActivityToStack(Activity activity) {
		stack.add(activity);
	}

	public static void delActivityFromStack(Activity activity) {
		// Removes only the first matching reference; absence is a no-op.
		stack.remove(activity);
	}

	public static boolean isActivityExist(Class<?> cls) {
		boolean isExit = false;
		for (Activity activity : stack) {
			// Exact class match, so subclasses of cls are not counted.
			if (activity.getClass().equals(cls)) {
				isExit = true;
				break;
			}
		}
		return isExit;
	}

	/**
	 * 判断是否为顶部Activity
	 */
	public static boolean isActivityTop(Class<?> cls) {
		boolean isExit = false;
		// The top is the last element added; an empty stack gives false.
		if (stack.size() > 0) {
			isExit = stack.get(stack.size() - 1).getClass().equals(cls);
		}
		return isExit;
	}

	public static List<Activity> getActivity(Class<?> cls) {
		List<Activity> s = new ArrayList<>();
		for (Activity activity : stack) {
			if (activity.getClass().equals(cls)) {
				s.add(activity);
			}
		}
		return s;
	}

	public static void finishActivities(Class<?> cls) {
		// Iterator removal drops entries while looping without a ConcurrentModificationException;
		// each is removed from the stack before finish is called.
		Iterator<Activity> it = stack.iterator();
		while (it.hasNext()) {
			Activity activity = it.next();
			if (activity.getClass().equals(cls)) {
				it.remove();
				activity.finish();
			}
		}
	}

	/**
	 * 根据注册的基类管理Activity关闭掉所有的Activity
	 */
	public static void finishAllActivity() {
		// Uses AppManager's list, fed by the lifecycle callbacks, not the static stack.
		AppManager.getAppManager().finishAllActivity();
	}

	public static void AppExit() {
		try {
			finishAllActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BaseAppContext getInstance() {
		// Works because base_context is the application context, which is this AppContext.
		return (BaseAppContext) AppContext.base_context;
	}

	public static void longToast(String message) {
		base_log.longToast(message);
	}

	public static void displayImage(Context context, String uri, ImageView imageView, RequestOptions options) {
		Glide.with(context).load(uri).apply(options).into(imageView);
	}

	public static void displayImage(Context context, String uri, ImageView imageView) {
		// Clears only the app tag; Glide's own request stays under glideIndexTag.
		imageView.setTag(null);
		AppContext.displayImage(context, uri, imageView, ImageLoadOption.getCacheOption());
	}

	private void initEMClient() {
		EaseHelper.getInstance().init(this);
		setRxJavaErrorHandler();
	}

	private void setRxJavaErrorHandler() {
		// RxJava errors that cannot reach a subscriber would otherwise go to the thread's uncaught
		// handler; here they are only printed.
		RxJavaPlugins.setErrorHandler(new io.reactivex.functions.Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) throws Exception {
				throwable.printStackTrace();
			}
		});
	}

	/**
	 * 注册activity生命周期回调
	 */
	private void registerActivityListener() {
		if (Build.VERSION.SDK_INT >= 14) {
			registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity activity, Bundle bundle) {
					// Every created activity is recorded here and removed on destroy, so
					// finishAllActivity covers all live activities.
					AppManager.getAppManager().addActivity(activity);
					LogUtil.d("registerActivity", "添加" + activity.getLocalClassName());
				}

				@Override
				public void onActivityStarted(Activity activity) {

				}

				@Override
				public void onActivityResumed(Activity activity) {

				}

				@Override
				public void onActivityPaused(Activity activity) {

				}

				@Override
				public void onActivityStopped(Activity activity) {

				}

				@Override
				public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

				}

				@Override
				public void onActivityDestroyed(Activity activity) {
					LogUtil.d("registerActivity", "移除" + activity.getLocalClassName());
					AppManager.getAppManager().finishActivity(activity);
				}
			});
		}
	}

	public boolean isLogin() {
		// Logged in means a non-empty stored user token; loginOut sets it back to "".
		return !TextUtils.isEmpty((getAppPref().getUserToken()));
	}

	/**
	 * 用户登出
	 * @param message 提示信息
	 */
	public void loginOut(String message) {
		if (StringUtil.isNotEmpty(message)) {
			ToastUtils.show(message);
		}
		// Token clearing, finishing activities and opening LoginActivity run only inside the
		// unbind callback, so they happen after the request completes.
		CommonApiHelper.getInstance().bindDevice(this, false, new ICallback() {
			@Override
			public void callback() {
				AppContext.this.getAppPref().saveUserToken("");
				AppManager.getAppManager().finishAllActivity();
				IntentHelper.startActivity(AppContext.base_context, LoginActivity.class);
			}
		});
	}

	public void addEMConnectionListener(Activity activity){
		// Each call overwrites both listener fields, so removeListener later detaches only the
		// most recent pair.
		connectionListener=new EMConnectionListener() {
			@Override
			public void onConnected() {
				LogUtil.e("EMError","onConnected");
			}

			@Override
			public void onDisconnected(int i) {
				LogUtil.e("EMError","EMError="+i);
				// The disconnect event may arrive off the main thread; toasts and the popup need
				// the activity's UI thread.
				activity.runOnUiThread(()->{
                    if(i== EMError.USER_REMOVED){
                        ToastUtils.show("您的账号已被移除");
                    }else if(i==EMError.USER_LOGIN_ANOTHER_DEVICE){
                        // For a login from another device, the chat session is logged out first;
                        // the popup appears only if the app token is still set, and it cannot be
                        // dismissed by back press or an outside touch.
                        EMClient.getInstance().logout(true);
                        if(AppContext.getAppInstance().isLogin()){
                            HintPop hintPop=new HintPop(activity);
                            hintPop.setICallback(() -> {
                                // Confirming runs chat logout, then app logout with a null message
                                // so no toast is shown, then closes the activity.
                                HXHelper.getHxHelper().loginOut(() -> {
                                    AppContext.getAppInstance().loginOut(null);
                                    activity.finish();
                                });
                            });
                            new XPopup.Builder(activity)
                                    .dismissOnBackPressed(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(hintPop)
                                    .show();
                        }
                    }else{
                        LogUtil.e("EMError","EMError=其他消息");
                    }
                });
			}

		};
		messageListener=new SimpleEMMessageListener(){

			@Override
			public void onMessageReceived(List<EMMessage> list) {
				LogUtil.d("EMError","首页收到消息");
				for (EMMessage m : list) {
					// Every received message is passed to the chat notifier one at a time.
					EaseHelper.getInstance().getNotifier().notify(m);
				}
			}
		};
		// Registration failures are only logged, so the app keeps running without listeners.
		try {
			EMClient.getInstance().chatManager().addMessageListener(messageListener);
			EMClient.getInstance().addConnectionListener(connectionListener);
		}catch (Exception e){
			LogUtil.d("EMError","错误"+e.getMessage());
		}

	}
	EMMessageListener  messageListener ;
	EMConnectionListener connectionListener ;
	public void removeListener(){
		// Null checks cover the case where addEMConnectionListener was never called.
		if(connectionListener!=null){
			EMClient.getInstance().removeConnectionListener(connectionListener);
		}
		if(messageListener!=null){
			EMClient.getInstance().chatManager().removeMessageListener(messageListener);
		}
	}

}
