/*
 * Shows the mall as a category strip above a pull-to-refresh goods list. The strip is built once
 * from getClassifyList, with an extra "all" entry placed first. A tab click, a header pull and a
 * footer pull all go through togetData. togetData stores the category, recolours the strip and
 * fetches one page of 10. classifyId and page carry state between pulls. goods is shared with the
 * adapter, and the click listeners index into it by position.
 */
package com.sylavik.jinanwang.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.MallDetailAdapter;
import com.sylavik.jinanwang.bean.GoodsMode;
import com.sylavik.jinanwang.bean.MainGoodList;
import com.sylavik.jinanwang.bean.MallTitleDataModel;
import com.sylavik.jinanwang.bean.MallTitleModel;
import com.sylavik.jinanwang.bean.ShopModel;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceDetailActivity;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城：分类切换，商品列表，上拉加载更多
 */
public class ShopFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * This is null until onCreateView runs, and togetData does nothing while it is null, so calls
	 * made before the view exists are ignored.
	 */
	private View view;
	private LinearLayout classifyLayout;
	private PullToRefreshView mPullToRefreshView;
	private MallDetailAdapter mAdapter;
	/**
	 * This is the same list the adapter shows. It is only cleared and filled in place, so
	 * notifyDataSetChanged picks up the changes.
	 */
	private List<MainGoodList> goods = new ArrayList<MainGoodList>();
	/**
	 * Null stands for all goods. Each tab's tag id is compared with this value to choose the
	 * highlight.
	 */
	private String classifyId;
	/**
	 * The page of the last successful response; a footer pull asks for page + 1, so after page 2
	 * it requests page 3.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shop_fragment, container, false);
		((TextView) view.findViewById(R.id.top_title)).setText("商城");
		view.findViewById(R.id.left_back_btn).setVisibility(View.GONE);
		classifyLayout = (LinearLayout) view.findViewById(R.id.shop_classify);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.deal_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		ListView listView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new MallDetailAdapter(getActivity(), goods);
		// The clicked view's tag must be the row position as an Integer, which is used to index
		// goods.
		mAdapter.addMyShopClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MallDetailActivity.addMyShop(getActivity(), goods.get((Integer) v.getTag()).mainGoodsId, null);
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		// Only the categories are requested here. Goods load only when togetData runs, from a tab,
		// a pull or an outside caller.
		getClassify();
		return view;
	}

	/** 商品分类，第一个为“全部” */
	private void getClassify() {
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/goods/getClassifyList.do", getActivity(), null,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						MallTitleModel model = new Gson().fromJson(result, MallTitleModel.class);
						// A status other than 1 leaves the strip empty. The getActivity check
						// stops TextViews being built after the fragment has detached.
						if (model.status != 1 || getActivity() == null) {
							return;
						}
						// No id is set on this entry, which matches the rule that null means all,
						// so tapping it sends no classifyId.
						MallTitleDataModel all = new MallTitleDataModel();
						all.name = "全部";
						model.data.add(0, all);
						for (MallTitleDataModel m : model.data) {
							TextView tv = new TextView(getActivity());
							tv.setText(m.name);
							tv.setPadding(20, 0, 20, 0);
							tv.setGravity(android.view.Gravity.CENTER);
							tv.setTag(m);
							tv.setOnClickListener(ShopFragment.this);
							classifyLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
						}
						// Applies the highlight for the current classifyId, which matters if
						// togetData already ran before the categories arrived.
						markClassify();
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 0, null);
	}

	/** 高亮当前分类 */
	private void markClassify() {
		for (int i = 0; i < classifyLayout.getChildCount(); i++) {
			TextView tv = (TextView) classifyLayout.getChildAt(i);
			// TextUtils.equals treats two nulls as equal, so the all entry is highlighted when
			// classifyId is null.
			boolean check = TextUtils.equals(((MallTitleDataModel) tv.getTag()).id, classifyId);
			tv.setTextColor(getResources().getColor(check ? R.color.child_title : R.color.gray_text));
		}
	}

	@Override
	public void onClick(View v) {
		togetData(((MallTitleDataModel) v.getTag()).id, 1);
	}

	/**
	 * 获取商品
	 * @param classify 分类id，null为全部
	 * @param p 页码，1时替换列表，否则追加
	 */
	public void togetData(String classify, final int p) {
		// Guards against outside calls made before the view exists.
		if (view == null) {
			return;
		}
		classifyId = classify;
		// The highlight moves at once, before the response arrives.
		markClassify();
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (classify != null) {
			paramsMap.put("classifyId", classify);
		}
		// pageSize is fixed at 10, so one footer pull adds up to 10 items.
		paramsMap.put("currentPage", p + "");
		paramsMap.put("pageSize", "10");
		// The last argument shows the loading dialog only for page 1; later pages load quietly.
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/goods/getGoodsList.do", getActivity(), paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						// Both indicators are closed whichever pull started the request.
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
						GoodsMode mode = new Gson().fromJson(result, GoodsMode.class);
						// The status is compared as a string here.
						if (!"1".equals(mode.status)) {
							ToastUtil.mackToastSHORT(mode.showMessage, getActivity());
							return;
						}
						// page moves only on success, so a failed footer pull asks for the same
						// next page again. An empty later page still sets page to p: if page 3
						// comes back empty, the next pull asks for 4.
						page = p;
						// Page 1 replaces the list and later pages append to it; an empty later
						// page shows 没有更多数据.
						if (p == 1) {
							goods.clear();
						} else if (mode.data.size() == 0) {
							ToastUtil.mackToastSHORT("没有更多数据", getActivity());
						}
						for (ShopModel m : mode.data) {
							// Copies five fields of each ShopModel into the MainGoodList type the
							// adapter uses.
							MainGoodList g = new MainGoodList();
							g.goodsName = m.goodsName;
							g.mainGoodsId = m.mainGoodsId;
							g.price = m.price;
							g.profit = m.profit;
							g.thumb = m.thumb;
							goods.add(g);
						}
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
						// A failed request still has to close both indicators, or the pull stays
						// open.
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
					}
				}, p == 1 ? 1 : 0, "正在获取数据");
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reloads page 1 of the current category.
		togetData(classifyId, 1);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		togetData(classifyId, page + 1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), BuyingPreferenceDetailActivity.class);
		// Opens the goods detail screen with the tapped item's mainGoodsId as goods_id.
		intent.putExtra("goods_id", goods.get(position).mainGoodsId);
		startActivity(intent);
	}
}
