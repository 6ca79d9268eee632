/*
 * Lists the user's comments page by page with pull-to-refresh. refresh() resets page, clears
 * ccblist and builds the adapter on that same list, and then getCommodityCommentTask posts page
 * and pageSize. Each successful non-empty page is appended to ccblist and advances page, after
 * which the adapter is notified. A header pull clears the list and reloads from page 1. A footer
 * pull requests the current page value, which already points past the last loaded page.
 */
package com.sylavik.jinanwang.associator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.MyCommodityCommentAdapter;
import com.sylavik.jinanwang.bean.CommodityCommentBean;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的评论
 */
public class MyCommentActivity extends Activity implements View.OnClickListener{
	private final String TAG = MyCommentActivity.class.getSimpleName();
	private ConnectUtil utils;
	private ListView listview;
	private Context context;
	private PullToRefreshView mPullToRefreshView;
	private MyCommodityCommentAdapter commodity_adapter;
	/**
	 * This is the next page to request. It advances only after a non-empty page arrives, so an
	 * empty or failed reply leaves it in place and the next footer pull asks for the same page
	 * again.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * The adapter is built on this list. It is filled only by addAll and emptied by clear, and
	 * never replaced.
	 */
	private List<CommodityCommentBean> ccblist = new ArrayList<CommodityCommentBean>();
	private int is_index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycomment);
		utils = new ConnectUtil();
		context = this;
		initView();
		// initData must follow initView. refresh uses listview, and the header listener set in
		// initView relies on the adapter that refresh creates.
		initData();
	}

	protected void initView() {
		((TextView)findViewById(R.id.top_title)).setText("我的评论");
		findViewById(R.id.left_back_btn).setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.deal_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The adapter holds this same list, so it is told of the clearing at once and
				// of the refilling in the callback.
				ccblist.clear();
				commodity_adapter.notifyDataSetChanged();
				page = 1;
				getCommodityCommentTask();
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				 // page is not changed here because it already names the next page; for example,
				 // after page 1 returns ten items, page is 2.
				 getCommodityCommentTask();
			}
		});
	}

	protected void initData() {
		refresh();
	}
	
	/** 刷新 */
	private void refresh(){
		// Resetting page and clearing the list before the adapter is built means the first request
		// starts from an empty list.
		page = 1;
		ccblist.clear();
		commodity_adapter = new MyCommodityCommentAdapter(context, ccblist);
		listview.setAdapter(commodity_adapter);
		getCommodityCommentTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_btn:
			onBackPressed();
			break;
		default:
			break;
		}   
	}
	
	private void getCommodityCommentTask() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("page",page+"");
		paramsMap.put("pageSize",pageSize+"");
		utils.toConntectServer(HttpRequest.HttpMethod.POST,
				"otoShopCommentApp/getMyCommentList.app", this, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						// Both indicators are closed first so they stop even when parsing fails
						// below.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
						// Any exception thrown while parsing is printed and dropped, leaving list
						// and page unchanged and showing no toast.
						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String message = json.optString("showMessage");
							if(code==1){
								String data = json.optString("data");
								List<CommodityCommentBean> list = new ArrayList<CommodityCommentBean>();
								Gson gson = new Gson();
								Type listtype = new TypeToken<ArrayList<CommodityCommentBean>>() {}.getType();
								list.addAll((List<CommodityCommentBean>) gson.fromJson(data, listtype));
								// If the first load returns 0 items while page is 1, the toast is
								// 没有数据. After one full page, page is 2; an empty reply then gives
								// 没有更多数据, and page stays 2.
								if(list.size()>0){
									ccblist.addAll(list);
									page++;
								}else{
									//数据加载完毕
									if (page != 1) {
										Toast.makeText(context, "没有更多数据",Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(context, "没有数据",Toast.LENGTH_LONG).show();
									}
								}
								commodity_adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(context, message,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e,String result) {
						// A failed request only closes the indicators; page and list stay as they
						// were.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				},0,"正在获取数据");
	}

	@Override
	protected void onDestroy() {
		// Nothing is released here beyond the superclass call.
		super.onDestroy();
	}
	
}
