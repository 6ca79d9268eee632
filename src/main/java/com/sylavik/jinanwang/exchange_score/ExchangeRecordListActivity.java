/*
 * Shows the signed-in user's score-exchange records as a list with pull-to-refresh, 8 records per
 * server page. onCreate wires the views and loads page 1; a header pull reloads page 1 and
 * replaces the list, while a footer pull requests the following page and appends it. Both paths go
 * through getExchangeRecord, whose success callback fills the shared goodsList, feeds it to the
 * adapter and only then records the loaded page. Tapping a row opens ExchangeDetailActivity for
 * that record's main goods id.
 */
package com.sylavik.jinanwang.exchange_score;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.ExchangeRecordAdapter;
import com.sylavik.jinanwang.bean.ShopCart_goods;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录
 * */
public class ExchangeRecordListActivity extends Activity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,AdapterView.OnItemClickListener{
	private PullToRefreshView mPullToRefreshView;
	private ExchangeRecordAdapter mAdapter;
	private ListView mListView;
	private List<ShopCart_goods> goodsList;
	/**
	 * Last page loaded successfully; starts at 1 and is overwritten from the callback, so it
	 * tracks server results rather than requests.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchange_record);
		InitTopView.initTop("兑换记录", this);
		// Must exist before the first request, because the callback clears and appends into this
		// list.
		goodsList = new ArrayList<ShopCart_goods>();
		initView();
		// The initial load passes 1 as the last argument while both pulls pass 0; ConnectUtil
		// receives it along with the loading text.
		getExchangeRecord(page, null, 1);
		
	}
	//获取兑换记录
	private void  getExchangeRecord(final int page,final String ismore,int show){
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("pageSize", "8");
			paramsMap.put("currentPage", page+"");
			new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "scoreApp/queryScoreUseRecordListByUserPage.app", this, paramsMap, new ConnectUtil.CallBack() {
				
				@Override
				public void onSuccessCallBack(String result) {
					// Both indicators are stopped before parsing, so a JSON error cannot leave a
					// spinner running.
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
					try {
						JSONObject json = new JSONObject(result);
						if(1==json.getInt("status")){
							JSONArray array = json.getJSONObject("data").getJSONArray("dataList");
							// Only fresh loads clear, so a header refresh does not duplicate rows
							// already shown.
							if(ismore == null){
								goodsList.clear();
							}
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObj = array.getJSONObject(i);
								ShopCart_goods goods = new ShopCart_goods();
								goods.mainGoodsId = jsonObj.getString("mainGoodsId");
								// The sub-good name is stored in attrValue and the "creidt" key,
								// spelled as the server sends it, fills score.
								goods.attrValue = jsonObj.getString("subGoodName");
								goods.quantity = jsonObj.getInt("exchangeAmount");
								goods.goodsName = jsonObj.getString("mainGoodName");
								goods.score = jsonObj.getInt("creidt");
								goods.thumb = jsonObj.getString("goodPic");
								goodsList.add(goods);
							}
							// The adapter is built on the first success; later successes hand it
							// the same goodsList instance.
							if(mAdapter == null){
								mAdapter = new ExchangeRecordAdapter(getApplicationContext(), goodsList);
								mListView.setAdapter(mAdapter);
							}else{
								mAdapter.setData(goodsList);
							}
							// Committing the page only here means a failed footer pull leaves page
							// unchanged, and the next pull asks for the same page again.
							ExchangeRecordListActivity.this.page = page;
						}else{
							ToastUtil.mackToastSHORT(json.getString("showMessage"), ExchangeRecordListActivity.this);
						}
					} catch (JSONException e) {
						ToastUtil.mackToastSHORT("数据解析异常", ExchangeRecordListActivity.this);
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFailureCallBack(HttpException e, String result) {
					// A network failure only stops the indicators; the list and page stay as they
					// were.
					mPullToRefreshView.onHeaderRefreshComplete();
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, show, "正在为你获取");
	}
	private void initView() {
		mListView = (ListView) findViewById(R.id.exchangerecord_listview);
		mListView.setOnItemClickListener(this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.exchangerecord_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		// A null ismore makes page 1 replace everything loaded so far.
		getExchangeRecord(page, null, 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull asks for the next 8 records; page moves on only when they arrive.
		getExchangeRecord(page + 1, "ismore", 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ExchangeDetailActivity.class);
		// The position indexes goodsList, which is the list the adapter was given.
		String mainId = goodsList.get(position).mainGoodsId;
		intent.putExtra("mainGoodId", mainId);
		startActivity(intent);
		
	}
}
