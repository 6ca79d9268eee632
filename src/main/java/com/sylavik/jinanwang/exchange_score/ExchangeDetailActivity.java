/*
 * Shows a points-exchange goods item named by the "mainGoodId" extra and lets the user pick a spec
 * and a quantity before going to SureExchangeScoreActivity. The loaded sub-goods become radio
 * buttons whose ids are their list positions plus one. Checking one calls choose, which stores the
 * entry in mode, clamps num to its stock and updates the image, points and count. The activity
 * adds itself to CommonConfig.activityList on create and removes itself on destroy, so that list
 * holds the pages open in the exchange flow.
 */
package com.sylavik.jinanwang.exchange_score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.SubGoodModel;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商品详情：选规格和数量后去确认兑换
 */
public class ExchangeDetailActivity extends Activity implements View.OnClickListener {
	private List<SubGoodModel> subGoods;
	private SubGoodModel mode;
	private String name;
	/**
	 * Passed to the confirm page; choose and the buttons keep it between 1 and the chosen spec's
	 * amount.
	 */
	private int num = 1;
	private TextView scoreText, numText;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_detail);
		InitTopView.initTop("商品详情", this);
		// Added to the shared list of exchange-flow pages; onDestroy removes it again.
		CommonConfig.activityList.add(this);
		img = (ImageView) findViewById(R.id.detail_img);
		scoreText = (TextView) findViewById(R.id.detail_score);
		numText = (TextView) findViewById(R.id.detail_num);
		findViewById(R.id.detail_minus).setOnClickListener(this);
		findViewById(R.id.detail_plus).setOnClickListener(this);
		findViewById(R.id.detail_exchange).setOnClickListener(this);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("mainGoodsId", getIntent().getStringExtra("mainGoodId"));
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "scoreApp/getScoreMainGoodById.do", this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("status") != 1) {
						ToastUtil.mackToastSHORT(json.getString("showMessage"), ExchangeDetailActivity.this);
						return;
					}
					JSONObject data = json.getJSONObject("data");
					name = data.getString("goodsName");
					((TextView) findViewById(R.id.detail_name)).setText(name);
					((TextView) findViewById(R.id.detail_content)).setText(data.optString("content"));
					subGoods = new Gson().fromJson(data.getJSONArray("subGoods").toString(), new TypeToken<List<SubGoodModel>>() {}.getType());
					RadioGroup group = (RadioGroup) findViewById(R.id.detail_specs);
					for (int i = 0; i < subGoods.size(); i++) {
						RadioButton rb = new RadioButton(ExchangeDetailActivity.this);
						rb.setId(i + 1);
						rb.setText(subGoods.get(i).attrValue);
						group.addView(rb);
					}
					// The listener is set after the buttons are added and before check(1), so the
					// first check already runs choose.
					group.setOnCheckedChangeListener((g, id) -> choose(subGoods.get(id - 1)));
					if (subGoods.size() > 0)
						group.check(1);
				} catch (JSONException e) {
					// Only JSON errors are caught here, and they are shown as a parse-error toast.
					ToastUtil.mackToastSHORT("数据解析异常", ExchangeDetailActivity.this);
				}
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
			}
		}, 1, "正在为你获取");
	}

	private void choose(SubGoodModel m) {
		mode = m;
		// Clamps num to the range 1 to amount: num 5 with amount 3 becomes 3, and amount 0 gives
		// 1.
		num = Math.max(1, Math.min(num, m.amount));
		MyApplication.getInstance().mImageLoader.display(img, m.url, false);
		scoreText.setText(m.promotCredit + "积分");
		numText.setText(num + "");
	}

	@Override
	public void onClick(View v) {
		// No button does anything until a spec has been chosen.
		if (mode == null)
			return;
		switch (v.getId()) {
		case R.id.detail_minus:
			if (num > 1)
				num--;
			break;
		case R.id.detail_plus:
			// At the stock limit a toast is shown instead of adding one.
			if (num < mode.amount)
				num++;
			else
				ToastUtil.mackToastSHORT("库存不足", this);
			break;
		case R.id.detail_exchange:
			Intent intent = new Intent(this, SureExchangeScoreActivity.class);
			// The SubGoodModel travels as an extra, so it has to be Serializable or Parcelable.
			intent.putExtra("bean", mode);
			intent.putExtra("num", num);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		}
		// Runs after every branch, so the shown count always matches num.
		numText.setText(num + "");
	}

	@Override
	protected void onDestroy() {
		// Pairs with the add in onCreate so the list does not keep a destroyed page.
		CommonConfig.activityList.remove(this);
		super.onDestroy();
	}
}
