/*
 * Shows a paged list of shops under the "智慧生活" title, filtered by category, area and sort order,
 * with pull-down refresh and pull-up paging. onCreate builds the views, loads the category and
 * area menus, and requests the first page; each result page is appended to lsbList, which backs
 * the list adapter. Three drop-down popups write into the shared filter fields (classifyId,
 * areaId, sort); any change resets page to 1, clears the list and fetches again.
 * getLifeShopListTask turns the filter fields, GPS values and page into request parameters. Its
 * callback advances page only when a non-empty page arrives.
 */
package com.sylavik.jinanwang.life;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.LifeShopAdapter;
import com.sylavik.jinanwang.bean.AreaBean;
import com.sylavik.jinanwang.bean.GeneralBean;
import com.sylavik.jinanwang.bean.GeneralParentBean;
import com.sylavik.jinanwang.bean.LifeShopBean;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.WindowUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 智慧生活商家列表
 * 
 */
public class LifeShopActivity extends Activity implements OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private final String TAG = LifeShopActivity.class.getSimpleName();
	private Activity context;
	private Intent intent;
	private ConnectUtil utils;

	private ListView listview;
	private PullToRefreshView mPullToRefreshView;
	private LifeShopAdapter adapter;
	/**
	 * Holds every page loaded so far and is passed to the adapter; each change to it here is
	 * followed by notifyDataSetChanged, and a filter change or header refresh clears it.
	 */
	private List<LifeShopBean> lsbList = new ArrayList<LifeShopBean>();
	/**
	 * Number of the next page to request: starts at 1, goes back to 1 on refresh or filter change,
	 * and rises only after a page with at least one shop is appended.
	 */
	private int page = 1;
	private int pageSize = 10;
	// 商家ID=10&类目ID=20&区域ID=30&排序类型=SALES&经度=110.40&纬度=41.23&当前页=1&每页个数=5
	private String classifyId = "";
	/**
	 * An empty filter value means "no filter": getLifeShopListTask then leaves that key out of the
	 * request entirely.
	 */
	private String sort = "";
	private String areaId = "";
	private String gpsX = ""; // 经度——X
	private String gpsY = ""; // 纬度——Y

	private LinearLayout btn_menu1, btn_menu2, btn_menu3;
	private ImageButton btn_right;
	private LinearLayout layout_menu;
	private TextView tv_menu1, tv_menu2, tv_menu3;

	private PopupWindow popmenu1, popmenu2, popmenu3;
	/**
	 * Top-level categories from getMenuTask, with a "全部分类" entry put at index 0; each entry's
	 * children fill the second-level list in popup 1.
	 */
	private List<GeneralParentBean> gblist1 = new ArrayList<GeneralParentBean>();
	/**
	 * Areas from getAddressListTask, led by a "全部地区" entry whose empty id clears the area filter.
	 */
	private List<AreaBean> gblist2 = new ArrayList<AreaBean>();
	/**
	 * Fixed sort choices from initData; the first has an empty id, so choosing it drops sortType
	 * from the request.
	 */
	private List<GeneralBean> gblist3 = new ArrayList<GeneralBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_life_shop_list);
		context = LifeShopActivity.this;
		utils = new ConnectUtil();
		// initView must run first, because initData sets the adapter on the ListView that initView
		// looks up.
		initView();
		initData();
	}

	@SuppressLint("ResourceAsColor")
	protected void initView() {
		((TextView) this.findViewById(R.id.top_title)).setText("智慧生活");

		this.findViewById(R.id.left_back_btn).setOnClickListener(this);

		btn_menu1 = (LinearLayout) this.findViewById(R.id.btn_menu1);
		btn_menu2 = (LinearLayout) this.findViewById(R.id.btn_menu2);
		btn_menu3 = (LinearLayout) this.findViewById(R.id.btn_menu3);
		btn_menu1.setOnClickListener(this);
		btn_menu2.setOnClickListener(this);
		btn_menu3.setOnClickListener(this);

		layout_menu = (LinearLayout) this.findViewById(R.id.layout_menu);
		tv_menu1 = (TextView) this.findViewById(R.id.tv_menu1);
		tv_menu2 = (TextView) this.findViewById(R.id.tv_menu2);
		tv_menu3 = (TextView) this.findViewById(R.id.tv_menu3);

		mPullToRefreshView = (PullToRefreshView) this
				.findViewById(R.id.deal_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);

		// GPS values are copied from Constant once, here; later changes to Constant are not seen
		// by this screen.
		gpsX = Constant.gpsX;
		gpsY = Constant.gpsY;

		listview = (ListView) this.findViewById(R.id.listview);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent = new Intent(context, LifeShopDetailActivity.class);
				// The clicked position is used directly as an index into lsbList, and that shop's
				// id is passed on as the "id" extra.
				intent.putExtra("id", lsbList.get(position).id);
				startActivity(intent);
			}
		});
	}

	protected void initData() {
		gblist3.clear();
		gblist3.add(new GeneralBean("", "智能排序"));
		gblist3.add(new GeneralBean("SCORE", "评论排序"));
		gblist3.add(new GeneralBean("GPS", "距离排序"));

		// Both menu requests start before the first list request. Each popup reads its list only
		// when it is first opened and is never rebuilt, so entries that arrive after that first
		// opening do not appear in it.
		getMenuTask();
		getAddressListTask();
		adapter = new LifeShopAdapter(context, lsbList);
		listview.setAdapter(adapter);
		getLifeShopListTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu1:
			initPopWindow1();
			break;
		case R.id.btn_menu2:
			initPopWindow2();
			break;
		case R.id.btn_menu3:
			initPopWindow3();
			break;
		case R.id.left_back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Two-column category picker. rg1 holds top-level categories tagged with their index in
	 * gblist1. rg2 is refilled with the chosen category's children, tagged with their ids. The
	 * popup is built only while popmenu1 is null; later calls just show it again.
	 */
	private void initPopWindow1() {
		if (popmenu1 == null) {
			final LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View vPopupWindow = mLayoutInflater.inflate(
					R.layout.pop_radio_scroll, null);

			final RadioGroup rg1 = (RadioGroup) vPopupWindow
					.findViewById(R.id.rg1);
			final RadioGroup rg2 = (RadioGroup) vPopupWindow
					.findViewById(R.id.rg2);

			LinearLayout lin_bottom1 = (LinearLayout) vPopupWindow
					.findViewById(R.id.lin_bottom1);
			lin_bottom1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popmenu1.dismiss();
				}
			});

			LinearLayout lin_bottom2 = (LinearLayout) vPopupWindow
					.findViewById(R.id.lin_bottom2);
			lin_bottom2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popmenu1.dismiss();
				}
			});

			for (int i = 0; i < gblist1.size(); i++) {
				final RadioButton rb = (RadioButton) mLayoutInflater.inflate(
						R.layout.item_pop_radio_p, null);
				rb.setText(gblist1.get(i).cname);
				rb.setTag(i);
				// The button must be added before its layout params are read. addView supplies
				// default RadioGroup.LayoutParams, and the cast below depends on that.
				rg1.addView(rb);
				RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rb
						.getLayoutParams();
				// Each row is 40 dp high and fills the width; the 1-pixel bottom margin leaves a
				// visible gap between rows.
				lp.height = WindowUtil.dp2px(context, 40);
				lp.width = LayoutParams.MATCH_PARENT;
				lp.bottomMargin = 1;
				lp.gravity = Gravity.CENTER_VERTICAL;
				rb.setLayoutParams(lp);
				// The first row is checked before the change listener is attached further down, so
				// building the popup never starts a fetch.
				if (i == 0) {
					rb.setChecked(true);
				}
				rb.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the "全部分类" row (tag 0) closes the popup on click. Other top-level
						// rows keep it open so a child can be picked in rg2.
						if (v.getTag().toString().equals("0")) {
							popmenu1.dismiss();
						}
					}
				});
			}

			rg1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The tag is the row's index into gblist1. Index 0 clears the children and the
					// category filter, and fetches again only if classifyId was set. For example,
					// switching from a child filter back to "全部分类" resets classifyId to "" and
					// reloads page 1.
					int checkPosition = Integer.parseInt(group
							.findViewById(checkedId).getTag().toString());
					if (checkPosition == 0) {
						rg2.removeAllViews();
						tv_menu1.setText("全部分类");
						if (!TextUtils.isEmpty(classifyId)) {
							classifyId = "";
							page = 1;
							lsbList.clear();
							adapter.notifyDataSetChanged();
							getLifeShopListTask();
						}
					} else {
						// For any other top-level row, rg2 is emptied and rebuilt from that
						// category's children. No fetch happens until a child is chosen.
						rg2.removeAllViews();
						for (int i = 0; i < gblist1.get(checkPosition).children
								.size(); i++) {
							final RadioButton rb2 = (RadioButton) mLayoutInflater
									.inflate(R.layout.item_pop_radio_c, null);
							rb2.setText(gblist1.get(checkPosition).children
									.get(i).cname);
							rb2.setTag(gblist1.get(checkPosition).children
									.get(i).id);
							rg2.addView(rb2);
							RadioGroup.LayoutParams lp2 = (RadioGroup.LayoutParams) rb2
									.getLayoutParams();
							lp2.height = WindowUtil.dp2px(context, 40);
							lp2.width = LayoutParams.MATCH_PARENT;
							lp2.bottomMargin = 1;
							lp2.gravity = Gravity.CENTER_VERTICAL;
							rb2.setLayoutParams(lp2);
							rb2.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									popmenu1.dismiss();
								}
							});
						}
					}
				}
			});

			// 小类
			rg2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// The menu label takes the chosen child's text, and that child's id tag
					// becomes the filter.
					tv_menu1.setText(((RadioButton) group
							.findViewById(checkedId)).getText().toString());
					// The list is refetched only when the id actually differs. Picking the child
					// that is already active again only updates the label.
					if (!classifyId.equals(group.findViewById(checkedId)
							.getTag().toString())) {
						classifyId = group.findViewById(checkedId).getTag()
								.toString();
						page = 1;
						lsbList.clear();
						adapter.notifyDataSetChanged();
						getLifeShopListTask();
					}
				}
			});

			// The popup fills the screen, so the rows and bottom areas cover everything below the
			// menu bar.
			popmenu1 = new PopupWindow(vPopupWindow,
					RadioGroup.LayoutParams.MATCH_PARENT,
					RadioGroup.LayoutParams.MATCH_PARENT);
		}

		// These settings are applied again on every open. The background drawable goes with
		// outside-touchable so that taps outside can close the popup, and it drops down under
		// layout_menu.
		popmenu1.setFocusable(true);
		popmenu1.setOutsideTouchable(true);
		popmenu1.setAnimationStyle(R.style.PopupAnimation);
		popmenu1.setBackgroundDrawable(new BitmapDrawable());
		popmenu1.showAsDropDown(layout_menu);
	}

	/**
	 * Single-column area picker built once from gblist2. Each row is tagged with its area id, and
	 * tapping any row closes the popup.
	 */
	private void initPopWindow2() {
		if (popmenu2 == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View vPopupWindow = mLayoutInflater.inflate(R.layout.pop_radio,
					null);

			final RadioGroup rg = (RadioGroup) vPopupWindow
					.findViewById(R.id.rg);
			LinearLayout lin_bottom = (LinearLayout) vPopupWindow
					.findViewById(R.id.lin_bottom);
			lin_bottom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popmenu2.dismiss();
				}
			});

			for (int i = 0; i < gblist2.size(); i++) {
				RadioButton rb = (RadioButton) mLayoutInflater.inflate(
						R.layout.item_pop_radio, null);
				rb.setText(gblist2.get(i).aname);
				rb.setTag(gblist2.get(i).id);
				rg.addView(rb);
				RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rb
						.getLayoutParams();
				lp.height = LayoutParams.WRAP_CONTENT;
				lp.width = LayoutParams.MATCH_PARENT;
				lp.topMargin = 1;
				rb.setLayoutParams(lp);
				if (i == 0) {
					rb.setChecked(true);
				}
				rb.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popmenu2.dismiss();
					}
				});
			}

			rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					tv_menu2.setText(((RadioButton) group
							.findViewById(checkedId)).getText().toString());
					// The area is refetched only when the selected id differs from areaId. The
					// leading "全部地区" row carries "", so choosing it removes the area filter.
					if (!areaId.equals(group.findViewById(checkedId).getTag()
							.toString())) {
						areaId = group.findViewById(checkedId).getTag()
								.toString();
						page = 1;
						lsbList.clear();
						adapter.notifyDataSetChanged();
						getLifeShopListTask();
					}
				}
			});

			popmenu2 = new PopupWindow(vPopupWindow,
					RadioGroup.LayoutParams.MATCH_PARENT,
					RadioGroup.LayoutParams.MATCH_PARENT);
		}

		popmenu2.setFocusable(true);
		popmenu2.setOutsideTouchable(true);
		popmenu2.setAnimationStyle(R.style.PopupAnimation);
		popmenu2.setBackgroundDrawable(new BitmapDrawable());
		popmenu2.showAsDropDown(layout_menu);
	}

	/**
	 * Sort picker built once from gblist3, the same way as the area popup. Row tags are the
	 * sortType values, with "" for the default order.
	 */
	private void initPopWindow3() {
		if (popmenu3 == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View vPopupWindow = mLayoutInflater.inflate(R.layout.pop_radio,
					null);

			final RadioGroup rg = (RadioGroup) vPopupWindow
					.findViewById(R.id.rg);
			LinearLayout lin_bottom = (LinearLayout) vPopupWindow
					.findViewById(R.id.lin_bottom);
			lin_bottom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popmenu3.dismiss();
				}
			});

			for (int i = 0; i < gblist3.size(); i++) {
				RadioButton rb = (RadioButton) mLayoutInflater.inflate(
						R.layout.item_pop_radio, null);
				rb.setText(gblist3.get(i).cname);
				rb.setTag(gblist3.get(i).id);
				rg.addView(rb);
				RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) rb
						.getLayoutParams();
				lp.height = LayoutParams.WRAP_CONTENT;
				lp.width = LayoutParams.MATCH_PARENT;
				lp.topMargin = 1;
				rb.setLayoutParams(lp);
				if (i == 0) {
					rb.setChecked(true);
				}
				rb.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						popmenu3.dismiss();
					}
				});
			}

			rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					tv_menu3.setText(((RadioButton) group
							.findViewById(checkedId)).getText().toString());
					if (!sort.equals(group.findViewById(checkedId).getTag()
							.toString())) {
						sort = group.findViewById(checkedId).getTag()
								.toString();
						page = 1;
						lsbList.clear();
						adapter.notifyDataSetChanged();
						getLifeShopListTask();
					}
				}
			});

			popmenu3 = new PopupWindow(vPopupWindow,
					RadioGroup.LayoutParams.MATCH_PARENT,
					RadioGroup.LayoutParams.MATCH_PARENT);
		}

		popmenu3.setFocusable(true);
		popmenu3.setOutsideTouchable(true);
		popmenu3.setAnimationStyle(R.style.PopupAnimation);
		popmenu3.setBackgroundDrawable(new BitmapDrawable());
		popmenu3.showAsDropDown(layout_menu);
	}

	/**
	 * Adds each filter only when it is non-empty. For example, with sort "SCORE", no category or
	 * area, and both GPS values set, page 2 sends sortType=SCORE, gpsX, gpsY, type=20,
	 * currentPage=2 and pageSize=10.
	 */
	public void getLifeShopListTask() {
		// app/otoShop/getShopListByPage.do 【店铺搜索】
		// 商家ID=10&类目ID=20&区域ID=30&排序类型=SALES&经度=110.40&纬度=41.23&当前页=1&每页个数=5
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		if (!TextUtils.isEmpty(sort)) {
			paramsMap.put("sortType", sort);
		}
		if (!TextUtils.isEmpty(classifyId)) {
			paramsMap.put("classifyId", classifyId);
		}
		if (!TextUtils.isEmpty(areaId)) {
			paramsMap.put("areaId", areaId);
		}
		// GPS values are sent only as a pair: if either one is empty, neither is sent.
		if (!TextUtils.isEmpty(gpsX) && !TextUtils.isEmpty(gpsY)) {
			paramsMap.put("gpsX", gpsX);
			paramsMap.put("gpsY", gpsY);
		}
		paramsMap.put("type", "20");
		paramsMap.put("currentPage", page + "");
		paramsMap.put("pageSize", pageSize + "");
		utils.toConntectServer(HttpMethod.POST,
				"app/otoShop/getShopListByPage.do", context, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						Log.e("response", result);
						// Both refresh indicators are stopped before any parsing. They therefore
						// finish even when the body is malformed and an exception is caught below.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String message = json.optString("showMessage");
							if (code == 1) {
								// A missing "data" object makes this line throw
								// NullPointerException. It is caught below, so lsbList and page
								// stay as they were.
								JSONArray data = json.optJSONObject("data")
										.optJSONArray("dataList");
								List<LifeShopBean> list = new ArrayList<LifeShopBean>();
								Gson gson = new Gson();
								Type listtype = new TypeToken<ArrayList<LifeShopBean>>() {
								}.getType();
								if (data != null
										&& !TextUtils.isEmpty(data.toString())) {
									list.addAll(gson.fromJson(data.toString(),
											listtype));
									// Only a non-empty page advances page. After page 1 returns 10
									// shops, page becomes 2; if page 2 then comes back empty, page
									// stays 2, so the next pull-up asks for page 2 again.
									if (list.size() > 0) {
										lsbList.addAll(list);
										page++;
									} else {
										// The "没有更多数据" toast is skipped on page 1, so an empty
										// first result just shows an empty list.
										if (page != 1) {
											Toast.makeText(context, "没有更多数据",
													Toast.LENGTH_LONG).show();
										}
									}
								}
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(context, message,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						} catch (NullPointerException e1) {
							e1.printStackTrace();
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						// A failed request only stops the indicators; page and lsbList keep their
						// values, so the next pull asks for the same page.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 0, "正在获取数据");
	}

	/**
	 * Loads child areas for the fixed parent id and stores them in gblist2, which feeds popup 2.
	 */
	private void getAddressListTask() { // 获取街道列表{areaApp/getChildrenArea.do}
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("nlevel", "4");
		paramsMap.put("parentId", "1055"); // 市级地区ID
		utils.toConntectServer(HttpMethod.POST,
				"areaApp/getChildrenArea.do", context, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String message = json.optString("showMessage");
							if (code == 1) {
								JSONArray data = json.optJSONArray("data");
								List<AreaBean> list = new ArrayList<AreaBean>();
								Gson gson = new Gson();
								Type listtype = new TypeToken<ArrayList<AreaBean>>() {
								}.getType();
								list.addAll(gson.fromJson(data.toString(),
										listtype));
								// The list is replaced, and "全部地区" put first, only when the server
								// returns at least one area. An empty reply keeps whatever gblist2
								// already held.
								if (list.size() > 0) {
									gblist2.clear();
									gblist2.addAll(list);
									gblist2.add(0, new AreaBean("", "全部地区"));
								}
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(context, message,
										Toast.LENGTH_LONG).show();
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
					public void onFailureCallBack(HttpException error,
							String msg) {
					}
				}, 0, "正在获取数据");
	}

	/**
	 * Appends the top-level categories to gblist1 without clearing it, then puts "全部分类" first.
	 * Popup 1 handles that entry by its index 0, not by its "-1" id.
	 */
	private void getMenuTask() { // 智慧生活菜单列表{otoClassifyApp/firstClassify.do}
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		utils.toConntectServer(HttpMethod.POST,
				"otoClassifyApp/firstClassify.do", context, paramsMap,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String message = json.optString("showMessage");
							if (code == 1) {
								JSONArray data = json.optJSONArray("data");
								List<GeneralParentBean> list = new ArrayList<GeneralParentBean>();
								Gson gson = new Gson();
								Type listtype = new TypeToken<ArrayList<GeneralParentBean>>() {
								}.getType();
								list.addAll(gson.fromJson(data.toString(),
										listtype));
								gblist1.addAll(list);// 一级分类
								gblist1.add(0, new GeneralParentBean("-1",
										"全部分类"));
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
					public void onFailureCallBack(HttpException error,
							String msg) {
					}
				}, 1, "正在获取数据");
	}

	/**
	 * Pull-down starts over: the list is cleared and page is reset to 1 before the request, so the
	 * result replaces the old rows rather than adding to them.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		lsbList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		getLifeShopListTask();
	}

	/**
	 * Pull-up reuses the current filters and page, which already points past the last page that
	 * had data.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getLifeShopListTask();
	}

}
