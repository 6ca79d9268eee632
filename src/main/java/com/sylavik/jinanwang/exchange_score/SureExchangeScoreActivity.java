/*
 * Confirms a points exchange for one sub-good and submits it. onCreate reads the SubGoodModel
 * "bean", the quantity "num" (default 1) and a display name from the intent and fills the screen.
 * The delivery address comes either from the "address_model" string in SHPUtils or from
 * ReceiptAddressActivity via onActivityResult; both set addressId, which submit requires. A
 * successful exchange finishes the activities in CommonConfig.activityList, broadcasts
 * "scorechange" and closes this screen.
 */
package com.sylavik.jinanwang.exchange_score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.associator.ReceiptAddressActivity;
import com.sylavik.jinanwang.bean.AddressItem;
import com.sylavik.jinanwang.bean.SubGoodModel;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 确认兑换页面
 * */
public class SureExchangeScoreActivity extends Activity implements View.OnClickListener{
	private RelativeLayout AddressRela,addAddressRela;
	private TextView addressText,nameText,phoneText;
	/**
	 * Holds the address last returned by the picker; the stored-address path uses a local object
	 * instead.
	 */
	private AddressItem addressItem;
	// 获取收货地址id 
	private String addressId;
	private int num;
	private SubGoodModel mode;
	private EditText editText;
	private ImageView toChangeImg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sure_exchange);
		InitTopView.initTop("确定兑换", this);
		Intent intent = getIntent();
		mode = (SubGoodModel) intent.getSerializableExtra("bean");
		// Defaults to 1 when the caller passes no quantity.
		num = intent.getIntExtra("num", 1);
		String name = intent.getStringExtra("name");
		initView(mode,num,name);
	}

	private void initView(SubGoodModel mode,int num,String name) {
		addAddressRela = (RelativeLayout) findViewById(R.id.add_location_rela);
		AddressRela = (RelativeLayout) findViewById(R.id.location_rela);
		addressText = (TextView) findViewById(R.id.address);
		nameText = (TextView) findViewById(R.id.name);
		phoneText = (TextView) findViewById(R.id.phone);
		toChangeImg = (ImageView) findViewById(R.id.change_loaction_icon);
		toChangeImg.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		// 获取存储在本地的地址数据
		String addressmode = SHPUtils.getParame(getApplicationContext(), "address_model");
		// Without a stored address only the "add address" row is shown, and only that branch makes
		// it clickable.
		if(addressmode==null){
			addAddressRela.setVisibility(View.VISIBLE);
			addAddressRela.setOnClickListener(this);
		}else{
			AddressRela.setVisibility(View.VISIBLE);
			addAddressRela.setVisibility(View.GONE);
			// The stored string holds id, receiver name, phone and address detail joined by ",,",
			// so "7,,A,,B,,C" gives id 7, name A, phone B and detail C; at least four parts are
			// expected.
			String[] addressM = addressmode.split(",,");
			addressId = addressM[0];
			AddressItem addr = new AddressItem();
			addr.receipName = addressM[1];
			addr.phone = addressM[2];
			addr.addressDetail = addressM[3];
			setAddress(addr);
		}
		TextView scoreT = (TextView) findViewById(R.id.score);
		// Both score views show the model's promotCredit as is, alongside the quantity text.
		scoreT.setText(mode.promotCredit + "");
		findViewById(R.id.submit).setOnClickListener(this);
		ImageView img = (ImageView) findViewById(R.id.sure_exchange_img);
		// The image comes from mode.url through the application-wide image loader.
		MyApplication.getInstance().mImageLoader.display(img, mode.url,false);
		TextView nameT = (TextView) findViewById(R.id.sure_exchange_name);
		nameT.setText(name);
		TextView guiTextView = (TextView) findViewById(R.id.sure_exchange_guige);
		guiTextView.setText("规格"+mode.attrValue);
		TextView numT = (TextView) findViewById(R.id.sure_exchange_num);
		numT.setText("数量："+num);
		TextView scoreText = (TextView) findViewById(R.id.sure_exchange_score);
		scoreText.setText(mode.promotCredit + "积分");
		editText = (EditText) findViewById(R.id.remarks);
	}
	//设置收货地址内容
	private void setAddress(AddressItem addressMode) {
		addressText.setText(addressMode.addressDetail);
		nameText.setText(addressMode.receipName);
		phoneText.setText(addressMode.phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The add row and the change icon open the same picker with type 1 and request code 888.
		case R.id.add_location_rela:
		case R.id.change_loaction_icon:
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ReceiptAddressActivity.class);
			intent.putExtra("type", 1);
			startActivityForResult(intent, 888);
			break;
		case R.id.submit:
			// Submission is blocked until an address id exists, so toExchange can always send
			// "area".
			if(addressId==null){
				ToastUtil.mackToastSHORT("请选择收货地址", this);
			}else{
				toExchange();
			}
			
			break;
		default:
			break;
		}
	}
	//  确定兑换
	private void toExchange() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("exchangeAmount", num+"");
		paramsMap.put("subGoodsId", mode.subGoodsId);
		paramsMap.put("scoreGoId", mode.scoreGoId);
		paramsMap.put("area", addressId);
		// The remark is sent as typed and may be empty.
		paramsMap.put("remark", editText.getText().toString());
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "scoreApp/exChangeSubGoodByScore.app", this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if(1==json.getInt("status")){
						// On success every activity recorded in CommonConfig.activityList is
						// finished first, then "scorechange" is broadcast to other receivers, then
						// this screen closes.
						for (Activity activity : CommonConfig.activityList) {
							activity.finish();
						}
						Intent intent = new Intent("scorechange");
						sendBroadcast(intent);
						SureExchangeScoreActivity.this.finish();
					}
					// The server's showMessage is shown for both success and non-success statuses.
					ToastUtil.mackToastSHORT(json.getString("showMessage"), SureExchangeScoreActivity.this);
				} catch (JSONException e) {
					ToastUtil.mackToastSHORT("数据解析异常", SureExchangeScoreActivity.this);
					e.printStackTrace();
				}
				
			}
			
			// A network failure leaves the screen as is, with nothing shown to the user.
			@Override
			public void onFailureCallBack(HttpException e, String result) {
				
			}
		}, 1, "正在为你提交");
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-null result is taken as a picked address, whatever the request or result code;
		// its numeric id becomes the string addressId, and the address row replaces the add row.
		if(data!=null){
			addressItem = (AddressItem) data.getSerializableExtra("bean");
			addressId = addressItem.id+"";
			AddressRela.setVisibility(View.VISIBLE);
			addAddressRela.setVisibility(View.GONE);
			setAddress(addressItem);
		}
	}
}
