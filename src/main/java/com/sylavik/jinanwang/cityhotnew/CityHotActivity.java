/*
 * Shows city hot-topic articles for second-level categories taken from Constant.city_menu. The
 * screen has a horizontal tab strip, a paged pull-to-refresh article list, and a carousel of
 * pinned articles for the chosen category. initView wires the views, then initData sets the list
 * adapter and builds the tabs in initNav, which picks the first category and asks for both its
 * list and its carousel. A tab tap goes through onClick to selectNav, which scrolls the strip,
 * recolours the tabs, resets list and page, and reloads both feeds. The current category in type,
 * the page counter, city_list behind the list adapter, and the carousel lists with ad_mode_gson
 * and size are shared between the listeners and the network callbacks.
 */
package com.sylavik.jinanwang.cityhotnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.adapter.AdvertisementAdapter;
import com.sylavik.jinanwang.adapter.CityHotNewAdapter;
import com.sylavik.jinanwang.bean.Advertisement;
import com.sylavik.jinanwang.bean.AdvertisementGson;
import com.sylavik.jinanwang.bean.CityHotNewModel;
import com.sylavik.jinanwang.bean.GeneralBean;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.search.SearchActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.WindowUtil;
import com.sylavik.jinanwang.view.PullToRefreshView;
import com.sylavik.jinanwang.view.UnScollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市热点列表页面
 * 
 * 
 */
public class CityHotActivity extends Activity implements View.OnClickListener {
	private final String TAG = "HotInfoListActivity";
	private Context context;
	private HorizontalScrollView hsv_view;
	private LinearLayout hsv_content;
	private RelativeLayout rel_menu;// 导航栏区域
	private ImageView btn_right;

	private Intent intent;

	/**
	 * This empty list is replaced in initData by the shared Constant.city_menu list.
	 */
	private List<GeneralBean> gblist = new ArrayList<GeneralBean>();
	private List<String> imgAddList = new ArrayList<String>();
	private ArrayList<RelativeLayout> menuList;
	/**
	 * Set by initNav and selectNav; both requests send it as classifyId and the search button
	 * passes it on.
	 */
	private String type;// 二级导航栏ID
	private int mScreenWidth;// 屏幕宽度
	private CityHotNewAdapter city_adapter;// 城市热点列表适配器
	private PullToRefreshView mPullToRefreshView;// 刷新

	private UnScollListView listview;
	private List<ImageView> dotList = new ArrayList<ImageView>();
	/**
	 * A header pull and a tab change reset it to 1, a footer pull raises it before asking, and a
	 * failed request steps it back.
	 */
	private int page = 1;// 分页
	private int pageSize = 10;// 分页
	private RelativeLayout tenement_contanier;// 轮播图容器
	private ViewPager mCityViewPager;// 轮播图
	private LinearLayout zhishiq;// 指示器容器

	/**
	 * The number of carousel items from the last ad reply, used as the modulus in onPageSelected;
	 * it stays 0 until a reply arrives.
	 */
	private int size;
	private List<ImageView> adsLists = new ArrayList<ImageView>();
	private List<ImageView> dianList = new ArrayList<ImageView>();// 指示器圆点

	private ConnectUtil utils;
	private List<CityHotNewModel> city_list = new ArrayList<CityHotNewModel>();
	/**
	 * The carousel height as a percentage of screen width, so a 720 px wide screen gives a 360 px
	 * tall carousel.
	 */
	private float bizhi = 50;
	private AdvertisementAdapter mAdadapter;
	/**
	 * The last parsed carousel reply; setDian and the single-ad branch read titles from it.
	 */
	private AdvertisementGson ad_mode_gson;// gson解析的对象
	private TextView mymall_count;
	private LinearLayout page1;
	
	private int ad_position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotinfo);
		context = this;
		// 获得屏幕宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The width in pixels, used to size the tabs and to centre the selected tab.
		mScreenWidth = wm.getDefaultDisplay().getWidth();
		utils = new ConnectUtil();
		// initView must run first, because initData sets the adapter on listview and initNav's
		// requests complete on mPullToRefreshView.
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	protected void initView() {
		TextView title = (TextView) findViewById(R.id.top_title);
		title.setText("城市热点");
		findViewById(R.id.left_back_btn).setOnClickListener(this);

		btn_right = (ImageView) findViewById(R.id.search_btn);
		btn_right.setVisibility(View.VISIBLE);
		hsv_view = (HorizontalScrollView) findViewById(R.id.hsv_view);
		hsv_content = (LinearLayout) findViewById(R.id.hsv_content);
		rel_menu = (RelativeLayout) findViewById(R.id.rel_menu);

		btn_right.setOnClickListener(this);
		// 轮播图标题
		mymall_count = (TextView) findViewById(R.id.mymall_count);

		page1 = (LinearLayout) findViewById(R.id.page1);

		listview = (UnScollListView) findViewById(R.id.listview);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, CityHotNewDetail.class);
				intent.putExtra("id", city_list.get(position).id);
				startActivity(intent);
			}
		});

		// 下拉刷新
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.deal_refresh_view);
		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// Clearing and notifying here empties the list on screen straight away,
						// before the reply comes back.
						city_list.clear();
						city_adapter.notifyDataSetChanged();
						page = 1;
						getListData(type);
					}
				});
		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// page is raised before the request, and the failure callback lowers it
						// again so the same page is retried.
						page++;
						getListData(type);
					}
				});

		tenement_contanier = (RelativeLayout) findViewById(R.id.city_hot_contanier);
		zhishiq = (LinearLayout) findViewById(R.id.zhishiqi);
		mCityViewPager = (ViewPager) findViewById(R.id.city_hot_viewpager);
		mCityViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Maps the pager position to an ad index; for example, with 3 ads position 4 gives
				// index 1.
				setDian(position % size, zhishiq);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * Rebuilds the indicator from scratch by removing every dot and re-adding one per carousel
	 * image, with the dot at position marked as chosen, and shows that ad's title as the caption.
	 * dianList is indexed by the adsLists count, so this is only called when dots were made, that
	 * is, when there is more than one ad.
	 */
	public void setDian(int position, LinearLayout ad_point_context) {
		ad_point_context.removeAllViews();
		for (int i = 0; i < adsLists.size(); i++) {
			ImageView img = dianList.get(i);
			if (i == position) {
				img.setImageResource(R.drawable.choice_dian);
			} else {
				img.setImageResource(R.drawable.choice_undian);
			}
			ad_point_context.addView(img);
			mymall_count.setText(ad_mode_gson.data.get(position).title);
		}
	}

	/**
	 * 初始化二级导航
	 */
	private void initNav() {
		rel_menu.setVisibility(View.VISIBLE);
		menuList = new ArrayList<RelativeLayout>();
		LayoutInflater inflater = LayoutInflater.from(context);

		// An empty category list builds no tabs and starts no requests.
		for (int i = 0; i < gblist.size(); i++) {
			// The first category becomes the current one and its list and carousel are requested
			// while the tabs are still being built.
			if (i == 0) {
												type = gblist.get(i).id;
												getListData(type);
												getAdData(type);
			}

			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.item_topmenu, null);
			TextView tv_menu = (TextView) layout.findViewById(R.id.tv_menu);
			ImageView img_menu = (ImageView) layout.findViewById(R.id.img_menu);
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
			float width;
			// With more than four categories each tab takes a quarter of the screen and the strip
			// scrolls; otherwise the tabs share the width. For example, 3 categories on a 1080 px
			// screen gives 360 each, using integer division before the float conversion.
			if (gblist.size() > 4) {
				width = mScreenWidth / 4;
			} else {
				width = mScreenWidth / gblist.size();
			}

			hsv_content.addView(layout, (int) width, ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setOnClickListener(this);
			// The tag holds the tab index; onClick uses a non-empty tag to tell tabs apart from
			// the back and search buttons, which have no tag.
			layout.setTag(i);
			menuList.add(layout);
		}
	}

	protected void initData() {
		{
			city_adapter = new CityHotNewAdapter(context, city_list);
			listview.setAdapter(city_adapter);
			// gblist now refers to the shared Constant.city_menu list itself, not a copy.
			gblist = Constant.city_menu;
			initNav();
		}
	}

	@Override
	public void onClick(View v) {
		// Tagged views are tabs; the tag is unboxed as an Integer, so it must stay an int.
		if (v.getTag() != null && !TextUtils.isEmpty(v.getTag().toString())) {
			selectNav((Integer) v.getTag());
		} else {
			switch (v.getId()) {
			case R.id.left_back_btn: {
				this.onBackPressed();
				break;
			}
			case R.id.search_btn: {
				Intent intent = new Intent(this, SearchActivity.class);
				intent.putExtra("type", "cityHot");
				intent.putExtra("classifyId", type);
				startActivity(intent);
				break;
			}
			default:
				break;
			}
		}

	}

	private void selectNav(int position) {
		// The centre of the tab within the strip; scrollLeft brings that point to the middle of
		// the screen width less 30dp. For example, left 540 and width 270 give 675, and on a 1080
		// px screen where 30dp is 90 px, 675 - 495 = 180.
		int leftPadding = menuList.get(position).getLeft()
				+ menuList.get(position).getWidth() / 2;
		int scrollLeft = leftPadding - (mScreenWidth - WindowUtil.dp2px(context, 30)) / 2;
		hsv_view.smoothScrollTo(scrollLeft, 0);
		// Tapping the tab that is already selected only scrolls and does not reload.
		if (gblist.get(position).id.equals(type)) {
		} else {
			for (int i = 0; i < menuList.size(); i++) {
				if (i == position) {
					((TextView) menuList.get(i).findViewById(R.id.tv_menu))
							.setTextColor(getResources().getColor(
									R.color.bluero));

					((ImageView) menuList.get(i).findViewById(R.id.img_menu))
							.setVisibility(View.VISIBLE);
				} else {
					((TextView) menuList.get(i).findViewById(R.id.tv_menu))
							.setTextColor(getResources().getColor(
									R.color.grey3));
					((ImageView) menuList.get(i).findViewById(R.id.img_menu))
							.setVisibility(View.GONE);
				}
			}
			type = gblist.get(position).id;
			city_list.clear();
			page = 1;
			// A fresh adapter on the cleared list makes the old rows vanish at once, before the
			// new page arrives.
			city_adapter = new CityHotNewAdapter(context, city_list);
			listview.setAdapter(city_adapter);
			getListData(type);
			getAdData(type);
		}
	}

	/**
	 * 城市热点获取
	 * 
	 * @param tag
	 */
	public void getListData(String tag) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("classifyId", tag);// 类型ID
		paramsMap.put("currentPage", page + "");
		paramsMap.put("pageSize", pageSize + "");
		utils.toConntectServer(HttpRequest.HttpMethod.POST,"articleTextApp/getArticleTextListByPage.do", this,paramsMap, new ConnectUtil.CallBack() {

			@Override
			public void onSuccessCallBack(String result) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// A page 1 reply replaces the rows, and later pages are appended after them.
				if (page == 1) {
					city_list.clear();
				}
								
				try {
					JSONObject json = new JSONObject(result);
					// No status field is checked here; any reply holding a data array is used.
					JSONArray data = json.getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						JSONObject obj = data.getJSONObject(i);
						CityHotNewModel chnm = new CityHotNewModel();
						chnm.id = obj.getString("id");
						chnm.appCode = obj.getString("appCode");
						chnm.classifyId = obj.getString("classifyId");
						chnm.title = obj.getString("title");
						chnm.icon = obj.getString("icon");
						chnm.createTime = obj.getString("createTime");
						chnm.updateTime = obj.getString("updateTime");
						chnm.instruction = obj.getString("instruction");
						chnm.creator = obj.getString("creator");
						chnm.url = obj.getString("url");
						chnm.text = obj.getString("text");
						city_list.add(chnm);
					}

					city_adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					city_adapter.notifyDataSetChanged();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailureCallBack(HttpException e, String result) {
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
				// Only a footer pull asks past page 1: step back so that page is asked again.
				if (page > 1) {
					page--;
				}
			}
		}, 1,"正在获取数据。请稍后");
	}

	
	
	// 获取置顶文章作为轮播图
	public void getAdData(String tag) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("classifyId", tag);// 类型ID
		utils.toConntectServer(HttpRequest.HttpMethod.POST,
				"articleTextApp/getIsTopArticleTextListByPageSize.do",this, paramsMap, new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							JSONArray ad_array = json.getJSONArray("data");
							// An empty array hides the carousel and leaves the previous ad lists
							// and parsed reply as they were.
							if (ad_array.length() != 0) {
								tenement_contanier.setVisibility(View.VISIBLE);
								for (int i = 0; i < ad_array.length(); i++) {
									JSONObject ad_object = ad_array
											.getJSONObject(i);
									Advertisement advertisement = new Advertisement();
									Gson gson = new Gson();
									// The whole reply is parsed into ad_mode_gson with Gson, once
									// per element with the same result; the org.json array
									// supplies only the emptiness check and the loop count.
									ad_mode_gson = gson.fromJson(result,AdvertisementGson.class);
								}
								
								size = ad_mode_gson.data.size();
								
								// Images and dots from the previous category are dropped before
								// this category's are built.
								adsLists.clear();
								dianList.clear();
								
								for (int i = 0; i < size; i++) {
									ImageView imageView = new ImageView(context);
									String url = ad_mode_gson.data.get(i).icon;// 广告图片URL
									MyApplication.getInstance().mImageLoader.display(imageView,url, false);// 加载广告图片
									// Each image keeps its own article id for the click that opens
									// the detail screen.
									final String ad_id = ad_mode_gson.data.get(i).id;// 广告对应的ID
									imageView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// 根据ID 跳转到详情
											Intent intent = new Intent(context,CityHotNewDetail.class);
											intent.putExtra("id", ad_id);
											startActivity(intent);
										}
									});
									adsLists.add(imageView);

									// Dots are only made when there is more than one ad, so
									// dianList stays empty for a single ad and matches adsLists in
									// size otherwise.
									if (ad_mode_gson.data.size() != 1) {
										// 只是有一个广告是 则不添加圆点

										ImageView img = new ImageView(context);
										dianList.add(img);
									}

								}

								// Sizes the carousel to the width in CommonConfig.screenW, with
								// its height set to bizhi percent of that width.
								LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
										CommonConfig.screenW,
										(int) (CommonConfig.screenW * bizhi / 100));
								tenement_contanier.setLayoutParams(lp1);
								
								// With one ad there is no indicator and the caption comes straight
								// from that ad; with several, the first dot and title are shown.
								if (ad_mode_gson.data.size() != 1) {
									setDian(0, zhishiq);
								} else {
									// 只有一个广告
									zhishiq.removeAllViews();
									mymall_count.setText(ad_mode_gson.data.get(0).title);
								}
								
								
								// The adapter is made once around adsLists; later replies refill
								// that same list, and setting the adapter again makes the pager
								// read it anew.
								if (mAdadapter == null) {
									mAdadapter = new AdvertisementAdapter(adsLists);
								} 

								
								mCityViewPager.setAdapter(mAdadapter);

								
							} else {
								tenement_contanier.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
						// A failed carousel request only logs the error, so the carousel keeps
						// whatever it showed before.
						e.printStackTrace();
					}
				}, 1,"正在获取数据。请稍后");
	}
}
