/*
 * Lists travel agencies by name and address. A tap passes the agency id and the detail endpoint to
 * showDetail. detail then turns the response into a title and a body for the dialog.
 */
package com.sylavik.jinanwang.travelagency;

import android.os.Bundle;

import com.google.gson.Gson;
import com.sylavik.jinanwang.bean.TravelAgencyDataModel;
import com.sylavik.jinanwang.bean.TravelAgencyGsonModel;
import com.sylavik.jinanwang.bean.TravelRouteAgencyModel;
import com.sylavik.jinanwang.home.CityListActivity;

/**
 * 旅行社列表；点一条显示旅行社详情
 */
public class TravelAgency extends CityListActivity<TravelRouteAgencyModel> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("旅行社", "travelAgencyApp/getTravelAgencyListByPage.do", TravelRouteAgencyModel.class);
		load(1);
	}

	@Override
	protected String[] row(TravelRouteAgencyModel t) {
		return new String[] { t.name, t.address };
	}

	@Override
	protected void open(TravelRouteAgencyModel t) {
		showDetail("travelAgencyApp/getTravelAgencyDetail.do", t.id);
	}

	@Override
	protected String[] detail(String result) {
		TravelAgencyGsonModel m = new Gson().fromJson(result, TravelAgencyGsonModel.class);
		// The status is compared as a string here. Any other value gives a 提示 title over the
		// server message.
		if (!"1".equals(m.status)) {
			return new String[] { "提示", m.showMessage };
		}
		TravelAgencyDataModel d = m.data;
		// The body lists address, phone and opening hours as openTime-closeTime, then a blank
		// line, then the content.
		return new String[] { d.name, "地址：" + d.address + "\n电话：" + d.phone + "\n营业时间：" + d.openTime + "-" + d.closeTime + "\n\n" + d.content };
	}
}
