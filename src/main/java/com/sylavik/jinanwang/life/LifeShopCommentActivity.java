/*
 * Shows a shop's comments as a paged, pull-to-refresh list that can be filtered by grade tabs, and
 * lets a logged-in user open the comment submission screen. onCreate reads the shop id, then
 * initView wires the back button, the comment button and the refresh listeners, and initNav builds
 * four tabs before calling selectNav(0). selectNav creates the adapter and requests the first
 * page, and getCommentListTask posts shopId, grade, page and pageSize, then merges the parsed
 * reply into the list. The fields type, page and ccblist are shared by the tab, refresh and
 * network callbacks, so each request uses whichever grade and page they last set.
 */
package com.sylavik.jinanwang.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sylavik.jinanwang.LoginActivity;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.LifeShopCommentAdapter;
import com.sylavik.jinanwang.bean.GeneralBean;
import com.sylavik.jinanwang.bean.LifeShopCommentBean;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.ConnectUtil.CallBack;
import com.sylavik.jinanwang.util.MyDialog;
import com.sylavik.jinanwang.util.MyDialog.DialogCallBack;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.view.PullToRefreshView;
import com.sylavik.jinanwang.view.PullToRefreshView.OnFooterRefreshListener;
import com.sylavik.jinanwang.view.PullToRefreshView.OnHeaderRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 评论列表 **/
public class LifeShopCommentActivity extends Activity implements OnClickListener {
	private final String TAG = LifeShopCommentActivity.class.getSimpleName();

	private Context context;
	private ConnectUtil utils;
	private Intent intent;

	private TextView btn_right2;// 发表评论

	private HorizontalScrollView hsv_view;
	private LinearLayout hsv_content;
	/**
	 * Parallel to gblist by index: entry i is the inflated tab for gblist.get(i), and the same
	 * index is stored as its view tag.
	 */
	private ArrayList<RelativeLayout> menuList;
	private ListView listview;

	private PullToRefreshView mPullToRefreshView;

	/**
	 * Tab filters in display order; each id is the grade value sent to the server and each cname
	 * is the tab label.
	 */
	private List<GeneralBean> gblist = new ArrayList<GeneralBean>();
	/**
	 * The adapter holds this same list, so it is cleared and refilled in place and then
	 * notifyDataSetChanged is called, rather than being replaced.
	 */
	private List<LifeShopCommentBean> ccblist = new ArrayList<LifeShopCommentBean>();
	private LifeShopCommentAdapter adapter;

	/**
	 * type holds the grade of the selected tab and starts as "0", the id of the first tab.
	 */
	private String id, type = "0";
	/**
	 * page is 1-based and names the next page to request; it advances only when a reply actually
	 * adds comments.
	 */
	private int page = 1, pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_comment);
		// Used as shopId in every list request and passed on to the submit screen.
		id = getIntent().getStringExtra("id");
		context = this;
		utils = new ConnectUtil();
		initView();
	}

	protected void initView() {
		((TextView) findViewById(R.id.top_title)).setText("评论列表");
		findViewById(R.id.left_back_btn).setOnClickListener(this);
		btn_right2 = (TextView) findViewById(R.id.texts);
		btn_right2.setText("评论");
		btn_right2.setVisibility(View.VISIBLE);
		btn_right2.setOnClickListener(this);

		hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
		hsv_content = (LinearLayout) findViewById(R.id.hsv_content);
		listview = (ListView) findViewById(R.id.listview);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.deal_refresh_view);
		mPullToRefreshView
				.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Pull-down restarts from the first page of the current grade. The cleared
						// list is shown at once, before the reply arrives.
						page = 1;
						ccblist.clear();
						adapter.notifyDataSetChanged();
						getCommentListTask(type);
					}
				});
		mPullToRefreshView
				.setOnFooterRefreshListener(new OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// Pull-up requests the page after the last one that returned data, keeping
						// the current grade.
						getCommentListTask(type);
					}
				});
		// Must run after listview is found, because selectNav(0) at its end attaches the adapter
		// to it.
		initNav();
	}

	// 初始化导航菜单
	private void initNav() {
		gblist.clear();
		// The order here sets the tab order; for example, tapping the third tab sends grade "3".
		gblist.add(new GeneralBean("0", "全部"));
		gblist.add(new GeneralBean("5", "好评"));
		gblist.add(new GeneralBean("3", "中评"));
		gblist.add(new GeneralBean("1", "差评"));

		menuList = new ArrayList<RelativeLayout>();
		LayoutInflater inflater = LayoutInflater.from(context);

		for (int i = 0; i < gblist.size(); i++) {
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.item_topmenu, null);
			TextView tv_menu = (TextView) layout.findViewById(R.id.tv_menu);
			ImageView img_menu = (ImageView) layout
					.findViewById(R.id.img_menu);
			tv_menu.setText(gblist.get(i).cname);
			if (i == 0) {
				tv_menu.setTextColor(getResources().getColor(R.color.bluero));
				img_menu.setVisibility(View.VISIBLE);
			} else {
				tv_menu.setTextColor(getResources().getColor(R.color.grey3));
				img_menu.setVisibility(View.GONE);
			}
			tv_menu.setTextSize(12);
			tv_menu.setGravity(Gravity.CENTER);
			// 获取屏幕的宽度
			WindowManager wm = (WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE);
			// Integer division gives each tab a quarter of the screen, so all four fit: a
			// 1082-pixel screen gives tabs 270 pixels wide.
			float width = wm.getDefaultDisplay().getWidth() / 4;
			hsv_content.addView(layout, (int) width, LayoutParams.MATCH_PARENT);
			layout.setOnClickListener(this);
			// The Integer tag marks this view as a tab; onClick reads it back as the index passed
			// to selectNav.
			layout.setTag(i);
			menuList.add(layout);
		}
		// Creates the adapter and starts the first load, so the refresh listeners set above can
		// rely on adapter being set.
		selectNav(0);
	}

	// 选中导航菜单
	private void selectNav(int position) {
		// Centre of the chosen tab in scroll coordinates. For example, with tabs 270 wide, tab 2
		// has left 540, giving 540 + 135 = 675.
		int leftPadding = menuList.get(position).getLeft()
				+ menuList.get(position).getWidth() / 2;
		// 获取屏幕的宽度
		WindowManager wm = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		float width = wm.getDefaultDisplay().getWidth();
		// Scrolls so the tab's centre sits mid-screen: 675 - 1080 / 2 = 135 on a 1080-wide screen.
		// A negative result is passed on unchanged to smoothScrollTo.
		int scrollLeft = (int) (leftPadding - width / 2.0f);
		hsv_view.smoothScrollTo(scrollLeft, 0);

		
		if (gblist.get(position).equals(type)) {
			return;
		}else {
			// Only the selected tab gets the highlight colour and visible indicator; every other
			// tab is reset to grey with its indicator gone.
			for (int i = 0; i < menuList.size(); i++) {
				if (i == position) {
					((TextView) menuList.get(i).findViewById(R.id.tv_menu))
							.setTextColor(getResources().getColor(
									R.color.bluero));
					((ImageView) menuList.get(i).findViewById(R.id.img_menu))
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) menuList.get(i).findViewById(R.id.tv_menu))
							.setTextColor(getResources()
									.getColor(R.color.grey3));
					((ImageView) menuList.get(i).findViewById(R.id.img_menu))
							.setVisibility(View.GONE);
				}

			}
			
			// Switching grade restarts paging, and a new adapter is bound to the same ccblist
			// before the request goes out.
			type = gblist.get(position).id;
			ccblist.clear();
			page = 1;
			adapter = new LifeShopCommentAdapter(context, ccblist);
			listview.setAdapter(adapter);
			getCommentListTask(type);
			return;
		} 
	}

	@Override
	public void onClick(View v) {
		// Only the tabs carry a tag in this class; untagged views such as the back and comment
		// buttons fall through to the id switch.
		if (v.getTag() != null
				&& !TextUtils.isEmpty(v.getTag().toString())) {
			selectNav((Integer) v.getTag());
		} else {
			switch (v.getId()) {
			case R.id.left_back_btn:
				onBackPressed();
				break;
			case R.id.texts:
				if (judeLogin()) {
					intent = new Intent(context,
							OrderCommentSubmitActivity.class);
					// The extras tell the submit screen that the comment is for a shop and which
					// shop it is.
					intent.putExtra("isShop", true);
					intent.putExtra("id", id);
					startActivity(intent);
				}
				break;

			default:
				break;
			}
		}
	}

	private void getCommentListTask(String tag) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("shopId", id);
		paramsMap.put("grade", tag);
		// Page numbers go to the server as strings, like every other parameter in this map.
		paramsMap.put("currentPage", page + "");
		paramsMap.put("pageSize", pageSize + "");
		utils.toConntectServer(HttpMethod.POST,
				"otoShopCommentApp/getShopCommentList.do", this, paramsMap,
				new CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						// Both indicators are stopped before parsing, so a malformed reply caught
						// below still ends the refresh animation.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();

						try {
							JSONObject json = new JSONObject(result);
							int code = json.optInt("status");
							String message = json.optString("showMessage");
							if (code == 1) {
								String goods = json.optJSONObject("data")
										.optString("comments");
								// An empty comments field means no data. The "no more" toast shows
								// only past page 1, so an empty first page just shows an empty
								// list.
								if (TextUtils.isEmpty(goods)) {
									if (page != 1) {
										Toast.makeText(context, "没有更多数据",
												Toast.LENGTH_LONG).show();
									}
									adapter.notifyDataSetChanged();
								} else {
									List<LifeShopCommentBean> list;
									list = new ArrayList<LifeShopCommentBean>();
									Gson gson = new Gson();
									Type listtype = new TypeToken<ArrayList<LifeShopCommentBean>>() {
									}.getType();
									// The TypeToken keeps the generic element type, so Gson builds
									// LifeShopCommentBean objects rather than untyped maps.
									list.addAll(gson.<List<LifeShopCommentBean>> fromJson(
											goods, listtype));
									// A page-1 reply replaces the list contents; later pages are
									// appended after the items already shown.
									if (page == 1) {
										ccblist.clear();
									}
									if (list.size() > 0) {
										ccblist.addAll(list);
										// Advances only on a non-empty page, so after an empty
										// reply the next pull-up asks for the same page again.
										page++;
									} else {
										if (page != 1) {
											Toast.makeText(context, "没有更多数据",
													Toast.LENGTH_LONG).show();
										}
									}
									adapter.notifyDataSetChanged();
								}
							} else {
								// Any status other than 1 shows the server's showMessage text and
								// leaves the list and page unchanged.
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
					public void onFailureCallBack(HttpException e, String result) {
						// Failure only stops the indicators; page and list stay as they were, so
						// pulling again retries the same page.
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				}, 0, "正在获取数据");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private boolean judeLogin() {
		boolean flag = false;
		// A missing stored USER_ID counts as logged out: a dialog offers the login screen and
		// false is returned, so the user has to tap the comment button again after logging in.
		if (SHPUtils.getParame(context, "USER_ID") == null) {
			MyDialog.getDialogAndshow(LifeShopCommentActivity.this,
					new DialogCallBack() {

						@Override
						public void dialogSure() {
							Intent intent = new Intent(context,
									LoginActivity.class);
							startActivity(intent);
						}

						@Override
						public void dialogCancle() {
						}
					}, "未登录，去登录？", "确定", "稍后登录", "温馨提示");
		} else {
			flag = true;
		}
		return flag;
	}
}
