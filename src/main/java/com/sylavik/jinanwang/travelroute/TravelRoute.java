/*
 * Lists travel routes by title and creation time. A tap passes the route id to showDetail. detail
 * builds a text body from the route content, then each schedule with its time range and content,
 * then that schedule's spots.
 */
package com.sylavik.jinanwang.travelroute;

import android.os.Bundle;

import com.google.gson.Gson;
import com.sylavik.jinanwang.bean.ScheduleModel;
import com.sylavik.jinanwang.bean.SpotsModel;
import com.sylavik.jinanwang.bean.TravelRouteDetailModel;
import com.sylavik.jinanwang.bean.TravelRouteModel;
import com.sylavik.jinanwang.home.CityListActivity;

/**
 * 旅游线路列表；点一条显示线路、行程与景点
 */
public class TravelRoute extends CityListActivity<TravelRouteModel> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("旅游线路", "travelRouteApp/getTravelRouteListByPage.do", TravelRouteModel.class);
		load(1);
	}

	@Override
	protected String[] row(TravelRouteModel t) {
		return new String[] { t.title, t.createTime };
	}

	@Override
	protected void open(TravelRouteModel t) {
		showDetail("travelRouteApp/getTravelRouteDetail.do", t.id);
	}

	@Override
	protected String[] detail(String result) {
		TravelRouteDetailModel m = new Gson().fromJson(result, TravelRouteDetailModel.class);
		// The status is numeric here. Any value other than 1 gives a 提示 dialog with the server
		// message.
		if (m.status != 1) {
			return new String[] { "提示", m.showMessage };
		}
		// The route content comes first. Each schedule then follows after a blank line, with its
		// spots as "· name：content" lines beneath it.
		StringBuilder sb = new StringBuilder(m.data.travelRoute.content);
		for (ScheduleModel s : m.data.scheduleModels) {
			sb.append("\n\n").append(s.schedule.scheduleTitle).append("（").append(s.schedule.startTime).append("-")
					.append(s.schedule.endTime).append("）\n").append(s.schedule.content);
			for (SpotsModel spot : s.spots) {
				sb.append("\n· ").append(spot.spotName).append("：").append(spot.content);
			}
		}
		return new String[] { m.data.travelRoute.title, sb.toString() };
	}
}
