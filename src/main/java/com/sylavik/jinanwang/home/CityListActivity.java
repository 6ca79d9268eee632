/*
 * Base for paged list screens: a subclass calls init with a title, an endpoint and an item class,
 * then load(1), and later pages come from pull gestures on PullToRefreshView. load posts
 * currentPage and a pageSize of 10 plus any subclass params, then parses the data array into list.
 * When row returns a title and subtitle, it also adds them to rows for the default two-line
 * SimpleAdapter. A tap passes the item at that position in list to open. showDetail, detail and
 * dialog let a subclass fetch one record and show it in an AlertDialog.
 */
package com.sylavik.jinanwang.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 城市信息列表页的公共部分：标题栏、下拉刷新、上拉分页、列表及详情对话框
 */
public abstract class CityListActivity<T> extends Activity implements AdapterView.OnItemClickListener {
	protected ConnectUtil utils = new ConnectUtil();
	protected List<T> list = new ArrayList<T>();
	/**
	 * Maps keyed t and s for the default adapter; it stays empty when row returns null, as with
	 * adapters that read list.
	 */
	protected List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	protected PullToRefreshView refreshView;
	protected BaseAdapter adapter;
	/**
	 * The last page that returned data; a footer pull asks for page + 1.
	 */
	protected int page = 1;
	private String path;
	private Class<T> type;

	protected void init(String title, String path, Class<T> type) {
		setContentView(R.layout.city_list);
		InitTopView.initTop(title, this);
		this.path = path;
		this.type = type;
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// makeAdapter runs after path and type are set, and subclasses override it to draw from
		// list instead of rows.
		adapter = makeAdapter();
		listView.setAdapter(adapter);
		refreshView = (PullToRefreshView) findViewById(R.id.deal_refresh_view);
		// A header pull reloads page 1 and a footer pull asks for the next page.
		refreshView.setOnHeaderRefreshListener(v -> load(1));
		refreshView.setOnFooterRefreshListener(v -> load(page + 1));
	}

	protected BaseAdapter makeAdapter() {
		return new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "t", "s" },
				new int[] { android.R.id.text1, android.R.id.text2 });
	}

	/** 加入本页的请求参数 */
	protected void params(HashMap<String, String> paramsMap) {
	}

	/** 一行的标题与说明 */
	protected String[] row(T t) {
		return null;
	}

	protected abstract void open(T t);

	public void load(final int p) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("currentPage", p + "");
		paramsMap.put("pageSize", "10");
		params(paramsMap);
		utils.toConntectServer(HttpRequest.HttpMethod.POST, path, this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				// Both indicators are stopped on every response, whichever gesture started the
				// request.
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("status") != 1) {
						ToastUtil.mackToastSHORT(json.optString("showMessage"), CityListActivity.this);
						return;
					}
					// TypeToken.getParameterized builds List<T> at runtime from the stored class,
					// because T itself is erased.
					List<T> got = new Gson().fromJson(json.getJSONArray("data").toString(),
							TypeToken.getParameterized(List.class, type).getType());
					// Page 1 replaces both lists; later pages append to them.
					if (p == 1) {
						list.clear();
						rows.clear();
					}
					// An empty result keeps page unchanged, so the next footer pull asks for the
					// same page again: with page 2, an empty page 3 leaves page at 2 and the next
					// pull retries 3.
					if (got.isEmpty()) {
						ToastUtil.mackToastSHORT(p == 1 ? "没有数据" : "没有更多数据", CityListActivity.this);
					} else {
						page = p;
					}
					for (T t : got) {
						list.add(t);
						String[] r = row(t);
						// Items with no row still go into list, so list and rows line up by
						// position only when row never returns null.
						if (r != null) {
							Map<String, String> m = new HashMap<String, String>();
							m.put("t", r[0]);
							m.put("s", r[1]);
							rows.add(m);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		}, 1, "正在获取数据");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list, which matches the shown rows when every item has a row or the
		// adapter reads list itself.
		open(list.get(position));
	}

	/** 取详情（参数 id），由 detail 解析成标题与正文后显示 */
	protected void showDetail(String detailPath, String id) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", id);
		utils.toConntectServer(HttpRequest.HttpMethod.POST, detailPath, this, paramsMap, new ConnectUtil.CallBack() {
			@Override
			public void onSuccessCallBack(String result) {
				// The title comes from d[0] and the message from d[1], both produced by the
				// subclass's detail.
				String[] d = detail(result);
				dialog(d[0], d[1]);
			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
			}
		}, 1, "正在获取数据");
	}

	protected String[] detail(String result) {
		return null;
	}

	protected void dialog(String title, String message) {
		// With a null listener, the 确定 button just closes the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
	}
}
