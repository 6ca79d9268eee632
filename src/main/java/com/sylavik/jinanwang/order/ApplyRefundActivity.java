/*
 * Lets the user pick one of three refund reasons and submit a refund request for the order id
 * passed in the intent. Tapping a reason row shows only that row's check image and copies the
 * row's text into causeStr. Submit posts mainOrderId and causeStr. A reply with status 1 sets
 * result code 888 and closes the screen, returning that code to the caller.
 */
package com.sylavik.jinanwang.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyRefundActivity extends Activity implements View.OnClickListener {

	private ImageView img1;
	private ImageView img2;
	private ImageView img3;

	private String mainOrderId;
	/**
	 * Holds the label text of the last tapped reason row; it stays null until a row is tapped.
	 */
	private String causeStr;
	private TextView text3;
	private TextView text2;
	private TextView text1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applyrefund);
		img1 = (ImageView) findViewById(R.id.cause1_img);
		img2 = (ImageView) findViewById(R.id.cause2_img);
		img3 = (ImageView) findViewById(R.id.cause3_img);
		findViewById(R.id.cause1).setOnClickListener(this);
		findViewById(R.id.cause2).setOnClickListener(this);
		findViewById(R.id.cause3).setOnClickListener(this);
		findViewById(R.id.left_back_btn).setOnClickListener(this);

		text1 = (TextView) findViewById(R.id.cause1_text);
		text2 = (TextView) findViewById(R.id.cause2_text);
		text3 = (TextView) findViewById(R.id.cause3_text);

		// Read once here and sent unchanged with every submit. It is null if the starting intent
		// carried no mainOrderId extra.
		mainOrderId = getIntent().getStringExtra("mainOrderId");
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cause1:
			// The three cases act as a radio group: each shows its own image and hides the other
			// two. At most one check mark is visible, and causeStr matches the visible one.
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.GONE);
			// The reason sent is the visible label text; for example, tapping the second row sends
			// whatever cause2_text displays.
			causeStr = text1.getText().toString();
			break;
		case R.id.cause2:
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.GONE);
			causeStr = text2.getText().toString();
			break;
		case R.id.cause3:
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
			img3.setVisibility(View.VISIBLE);
			causeStr = text3.getText().toString();
			break;
		case R.id.submit:
			applyRefund();
			break;
		case R.id.left_back_btn:
			onBackPressed();
			break;
		}
	}

	private void applyRefund() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainOrderId", mainOrderId);
		map.put("reason", causeStr);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"mall/app/order/applyRefund.app", this, map,
				new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// The server message is shown before the status check, so it appears
							// for both accepted and rejected requests.
							ToastUtil.mackToastSHORT(json.getString("showMessage"),
									ApplyRefundActivity.this);
							if (1 == json.getInt("status")) {
								Intent intent = new Intent();
								// The intent carries no extras; only the code 888 tells the caller
								// the request succeeded.
								setResult(888, intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Network failures are not handled, so the screen stays open with the chosen
					// reason still selected.
					@Override
					public void onFailureCallBack(HttpException e,
							String result) {

					}
				}, 1, "正在为你提交");
	}
}
