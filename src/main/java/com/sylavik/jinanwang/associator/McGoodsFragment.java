/*
 * Paged favorites list. getData posts the type, page number and a page size of 10 to the collect
 * endpoint, then parses "data" into CollectModel items with Gson. The items are kept in list,
 * while the ArrayAdapter shows one text line per item at the same index. Pull-down reloads page 1
 * and pull-up asks for the next page. A tap opens the shop detail for type "2" and the goods
 * detail otherwise. Subclasses only set type in their constructors.
 */
package com.sylavik.jinanwang.associator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.CollectModel;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceDetailActivity;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的收藏：商品（type 1）；店铺、特惠的页面继承它，只换 type
 */
public class McGoodsFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	/**
	 * Subclass constructors set this before onCreateView, so the first request already uses it.
	 */
	protected String type = "1";
	private PullToRefreshView mPullToRefreshView;
	/**
	 * Kept parallel to mAdapter's strings: index i of each is the same item, which onItemClick
	 * relies on.
	 */
	private List<CollectModel> list = new ArrayList<CollectModel>();
	private ArrayAdapter<String> mAdapter;
	/**
	 * Set when a request is sent, before its answer arrives.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.life_list, container, false);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.deal_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		getData(1);
		return view;
	}

	private void getData(final int p) {
		page = p;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("currentPage", p + "");
		map.put("pageSize", "10");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/collect/getMyCollect.app", getActivity(), map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						// Both refresh indicators are stopped, whichever pull started the request.
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), getActivity());
								return;
							}
							List<CollectModel> more = new Gson().fromJson(json.getJSONArray("data").toString(),
									new TypeToken<List<CollectModel>>() {
									}.getType());
							// Page 1 replaces everything, and later pages append. An empty later
							// page only shows "没有更多数据".
							if (p == 1) {
								list.clear();
								mAdapter.clear();
							} else if (more.isEmpty()) {
								ToastUtil.mackToastSHORT("没有更多数据", getActivity());
							}
							for (CollectModel c : more) {
								list.add(c);
								// For shops the row text is context plus "  商品N件": goodsAmount 12
								// gives "  商品12件". Other types get "  ￥" followed by goodsAmount.
								mAdapter.add(c.context + ("2".equals(type) ? "  商品" + c.goodsAmount + "件" : "  ￥" + c.goodsAmount));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, 0, null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		getData(1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, after pages 1 and 2 have been requested, pull-up asks for page 3.
		getData(page + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CollectModel c = list.get(position);
		Intent intent;
		// Shops open MallDetailActivity with shopId; goods and deals both open
		// BuyingPreferenceDetailActivity with goods_id.
		if ("2".equals(type)) {
			intent = new Intent(getActivity(), MallDetailActivity.class);
			intent.putExtra("shopId", c.contextId);
		} else {
			intent = new Intent(getActivity(), BuyingPreferenceDetailActivity.class);
			intent.putExtra("goods_id", c.contextId);
		}
		startActivity(intent);
	}
}
