/*
 * Member center fragment. On creation it fills the head image, phone or login prompt and member
 * level from stored user data. When a user is stored, it then asks the server for the balance,
 * points, withdrawn amount and partner flag. Row clicks either log out or open the screen at the
 * same index in SCREENS, going to login whenever no user is stored. changeHead, changePhone and
 * getInfo re-read stored values, so they can be called again after the stored user changes.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.LoginActivity;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.CircleImageView;

import org.json.JSONObject;

/**
 * 会员中心
 */
public class AssociatorCenter extends Fragment implements View.OnClickListener {

	/**
	 * Clickable rows. Each index before the last matches the same index in SCREENS; logout is
	 * last, has no screen, and is handled first in onClick.
	 */
	private static final int[] ROWS = { R.id.ass_phone, R.id.ass_books, R.id.ass_collect, R.id.ass_reserve,
			R.id.ass_comment, R.id.ass_address, R.id.ass_qrcode, R.id.ass_invite, R.id.ass_withdraw, R.id.ass_logout };
	/**
	 * Target screens by row index. The QR code and invite rows both open Spread and are told apart
	 * by the extras added in onClick.
	 */
	private static final Class<?>[] SCREENS = { LoginActivity.class, MyBooks.class, MyCollect.class,
			MyReserveListActivity.class, MyCommentActivity.class, ReceiptAddressActivity.class, Spread.class,
			Spread.class, WithDrawCashManage.class };

	private Activity activity;
	private View view;
	private CircleImageView head;
	private TextView phone, partner, balance, score, withdrawn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		view = inflater.inflate(R.layout.associator_center, container, false);
		((TextView) view.findViewById(R.id.top_title)).setText("会员中心");
		view.findViewById(R.id.left_back_btn).setVisibility(View.GONE);
		head = (CircleImageView) view.findViewById(R.id.ass_head);
		phone = (TextView) view.findViewById(R.id.ass_phone);
		partner = (TextView) view.findViewById(R.id.ass_partner);
		balance = (TextView) view.findViewById(R.id.ass_balance);
		score = (TextView) view.findViewById(R.id.ass_score);
		withdrawn = (TextView) view.findViewById(R.id.ass_withdrawn);
		for (int id : ROWS) {
			view.findViewById(id).setOnClickListener(this);
		}
		changeHead();
		changePhone();
		// Shows partner only when logged in and the stored ispartner is "1"; getInfo's answer may
		// change it later.
		setViewStatus(isLogin() && "1".equals(SHPUtils.getParame(activity, "ispartner")) ? 1 : 0);
		getInfo();
		return view;
	}

	private boolean isLogin() {
		// Login state is only whether a USER_ID value is stored.
		return SHPUtils.getParame(activity, "USER_ID") != null;
	}

	/** 获取余额、积分、已提现 */
	public void getInfo() {
		// Skips the request if called before onCreateView built the view, or when nobody is logged
		// in.
		if (view == null || !isLogin()) {
			return;
		}
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "userApp/getUserInfo.app", activity, null,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// On a status other than 1 the message is toasted and the values
							// already shown stay.
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), activity);
								return;
							}
							JSONObject d = json.getJSONObject("data");
							setData(d.getString("balance"), d.getString("score"), d.getString("withdrawn"));
							// The server's isPartner overrides the stored flag used at creation.
							setViewStatus(d.getInt("isPartner"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 0, null);
	}

	public void changeHead() {
		MyApplication.instance.mImageLoader.display(head, SHPUtils.getParame(activity, "userheadpath"), false);
	}

	public void changePhone() {
		phone.setText(isLogin() ? SHPUtils.getParame(activity, "phone_num") : "登录/注册");
		// The logout row is visible only while logged in.
		view.findViewById(R.id.ass_logout).setVisibility(isLogin() ? View.VISIBLE : View.GONE);
	}

	public void setViewStatus(int status) {
		partner.setText(status == 1 ? "合伙人" : "普通会员");
	}

	public void setData(String balanceStr, String scoreStr, String withdrawnStr) {
		balance.setText(balanceStr);
		score.setText(scoreStr);
		withdrawn.setText(withdrawnStr);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ass_logout) {
			// Clears the stored user data and cookie, then broadcasts "headandname"; this method
			// does not redraw the fragment's own views.
			SHPUtils.removeUserData(activity);
			SHPUtils.removeKey(activity, "cookie");
			activity.sendBroadcast(new Intent("headandname"));
			return;
		}
		// Finds the clicked row's index in ROWS; only ROWS views get this listener, so the loop
		// stops inside the array.
		int i = 0;
		while (ROWS[i] != id) {
			i++;
		}
		// When logged out, any row goes to LoginActivity at index 0. When logged in, the phone
		// row, index 0, does nothing.
		if (!isLogin()) {
			i = 0;
		} else if (i == 0) {
			return;
		}
		Intent intent = new Intent(activity, SCREENS[i]);
		// The QR row sends title 我的二维码, type 0 and its url; the invite row sends 邀请好友, type 1 and
		// its own url.
		if (id == R.id.ass_qrcode) {
			intent.putExtra("title", "我的二维码").putExtra("type", 0).putExtra("url", "userApp/getMyQrCode.app");
		} else if (id == R.id.ass_invite) {
			intent.putExtra("title", "邀请好友").putExtra("type", 1).putExtra("url", "userApp/getInvitation.app");
		}
		startActivity(intent);
	}
}
