/*
 * Signs the user in. A click on the login button checks both fields, then posts the phone number
 * and an MD5 string of the password to the login endpoint. On status 1 it stores the user fields
 * from the response through SHPUtils, broadcasts "phonechange" and closes. The register link opens
 * RegistActivity instead. The server's showMessage is toasted whatever the status.
 */
package com.sylavik.jinanwang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.StringUtil;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText phoneEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		InitTopView.initTop("登录", this);
		phoneEdit = (EditText) findViewById(R.id.login_phone);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.login_regist).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the login button and the register link get this listener, so any click that is not
		// the register link is treated as a login.
		if (v.getId() == R.id.login_regist) {
			startActivity(new Intent(this, RegistActivity.class));
			return;
		}
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// Both values are trimmed first, so input made only of spaces also counts as empty and
		// stops here.
		if ("".equals(phone) || "".equals(password)) {
			ToastUtil.mackToastSHORT("请输入手机号和密码", this);
			return;
		}
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userName", phone);
		// The password leaves the device only as StringUtil's MD5 string, not as typed.
		paramsMap.put("passWord", StringUtil.getMD5String(password));
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "userApp/login.do", this, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String resultStr) {
						try {
							JSONObject json = new JSONObject(resultStr);
							ToastUtil.mackToastSHORT(json.getString("showMessage"), LoginActivity.this);
							// Any status other than 1 ends here after the toast, so nothing is
							// stored and the screen stays open.
							if (json.getInt("status") != 1) {
								return;
							}
							JSONObject d = json.getJSONObject("data");
							// Each pair maps a local storage key to a field of "data": for example
							// the server's "ticket" is stored under "cookie" and "userId" under
							// "USER_ID". optString gives an empty string for a missing field
							// instead of throwing.
							String[][] keys = { { "cookie", "ticket" }, { "ispartner", "isPartner" },
									{ "phone_num", "userName" }, { "USER_ID", "userId" }, { "username", "name" },
									{ "usernickname", "nickName" }, { "usersex", "sex" },
									{ "userheadpath", "headUrl" }, { "user_email", "email" } };
							for (String[] k : keys) {
								SHPUtils.saveParame(LoginActivity.this, k[0], d.optString(k[1]));
							}
							// The broadcast is sent only after every key is saved, so receivers
							// read the new values.
							sendBroadcast(new Intent("phonechange"));
							finish();
						} catch (Exception e) {
							// A malformed response is only logged, and the screen stays open.
							e.printStackTrace();
						}
					}

					// Nothing is done on failure, so the screen stays open with the fields as
					// typed.
					@Override
					public void onFailureCallBack(HttpException error, String msg) {
					}
				}, 1, "正在登录");
	}
}
