/*
 * Hosts the app's five main tabs in a ViewPager with a matching radio-button bar, and at start-up
 * loads two sets of article categories from the server into shared preferences. Tab taps and page
 * swipes both go through setPagerChange, which moves the pager and loads shop or cart data when
 * needed. A broadcast receiver registered in onCreate and removed in onDestroy lets other screens,
 * such as registration, ask the member-center and cart fragments to refresh. Pressing back twice
 * within two seconds ends the process.
 */
package com.sylavik.jinanwang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.adapter.MainAdapter;
import com.sylavik.jinanwang.associator.AssociatorCenter;
import com.sylavik.jinanwang.bean.GeneralBean;
import com.sylavik.jinanwang.home.HomeFragment;
import com.sylavik.jinanwang.more.MoreFragment;
import com.sylavik.jinanwang.shop.ShopFragment;
import com.sylavik.jinanwang.shoppingcart.ShoppingCartFragment;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.LocationUtil;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.VersionUpgrade;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;

	private HomeFragment homeFragment;
	private ShopFragment shopFragment;
	private ShoppingCartFragment shoppingCart;
	private MoreFragment moreFragment;
	private AssociatorCenter assCenter;
	/**
	 * The order of this list is the pager index used everywhere else: 0 home, 1 shop, 2 cart, 3
	 * member center, 4 more.
	 */
	List<Fragment> list = new ArrayList<Fragment>();

	private MainAdapter mainAdapter;

	private long shopCurrentTime;// 记录商城上次刷新的时间
	private long shopcartCurrentTime;
	/**
	 * Kept as a field so onDestroy unregisters the same object that onCreate registered.
	 */
	private MyHomeReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The filter lists every action MyHomeReceiver handles; an action handled in the receiver
		// but missing here would never be delivered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("userheadischange");
		filter.addAction("phonechange");
		filter.addAction("headandname");

		filter.addAction("shopcartchange");
		filter.addAction("toshopcart");
		filter.addAction("partner");

		filter.addAction("scorechange");
		receiver = new MyHomeReceiver();
		registerReceiver(receiver, filter);
		findViews();
		// The two category requests run independently and each writes its own preference keys, so
		// the order in which they finish does not matter.
		getInformation1();

		getInformation2();
		new LocationUtil().initLocation(this, (x, y, city, district) -> {}, "", 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * Requests the child categories of parent flag "zxxw". On success the first entry is stored
	 * under information_id_1 and information_name_1, and the second, if present, under the _2
	 * keys. The whole array is also parsed into GeneralBean objects that replace
	 * Constant.city_menu. An empty array leaves both the preferences and the menu untouched, and
	 * any parse failure is only printed.
	 */
	public void getInformation1() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("parentFlag", "zxxw");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"articleClassifyApp/selectListByParentFlag.do", this,
				paramsMap, new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String resultStr) {
						try {
							JSONObject json = new JSONObject(resultStr);
							JSONArray data = json.getJSONArray("data");
							if (data.length() != 0) {
								JSONObject data1 = data.getJSONObject(0);
								SHPUtils.saveParame(MainActivity.this,
										"information_id_1",
										data1.getString("id"));
								SHPUtils.saveParame(MainActivity.this,
										"information_name_1",
										data1.getString("cname"));
								if (data.length() > 1) {
									JSONObject data2 = data.getJSONObject(1);
									SHPUtils.saveParame(MainActivity.this,
											"information_id_2",
											data2.getString("id"));
									SHPUtils.saveParame(MainActivity.this,
											"information_name_2",
											data2.getString("cname"));
								}
								List<GeneralBean> list = new ArrayList<GeneralBean>();
								Gson gson = new Gson();
								Type listtype = new TypeToken<ArrayList<GeneralBean>>() {
								}.getType();
								list.addAll((List<GeneralBean>) gson.fromJson(
										data.toString(), listtype));
								// Clearing and then adding replaces the shared menu in place, so
								// anything holding the same list object sees the new entries.
								Constant.city_menu.clear();
								Constant.city_menu.addAll(list);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						Log.i("bm", msg);
					}
				}, 0, "正在获取数据");
	}

	/**
	 * Same request with parent flag "fcpd", but up to three entries are stored, in slots 3, 4 and
	 * 5. For example, a two-entry array fills slots 3 and 4 and leaves whatever slot 5 held
	 * before. No menu list is built here.
	 */
	public void getInformation2() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("parentFlag", "fcpd");
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST,
				"articleClassifyApp/selectListByParentFlag.do", this,
				paramsMap, new ConnectUtil.CallBack() {

					@Override
					public void onSuccessCallBack(String resultStr) {
						try {
							JSONObject json = new JSONObject(resultStr);
							JSONArray data = json.getJSONArray("data");
							if (data.length() != 0) {
								JSONObject data1 = data.getJSONObject(0);
								SHPUtils.saveParame(MainActivity.this,
										"information_id_3",
										data1.getString("id"));
								SHPUtils.saveParame(MainActivity.this,
										"information_name_3",
										data1.getString("cname"));
								if (data.length() > 1) {
									JSONObject data2 = data.getJSONObject(1);
									SHPUtils.saveParame(MainActivity.this,
											"information_id_4",
											data2.getString("id"));
									SHPUtils.saveParame(MainActivity.this,
											"information_name_4",
											data2.getString("cname"));
								}
								if (data.length() > 2) {
									JSONObject data3 = data.getJSONObject(2);
									SHPUtils.saveParame(MainActivity.this,
											"information_id_5",
											data3.getString("id"));
									SHPUtils.saveParame(MainActivity.this,
											"information_name_5",
											data3.getString("cname"));
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException error,
							String msg) {
						Log.i("bm", msg);
					}
				}, 0, "正在获取数据");
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// With five pages, a limit of 4 keeps every fragment alive whichever page is shown, so the
		// receiver and the tab handler can call into any of them.
		viewPager.setOffscreenPageLimit(4);
		homeFragment = new HomeFragment();
		shopFragment = new ShopFragment();
		moreFragment = new MoreFragment();
		shoppingCart = new ShoppingCartFragment();

		assCenter = new AssociatorCenter();
		list.add(homeFragment);
		list.add(shopFragment);
		list.add(shoppingCart);
		list.add(assCenter);
		list.add(moreFragment);

		// The adapter is created only once, even if findViews runs again.
		if (mainAdapter == null) {
			mainAdapter = new MainAdapter(getSupportFragmentManager(), list);
		}
		viewPager.setAdapter(mainAdapter);
		viewPager.setCurrentItem(0);

		final RadioButton home = (RadioButton) findViewById(R.id.main_fragment_home);
		final RadioButton shop = (RadioButton) findViewById(R.id.main_fragment_shop);
		final RadioButton shopcart = (RadioButton) findViewById(R.id.main_fragment_shopcart);
		final RadioButton assCen = (RadioButton) findViewById(R.id.main_fragment_ass);
		final RadioButton function = (RadioButton) findViewById(R.id.main_fragment_function);

		home.setOnClickListener(this);
		shop.setOnClickListener(this);
		shopcart.setOnClickListener(this);
		assCen.setOnClickListener(this);
		function.setOnClickListener(this);

		// Swipes are mirrored onto the radio bar and then routed through setPagerChange, so
		// swiping to the shop or cart tab applies the same loading rules as tapping it.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				if (arg0 == 4) {
					setPagerChange(R.id.main_fragment_function);
					function.setChecked(true);
				} else if (arg0 == 3) {
					// The member center reloads its info each time page 3 is selected.
					assCenter.getInfo();
					assCen.setChecked(true);
					setPagerChange(R.id.main_fragment_ass);
				} else if (arg0 == 2) {
					shopcart.setChecked(true);
					setPagerChange(R.id.main_fragment_shopcart);
				} else if (arg0 == 1) {
					shop.setChecked(true);
					setPagerChange(R.id.main_fragment_shop);
				} else if (arg0 == 0) {
					home.setChecked(true);
					setPagerChange(R.id.main_fragment_home);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		VersionUpgrade.version_upgrade(this, 1);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		setPagerChange(id);
	}

	/**
	 * The cart list loads only on the first visit to the cart tab with a logged-in user. Later
	 * reloads come from the "shopcartchange" and "phonechange" broadcasts.
	 */
	private boolean isFrist = true;

	/**
	 * Moves the pager to the page for the given button id and loads tab data where needed. A tap
	 * changes the page, and the page-change listener then calls back into this method. Because of
	 * that, the timestamp and first-visit checks below also stop one tap from loading twice.
	 */
	private void setPagerChange(int id) {
		switch (id) {
		case R.id.main_fragment_home:
			viewPager.setCurrentItem(0);
			break;
		case R.id.main_fragment_shop:
			viewPager.setCurrentItem(1);
			// 五分钟内不重复刷新商城数据
			long curr = System.currentTimeMillis();
			// shopCurrentTime starts at 0, so the first visit always loads. After that, a visit
			// 180000 ms after the last load returns early because 180000 < 300000, while one
			// 300001 ms after it reloads.
			if (curr - shopCurrentTime < 5 * 60 * 1000) {
				return;
			}
			shopCurrentTime = curr;
			shopFragment.togetData(null, 1);

			break;
		case R.id.main_fragment_shopcart:
			viewPager.setCurrentItem(2);

			// Without a stored USER_ID the cart shows its empty state and isFrist stays true, so
			// the list loads on the first visit after login.
			if (SHPUtils.getParame(this, "USER_ID") == null) {
				shoppingCart.setNodataVisible();
				return;
			}

			if (isFrist) {
				shoppingCart.getShopCartList(1, 0);
				isFrist = false;
			}

			break;
		case R.id.main_fragment_ass:
			viewPager.setCurrentItem(3);

			break;
		case R.id.main_fragment_function:
			viewPager.setCurrentItem(4);
			break;
		}
	}

	/**
	 * Dispatches the registered actions to the member-center and cart fragments, and for
	 * "toshopcart" to the pager.
	 */
	private class MyHomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {
			String action = arg1.getAction();
			if ("userheadischange".equals(action)) {
				assCenter.changeHead();
			} else if ("phonechange".equals(action)) {
				assCenter.changePhone();
				if (SHPUtils.getParame(MainActivity.this, "USER_ID") != null) {
					shoppingCart.getShopCartList(0, 0);
				}
				assCenter.setViewStatus(Integer.valueOf(SHPUtils.getParame(
						context, "ispartner")));
				assCenter.changeHead();
				assCenter.getInfo();
			} else if ("headandname".equals(action)) {
				assCenter.changeHead();
				assCenter.changePhone();
				assCenter.setViewStatus(0);
				assCenter.setData("0", "0", "0");

			} else if ("shopcartchange".equals(action)) {
				shoppingCart.getShopCartList(0, 0);
			} else if ("toshopcart".equals(action)) {
				// Jumps to the cart page without animation; if the page changes, the page-change
				// listener still applies the cart-tab rules.
				viewPager.setCurrentItem(2, false);
			} else if ("partner".equals(action)) {
				assCenter.setViewStatus(1);
			} else if ("scorechange".equals(action)) {
				assCenter.getInfo();
			}

		}
	}

	/**
	 * True during the two seconds after a first back press.
	 */
	private boolean isExit;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByDoubleClick();
		}

		return false;
	}

	/**
	 * The first press shows a hint and sets isExit, and a TimerTask clears it 2000 ms later. A
	 * second press while isExit is set finishes the activity and ends the process with
	 * System.exit(0). Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms
	 * only show the hint again.
	 */
	private void exitByDoubleClick() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			finish();
			System.exit(0);
		}
	}
}
