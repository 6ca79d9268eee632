/*
 * Shows a shop named by the "shopId" extra with its logo, description, goods counts and goods
 * list, and offers two static helpers that other pages call. getDetail fills the header and hands
 * mainGoodList to MallDetailAdapter. Tapping a row opens BuyingPreferenceDetailActivity, and a
 * row's add button calls addMyShop and then reloads the detail so the counts change. checkLogin
 * looks for a stored USER_ID and otherwise offers LoginActivity; addMyShop calls it first and
 * posts the goods id only for a logged-in user.
 */
package com.sylavik.jinanwang.localgrouppurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.LoginActivity;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.MallDetailAdapter;
import com.sylavik.jinanwang.bean.MainGoodList;
import com.sylavik.jinanwang.bean.MallDetailDataList;
import com.sylavik.jinanwang.bean.MallDetailGsonModel;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceDetailActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.MyDialog;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺详情：店铺信息，商品数量，商品列表（可加入我的店铺）
 */
public class MallDetailActivity extends Activity implements AdapterView.OnItemClickListener {
	private MallDetailAdapter mAdapter;
	/**
	 * The latest list from the server; row positions and button tags both index it.
	 */
	private List<MainGoodList> goods;
	private String shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_detail);
		InitTopView.initTop("店铺详情", this);
		shopId = getIntent().getStringExtra("shopId");
		ListView listView = (ListView) findViewById(R.id.mall_goods_list);
		// Created with no data; setData fills it once the detail arrives.
		mAdapter = new MallDetailAdapter(this, null);
		mAdapter.addMyShopClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's tag holds its row position in goods, and after a successful add the
				// whole detail is reloaded.
				addMyShop(MallDetailActivity.this, goods.get((Integer) v.getTag()).mainGoodsId, new Runnable() {
					@Override
					public void run() {
						getDetail();
					}
				});
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		getDetail();
	}

	private void getDetail() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("shopId", shopId);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/shop/getShopDetail.do", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						MallDetailGsonModel model = new Gson().fromJson(result, MallDetailGsonModel.class);
						// status is compared as the string "1" in this response model.
						if (!"1".equals(model.status)) {
							ToastUtil.mackToastSHORT(model.showMessage, MallDetailActivity.this);
							return;
						}
						MallDetailDataList d = model.data.dataList;
						// The header reads, for 12 goods with 3 added, "商品 12 件，已加入我的店铺 3 件" after
						// the name and description.
						MyApplication.getInstance().mImageLoader.display((ImageView) findViewById(R.id.mall_logo), d.shopDetail.logoPic, false);
						((TextView) findViewById(R.id.mall_info)).setText(d.shopDetail.shopName + "\n" + d.shopDetail.description
								+ "\n商品 " + d.number.goodsNum + " 件，已加入我的店铺 " + d.number.shopOnlineGoodsNum + " 件");
						goods = d.mainGoodList;
						mAdapter.setData(goods);
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 1, "正在获取数据");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, BuyingPreferenceDetailActivity.class);
		// position indexes goods, the same list given to the adapter.
		intent.putExtra("goods_id", goods.get(position).mainGoodsId);
		startActivity(intent);
	}

	/** 已登录返回true；未登录时弹框提示去登录 */
	public static boolean checkLogin(final Activity activity) {
		// Any non-null USER_ID counts as logged in.
		if (SHPUtils.getParame(activity, "USER_ID") != null) {
			return true;
		}
		// The dialog starts LoginActivity only on confirm; the method returns false straight away,
		// so callers stop without waiting for the dialog.
		MyDialog.getDialogAndshow(activity, new MyDialog.DialogCallBack() {
			@Override
			public void dialogSure() {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}

			@Override
			public void dialogCancle() {
			}
		}, "未登录，去登录？", "确定", "稍后登录", "温馨提示");
		return false;
	}

	/** 把商品加入我的店铺，成功后执行done（可为null） */
	public static void addMyShop(final Activity activity, String mainGoodsId, final Runnable done) {
		if (!checkLogin(activity)) {
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainGoodsId", mainGoodsId);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/shop/addMyShopGoods.app", activity, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							ToastUtil.mackToastSHORT(json.getString("showMessage"), activity);
							// done runs only on status 1 and only when it is given.
							if (json.getInt("status") == 1 && done != null) {
								done.run();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 1, "正在为你提交");
	}
}
