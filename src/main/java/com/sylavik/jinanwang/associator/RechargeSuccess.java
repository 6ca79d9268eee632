/*
 * Shows a recharge confirmation with the amount and payment method passed in as intent extras, and
 * closes when its button is pressed.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.InitTopView;

/**
 * ClassName:RechargeSuccess
 */
public class RechargeSuccess extends Activity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_recharge_success_activity);
		InitTopView.initTop("充值成功", this);
		Intent intent = getIntent() ;
		String price = intent.getStringExtra("price") ;
		String payawy = intent.getStringExtra("payawy");
		initView(price,payawy);
	}
	public void initView(String price , String payawy){
		TextView payawyText = (TextView)findViewById(R.id.recharge_payawy);
		TextView recharge_priceText = (TextView)findViewById(R.id.recharge_price);
		payawyText.setText(payawy);
		// The price is shown after a yuan sign, so "50" displays as "￥50".
		recharge_priceText.setText("￥"+price);
		findViewById(R.id.recharge_submit).setOnClickListener(this) ;
	}
	@Override
	public void onClick(View v) {
		// Only the submit button is registered, so any click here closes the screen.
		finish();
	}
}
