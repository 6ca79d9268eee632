package com.sylavik.jinanwang.localgrouppurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.LocalGroupPurchaseAdapter;
import com.sylavik.jinanwang.bean.LocalGroupPurchaseModel;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 本地团购：团购商品列表，点击进入店铺
 */
public class LocalGroupPurchase extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private PullToRefreshView mPullToRefreshView;
	private LocalGroupPurchaseAdapter mAdapter;
	private List<LocalGroupPurchaseModel> list = new ArrayList<LocalGroupPurchaseModel>();
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buying_preference);
		InitTopView.initTop("本地团购", this);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.buying_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		ListView listView = (ListView) findViewById(R.id.buying_list);
		mAdapter = new LocalGroupPurchaseAdapter(this, list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		getData(1);
	}

	private void getData(final int p) {
		page = p;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("currentPage", p + "");
		map.put("pageSize", "10");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/groupon/getGoodsList.do", this, map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), LocalGroupPurchase.this);
								return;
							}
							List<LocalGroupPurchaseModel> more = new Gson().fromJson(json.getJSONArray("data").toString(),
									new TypeToken<List<LocalGroupPurchaseModel>>() {
									}.getType());
							if (p == 1) {
								list.clear();
							} else if (more.size() == 0) {
								ToastUtil.mackToastSHORT("没有更多数据", LocalGroupPurchase.this);
							}
							list.addAll(more);
							mAdapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 1, "正在获取数据");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData(1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getData(page + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, MallDetailActivity.class);
		intent.putExtra("shopId", list.get(position).shopId);
		startActivity(intent);
	}
}
