/*
 * Shows one order named by the "mainOrderIds" extra as a single text block: order number, status,
 * time, shop, one line per goods and the total. It also offers a refund request. init and
 * showButton are protected, so a subclass can change the title, the id source and when od_button
 * shows. The button opens ApplyRefundActivity for a result, and result code 888 reloads the
 * detail.
 */
package com.sylavik.jinanwang.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.MyOrderAdapter;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情：订单信息与商品，已付款的订单可申请退款
 */
public class OrderDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * Read in init from the mainOrderIds extra and sent as mainOrderId to both the detail request
	 * and the refund page.
	 */
	protected String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		// init runs after setContentView because it hides views from that layout.
		init();
		findViewById(R.id.od_button).setOnClickListener(this);
		getDetail();
	}

	protected void init() {
		InitTopView.initTop("订单详情", this);
		orderId = getIntent().getStringExtra("mainOrderIds");
		// The rating and comment inputs in order_detail stay hidden on this page.
		findViewById(R.id.ev_rating).setVisibility(View.GONE);
		findViewById(R.id.ev_content).setVisibility(View.GONE);
	}

	/** 待发货、待收货且未申请过退款时显示“申请退款” */
	protected void showButton(int status, String refundReason) {
		// Shown only for status 20 or 30 with an empty refund reason: status 30 with reason 质量问题
		// hides it.
		findViewById(R.id.od_button).setVisibility((status == 20 || status == 30) && TextUtils.isEmpty(refundReason) ? View.VISIBLE : View.GONE);
	}

	private void getDetail() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainOrderId", orderId);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/order/getOrderDetail.app", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), OrderDetailActivity.this);
								return;
							}
							JSONObject o = json.getJSONObject("data");
							// optString keeps a missing refundReason from throwing, and
							// TextUtils.isEmpty then treats it as no refund.
							String refund = o.optString("refundReason");
							StringBuilder sb = new StringBuilder("订单号：" + o.getString("transactionNo") + "\n状态："
									+ MyOrderAdapter.statusText(o.getInt("status")) + (TextUtils.isEmpty(refund) ? "" : "（已申请退款：" + refund + "）")
									+ "\n下单时间：" + o.getString("addTime") + "\n" + o.getString("shopName"));
							JSONArray goods = o.getJSONArray("goods");
							for (int i = 0; i < goods.length(); i++) {
								JSONObject g = goods.getJSONObject(i);
								// Each goods line lists name, spec, unit price and count, e.g. 茶杯
								// 白色 ￥15 x2.
								sb.append("\n" + g.getString("goodsName") + " " + g.getString("attrValue") + " ￥" + g.getString("price") + " x" + g.getInt("goodsCount"));
							}
							sb.append("\n合计：￥" + o.getString("totalMoney"));
							((TextView) findViewById(R.id.od_info)).setText(sb);
							// The button state is set again on every reload, so it hides once a
							// refund reason comes back.
							showButton(o.getInt("status"), refund);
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
	public void onClick(View v) {
		Intent intent = new Intent(this, ApplyRefundActivity.class);
		intent.putExtra("mainOrderId", orderId);
		// Request code 1; only the result code is checked on return.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 888 reloads the detail, which picks up the new refund reason.
		if (resultCode == 888) {
			getDetail();
		}
	}
}
