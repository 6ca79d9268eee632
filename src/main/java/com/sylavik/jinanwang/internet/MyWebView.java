/*
 * Opens an in-app browser page that is set up by the Intent extras "title", "url", "flag" and
 * "type". When flag is "0", the url extra is a path added to SERVER_URL; any other value, or no
 * value, uses it as it stands. When type is 1, the url extra is ignored: the header text opens
 * LotteryRecordActivity and a fixed draw page is loaded with the ticket cookie. Any other type
 * goes through initView, where MyClient shows a progress dialog from the start of each page load
 * until it finishes or fails. The ConnectUtil field is shared between onCreate and those
 * callbacks.
 */
package com.sylavik.jinanwang.internet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;

public class MyWebView extends Activity {
	private WebView my_webview;
	private ConnectUtil utils;
	private Context context;
	private LayoutInflater mInflater;
	private Activity activity;
	private String url, title;
	/**
	 * This default is replaced in onCreate, and it becomes null if the Intent has no "flag" extra.
	 */
	private String flag = "0";
	private int type = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_webview);
		activity = this;
		context = activity.getApplicationContext();
		mInflater = LayoutInflater.from(context);
		title = this.getIntent().getStringExtra("title");
		InitTopView.initTop(title, this);
		utils = new ConnectUtil();
		flag = getIntent().getStringExtra("flag");
		// The constant comes first so a null flag gives false and takes the else branch instead of
		// throwing.
		if ("0".equals(flag)) {
			url = CommonConfig.SERVER_URL
					+ this.getIntent().getStringExtra("url");

		} else {
			url = this.getIntent().getStringExtra("url");
		}
		// The type is 0 when the extra is missing, which leads to initView.
		type = getIntent().getIntExtra("type", 0);
		my_webview = (WebView) findViewById(R.id.my_webview);
		if (type == 1) {
			TextView text = (TextView) findViewById(R.id.texts);
			text.setVisibility(View.VISIBLE);
			text.setText("抽奖记录");
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							LotteryRecordActivity.class);
					startActivity(intent);
				}
			});
			// On this path setcookie starts the load before setWebViewSetting runs, and no
			// MyClient is attached, so no progress dialog is shown.
			setcookie(my_webview);
			setWebViewSetting(my_webview);
		} else {
			initView();
		}
	}

	public void initView() {
		my_webview.setWebChromeClient(new WebChromeClient());
		// The load starts here, before the settings below and MyClient are attached.
		my_webview.loadUrl(url);
		WebSettings webSettings = my_webview.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDomStorageEnabled(true);
		my_webview.setVerticalScrollBarEnabled(false);
		my_webview.setWebViewClient(new MyClient());
	}

	class MyClient extends WebViewClient {
		/**
		 * Returning true after loading the link in this view keeps every link the user follows
		 * inside this WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start opens the dialog; onPageFinished or onReceivedError closes it.
			utils.showProgressDialog(activity, "正在加载网页", 1);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			utils.progressDismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The dialog is also closed on error, so a failed load does not leave it open.
			utils.progressDismiss();
		}

	}

	public void setcookie(WebView webview) {
		CookieManager cookieManager = CookieManager.getInstance();
		// Every cookie in the shared store is cleared, including any cookie that
		// LotteryRecordActivity set.
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);
		String cook = SHPUtils.getParame(getApplicationContext(), "cookie");// cookie
																			// 的值
		cookieManager.setCookie(
				CommonConfig.SERVER_URL + "luckyDrawH5/init.h5",
				"ticket=" + cook);
		// The cookie store is flushed so the ticket cookie goes with the init.h5 request on the
		// next line.
		CookieSyncManager.getInstance().sync();
		webview.loadUrl(CommonConfig.SERVER_URL + "luckyDrawH5/init.h5");
		webview.requestFocus();

	}

	public void setWebViewSetting(WebView webview) {
		/*************************************************
		 * 对WebView的属性配置
		 ************************************************/
		webview.getSettings().setJavaScriptEnabled(true); // WebView is able to
															// load javaScript.
		webview.getSettings().setUseWideViewPort(true); // WebView supports
														// HTML's "viewport"
														// meta tag.
		webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// set webview fixed screen
		webview.getSettings().setLoadWithOverviewMode(true);

	}

}
