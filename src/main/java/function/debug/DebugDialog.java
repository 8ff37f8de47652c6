/*
 * Dialog that displays a debug string in a WebView as plain text, with a progress bar and a close
 * button. onCreate inflates the layout, wires the views, applies the WebView settings and then
 * loads the data, so the settings are in place before the load. The WebView clients update the
 * progress bar and the dialog title, reload http and https links inside the same WebView, and
 * cancel loads that hit certificate errors. Every callback casts mContext to Activity, so the
 * dialog must be built with an Activity, as DebugDataControl does.
 */
package function.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qcdl.foundation.R;

public class DebugDialog extends AlertDialog {

	private String data;
	private Context mContext;
	private WebView mWebView;
	private TextView no;
	private ProgressBar mWebProgress;

	public DebugDialog(Context context, String data) {
		super(context, R.style.Theme_AppCompat_Dialog);// 设置样式
		this.data = data;
		this.mContext = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.web_dialog_layout);// 加载页面布局
		mWebView = (WebView) findViewById(R.id.webView_debug);// 获取WebView
		mWebProgress = (ProgressBar) findViewById(R.id.web_progress);
		no = (TextView) findViewById(R.id.dismiss);
		no.setOnClickListener(v -> {
            dismiss();
        });
		setCanceledOnTouchOutside(true);// 设置点击外部可取消
		initView();// 初始化视图
		initData();// 初始化数据
	}

	private void initData() {
		mWebView.setWebViewClient(new MyWebViewClient());// WebViewClient
		mWebView.setWebChromeClient(new MyWebChromeClient());// WebChromeClient

		// 替换可能有错误字符，统一处理 "+"
		String postData = "key=" + Base64 .encodeToString(data.getBytes(), Base64.DEFAULT);
		postData.replaceAll("\\+", "%2B");
		// A null base URL and the text/plain type make the string appear verbatim instead of being
		// parsed as HTML.
		mWebView.loadDataWithBaseURL(null, data, "text/plain", "UTF-8", null);
	}

	/**
	 * 初始化视图
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		// 不显示y轴上的滑动条
		mWebView.setVerticalScrollBarEnabled(false);
		// 不显示x轴上的滑动条
		mWebView.setHorizontalScrollBarEnabled(false);
		// 获取WebSettings
		WebSettings webSettings = mWebView.getSettings();
		// 允许访问文件
		webSettings.setAllowFileAccess(true);
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 支持地理定位
		webSettings.setGeolocationEnabled(true);
		// 保存密码
		webSettings.setSavePassword(true);
		// 设置渲染的优先级
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 如果系统版本大于等于5.0
			// From API 21 on, pages loaded over https may also load http resources.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// 判断Android的系统版本
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 自动加载图片
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			// 不自动加载图片
			webSettings.setLoadsImagesAutomatically(false);
		}
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {// 开始加载网页
			// Checking isFinishing keeps these callbacks from touching views after the host
			// Activity starts closing.
			if (!((Activity) mContext).isFinishing()) {
				mWebProgress.setVisibility(View.VISIBLE);// 显示进度条
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {// 加载网页完成
			if (!((Activity) mContext).isFinishing()) {
				mWebProgress.setVisibility(View.GONE);// 隐藏进度条
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// 忽略页面加载错误
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书错误时取消加载
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 根据scheme判断是否是所需要的url
			Uri oriUri = Uri.parse(url);
			// A URL without a scheme yields null, which matches neither http nor https.
			String oriScheme = oriUri.getScheme();
			if (oriScheme != null) {
				oriScheme = oriScheme.toLowerCase();
			}
			if ("http".equalsIgnoreCase(oriScheme) || "https".equalsIgnoreCase(oriScheme)) {
				// 以http或者https请求方式的则打开
				mWebView.loadUrl(url);
			}
			// Returning true for every URL stops the WebView's own navigation; http and https are
			// loaded explicitly above, and any other scheme is dropped.
			return true;
		}

	}

	/**
	 * WebChromeClient主要处理javascript的对话框、网站图标、网站标题以及网页加载进度等
	 */
	private class MyWebChromeClient extends WebChromeClient {

		/*
		 * 显示加载进度
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (!((Activity) mContext).isFinishing()) {
				mWebProgress.setProgress(newProgress);// 设置显示进度
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// 动态显示标题
			if (title != null && !((Activity) mContext).isFinishing()) {
				// Sets the dialog's title, not the Activity's, because this is an inner class of
				// the dialog.
				setTitle(title);
			}
		}
	}
}
