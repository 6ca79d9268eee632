/*
 * Lists the user's delivery addresses from the server with swipe-to-delete. A tap either opens the
 * editor (type 0) or returns the chosen address to the caller (type 1). addressMode holds the last
 * fetched reply, and both the delete and click handlers index into its data by row position. That
 * means they assume togetData has already filled it. The default address is also copied into
 * SHPUtils under "address_model" so other screens can read it.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.ReceiptAddressAdapter;
import com.sylavik.jinanwang.bean.AddressItem;
import com.sylavik.jinanwang.bean.AddressMode;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.DisplayUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.util.swipemenulistview.SwipeMenu;
import com.sylavik.jinanwang.util.swipemenulistview.SwipeMenuCreator;
import com.sylavik.jinanwang.util.swipemenulistview.SwipeMenuItem;
import com.sylavik.jinanwang.util.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptAddressActivity extends Activity implements View.OnClickListener {
	/**
	 * Built with null data in onCreate and replaced by a new adapter once a reply arrives; only
	 * the replacement is attached to the list.
	 */
	private ReceiptAddressAdapter mAdapter ;
	private SwipeMenuListView mList ;
	/**
	 * Read from the intent: 0 manages addresses, 1 selects one and returns it.
	 */
	private int type = 0 ;
	/**
	 * Row positions in mList match indexes in addressMode.data, because the adapter is built from
	 * that same list.
	 */
	private AddressMode addressMode ;
	TextView nodata ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receipt_address);
		InitTopView.initTop("收货地址", this);
		mAdapter = new ReceiptAddressAdapter(this, null);
		mList = (SwipeMenuListView) findViewById(R.id.receipt_list); 
		type = getIntent().getIntExtra("type", 0) ;//0 管理地址  1 选择地址
		findViewById(R.id.add_receipt_address).setOnClickListener(this);
		nodata = (TextView) findViewById(R.id.nodata);
		// Handlers are attached before the fetch starts, but they rely on addressMode being set by
		// a successful fetch.
		setEvent();
		togetData();
	}
	private void setEvent() {
		// 菜单
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xff,
						0x85, 0x00)));
				// 90 dp is converted to pixels for the current screen density.
				deleteItem.setWidth(DisplayUtil.dip2px(ReceiptAddressActivity.this, 90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		mList.setMenuCreator(creator);
		// listener menu item click event
		mList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu,
					int index) {

				switch (index) {
				case 0:
					// 删除
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					// position is final so the success callback removes the same row whose id was
					// sent.
					paramsMap.put("id", addressMode.data.get(position).id+"");
					new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "userapp/delOrderAddressById.app", ReceiptAddressActivity.this, paramsMap, new ConnectUtil.CallBack() {
						@Override
						public void onSuccessCallBack(String result) {
							try {
								JSONObject json = new JSONObject(result);
								if(json.getInt("status")==1){
									// If the deleted address was the default, the stored copy is
									// removed so no default points at a deleted address.
									if(addressMode.data.get(position).isDefault == 1){
										SHPUtils.removeKey(ReceiptAddressActivity.this, "address_model");
									}
									addressMode.data.remove(position) ;
									// The adapter is handed the list after removal so the row
									// disappears without refetching.
									mAdapter.setdelet(addressMode.data);
								}
								// The server message is shown whether or not the delete succeeded.
								ToastUtil.mackToastSHORT(json.getString("showMessage"), ReceiptAddressActivity.this);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailureCallBack(HttpException e, String str) {
							
						}
					}, 1, "正在删除");
					break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						// The tapped AddressItem travels under the "bean" extra in both modes.
						Intent intent = new Intent() ;
						intent.putExtra("bean", addressMode.data.get(position));
						if(type == 0){
							intent.setClass(ReceiptAddressActivity.this, MyAddress.class);
							// Request code 888 brings a result back to onActivityResult, which
							// refetches the list.
							startActivityForResult(intent, 888);
						}else{
							// Result code 8888 returns the chosen address to the caller and closes
							// this screen.
							setResult(8888, intent);
							finish();
						}
					}
		});
	}
	private void togetData() {
			// No parameters are sent; the whole reply is parsed into AddressMode by Gson.
			new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "userapp/getAllOrderAddress.app", this, null, new ConnectUtil.CallBack() {
				@Override
				public void onSuccessCallBack(String result) {
					Gson gson = new Gson() ;
					addressMode  = gson.fromJson(result, AddressMode.class);
					// The stored default is kept only while the list still marks one.
					SHPUtils.removeKey(ReceiptAddressActivity.this, "address_model");
					// With no addresses, the placeholder view is made visible and the list emptied
					// before the method returns.
					if(addressMode.data == null || addressMode.data.size() == 0){
						nodata.setVisibility(View.VISIBLE);
						mList.setAdapter(null);
						return ;
					}
					nodata.setVisibility(View.GONE);
					// A new adapter is built on the fetched list so positions line up with
					// addressMode.data.
					mAdapter = new ReceiptAddressAdapter(ReceiptAddressActivity.this, addressMode.data);
					// Only the first item with isDefault 1 is saved, as id, name, phone and detail
					// joined by ",,"; for example id 7 gives a string that starts with "7,,".
					for (AddressItem item : addressMode.data) {
						if(item.isDefault == 1){
							SHPUtils.saveParame(ReceiptAddressActivity.this, "address_model", item.id+",,"+item.receipName+",,"+item.phone+",,"+item.addressDetail);
							break ;
						}
					}
					// The list is attached only after the default has been stored.
					mList.setAdapter(mAdapter);
				}
				@Override
				public void onFailureCallBack(HttpException e, String str) {
					
				}
			}, 1, "正在为你获取");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_receipt_address:
			Intent intent = new Intent(this, MyAddress.class) ;
			// This uses the same request code as editing, so adding an address also triggers a
			// refetch.
			startActivityForResult(intent, 888);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is reloaded only when the child screen returns an Intent; returning without
		// result data skips the fetch.
		if(data != null){
			togetData();
		}
	}
}
