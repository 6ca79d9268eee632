/*
 * Lists hot scenic spots through CityListActivity and sends the stored user longitude and latitude
 * with each page request. The rows are drawn by HotSpotsAdapter over the item list, and a tap
 * opens HotSpotsDetailActivity with the spot's id.
 */
package com.sylavik.jinanwang.hotspots;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sylavik.jinanwang.adapter.HotSpotsAdapter;
import com.sylavik.jinanwang.bean.HotSpotsModel;
import com.sylavik.jinanwang.home.CityListActivity;
import com.sylavik.jinanwang.util.SHPUtils;

import java.util.HashMap;

/**
 * 热门景点列表，按当前位置给出距离
 */
public class HotSpots extends CityListActivity<HotSpotsModel> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("热门景点", "hotSpotsApp/getHotSpotsListByPage.do", HotSpotsModel.class);
		load(1);
	}

	@Override
	protected BaseAdapter makeAdapter() {
		// The adapter reads list directly, so rows stays empty and row is not overridden.
		return new HotSpotsAdapter(this, list);
	}

	@Override
	protected void params(HashMap<String, String> paramsMap) {
		// Read from SHPUtils under the keys lon and lat, and added after currentPage and pageSize.
		paramsMap.put("userLon", SHPUtils.getParame(this, "lon"));
		paramsMap.put("userLat", SHPUtils.getParame(this, "lat"));
	}

	@Override
	protected void open(HotSpotsModel t) {
		Intent intent = new Intent(this, HotSpotsDetailActivity.class);
		intent.putExtra("id", t.id);
		startActivity(intent);
	}
}
