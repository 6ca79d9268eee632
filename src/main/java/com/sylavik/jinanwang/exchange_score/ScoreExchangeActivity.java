/*
 * Shows a grid of goods that can be bought with points and links to the exchange-record list.
 * onCreate wires the grid and the top-bar text, then requests one page of up to 100 goods; the
 * callback appends them to shopModelList, the list the adapter was built on. Tapping a good opens
 * ExchangeDetailActivity with its main goods id. Tapping the top-bar text opens
 * ExchangeRecordListActivity only when a USER_ID is stored, and otherwise offers a login dialog.
 */
package com.sylavik.jinanwang.exchange_score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.LoginActivity;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.ScoreAdapter;
import com.sylavik.jinanwang.bean.ShopCart_goods;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.MyDialog;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 积分兑换页面
public class ScoreExchangeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Built at declaration and only appended to; the adapter keeps this same instance, so
	 * notifyDataSetChanged shows new items.
	 */
	private List<ShopCart_goods> shopModelList = new ArrayList<ShopCart_goods>();
	private ScoreAdapter mScoreAdapter;
	private GridView mGridView;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Advances only when a non-empty page arrives. getGoodsList is called only from onCreate here,
	 * so one page is loaded.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score);
		InitTopView.initTop("积分兑换", this);
		initView();
		getGoodsList();
	}

	private void initView() {
		mGridView = (GridView) findViewById(R.id.score_gridview);
		mGridView.setOnItemClickListener(this);
		TextView texts = (TextView) findViewById(R.id.texts);
		// Reuses the top bar's spare text view as the link to the exchange details.
		texts.setText("兑换明细");
		texts.setVisibility(View.VISIBLE);
		texts.setOnClickListener(this);
	}
	//  请求商品列表数据
	private void getGoodsList(){
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// One request asks for up to 100 goods.
		paramsMap.put("pageSize", "100");
		paramsMap.put("currentPage", page+"");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "scoreApp/queryScoreMainGoodListByPage.do", this, paramsMap, new ConnectUtil.CallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if(1==json.getInt("status")){
						JSONArray ja = json.getJSONObject("data").getJSONArray("dataList");
						int length = ja.length();
						// An empty result shows a toast and leaves page unchanged; the adapter is
						// still created with the empty list.
						if(length == 0){
							ToastUtil.mackToastSHORT("暂无可兑换商品", ScoreExchangeActivity.this);
						}else{
							page++;
						}
						for (int i = 0; i < ja.length(); i++) {
							JSONObject shopJsonObject = ja.getJSONObject(i);
							ShopCart_goods shopmodel = new ShopCart_goods();
							shopmodel.mainGoodsId = shopJsonObject.getString("mainGoodsId");
							shopmodel.thumb = shopJsonObject.getString("thumb");
							shopmodel.goodsName = shopJsonObject.getString("goodsName");
							shopmodel.score = shopJsonObject.getInt("score");
							shopModelList.add(shopmodel);
						}
						// The first success creates the adapter around shopModelList; later
						// successes only notify it.
						if(mScoreAdapter == null){
							mScoreAdapter = new ScoreAdapter(ScoreExchangeActivity.this, shopModelList);
							mGridView.setAdapter(mScoreAdapter);
						}else{
							mScoreAdapter.notifyDataSetChanged();
						}
					}else{
						ToastUtil.mackToastSHORT(json.getString("showMessage"), ScoreExchangeActivity.this);
					}
					
				} catch (JSONException e) {
					ToastUtil.mackToastSHORT("数据解析异常", ScoreExchangeActivity.this);
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailureCallBack(HttpException e, String result) {
				// A failure shows nothing to the user beyond the stack trace.
				e.printStackTrace();
			}
		}, 1, "正在为你获取");
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this,ExchangeDetailActivity.class);
		// Grid positions map directly onto shopModelList because the adapter shows that list.
		intent.putExtra("mainGoodId", shopModelList.get(position).mainGoodsId);
		startActivity(intent);
		
	}

	@Override
	public void onClick(View v) {
		// Only the top-bar text registers this listener, so every click here comes from it.
		if(judeLogin()){
			Intent intent = new Intent(getApplicationContext(), ExchangeRecordListActivity.class);
			startActivity(intent);
		}
		
	}

	/***
	 * 验证用户是否登录
	 * 
	 * */
	private boolean judeLogin() {
		// A stored USER_ID counts as logged in. Otherwise the dialog is shown and false returns at
		// once; choosing "确定" opens LoginActivity, and the user must tap again after logging in.
		boolean flag = false;
		if(SHPUtils.getParame(ScoreExchangeActivity.this, "USER_ID")==null){
			MyDialog.getDialogAndshow(this, new MyDialog.DialogCallBack() {
				
				@Override
				public void dialogSure() {
					Intent intent = new Intent(ScoreExchangeActivity.this, LoginActivity.class);
					startActivity(intent);			
				}
				
				@Override
				public void dialogCancle() {
					
				}
			}, "未登录，去登录？", "确定", "稍后登录", "温馨提示");
		}else{
			flag = true;
		}
		return flag;
	}
}
