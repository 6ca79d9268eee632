/*
 * Loads one article named by the "id" extra and fills the shared city_detail layout with its
 * title, one cover image, the creation time and creator, and the body rendered by Html.fromHtml as
 * styled text instead of raw tags. The request starts in onCreate, and the views are filled only
 * in the success callback when status is 1. A parse error is printed and stops filling at the step
 * that failed.
 */
package com.sylavik.jinanwang.cityhotnew;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.CityHotNewModel;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 资讯详情（extra id）
 */
public class CityHotNewDetail extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_detail);
		InitTopView.initTop("资讯详情", this);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", getIntent().getStringExtra("id"));
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "articleTextApp/getArticleTextById.do", this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("status") != 1) {
						// optString keeps a missing showMessage from throwing, so the toast still
						// appears.
						ToastUtil.mackToastSHORT(json.optString("showMessage"), CityHotNewDetail.this);
						return;
					}
					CityHotNewModel m = new Gson().fromJson(json.getString("data"), CityHotNewModel.class);
					((TextView) findViewById(R.id.detail_title)).setText(m.title);
					// The image view is made in code and added to the detail_pics container, full
					// width and 400 pixels high.
					ImageView img = new ImageView(CityHotNewDetail.this);
					((LinearLayout) findViewById(R.id.detail_pics)).addView(img, LinearLayout.LayoutParams.MATCH_PARENT, 400);
					MyApplication.getInstance().mImageLoader.display(img, m.icon, false);
					((TextView) findViewById(R.id.detail_info)).setText(m.createTime + "  " + m.creator);
					((TextView) findViewById(R.id.detail_content)).setText(Html.fromHtml(m.text));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
			}
		}, 1, "正在获取数据");
	}
}
