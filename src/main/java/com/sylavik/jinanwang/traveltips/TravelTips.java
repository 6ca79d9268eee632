/*
 * Shows a list of travel tips fetched from the server and opens the tapped tip in an in-app web
 * view. onCreate sets the layout and creates a ConnectUtil. It then wires the ListView click
 * listener in initView and calls getData. getData posts to the tips endpoint with a progress
 * dialog and, on success, parses the JSON "data" array into TravelTipsModel objects held in
 * travel_list. The same travel_list backs the adapter and the click handler, so list positions map
 * to its entries.
 */
package com.sylavik.jinanwang.traveltips;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.TravelTipsAdapter;
import com.sylavik.jinanwang.bean.TravelTipsModel;
import com.sylavik.jinanwang.internet.MyWebView;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TravelTips extends Activity implements AdapterView.OnItemClickListener {
	private Activity activity;
	private Context context;
	private TravelTipsAdapter travel_Tips_Adapter;
	private LayoutInflater mInflater;
	private ListView traveltips_list;
	private ConnectUtil utils;
	/**
	 * Shared by the adapter and onItemClick; onCreate replaces this initial list before any fetch
	 * starts.
	 */
	List<TravelTipsModel> travel_list = new ArrayList<TravelTipsModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_spots_activity3);
		InitTopView.initTop("旅行贴士", this);
		activity = this;
		context = activity.getApplicationContext();
		mInflater = LayoutInflater.from(context);
		utils = new ConnectUtil();
		travel_list = new ArrayList<TravelTipsModel>();
		// initView must run before getData, because the success callback calls setAdapter on
		// traveltips_list.
		initView();
		getData();
	}

	public void initView() {
		traveltips_list = (ListView) findViewById(R.id.hot_spots_list);
		traveltips_list.setOnItemClickListener(this);
	}

	public void getData() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The params map is empty, but ConnectUtil still adds its own appCode body field and
		// ticket header; the trailing 1 makes it show its loading dialog with the given message.
		utils.toConntectServer(HttpRequest.HttpMethod.POST, "tipsApp/getTipsListByAppPage.do",activity,paramsMap, new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject jsb = new JSONObject(result);
							JSONArray data = jsb.getJSONArray("data");
							// Each element must carry all eight string keys. A missing key makes
							// getString throw, and the catch below only prints the stack trace, so
							// entries parsed before it stay in travel_list and no adapter is set
							// that time.
							for (int i = 0; i < data.length(); i++) {
								JSONObject obj = data.getJSONObject(i);
								TravelTipsModel ttm = new TravelTipsModel();
								ttm.id = obj.getString("id");
								ttm.name = obj.getString("name");
								ttm.englishName = obj.getString("englishName");
								ttm.picUrl = obj.getString("picUrl");
								ttm.linkUrl = obj.getString("linkUrl");
								ttm.createTime = obj.getString("createTime");
								ttm.enable = obj.getString("enable");
								ttm.appCode = obj.getString("appCode");
								travel_list.add(ttm);
							}
							// The adapter is built once and reused on later loads, and setAdapter
							// is called either way.
							if (travel_Tips_Adapter == null) {
								travel_Tips_Adapter = new TravelTipsAdapter(
										context, travel_list);
							} else {
								travel_Tips_Adapter.setData(travel_list);
							}
							traveltips_list.setAdapter(travel_Tips_Adapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
						e.printStackTrace();
					}
				}, 1,"正为你获取数据");

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(context, MyWebView.class);
		// position indexes travel_list directly, because the adapter was given this same list in
		// the same order.
		intent.putExtra("title", travel_list.get(position).name);
		intent.putExtra("url", travel_list.get(position).linkUrl);
		intent.putExtra("flag", "1");
		startActivity(intent);
	}

}
