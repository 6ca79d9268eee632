/*
 * Registration screen: the user enters a phone number, requests an SMS code, then submits the
 * code, a password and an optional invitation code. One click handler validates input for both
 * buttons. A timer thread and a main-thread Handler run a 60-second countdown that blocks repeated
 * code requests. On successful registration the returned account fields are saved to shared
 * preferences, a "phonechange" broadcast lets MainActivity refresh, and the screen opens
 * MainActivity and closes.
 */
package com.sylavik.jinanwang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.receiver.SMSBroadcastReceiver;
import com.sylavik.jinanwang.receiver.SMSInteraction;
import com.sylavik.jinanwang.util.CheckStringUtil;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.StringUtil;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 * 
 */
public class RegistActivity extends Activity implements View.OnClickListener, SMSInteraction {

	private Activity activity;
	private Context context;
	private LayoutInflater mInflater;

	private EditText phoneEdit;//手机号
	private EditText checkCodeEdit;//验证码
	private EditText passwordEdit;//密码
	private EditText registcodeEdit;//邀请码

	private String code;//验证码
	private String password;
	
	private SMSBroadcastReceiver smsBR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rigest);
		InitTopView.initTop("注册", this);
		activity = this;
		context = activity.getApplicationContext();
		mInflater = LayoutInflater.from(context);

		findView();
		regSMSReceiver();
	}
	
	/**
	 * 注册广播
	 */
	private void regSMSReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(1000);
		smsBR = new SMSBroadcastReceiver();
		this.registerReceiver(smsBR, filter);
		smsBR.setSMSInteractionListener(this);
	}
	
	/**
	 *	短信自动获取的回调
	 */
	@Override
	public void setCodeValue(String CodeValue) {
		checkCodeEdit.setText(CodeValue);
	}
	private TextView regist_getcheckcode_btn;
	private void findView() {
		registcodeEdit=(EditText) findViewById(R.id.regist_code);
		phoneEdit = (EditText) findViewById(R.id.regist_phone);
		checkCodeEdit = (EditText) findViewById(R.id.regist_checkcode);
		passwordEdit = (EditText) findViewById(R.id.regist_password);
		findViewById(R.id.regist_btn).setOnClickListener(this);
		regist_getcheckcode_btn= (TextView) findViewById(R.id.regist_getcheckcode_btn);
		regist_getcheckcode_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		String phone = phoneEdit.getText().toString().trim();
		if ("".equals(phone)) {
			ToastUtil.mackToastSHORT("请填写联系电话", this);
		} else {
			String result = CheckStringUtil.checkAccount(phone);//检查手机号

			if (result != null) {
				ToastUtil.mackToastSHORT(result, this);
			} else {
				if (id == R.id.regist_getcheckcode_btn) {
					if(!flag){ //正常获取验证码
						// The button is locked before the request is sent, so it cannot be pressed
						// again while the request is in flight.
						setUnClick();//设置不可点击
						connectServer(phone, "userapp/getRegistRegCode.do", 1);
					}
				} else {
					code = checkCodeEdit.getText().toString().trim();
					if ("".equals(code)) {
						ToastUtil.mackToastSHORT("验证码不能为空", this);
					} else {
						password = passwordEdit.getText().toString().trim();
						if ("".equals(password)) {
							ToastUtil.mackToastSHORT("请输入登录密码", this);
						} else if (password.length() < 6) {
							ToastUtil.mackToastSHORT("密码少于六位！", this);
						} else {
							connectServer(phone, "userapp/regist.do", 2);
						}
					}
				}
			}
		}
	}

	/**
	 * Locks the code button and starts a countdown from 60. A new daemon Timer runs MyTimerTask
	 * every 1000 ms after a first delay of 1000 ms. Any earlier task is cancelled first.
	 */
	private void setUnClick() {
		regist_getcheckcode_btn.setTag("0");
		flag=true;
		//开始计时
		seconds = 60;
		regist_getcheckcode_btn.setText("重新获取("+seconds+")");
		regist_getcheckcode_btn.setTextColor(getResources().getColor(R.color.gray_text));
		timer = new Timer(true);
		if (mTimerTask != null) {
			mTimerTask.cancel(); // 将原任务从队列中移除
		}

		mTimerTask = new MyTimerTask(); // 新建一个任务

		timer.schedule(mTimerTask, 1000, 1000);
	}

	private int seconds;// 60秒

	/**
	 * Timer ticks come from a background thread, so they are posted here to update the button on
	 * the main thread. Starting at 60, ticks 1 to 59 count down to 1, and tick 60 unlocks the
	 * button and cancels the timer, about 60 seconds after the request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (seconds > 1) {
					seconds--;
					regist_getcheckcode_btn.setText("重新获取("+seconds+")");
				} else {
					flag=false;
					// 获取验证码按钮设置为可操作
					regist_getcheckcode_btn.setTag("1");
					regist_getcheckcode_btn.setText("获取验证码");
					regist_getcheckcode_btn.setTextColor(getResources().getColor(
							R.color.child_title));

					if (timer != null) {
						timer.cancel();
						timer = null;
					}
				}
				break;

			default:
				break;
			}

		};
	};
	private Timer timer;
	private MyTimerTask mTimerTask;
	/**
	 * True while the countdown runs; it blocks new code requests.
	 */
	private boolean flag;

	/**
	 * Posts to url with the phone number as userName. Type 1 requests a code. Type 2 registers and
	 * adds the MD5 of the password, the SMS code and, only when it is exactly six characters long,
	 * the invitation code.
	 */
	private void connectServer(String phone, String url, final int type) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userName", phone);
		if (type == 2) {
			paramsMap.put("passWord", StringUtil.getMD5String(password));
			paramsMap.put("regCode", code);
			String yaoqingcode=registcodeEdit.getText().toString();
			if (!"".equals(yaoqingcode)&&yaoqingcode.length()==6) {
			paramsMap.put("invitationCode", yaoqingcode);
			}
		}
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, url, this, paramsMap,
				new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String resultStr) {

						try {
							JSONObject json = new JSONObject(resultStr);
							// Status 1 means success. Any other status shows the server's message
							// and sets seconds to 0, so the next tick unlocks the code button at
							// once.
							if (json.getInt("status") == 1) {
								ToastUtil.mackToastSHORT(
										json.getString("showMessage"),
										RegistActivity.this);
								if (type == 2) {
									JSONObject dataObj = json
											.getJSONObject("data");
									// Saves the returned ticket and profile as the logged-in user;
									// MainActivity checks USER_ID to decide whether to load the
									// cart.
									SHPUtils.saveParame(RegistActivity.this,
											"cookie",
											dataObj.getString("ticket"));
									SHPUtils.saveParame(RegistActivity.this,
											"ispartner", "0");
									SHPUtils.saveParame(RegistActivity.this,
											"phone_num",
											dataObj.getString("userName"));
									SHPUtils.saveParame(RegistActivity.this,
											"USER_ID",
											dataObj.getString("userId"));
									SHPUtils.saveParame(RegistActivity.this,
											"username",
											dataObj.getString("name"));//真实姓名
									SHPUtils.saveParame(RegistActivity.this,
											"usernickname",
											dataObj.getString("nickName"));//昵称
									SHPUtils.saveParame(RegistActivity.this,
											"usersex", dataObj.getInt("sex")
													+ "");//性别
									SHPUtils.saveParame(RegistActivity.this,
											"userheadpath",
											dataObj.getString("headUrl"));//头像地址
									SHPUtils.saveParame(RegistActivity.this,
											"user_email",
											dataObj.getString("email"));//邮箱

									// Makes MainActivity's receiver reload the member center and,
									// now that USER_ID is set, the cart.
									Intent broIntent = new Intent(
											"phonechange");
									sendBroadcast(broIntent);
									Intent intent = new Intent(
											RegistActivity.this,
											MainActivity.class);
									startActivity(intent);
									finish();
								}

							} else {
								ToastUtil.mackToastSHORT(
										json.getString("showMessage"),
										RegistActivity.this);
								seconds = 0;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						Log.i("", msg);
					}
				}, 1, "正在为您提交预约信息请稍后");
	}

	/**
	 * Runs on the Timer thread and only posts message 1 to the handler.
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Unregisters the SMS receiver that onCreate registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(smsBR);
	}
}
