/*
 * Shows articles for three saved categories as tabs over the shared CityListActivity list. Each
 * tab's id and name are read from SHPUtils. A tab click recolours the tabs, stores the id in
 * classifyId and reloads from page 1. params then adds that id to every request, and open shows
 * the tapped article in CityHotNewDetail.
 */
package com.sylavik.jinanwang.realestatechannel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.RealEstateChannelModel;
import com.sylavik.jinanwang.cityhotnew.CityHotNewDetail;
import com.sylavik.jinanwang.home.CityListActivity;
import com.sylavik.jinanwang.util.SHPUtils;

import java.util.HashMap;

/**
 * 房产频道：首页保存的三个分类（information_id_3..5）的文章
 */
public class RealEstateChannel extends CityListActivity<RealEstateChannelModel> {
	private String classifyId;
	private LinearLayout tabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("房产频道", "articleTextApp/getArticleTextListByPage.do", RealEstateChannelModel.class);
		tabs = (LinearLayout) findViewById(R.id.tab_bar);
		tabs.setVisibility(View.VISIBLE);
		// Builds three equal-width tabs from keys information_id_3..5 and information_name_3..5.
		for (int i = 3; i <= 5; i++) {
			// The id is captured separately for each tab, so each listener selects its own
			// category.
			final String id = SHPUtils.getParame(this, "information_id_" + i);
			TextView tab = new TextView(this);
			tab.setGravity(Gravity.CENTER);
			tab.setText(SHPUtils.getParame(this, "information_name_" + i));
			tab.setOnClickListener(v -> select(v, id));
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// This click highlights the first tab and also performs the first load(1) with that tab's
		// id.
		tabs.getChildAt(0).performClick();
	}

	private void select(View tab, String id) {
		// Only the clicked tab, matched by view identity, gets bluero; all the others get grey3.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(tabs.getChildAt(i) == tab ? R.color.bluero : R.color.grey3));
		}
		classifyId = id;
		// The new category starts over at page 1, so results from the old category are not paged
		// on.
		load(1);
	}

	@Override
	protected void params(HashMap<String, String> paramsMap) {
		// Sends the id of the tab selected last; if no tab had been selected yet, it would be
		// null.
		paramsMap.put("classifyId", classifyId);
	}

	@Override
	protected String[] row(RealEstateChannelModel t) {
		return new String[] { t.title, t.instruction };
	}

	@Override
	protected void open(RealEstateChannelModel t) {
		Intent intent = new Intent(this, CityHotNewDetail.class);
		intent.putExtra("id", t.id);
		startActivity(intent);
	}
}
