/*
 * Shows the user's orders in a paged, pull-to-refresh list filtered by one of six status tabs, and
 * routes each row's action button to payment, receipt confirmation or evaluation. toGetOrderList
 * posts the current filter and page to the order service. A request without isMore replaces the
 * shared orderModel, while a footer request appends its items to orderModel.data; either way the
 * adapter is then given orderModel.data. Tab clicks, header pulls, onRestart and a confirmed
 * receipt reset page to 1 and reload, while footer pulls advance page. The row button listener and
 * onItemClick both index orderModel.data by list position, so that list must match what the
 * adapter shows.
 */
package com.sylavik.jinanwang.associator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.MyOrderAdapter;
import com.sylavik.jinanwang.bean.OrderModel;
import com.sylavik.jinanwang.bean.ShopCart_goods;
import com.sylavik.jinanwang.order.OrderDetailActivity;
import com.sylavik.jinanwang.order.OrderEvaluateActivity;
import com.sylavik.jinanwang.order.PaymentActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “我的订单” 界面 用来显示全部订单，待付款，待发货，待评价等
 */
public class MyBooks extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ListView mListView;
	/**
	 * Result of the last full reload. Footer pages are appended to its data list, which row clicks
	 * and button tags index into.
	 */
	private OrderModel orderModel;
	private TextView my_books_title1;
	private TextView my_books_title2;
	private TextView my_books_title3;
	private TextView my_books_title4;
	private TextView my_books_title5;
	private TextView my_books_title6;
	private PullToRefreshView mPullToRefreshView;
	private MyOrderAdapter mAdapter;
	
	/**
	 * Status filter for reloads: "1" for all, or the codes "10", "20", "30", "40" or "00" set by
	 * the tabs. onRestart, pull refreshes and confirmed receipts reuse whatever value is current.
	 */
	private String type = "1";
	/**
	 * Last page requested; a failed footer request steps it back. Every tab switch, header refresh
	 * and confirmed receipt resets it to 1.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_books);
		InitTopView.initTop("我的订单", this);
		initView();
		initEvent();

		// The adapter must exist before setListener, which stores a click listener on it, and
		// before the first callback calls setData.
		mAdapter = new MyOrderAdapter(getApplicationContext());
		mListView.setAdapter(mAdapter);
		// The first load asks for all orders, page 1, with isMore null, so its result replaces
		// orderModel.
		toGetOrderList(type, page,null,1);
		setListener();
	}

	public void setListener() {
		mAdapter.infoClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tag 格式："位置,按钮类型"
				String[] tag = v.getTag().toString().split(","); 
				// The first tag part indexes orderModel.data; for example, tag "3,30" picks the
				// fourth loaded order and confirms its receipt.
				ShopCart_goods good = orderModel.data.get(Integer.valueOf(tag[0]));
				// The second tag part uses the same status codes that the tabs send as filters.
				switch (Integer.valueOf(tag[1])) {
				case 10: // 待付款
					Intent intent = new Intent(MyBooks.this, PaymentActivity.class);
					intent.putExtra("mainOrderIds", good.mainOrderId);
					intent.putExtra("totalMoney", good.totalMoney);
					intent.putExtra("type", "books");
					startActivity(intent);
					break;
				case 30: // 待收货
					confirmReceiving(good.mainOrderId);
					break;
				case 40: // 去评价
					Intent intentTOEvaluate = new Intent(MyBooks.this,OrderEvaluateActivity.class);
					intentTOEvaluate.putExtra("order_id", good.mainOrderId);
					startActivity(intentTOEvaluate);
					break;

				default:
					break;
				}

			}
		};
		
	}

	/**
	 * Requests one page of six orders. A non-null isMore marks a footer request, which appends;
	 * null replaces the list. isshow and the message string are passed through to ConnectUtil
	 * unchanged.
	 */
	private void toGetOrderList(String type, int page,final String isMore,int isshow) { 
		//先获取数据再添加到data里
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (!"1".equals(type)) { // "1" 为全部，不传状态
			paramsMap.put("status", type);
		}
		paramsMap.put("page", page + "");
		// The page size is fixed at 6. An empty footer page is what triggers the 没有更多数据 toast.
		paramsMap.put("pageSize", 6 + "");
		
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"mall/app/order/getMyOrders.app", this, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						Gson gson = new Gson();
						// Any exception while parsing or updating is caught and dropped, so the
						// list keeps its previous contents.
						try {
							if (isMore != null) {
								mPullToRefreshView.onFooterRefreshComplete();
								// This local orderModel shadows the field only inside this branch,
								// and it is used just to test for an empty page.
								OrderModel orderModel = gson.fromJson(result, OrderModel.class);
								if (orderModel.data.size() == 0) {
									ToastUtil.mackToastSHORT("没有更多数据",
											getApplicationContext());
								} else {
									// The response is parsed a second time here, and its items are
									// appended to the field's list.
									MyBooks.this.orderModel.data.addAll(gson.fromJson(result, OrderModel.class).data);
								}
							} else {
								mPullToRefreshView.onHeaderRefreshComplete();
								orderModel = gson.fromJson(result,OrderModel.class);
							}
							// Past the branch, orderModel names the field again. After a footer
							// load, status therefore comes from the last full reload, and data
							// holds every appended page, which the adapter receives as a whole.
							if (orderModel.status == 1) {
								mAdapter.setData(orderModel.data);
								// Because the field's whole list is checked, 暂无数据 after a footer
								// load appears only when nothing has been loaded at all.
								if (orderModel.data.size() == 0) {
									ToastUtil.mackToastSHORT("暂无数据",
											getApplicationContext());
								}
							} else {
								ToastUtil.mackToastSHORT(
										orderModel.showMessage, MyBooks.this);
							}
						} catch (Exception e) {
						}
						
					}

					@Override
					public void onFailureCallBack(HttpException e,String result) {
						// Both indicators are closed regardless of which pull started the request.
						mPullToRefreshView.onHeaderRefreshComplete();
						mPullToRefreshView.onFooterRefreshComplete();
						if (isMore != null) {
							MyBooks.this.page -= 1;
						}
					}
				},isshow, "正在为你获取");
	}

	/** 确认收货 */
	public void confirmReceiving(String orderId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mainOrderId", orderId);
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"mall/app/order/confirmReceiving.app", this, map,
				new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							// Only status 1 reloads the current filter from page 1, with isshow 0.
							// The server's showMessage is toasted whenever the reply parses, on
							// success or not.
							if (1 == json.getInt("status")) {
								page = 1;
								toGetOrderList(type, page,null,0); // 刷新
							}
							ToastUtil.mackToastSHORT(json.getString("showMessage"), MyBooks.this);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e,String result) {
					}
				}, 1, "正在为你提交");
	}

	public void initView() {
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.myorder_refresh_view);
		my_books_title1 = (TextView) findViewById(R.id.my_books_title1);
		my_books_title2 = (TextView) findViewById(R.id.my_books_title2);
		my_books_title3 = (TextView) findViewById(R.id.my_books_title3);
		my_books_title4 = (TextView) findViewById(R.id.my_books_title4);
		my_books_title5 = (TextView) findViewById(R.id.my_books_title5);
		my_books_title6 = (TextView) findViewById(R.id.my_books_title6);
		mListView = (ListView) findViewById(R.id.order_list);
		// Row taps go to onItemClick. The per-row button actions are wired separately through the
		// adapter in setListener.
		mListView.setOnItemClickListener(this);

	}

	public void initEvent() {
		my_books_title1.setOnClickListener(this);
		my_books_title2.setOnClickListener(this);
		my_books_title3.setOnClickListener(this);
		my_books_title4.setOnClickListener(this);
		my_books_title5.setOnClickListener(this);
		my_books_title6.setOnClickListener(this);
		// Header pulls reload page 1 and footer pulls load the next page, both for the current
		// type.
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab resets page to 1, reloads with its code and marks itself with the
		// my_books_choose background and child_title color, while the other five get the unchosen
		// style. The codes are title1 "1", title2 "10", title3 "20", title4 "30", title5 "40" and
		// title6 "00".
		switch (v.getId()) {
		case R.id.my_books_title1:
			page = 1;
			// Setting type after the call is harmless here because the call passes the code
			// literally. type only matters for later refreshes.
			toGetOrderList("1", page,null,1);
			type = "1";
			my_books_title1.setTextColor(getResources().getColor(
					R.color.child_title));
			my_books_title2.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title3.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title4.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title1
					.setBackgroundResource(R.drawable.my_books_choose);
			my_books_title2
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title3
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title4
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title5
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title5.setTextColor(getResources().getColor(
			R.color.gray_text));
			my_books_title6
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title6.setTextColor(getResources().getColor(
			R.color.gray_text));
			break;
		case R.id.my_books_title2:
			 type = "10"; // 待付款
			page = 1;
			toGetOrderList("10", page,null,1);
			my_books_title1.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title2.setTextColor(getResources().getColor(
					R.color.child_title));
			my_books_title3.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title4.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title1
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title2.setBackgroundResource(R.drawable.my_books_choose);
			my_books_title3
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title4
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title5
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title5.setTextColor(getResources().getColor(
			R.color.gray_text));
			my_books_title6
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title6.setTextColor(getResources().getColor(
			R.color.gray_text));
			break;
		case R.id.my_books_title3:
			page = 1;
			toGetOrderList("20", page,null,1);
			type = "20"; // 待发货
			my_books_title1.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title2.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title3.setTextColor(getResources().getColor(
					R.color.child_title));
			my_books_title4.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title1
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title2
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title3.setBackgroundResource(R.drawable.my_books_choose);
			my_books_title4
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title5
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title5.setTextColor(getResources().getColor(
			R.color.gray_text));
			my_books_title6
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title6.setTextColor(getResources().getColor(
			R.color.gray_text));
			break;
		case R.id.my_books_title4: // 待收货
			page = 1;
			toGetOrderList("30", page,null,1);
			type = "30";
			my_books_title1.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title2.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title3.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title4.setTextColor(getResources().getColor(
					R.color.child_title));
			my_books_title1
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title2
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title3
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title4.setBackgroundResource(R.drawable.my_books_choose);
			my_books_title5
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title5.setTextColor(getResources().getColor(
			R.color.gray_text));
			my_books_title6
			.setBackgroundResource(R.drawable.my_books_unchoose);
	my_books_title6.setTextColor(getResources().getColor(
			R.color.gray_text));
			break;
		case R.id.my_books_title5: // 去评价
			page = 1;
			toGetOrderList("40", page,null,1);
			type = "40";
			my_books_title1.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title2.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title3.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title4.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title5.setTextColor(getResources().getColor(
					R.color.child_title));
			my_books_title1
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title2
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title3
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title4
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title5.setBackgroundResource(R.drawable.my_books_choose);
			my_books_title6
			.setBackgroundResource(R.drawable.my_books_unchoose);
			 my_books_title6.setTextColor(getResources().getColor(
			 R.color.gray_text));
			break;
		case R.id.my_books_title6:
			page = 1;
			toGetOrderList("00", page,null,1);
			type = "00";
			my_books_title1.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title2.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title3.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title4.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title5.setTextColor(getResources().getColor(
					R.color.gray_text));
			my_books_title1
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title2
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title3
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title4
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title5
					.setBackgroundResource(R.drawable.my_books_unchoose);
			my_books_title6
					.setBackgroundResource(R.drawable.my_books_choose);
			my_books_title6.setTextColor(getResources().getColor(
					R.color.child_title));
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the current filter from page 1 when returning from payment, evaluation or detail
		// screens. Because isMore is null, the list is replaced by page 1.
		page = 1;
		toGetOrderList(type, page, null, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentToDetail = new Intent(this,
				OrderDetailActivity.class);
		// position indexes orderModel.data, the list last handed to the adapter, so appended
		// footer pages are included.
		intentToDetail.putExtra("mainOrderIds", orderModel.data.get(position).mainOrderId);
		startActivity(intentToDetail);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		// 1 is passed directly. page is reset as well so that the next footer pull asks for page
		// 2.
		toGetOrderList(type, 1, null, 0);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is increased before the request. An empty response leaves it increased; a failed
		// request steps it back.
		page += 1;
		toGetOrderList(type, page, "ismore",0);
	}
}
