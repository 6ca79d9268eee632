/*
 * Shows an about screen. onCreate builds the views, wires the call and web rows, then posts a
 * request whose JSON reply fills in the customer phone number and the logo. The phone number is
 * kept in call_num, which the success callback writes and onClick reads. Until a reply succeeds it
 * stays null, and tapping the call row only shows a toast. The web row opens AgreementActivity
 * with no extras.
 */
package com.sylavik.jinanwang.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.AgreementActivity;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.util.VersionUpgrade;
import com.sylavik.jinanwang.util.XUtilsImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends Activity implements View.OnClickListener {
	
	private XUtilsImageLoader mImageLoader;
	private TextView about_us_versionCode;
	private TextView about_us_callnum;
	private ImageView about_us_pic;
	private RelativeLayout about_us_call, about_us_web;
	/**
	 * Set only by a successful reply in getData. It stays null before then, or if the reply lacks
	 * data or customerPhone, because getString throws before the assignment.
	 */
	private String call_num;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		InitTopView.initTop("关于我们", this);
		// initView must run before getData, because the callback writes into about_us_callnum and
		// uses mImageLoader, both assigned in initView.
		initView();
		initEvent();
		getData();
	}

	public void initView() {
		// Reuses the application-wide image loader instead of creating one per screen.
		mImageLoader = MyApplication.instance.mImageLoader;
		about_us_versionCode = (TextView) findViewById(R.id.about_us_versionCode);
		about_us_callnum = (TextView) findViewById(R.id.about_us_callnum);
		about_us_pic = (ImageView) findViewById(R.id.about_us_pic);
		about_us_call = (RelativeLayout) findViewById(R.id.about_us_call);
		about_us_web = (RelativeLayout) findViewById(R.id.about_us_web);
		about_us_versionCode.setText("for Android V" + VersionUpgrade.getLocalVersion());
	}

	public void initEvent() {
		about_us_call.setOnClickListener(this);
		about_us_web.setOnClickListener(this);
	}
	
	private void getData() {
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"appInfo/getSysAppIntriInfo.do", this, null,
				new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject object = new JSONObject(result);
							JSONObject data = object.getJSONObject("data");
							// A missing key throws JSONException at that point and skips the later
							// steps. For example, a reply without appLogo still shows the phone
							// number but no logo.
							call_num = data.getString("customerPhone");
							about_us_callnum.setText(call_num);
							
							mImageLoader.display(about_us_pic,
									data.getString("appLogo"), false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e,
							String result) {
						e.printStackTrace();
					}
				}, 0, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_us_call:
			if (call_num != null) {
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call. For example, a call_num of 12345 gives the URI tel:12345.
				Uri uri = Uri.parse("tel:" + call_num);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			} else {
				ToastUtil.mackToastSHORT("暂无联系号码", getApplicationContext());
			}
			break;
		case R.id.about_us_web:
			Intent agreement = new Intent(getApplicationContext(),
					AgreementActivity.class);
			startActivity(agreement);
			break;
		default:
			break;
		}
	}
}
