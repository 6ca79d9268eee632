/*
 * Reuses the CityListActivity list for two kinds of search, chosen by the type extra. "shop"
 * searches shops and shows shop fields. Anything else searches articles in the classifyId
 * category. load is overridden so an empty keyword gives a prompt instead of a request, and params
 * adds the current keyword to every request.
 */
package com.sylavik.jinanwang.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.cityhotnew.CityHotNewDetail;
import com.sylavik.jinanwang.home.CityListActivity;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

/**
 * 搜索：type 为 shop 时搜店铺，为 cityHot 时在 classifyId 分类下搜资讯
 */
public class SearchActivity extends CityListActivity<JsonObject> {
	private boolean shop;
	private EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Anything other than exactly "shop", including a missing extra, means an article search.
		shop = "shop".equals(getIntent().getStringExtra("type"));
		init("搜索", shop ? "mallStoreShopApp/searchShopListByPage.do" : "articleTextApp/getArticleTextListByPage.do", JsonObject.class);
		findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
		edit = (EditText) findViewById(R.id.search_edit);
		// The search button always restarts at page 1.
		findViewById(R.id.search_go).setOnClickListener(v -> load(1));
	}

	@Override
	public void load(int p) {
		// Both pull indicators are closed because a pull that reaches load with no keyword ends
		// here without any request.
		if (TextUtils.isEmpty(edit.getText().toString().trim())) {
			refreshView.onHeaderRefreshComplete();
			refreshView.onFooterRefreshComplete();
			ToastUtil.mackToastSHORT("请输入关键字", this);
		} else {
			super.load(p);
		}
	}

	@Override
	protected void params(HashMap<String, String> paramsMap) {
		// The box is read on every request, so paging later uses whatever the box holds now, not
		// the keyword of the first search.
		paramsMap.put("keyword", edit.getText().toString().trim());
		if (!shop) {
			paramsMap.put("classifyId", getIntent().getStringExtra("classifyId"));
		}
	}

	@Override
	protected String[] row(JsonObject t) {
		// Every row must contain these keys: shopName and address for shops, title and instruction
		// for articles.
		return shop ? new String[] { t.get("shopName").getAsString(), t.get("address").getAsString() }
				: new String[] { t.get("title").getAsString(), t.get("instruction").getAsString() };
	}

	@Override
	protected void open(JsonObject t) {
		// Shops open MallDetailActivity with shopId, and articles open CityHotNewDetail with id.
		Intent intent = new Intent(this, shop ? MallDetailActivity.class : CityHotNewDetail.class);
		if (shop) {
			intent.putExtra("shopId", t.get("shopId").getAsString());
		} else {
			intent.putExtra("id", t.get("id").getAsString());
		}
		startActivity(intent);
	}
}
