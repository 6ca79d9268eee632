/*
 * Shows the user agreement: it sets the web view layout, titles the top bar, and loads the
 * agreement page from the server address in CommonConfig into that web view.
 */
package com.sylavik.jinanwang;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.InitTopView;

/**
 * 用户协议
 */
public class AgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_webview);
		InitTopView.initTop("用户协议", this);
		((WebView) findViewById(R.id.my_webview)).loadUrl(CommonConfig.SERVER_URL + "static/agreement.html");
	}
}
