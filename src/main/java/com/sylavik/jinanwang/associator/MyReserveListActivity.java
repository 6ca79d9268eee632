/*
 * Shows the user's reservations as a list that loads in pages from a POST endpoint. Pull-down
 * clears the list and reloads from page 1, and pull-up asks for the next page. Each non-empty page
 * is appended to rbList, the list the adapter was built on. The page counter moves forward only
 * after a page with items arrives, so an empty or failed reply asks for the same page next time.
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
import com.sylavik.jinanwang.adapter.ReserveAdapter;
import com.sylavik.jinanwang.bean.ReserveBean;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Name:MyReserveListActivity 
 * Class Description:我的预约
 */
public class MyReserveListActivity extends Activity implements View.OnClickListener{

	/**
	 * Holds this activity itself; it is passed to the adapter, the toasts and each connection
	 * call.
	 */
	private Activity context;
	
	private PullToRefreshView mPullToRefreshView;
	private ListView listview;
	private ReserveAdapter adapter;
	
	private final String TAG = MyReserveListActivity.class.getSimpleName();
	
	/* 数据 */
	private int page = 1;
	/**
	 * Sent with every request; page starts at 1 and is only incremented inside the success
	 * callback.
	 */
	private int pageSize = 10;	//请求返回的数据条数
	private ConnectUtil utils;
	/**
	 * The adapter reads this same list, so it is changed in place with clear and addAll, and each
	 * change is followed by notifyDataSetChanged.
	 */
	private List<ReserveBean> rbList = new ArrayList<ReserveBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreserve);
		utils = new ConnectUtil();
		context = MyReserveListActivity.this;
		// initView must run first because initData attaches the adapter to the listview found
		// there.
		initView();
		initData();
	}

	protected void initView() {
		((TextView)this.findViewById(R.id.top_title)).setText("我的预约");
		findViewById(R.id.left_back_btn).setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.deal_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() { //刷新
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// The old rows are cleared and shown as gone before page is reset to 1, so the
				// reload does not append onto stale rows.
				rbList.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				getReserveListTask();
			}
		});
		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener(){ //加载
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Loads whatever page value is current, which is one past the last non-empty page
				// received.
				getReserveListTask();
			}
		});
	}
	
	protected void initData() {
		adapter = new ReserveAdapter(context,rbList);
		listview.setAdapter(adapter);
		getReserveListTask();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_btn:
			finish();
			break;
		}
	}
	
	private void getReserveListTask() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Values are sent as strings; for example, page 3 with pageSize 10 sends "3" and "10".
		paramsMap.put("currentPage",page+"");
		paramsMap.put("pageSize", pageSize+"");
		utils.toConntectServer(HttpRequest.HttpMethod.POST, "app/otoShopReservation/getOtoShopReservationListByPage.app", context, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				// Both indicators are stopped because the callback cannot tell whether a header or
				// a footer refresh started the request.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				try {
					JSONObject json = new JSONObject(result);
					int code = json.optInt("status");
					String message = json.optString("showMessage");
					// Status 1 marks success; any other status only shows the server's showMessage
					// text.
					if (code==1) {
						// The dataList string inside data is parsed by Gson, and the TypeToken
						// keeps ReserveBean as the element type; a missing data object raises
						// NullPointerException, which is caught below.
						String data = json.optJSONObject("data").optString("dataList");
						Gson gson = new Gson();
						List<ReserveBean> list = new ArrayList<ReserveBean>();
						Type listtype = new TypeToken<ArrayList<ReserveBean>>(){}.getType();
						list.addAll((ArrayList<ReserveBean>)gson.fromJson(data, listtype));
						// Example: on page 2 a reply with 10 items is appended and page becomes 3;
						// an empty reply on page 3 shows the "no more" toast and leaves page at 3.
						if (list.size()>0) {
							rbList.addAll(list);
							page++;
						}else{
							if (page!=1) {
								Toast.makeText(context, "没有更多数据", Toast.LENGTH_LONG).show();
							}else{
								Toast.makeText(context, "没有数据", Toast.LENGTH_LONG).show();
							}
						}
						adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(context, message, Toast.LENGTH_LONG).show();
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}catch (NullPointerException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				// A failure stops the spinners and leaves page and rows unchanged.
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 0,"正在获取数据");
	}
}
