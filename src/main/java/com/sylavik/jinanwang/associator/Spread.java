/*
 * Shows a promotion page for the current user: a QR code when type is 0, or an invitation with a
 * code when type is 1. The avatar and name come from SHPUtils, and the picture comes from the URL
 * given in the intent. initView must run before getData because the callback writes into
 * spread_pic and spread_name. The share button shares a link that depends on whether
 * Constant.shopId is set.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ShareUtil;
import com.sylavik.jinanwang.util.XUtilsImageLoader;
import com.sylavik.jinanwang.view.CircleImageView;

import org.json.JSONObject;

/**
 * ClassName:Spread
 * 推广：二维码或邀请好友
 */
public class Spread extends Activity implements View.OnClickListener{
	private Activity activity ;
	private Context context ;
	private TextView  spread_name ;
	private ImageView spread_pic , share_btn ;
	private XUtilsImageLoader mImageLoader ;
	private LayoutInflater mInflater ;
	private String title ;
	private CircleImageView spread_icon ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spread);
		activity = this;
		// The application context is used for preference reads and the inflater.
		context = activity.getApplicationContext() ;
		mInflater = LayoutInflater.from(context);
		// Reuses the image loader held by the application instance.
		mImageLoader = MyApplication.instance.mImageLoader ; 
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		InitTopView.initTop(title, this);
		int type = intent.getIntExtra("type", 0) ;//0 二维码  1邀请好友
		String url = intent.getStringExtra("url");
		initView(type);
		getData(url,type);
	}
	public void initView(int type) {
		spread_icon = (CircleImageView) findViewById(R.id.spread_icon);
		String userStr = SHPUtils.getParame(context, "userheadpath");
		mImageLoader.display(spread_icon, userStr, false);
		spread_name = (TextView) findViewById(R.id.spread_name);
		String name_msg = SHPUtils.getParame(context, "usernickname");
		// An empty nickname falls back to the stored phone number.
		if("".equals(name_msg)){
			name_msg = SHPUtils.getParame(context, "phone_num");
		}
		if(type == 1){
			// The invitation text ends with its label; the code itself is appended once the reply
			// arrives.
			spread_name.setText("我是"+name_msg+"\n和我一起加入济南网吧\n邀请码：");

		}else{
			spread_name.setText(name_msg+"的小店");

		}
		spread_pic = (ImageView) findViewById(R.id.spread_pic);
		// The top bar's search_btn view is reused as the share button by changing its image and
		// making it visible.
		share_btn = (ImageView) findViewById(R.id.search_btn);
		share_btn.setImageResource(R.drawable.share_btn);
		share_btn.setVisibility(View.VISIBLE);
		share_btn.setOnClickListener(this);
	}
	public void getData(String url,final int type ){
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, url, activity, null, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// For invitations, the code is appended only when devPic is non-empty, so a
					// reply without a picture leaves the label bare.
					if(type == 1){
						JSONObject data = json.optJSONObject("data");
						if(!"".equals(data.optString("devPic"))){
							mImageLoader.display(spread_pic, data.optString("devPic"),false);
							spread_name.setText(spread_name.getText().toString()+ data.optString("invitationCode"));
						}
					}else{
						// getJSONObject and getString throw on missing keys; the catch below then
						// leaves the picture empty.
						JSONObject dataObj = json.getJSONObject("data");
						mImageLoader.display(spread_pic, dataObj.getString("codePic"),false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailureCallBack(HttpException e, String str) {
				// A failure is only printed and the page keeps its local name and avatar.
				e.printStackTrace();
			}
		}, 1, "正为你获取数据");
	}
	@Override
	public void onClick(View v) {
		// An empty Constant.shopId selects the fixed short link; otherwise the shop page link
		// carries shopId as a query parameter.
		ShareUtil.share(this, "来自济南网的分享", "快来加入我们吧。成为我们的合伙人", 
				TextUtils.isEmpty(Constant.shopId)? "http://short.example/IC3XyJ":"http://shop.example/superinformation/static/myShop/index.html?shopId="+Constant.shopId, null);
	}
}
