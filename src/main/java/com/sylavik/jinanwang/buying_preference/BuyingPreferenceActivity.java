/*
 * Shows a paged list of discounted goods fetched by POST, eight per page. A pull-down reloads from
 * page 1 and a pull-up appends the next page. getTeHui posts the page number and, on a status of
 * 1, either clears or keeps the shared modeList before appending the parsed items. It builds the
 * adapter once and afterwards hands it the list. Tapping a row opens the detail screen with that
 * row's mainGoodsId.
 */
package com.sylavik.jinanwang.buying_preference;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.BuyingPreferenceAdpter;
import com.sylavik.jinanwang.bean.LocalGroupPurchaseModel;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特惠抢购
 * 
 */
public class BuyingPreferenceActivity extends Activity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener,
		AdapterView.OnItemClickListener {
	private ListView mListView;
	private List<LocalGroupPurchaseModel> modeList;
	private BuyingPreferenceAdpter mAdpter;
	private PullToRefreshView mPullToRefreshView;// 刷新
	/**
	 * Last page loaded, starting at 1. A footer pull advances it once the next page arrives and a
	 * header pull resets it to 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buying_preference);
		InitTopView.initTop("特惠抢购", this);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.buying_refresh_view);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mListView = (ListView) findViewById(R.id.buying_list);

		mListView.setOnItemClickListener(this);
		modeList = new ArrayList<LocalGroupPurchaseModel>();
		// The first load passes null, so the list starts empty and page stays 1.
		getTeHui(page, null);

	}

	/**
	 * 获取特惠数据
	 * 
	 * @param str 为null时先清空已有数据
	 */
	public void getTeHui(int p, String str) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("currentPage", p + "");
		// The page size is fixed at eight, so page p asks for items (p-1)*8+1 to p*8.
		paramsMap.put("pageSize", "8");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"mall/app/rushgo/getGoodsList.do", this, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						// Both indicators are stopped whichever pull started the request, so the
						// one that is showing always ends; the failure branch does the same.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
						try {
							JSONObject json = new JSONObject(result);
							// Any other status leaves the list, adapter and page untouched, so a
							// failed footer pull can simply be repeated.
							if (1 == json.getInt("status")) {
								if (str == null) {
									modeList.clear();
								}
								JSONArray data = json.getJSONArray("data");
								for (int i = 0; i < data.length(); i++) {
									JSONObject jsonObj = data.getJSONObject(i);
									LocalGroupPurchaseModel mode = new LocalGroupPurchaseModel();
									mode.rushGoId = jsonObj.getString("rushGoId");
									mode.thumb = jsonObj.getString("thumb");
									// orderCount is read as an int and turned into a string; a
									// missing or non-numeric field throws JSONException, which
									// stops parsing the rest of this page and skips the adapter
									// update and the page change.
									mode.orderCount = jsonObj
											.getInt("orderCount") + "";
									mode.goodsName = jsonObj
											.getString("goodsName");
									mode.originalPrice = jsonObj
											.getString("originalPrice");
									mode.promotPrice = jsonObj
											.getString("promotPrice");
									mode.mainGoodsId = jsonObj
											.getString("mainGoodsId");
									modeList.add(mode);
								}
								// The adapter is created on the first successful reply around the
								// same modeList object; later replies go through setData with that
								// list.
								if (mAdpter == null) {
									mAdpter = new BuyingPreferenceAdpter(
											BuyingPreferenceActivity.this,
											modeList);
									mListView.setAdapter(mAdpter);
								} else {
									mAdpter.setData(modeList);
								}
								// page only advances once a page has arrived. For example, with
								// page 2 shown, a footer pull asks for 3; on failure page stays 2,
								// so the next pull asks for 3 again.
								page = p;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 1, "正在获取数据。请稍后");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The next page is asked for; page moves on only when it arrives.
		getTeHui(page + 1, "more");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The reset comes before the request, and the null second argument makes the reply clear
		// the old rows before adding page 1.
		page = 1;
		getTeHui(page, null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent tehuiDetail = new Intent(this,
				BuyingPreferenceDetailActivity.class);
		// The row position is used directly as an index into modeList, the same list the adapter
		// displays.
		tehuiDetail.putExtra("goods_id", modeList.get(position).mainGoodsId);
		startActivity(tehuiDetail);
	}
}
