/*
 * Lists convenience tools from a paged endpoint through CityListActivity, showing each tool's name
 * with its URL beneath it. A tapped tool opens its URL in MyWebView, with the tool's name as the
 * title.
 */
package com.sylavik.jinanwang.conveniencetools;

import android.content.Intent;
import android.os.Bundle;

import com.sylavik.jinanwang.bean.ConvenienceToolsModel;
import com.sylavik.jinanwang.home.CityListActivity;
import com.sylavik.jinanwang.internet.MyWebView;

/**
 * 便民工具：点一项在 MyWebView 中打开它的网址
 */
public class ConvenienceTools extends CityListActivity<ConvenienceToolsModel> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("便民工具", "convenienceToolsApp/getToolsListByPage.do", ConvenienceToolsModel.class);
		load(1);
	}

	@Override
	protected String[] row(ConvenienceToolsModel t) {
		// The name fills the first line and the URL the second line of the default two-line row.
		return new String[] { t.name, t.url };
	}

	@Override
	protected void open(ConvenienceToolsModel t) {
		Intent intent = new Intent(this, MyWebView.class);
		intent.putExtra("title", t.name);
		intent.putExtra("url", t.url);
		intent.putExtra("flag", "1");
		startActivity(intent);
	}
}
