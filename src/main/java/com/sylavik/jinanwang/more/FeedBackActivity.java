/*
 * Collects feedback text and posts it, with device details, when submit is tapped. onClick checks
 * the text length, then builds a form map from the stored phone number, manufacturer, app version
 * and SDK level, and sends it. The reply's status decides whether the screen closes, and its
 * showMessage is shown as a toast in both cases.
 */
package com.sylavik.jinanwang.more;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.util.VersionUpgrade;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	private EditText msg;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		InitTopView.initTop("意见反馈", this);

		initView();
	}

	public void initView() {

		msg = (EditText) findViewById(R.id.feed_msg);
		submit = (TextView) findViewById(R.id.feed_submit);

		// Only the submit view gets this listener, so onClick needs no switch on the view id.
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Counts characters, not words: a four-character text is rejected with a toast, and a
		// five-character one is sent.
		if (msg.getText().length() < 5) {
			ToastUtil.mackToastSHORT("内容不能少于5个字", FeedBackActivity.this);
		} else {
			// Defaults to an empty string, so the map never holds null when no phone_num
			// preference is saved.
			String phone = "";
			String phone1 = SHPUtils.getParame(this, "phone_num");
			if (phone1 != null) {
				phone = phone1;
			}

			String name = Build.MANUFACTURER;

			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("phoneType", "android");
			paramsMap.put("deviceName", name);
			paramsMap.put("contactContent", phone);
			paramsMap.put("content", msg.getText().toString());
			paramsMap.put("appVersion", VersionUpgrade.getLocalVersion());

            int currentapiVersion = Build.VERSION.SDK_INT;
			// Sent as a decimal string; for example, API level 23 becomes "23".
			paramsMap.put("osVersion", currentapiVersion + "");

			new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
                    "feedBackApp/addAppFeedBack.do",
                    FeedBackActivity.this,
                    paramsMap, new ConnectUtil.CallBack() {

						@Override
						public void onSuccessCallBack(String result) {
							try {
								JSONObject json = new JSONObject(result);
                                if (1 == json.getInt("status")) {
									// finish() does not cancel the toast below, so the server
									// message still appears as the screen closes. On any other
									// status the screen stays open and keeps the typed text.
									finish();
                                }
								ToastUtil.mackToastSHORT(
										json.getString("showMessage"),
										FeedBackActivity.this);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// Network failures are ignored, and the screen and its text stay as they
						// are.
						@Override
						public void onFailureCallBack(HttpException e,
								String result) {
						}
					}, 1, "正在提交");
		}
	}
}
