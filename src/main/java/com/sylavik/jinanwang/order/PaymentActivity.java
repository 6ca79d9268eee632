/*
 * Pays for orders passed in by the caller and records the payment. The order ids and amount come
 * from the intent, and the chosen way goes to PayService. Only a PAID result leads to the
 * paySuccess request. When the server answers status 1, RechargeSuccess opens with the amount and
 * way and this screen closes. Any other outcome leaves the user here with a message.
 */
package com.sylavik.jinanwang.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.associator.RechargeSuccess;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

import paysdk.PayService;

/**
 * 订单支付：金额与支付方式，支付成功后标记订单已付款
 */
public class PaymentActivity extends Activity implements View.OnClickListener {
	/**
	 * Taken from the intent and passed unchanged to both PayService and the server.
	 */
	private String mainOrderIds;
	/**
	 * Kept as the caller's string: it is shown, paid and forwarded without parsing.
	 */
	private String totalMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
		// The title is 订单支付 only when type is "books"; the cart passes "cart" and so gets 结算支付.
		InitTopView.initTop("books".equals(getIntent().getStringExtra("type")) ? "订单支付" : "结算支付", this);
		mainOrderIds = getIntent().getStringExtra("mainOrderIds");
		totalMoney = getIntent().getStringExtra("totalMoney");
		((TextView) findViewById(R.id.pay_money)).setText("应付金额：￥" + totalMoney);
		findViewById(R.id.pay_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RadioGroup group = (RadioGroup) findViewById(R.id.pay_way);
		// The checked radio button's label text is the payment way, used both for PayService and
		// as payWay for the server.
		final String way = ((RadioButton) findViewById(group.getCheckedRadioButtonId())).getText().toString();
		// Any result other than PayService.PAID keeps the order unpaid on the server, because no
		// request is sent.
		if (!PayService.PAID.equals(new PayService().pay(mainOrderIds, totalMoney, way))) {
			ToastUtil.mackToastSHORT("支付未完成，订单仍为待付款", this);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainOrderIds", mainOrderIds);
		map.put("payWay", way);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/order/paySuccess.app", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// A status other than 1 shows the server message and keeps this screen
							// open, so the user stays on the payment page.
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), PaymentActivity.this);
								return;
							}
							Intent intent = new Intent(PaymentActivity.this, RechargeSuccess.class);
							intent.putExtra("price", totalMoney);
							// The key is spelled "payawy", so the receiving screen has to read
							// that exact key.
							intent.putExtra("payawy", way);
							startActivity(intent);
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 1, "正在支付");
	}
}
