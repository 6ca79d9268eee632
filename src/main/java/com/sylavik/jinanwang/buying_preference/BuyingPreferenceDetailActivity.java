/*
 * Shows one mall goods item named by the "goods_id" extra and lets the user pick a spec and a
 * quantity, then add it to the cart or buy at once. onCreate wires the buttons and the spec
 * RadioGroup, then getDetail loads the goods and adds one RadioButton per sub-goods entry.
 * Checking a button stores that entry in subGood and shows its price. Minus and plus keep count
 * between 1 and the chosen entry's amount. Both cart buttons go through addCart, which needs a
 * chosen spec and a logged-in user.
 */
package com.sylavik.jinanwang.buying_preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MainActivity;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.SubGoodModel;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情：规格，数量，加入购物车，立即购买
 */
public class BuyingPreferenceDetailActivity extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Parsed from the detail response; a radio button's id is its position in this list plus one.
	 */
	private List<SubGoodModel> subGoods;
	/**
	 * Null until the first response checks a button, so plus and both cart actions do nothing
	 * before then.
	 */
	private SubGoodModel subGood;
	private TextView priceText;
	private TextView countText;
	/**
	 * Sent as goodsCount; starts at 1 and keeps its value when another spec is checked.
	 */
	private int count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buying_detail);
		InitTopView.initTop("商品详情", this);
		priceText = (TextView) findViewById(R.id.detail_price);
		countText = (TextView) findViewById(R.id.detail_count);
		findViewById(R.id.detail_minus).setOnClickListener(this);
		findViewById(R.id.detail_plus).setOnClickListener(this);
		findViewById(R.id.detail_add_cart).setOnClickListener(this);
		findViewById(R.id.detail_buy).setOnClickListener(this);
		((RadioGroup) findViewById(R.id.detail_specs)).setOnCheckedChangeListener(this);
		getDetail(getIntent().getStringExtra("goods_id"));
	}

	private void getDetail(String goodsId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainGoodsId", goodsId);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/goods/getGoodsDetail.do", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// Any status other than 1 shows the server message and leaves the page
							// with no specs.
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), BuyingPreferenceDetailActivity.this);
								return;
							}
							JSONObject data = json.getJSONObject("data");
							MyApplication.getInstance().mImageLoader.display((ImageView) findViewById(R.id.detail_img), data.getString("thumb"), false);
							((TextView) findViewById(R.id.detail_name)).setText(data.getString("goodsName") + "\n" + data.getString("shopName"));
							subGoods = new Gson().fromJson(data.getJSONArray("subGoods").toString(), new TypeToken<List<SubGoodModel>>() {
							}.getType());
							RadioGroup group = (RadioGroup) findViewById(R.id.detail_specs);
							for (int i = 0; i < subGoods.size(); i++) {
								RadioButton rb = new RadioButton(BuyingPreferenceDetailActivity.this);
								// The id is the index plus one so onCheckedChanged can map it
								// back: the third spec gets id 3 and reads subGoods.get(2).
								rb.setId(i + 1);
								rb.setText(subGoods.get(i).attrValue);
								group.addView(rb);
							}
							// Checking the first button fires onCheckedChanged, which sets subGood
							// and the price; with no sub-goods nothing is selected.
							if (subGoods.size() > 0) {
								group.check(1);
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

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is the list index plus one, as set when the buttons were built.
		subGood = subGoods.get(checkedId - 1);
		// An empty promotPrice shows only price; otherwise the promotion price comes first with
		// the original after it, e.g. ￥8  原价￥10.
		priceText.setText(TextUtils.isEmpty(subGood.promotPrice) ? "￥" + subGood.price
				: "￥" + subGood.promotPrice + "  原价￥" + subGood.originalPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_minus:
			// Minus stops at 1.
			if (count > 1) {
				count--;
			}
			countText.setText(count + "");
			break;
		case R.id.detail_plus:
			// Plus is capped by the chosen spec's stock: with count 3 and amount 3 it stays at 3.
			if (subGood != null && count < subGood.amount) {
				count++;
			}
			countText.setText(count + "");
			break;
		case R.id.detail_add_cart:
			addCart(false);
			break;
		case R.id.detail_buy:
			addCart(true);
			break;
		}
	}

	/** 加入购物车；buyNow为true时随后回到首页的购物车页 */
	private void addCart(final boolean buyNow) {
		// With no spec it returns silently; checkLogin shows its own login prompt when no user id
		// is stored.
		if (subGood == null || !MallDetailActivity.checkLogin(this)) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("subGoodsId", subGood.subGoodsId);
		map.put("goodsCount", count + "");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/cart/addCart.app", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							ToastUtil.mackToastSHORT(json.getString("showMessage"), BuyingPreferenceDetailActivity.this);
							// The message toast shows for every status, but only status 1
							// broadcasts the cart change.
							if (json.getInt("status") == 1) {
								sendBroadcast(new Intent("shopcartchange"));
								if (buyNow) {
									// Buy now broadcasts a switch to the cart, then CLEAR_TOP with
									// SINGLE_TOP brings the existing MainActivity forward and
									// closes the activities above it, and finish closes this page.
									sendBroadcast(new Intent("toshopcart"));
									startActivity(new Intent(BuyingPreferenceDetailActivity.this, MainActivity.class)
											.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
									finish();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 1, "正在为你提交");
	}
}
