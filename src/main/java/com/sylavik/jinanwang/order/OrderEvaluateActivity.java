/*
 * Reuses the order detail screen to submit a review of one order. init sets the title, reads the
 * order id and relabels the shared button, and showButton is left empty so no status-driven
 * buttons appear. onClick checks the text, posts the order id, a whole-number score and the
 * content, and closes the screen once the server answers status 1.
 */
package com.sylavik.jinanwang.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 评价订单：订单的商品，星级和文字
 */
public class OrderEvaluateActivity extends OrderDetailActivity {

	@Override
	protected void init() {
		InitTopView.initTop("评价订单", this);
		// orderId is inherited, and it must be set here because onClick sends it as mainOrderId.
		orderId = getIntent().getStringExtra("order_id");
		((Button) findViewById(R.id.od_button)).setText("提交评价");
	}

	@Override
	protected void showButton(int status, String refundReason) {
	}

	@Override
	public void onClick(View v) {
		String content = ((EditText) findViewById(R.id.ev_content)).getText().toString().trim();
		// Blank or whitespace-only text stops here, before any request is made.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.mackToastSHORT("请填写评价内容", this);
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainOrderId", orderId);
		// getRating returns a float and the cast truncates it, so 3.5 stars is sent as "3".
		map.put("score", (int) ((RatingBar) findViewById(R.id.ev_rating)).getRating() + "");
		map.put("content", content);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/order/evaluate.app", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							ToastUtil.mackToastSHORT(json.getString("showMessage"), OrderEvaluateActivity.this);
							// The server's message is shown whatever the status, but only status 1
							// closes the screen, so on any other answer the user can edit and
							// submit again.
							if (json.getInt("status") == 1) {
								finish();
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
