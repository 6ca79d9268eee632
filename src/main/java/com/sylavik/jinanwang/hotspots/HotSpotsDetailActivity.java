/*
 * Loads one scenic spot named by the "id" extra and fills the shared city_detail layout. It shows
 * the title, one image per attached file and an info block of address, opening hours as
 * openTime-closeTime (e.g. 08:00-17:00), ticket price and phone, followed by the content. The
 * whole response is parsed straight into HotSportsDetailGsonModel, and its status decides between
 * showing the message toast and filling the views.
 */
package com.sylavik.jinanwang.hotspots;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.HotSportsDetailDataModel;
import com.sylavik.jinanwang.bean.HotSportsDetailGsonModel;
import com.sylavik.jinanwang.bean.TravelAgencyCommFilesModel;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

/**
 * 景点详情（extra id）
 */
public class HotSpotsDetailActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_detail);
		InitTopView.initTop("景点详情", this);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", getIntent().getStringExtra("id"));
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "hotSpotsApp/getHotSpotsById.do", this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				// Gson maps the whole envelope (status, showMessage and data) in one step instead
				// of reading a JSONObject.
				HotSportsDetailGsonModel m = new Gson().fromJson(result, HotSportsDetailGsonModel.class);
				if (m.status != 1) {
					ToastUtil.mackToastSHORT(m.showMessage, HotSpotsDetailActivity.this);
					return;
				}
				HotSportsDetailDataModel d = m.data;
				((TextView) findViewById(R.id.detail_title)).setText(d.title);
				LinearLayout pics = (LinearLayout) findViewById(R.id.detail_pics);
				// Each commFiles entry gets its own image view, full width and 400 pixels high,
				// added in list order.
				for (TravelAgencyCommFilesModel f : d.commFiles) {
					ImageView img = new ImageView(HotSpotsDetailActivity.this);
					pics.addView(img, LinearLayout.LayoutParams.MATCH_PARENT, 400);
					MyApplication.getInstance().mImageLoader.display(img, f.resUrl, false);
				}
				((TextView) findViewById(R.id.detail_info)).setText("地址：" + d.address + "\n开放时间：" + d.openTime + "-" + d.closeTime
						+ "\n门票：" + d.price + "\n电话：" + d.phone);
				((TextView) findViewById(R.id.detail_content)).setText(d.content);
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
			}
		}, 1, "正在获取数据");
	}
}
