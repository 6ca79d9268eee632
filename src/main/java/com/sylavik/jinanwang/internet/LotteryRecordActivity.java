/*
 * Shows the user's draw records, a page hosted on the server, in a WebView and sends the stored
 * login value as a "ticket" cookie. onCreate applies the WebView settings first. Then setcookie
 * clears the cookie store, sets the ticket cookie for the records URL and loads that same URL, so
 * the cookie is in place before the request goes out.
 */
package com.sylavik.jinanwang.internet;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;

public class LotteryRecordActivity extends Activity {
	private WebView my_webview;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_webview);
		InitTopView.initTop("抽奖记录", this);
		my_webview = (WebView) findViewById(R.id.my_webview);
		setWebViewSetting(my_webview);
		setcookie(my_webview);
	}

	public void setcookie(WebView webview) {
		CookieManager cookieManager = CookieManager.getInstance();
		// This clears every cookie in the app's shared WebView cookie store, not only the cookies
		// for this page.
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);
		String cook = SHPUtils.getParame(getApplicationContext(), "cookie");// cookie
																			// 的值
		cookieManager
				.setCookie(
						CommonConfig.SERVER_URL + "luckyDrawH5/myRecords.h5?currentPage=1&pageSize=15",
						"ticket=" + cook);
		// The cookie store is flushed before loadUrl so the new ticket cookie goes with the first
		// request.
		CookieSyncManager.getInstance().sync();
		// The URL must match the one the cookie was set for, and it asks for the first page of 15
		// records.
		webview.loadUrl(CommonConfig.SERVER_URL + "luckyDrawH5/myRecords.h5?currentPage=1&pageSize=15");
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
		// With the wide viewport on, overview mode zooms out until the page width fits the screen.
		webview.getSettings().setLoadWithOverviewMode(true);

	}
}
