/*
 * Lists group-buy goods from a paged endpoint through CityListActivity, drawing them with
 * LocalGroupPurchaseAdapter over the item list. A tap opens MallDetailActivity for the item's
 * shop.
 */
package com.sylavik.jinanwang.localgrouppurchase;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sylavik.jinanwang.adapter.LocalGroupPurchaseAdapter;
import com.sylavik.jinanwang.bean.LocalGroupPurchaseModel;
import com.sylavik.jinanwang.home.CityListActivity;

/**
 * 本地团购：团购商品列表，点击进入店铺
 */
public class LocalGroupPurchase extends CityListActivity<LocalGroupPurchaseModel> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("本地团购", "mall/app/groupon/getGoodsList.do", LocalGroupPurchaseModel.class);
		load(1);
	}

	@Override
	protected BaseAdapter makeAdapter() {
		return new LocalGroupPurchaseAdapter(this, list);
	}

	@Override
	protected void open(LocalGroupPurchaseModel t) {
		Intent intent = new Intent(this, MallDetailActivity.class);
		// Only the shop id is passed; MallDetailActivity loads the shop from it.
		intent.putExtra("shopId", t.shopId);
		startActivity(intent);
	}
}
