/*
 * Shows a local-life shop named by the "id" extra: name, hours, address, phone, description, star
 * score, logo and its comments. It also links to the reservation page and the full comment list.
 * getShopTask stores the parsed shop in lsb and calls show. onClick does nothing until lsb is set,
 * then opens LifeShopReserveActivity with the whole shop or LifeShopCommentActivity with its id.
 */
package com.sylavik.jinanwang.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.LifeShopCommentAdapter;
import com.sylavik.jinanwang.adapter.MyCommodityCommentAdapter;
import com.sylavik.jinanwang.bean.LifeShopBean;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 智慧生活商家详情：商家信息与最新评论，进入预约与评论列表
 */
public class LifeShopDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Set only by a successful response; both buttons depend on it.
	 */
	private LifeShopBean lsb;
	private ConnectUtil utils = new ConnectUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_shop_detail);
		InitTopView.initTop("商家详情", this);
		findViewById(R.id.btn_reserve).setOnClickListener(this);
		findViewById(R.id.btn_comment).setOnClickListener(this);
		getShopTask(getIntent().getStringExtra("id"));
	}

	@Override
	public void onClick(View v) {
		if (lsb == null) {
			return;
		}
		Intent intent;
		// Any click other than btn_reserve is handled as btn_comment, the only other view given
		// this listener.
		if (v.getId() == R.id.btn_reserve) {
			intent = new Intent(this, LifeShopReserveActivity.class);
			// The whole bean is passed, so LifeShopBean has to be Serializable or Parcelable.
			intent.putExtra("lsb", lsb);
		} else {
			intent = new Intent(this, LifeShopCommentActivity.class);
			intent.putExtra("id", lsb.id);
		}
		startActivity(intent);
	}

	private void getShopTask(String id) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", id);
		utils.toConntectServer(HttpRequest.HttpMethod.POST, "app/otoShop/getShopById.do", this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// optInt gives 0 when status is missing, which leads to the message toast.
					if (json.optInt("status") == 1) {
						// data has to be a JSON object here; otherwise the chain throws and lands
						// in the catch below.
						lsb = new Gson().fromJson(json.optJSONObject("data").toString(), LifeShopBean.class);
						show();
					} else {
						ToastUtil.mackToastLONG(json.optString("showMessage"), LifeShopDetailActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
			}
		}, 1, "正在获取数据");
	}

	private void show() {
		((TextView) findViewById(R.id.tv_name)).setText(lsb.name);
		((TextView) findViewById(R.id.tv_time)).setText("营业时间：" + lsb.busStartTime + "-" + lsb.busEndTime);
		((TextView) findViewById(R.id.tv_address)).setText("地址：" + lsb.address);
		((TextView) findViewById(R.id.tv_phone)).setText("电话：" + lsb.phone);
		((TextView) findViewById(R.id.tv_desc)).setText(lsb.description);
		((TextView) findViewById(R.id.btn_comment)).setText("全部评论(" + lsb.commentCount + ")");
		MyCommodityCommentAdapter.showStars(getWindow().getDecorView(), lsb.score);
		// Glide crops the logo to fill its view and shows no_src while it loads and if loading
		// fails.
		Glide.with(this).load(lsb.logoPic).centerCrop().placeholder(R.drawable.no_src).error(R.drawable.no_src)
				.into((ImageView) findViewById(R.id.img_logo));
		((ListView) findViewById(R.id.listview)).setAdapter(new LifeShopCommentAdapter(this, lsb.comment));
	}
}
