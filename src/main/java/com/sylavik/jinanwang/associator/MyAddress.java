/*
 * Adds or edits a delivery address. An AddressItem passed as the "bean" extra switches the screen
 * to edit mode: its values fill the fields and its id joins the save request. Save posts every
 * field to saveOrderAddress. On status 1 it returns RESULT_OK to the starting screen and closes.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.AddressItem;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑收货地址
 */
public class MyAddress extends Activity implements View.OnClickListener {
	private AddressItem bean;
	private EditText nameEdit, phoneEdit, areaEdit, detailEdit;
	private CheckBox defaultBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address);
		// A missing extra gives null, which means a new address.
		bean = (AddressItem) getIntent().getSerializableExtra("bean");
		InitTopView.initTop(bean == null ? "新增收货地址" : "编辑收货地址", this);
		nameEdit = (EditText) findViewById(R.id.address_name);
		phoneEdit = (EditText) findViewById(R.id.address_phone);
		areaEdit = (EditText) findViewById(R.id.address_area);
		detailEdit = (EditText) findViewById(R.id.address_detail);
		defaultBox = (CheckBox) findViewById(R.id.address_default);
		findViewById(R.id.address_save).setOnClickListener(this);
		if (bean != null) {
			nameEdit.setText(bean.receipName);
			phoneEdit.setText(bean.phone);
			areaEdit.setText(bean.area);
			detailEdit.setText(bean.addressDetail);
			defaultBox.setChecked(bean.isDefault == 1);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the save button gets this listener, so every click is a save.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The id is sent only when editing; a new address is posted without it.
		if (bean != null)
			paramsMap.put("id", bean.id + "");
		paramsMap.put("receipName", nameEdit.getText().toString().trim());
		paramsMap.put("phone", phoneEdit.getText().toString().trim());
		paramsMap.put("area", areaEdit.getText().toString().trim());
		paramsMap.put("addressDetail", detailEdit.getText().toString().trim());
		// The checkbox always gives "1" or "0", so it can never trip the empty check.
		paramsMap.put("isDefault", defaultBox.isChecked() ? "1" : "0");
		// Any field left empty after trimming stops the save; for example, an area of only spaces
		// becomes "" and shows the prompt.
		if (paramsMap.containsValue("")) {
			ToastUtil.mackToastSHORT("请填写完整的收货信息", this);
			return;
		}
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "userapp/saveOrderAddress.app", this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					ToastUtil.mackToastSHORT(json.getString("showMessage"), MyAddress.this);
					// On any other status only the message is shown and the screen stays open for
					// corrections.
					if (json.getInt("status") == 1) {
						setResult(RESULT_OK, new Intent());
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
			}
		}, 1, "正在保存");
	}
}
