/*
 * Builds the home screen from the new_home_head layout and fills three server-driven sections: two
 * hot-spot cards, up to four discounted goods and up to three recommended shops. onCreate caches
 * the host activity, its application context and the shared image loader. onCreateView inflates
 * the layout, looks up every widget and creates the ConnectUtil, so onActivityCreated can fire the
 * three POST requests once those fields exist. Each success callback writes ids into String fields
 * by row index, and onClick later reads those ids to open the matching detail screen.
 */
package com.sylavik.jinanwang.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.LoginActivity;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.GoodsMode;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceActivity;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceDetailActivity;
import com.sylavik.jinanwang.cityhotnew.CityHotActivity;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.conveniencetools.ConvenienceTools;
import com.sylavik.jinanwang.exchange_score.ScoreExchangeActivity;
import com.sylavik.jinanwang.hotspots.HotSpots;
import com.sylavik.jinanwang.hotspots.HotSpotsDetailActivity;
import com.sylavik.jinanwang.internet.MyWebView;
import com.sylavik.jinanwang.life.LifeShopActivity;
import com.sylavik.jinanwang.localgrouppurchase.LocalGroupPurchase;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.realestatechannel.RealEstateChannel;
import com.sylavik.jinanwang.sao.MipcaActivityCapture;
import com.sylavik.jinanwang.search.SearchActivity;
import com.sylavik.jinanwang.talentrecruitment.JobfairsActivity;
import com.sylavik.jinanwang.travelagency.TravelAgency;
import com.sylavik.jinanwang.travelroute.TravelRoute;
import com.sylavik.jinanwang.traveltips.TravelTips;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.MyDialog;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.util.XUtilsImageLoader;
import com.sylavik.jinanwang.view.MultiColumnListView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener{
	
	private View homeView;
	private View view;
	
	private MultiColumnListView mListView;
	
	 /**
	  * Shared loader taken from MyApplication in onCreate; every callback uses it to load the
	  * remote picture URLs into the card images.
	  */
	 private XUtilsImageLoader mImageLoader;
	 private TextView hotSpotContent1,hotSpotContent2,hotSpotTitle1,hotSpotTitle2;
	 private ImageView hotSpotImg1,hotSpotImg2;
	 /**
	  * Both ids stay null until getHotSpots succeeds, and onClick passes them unchecked as the
	  * "id" extra.
	  */
	 private String hotSpotsId1,hotSpotsId2;
	 /**
	  * Filled by getTeHui from "mainGoodsId", one per offer slot; a slot with no row keeps null,
	  * which onClick still sends as "goods_id".
	  */
	 private String rushGoId1,rushGoId2,rushGoId3,rushGoId4;
	 
	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
		// These run after onCreateView, so utils and every widget field are already set; the three
		// requests are independent and their callbacks may finish in any order.
		getHotSpots();
		getTeHui();	
		getTuijian();
	}
	
	/**
	 * Asks for page 1 with pageSize 2 and the stored user position, then copies id, picture,
	 * subtitle and title of each returned row into one of the two hot-spot cards.
	 */
	public void getHotSpots(){
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The coordinates are whatever SHPUtils holds under "lon" and "lat" and are sent as they
		// are.
		paramsMap.put("userLon",SHPUtils.getParame(activity, "lon"));
		paramsMap.put("userLat",SHPUtils.getParame(activity, "lat"));
		paramsMap.put("currentPage","1");
		paramsMap.put("isIndex","1");
		paramsMap.put("pageSize","2");
		// The last two arguments to toConntectServer are an int flag (0 here, 1 in the other two
		// requests) and a progress text; both are handled inside ConnectUtil.
		utils.toConntectServer(HttpRequest.HttpMethod.POST, "hotSpotsApp/getHotSpotsListByPage.do", activity, paramsMap, new ConnectUtil.CallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				try {					
					// Expects {"data":[...]}; getJSONArray and getString throw JSONException when
					// a key is missing, which ends the loop.
					JSONArray data = new JSONObject(result).getJSONArray("data");
					for (int i = 0; i < data.length(); i++) {
						 JSONObject obj = data.getJSONObject(i);
						 // Row 0 fills the first card and every other index fills the second, so
						 // with the requested two rows each card gets one; an empty array leaves
						 // both cards and ids unchanged.
						 if (i==0) {
							 hotSpotsId1 = obj.getString("id");
							 mImageLoader.display(hotSpotImg1,obj.getString("picUrl"),false);
							 hotSpotContent1.setText(obj.getString("littleTitle"));
							 hotSpotTitle1.setText(obj.getString("title"));
						}else{
							 hotSpotsId2 = obj.getString("id");
							 mImageLoader.display(hotSpotImg2,obj.getString("picUrl"),false);
							 hotSpotContent2.setText(obj.getString("littleTitle"));
							 hotSpotTitle2.setText(obj.getString("title"));
						}
					}
				} catch (JSONException e) {					
					// A parse error is only printed; cards filled by earlier rows keep their new
					// values and the rest keep the old ones.
					e.printStackTrace();
				}
			}
			// Network failure is ignored, so the cards show the layout defaults and the ids stay
			// null.
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				
			}
		}, 0,"正在获取数据");
	}
	
	//最新特惠
	public void getTeHui(){
		// Requests page 1 with pageSize 4 and fills offer slots one to four by row index; rows
		// past index 3 match no branch and are dropped.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("currentPage","1");
		paramsMap.put("pageSize","4");
		utils.toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/rushgo/getGoodsList.do", activity, paramsMap, new ConnectUtil.CallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				try {
					JSONArray data = new JSONObject(result).getJSONArray("data");
					// Each row needs mainGoodsId, thumb, orderCount, goodsName, originalPrice and
					// promotPrice; a missing key or a non-int orderCount throws and stops filling
					// at that row.
					for(int i=0;i<data.length();i++){
						JSONObject jsonO = data.getJSONObject(i);
						if(i==0){
							rushGoId1=jsonO.getString("mainGoodsId");
							mImageLoader.display(tehuiImg1,jsonO.getString("thumb"),false);
							// The sold count is wrapped in text, e.g. orderCount 25 gives "已售25件".
							tehuiSaleNumText1.setText("已售"+jsonO.getInt("orderCount")+"件");
							tehuiContentText1.setText(jsonO.getString("goodsName"));
							// Both prices are shown as the server string after a yuan sign, e.g.
							// "99.00" gives "￥99.00"; the original price is struck through by
							// findView.
							tehuiPriceText1.setText("￥"+jsonO.getString("originalPrice"));
							tehuiPromotPriceText1.setText("￥"+jsonO.getString("promotPrice"));
						}else if(i==1){
							// Slots two to four are only made visible when their row arrives, so
							// two rows show slots one and two while three and four keep the
							// layout's visibility; slot one is never toggled here.
							tehuitwo.setVisibility(View.VISIBLE);
							rushGoId2=jsonO.getString("mainGoodsId");
							mImageLoader.display(tehuiImg2,jsonO.getString("thumb"),false);
							tehuiSaleNumText2.setText("已售"+jsonO.getInt("orderCount")+"件");
							tehuiContentText2.setText(jsonO.getString("goodsName"));
							tehuiPriceText2.setText("￥"+jsonO.getString("originalPrice"));
							tehuiPromotPriceText2.setText("￥"+jsonO.getString("promotPrice"));
						}else if(i==2){
							tehuithree.setVisibility(View.VISIBLE);
							rushGoId3=jsonO.getString("mainGoodsId");
							mImageLoader.display(tehuiImg3,jsonO.getString("thumb"),false);
							tehuiSaleNumText3.setText("已售"+jsonO.getInt("orderCount")+"件");
							tehuiContentText3.setText(jsonO.getString("goodsName"));
							tehuiPriceText3.setText("￥"+jsonO.getString("originalPrice"));
							tehuiPromotPriceText3.setText("￥"+jsonO.getString("promotPrice"));
						}else if(i==3){
							tehuifour.setVisibility(View.VISIBLE);
							rushGoId4=jsonO.getString("mainGoodsId");
							mImageLoader.display(tehuiImg4,jsonO.getString("thumb"),false);
							tehuiSaleNumText4.setText("已售"+jsonO.getInt("orderCount")+"件");
							tehuiContentText4.setText(jsonO.getString("goodsName"));
							tehuiPriceText4.setText("￥"+jsonO.getString("originalPrice"));
							tehuiPromotPriceText4.setText("￥"+jsonO.getString("promotPrice"));
						}
					}
				} catch (JSONException e) {
					// Slots filled before a failing row stay filled and visible; later slots keep
					// their previous state.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				
			}
		}, 1,"正在获取数据");
	}
	
	//今日推荐
	public void getTuijian(){
		// Sends an empty parameter map and fills up to three shop tiles from data.dataList; rows
		// after index 2 are ignored.
		HashMap<String, String> paramsMap = new HashMap<String, String>();			
		utils.toConntectServer(HttpRequest.HttpMethod.POST, "/mallStoreShopApp/queryHotShopList.do", activity, paramsMap, new ConnectUtil.CallBack() {
			
			@Override
			public void onSuccessCallBack(String result) {
				try {
					// The shop list is nested one level deeper than in the other two responses:
					// {"data":{"dataList":[...]}}.
					JSONArray data = new JSONObject(result).getJSONObject("data").getJSONArray("dataList");
					for(int i=0;i<data.length();i++){
						if(i==0){
							// shopId and shopName use opt lookups and fall back to an empty
							// string, but logoPic uses getString, so a shop without a logo throws
							// and stops the loop before its image is shown.
							shopId1 = data.optJSONObject(i).optString("shopId");
							mImageLoader.display(hot_sale_img_1,data.optJSONObject(i).getString("logoPic"),false);
							hot_sale_tv_1.setText(data.optJSONObject(i).optString("shopName"));
							// The image is shown only after its logo and name are set, so a tile
							// without a returned shop keeps the layout's visibility.
							hot_sale_img_1.setVisibility(View.VISIBLE);
						}else if(i==1){
							// An empty shopId from optString is later caught by the
							// TextUtils.isEmpty guard in onClick, so that tile does nothing when
							// tapped.
							shopId2 = data.optJSONObject(i).optString("shopId");
							mImageLoader.display(hot_sale_img_2,data.optJSONObject(i).getString("logoPic"),false);
							hot_sale_tv_2.setText(data.optJSONObject(i).optString("shopName"));
							hot_sale_img_2.setVisibility(View.VISIBLE);
						}else if(i==2){
							shopId3 = data.optJSONObject(i).optString("shopId");
							mImageLoader.display(hot_sale_img_3,data.optJSONObject(i).getString("logoPic"),false);
							hot_sale_tv_3.setText(data.optJSONObject(i).optString("shopName"));
							hot_sale_img_3.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailureCallBack(HttpException error, String msg) {
				
			}
		}, 1,"正在获取数据");
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		// getActivity() must already be non-null here, since the next line calls it; the activity
		// is used for requests, dialogs and most intents.
		activity= getActivity();
		// The application context is used for the intents built in the first onClick cases and for
		// SHPUtils lookups.
		context = activity.getApplicationContext();
		mImageLoader = MyApplication.getInstance().mImageLoader;
       
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		// Inflated without a parent, so the root's layout params come from the container that adds
		// it.
		view = inflater.inflate(R.layout.new_home_head, null,false);
		
		// Gives the banner a 640:378 ratio to the screen width using integer division, e.g.
		// screenW 1080 gives 1080*378/640 = 637 px high.
		int hh = CommonConfig.screenW*378/640;
		// RelativeLayout params only take effect if the img view sits directly inside a
		// RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonConfig.screenW, hh);
		ImageView imgv = (ImageView) view.findViewById(R.id.img);
		imgv.setLayoutParams(lp);
		
		RelativeLayout   hotOne = (RelativeLayout) view.findViewById(R.id.hot_spots_one);
		hotOne.setOnClickListener(this);
		RelativeLayout   hottwo = (RelativeLayout) view.findViewById(R.id.hot_spots_two);
		hottwo.setOnClickListener(this);
		// These three slots are fields because getTeHui shows them and initEvent attaches their
		// click handlers.
		tehuitwo = (RelativeLayout) view.findViewById(R.id.tehui_two);
		tehuithree = (RelativeLayout) view.findViewById(R.id.tehui_three);
		tehuifour = (RelativeLayout) view.findViewById(R.id.tehui_four);
		// Created here, before onActivityCreated, because all three request methods call utils.
		utils = new ConnectUtil();
		findView();
		initEvent();
		return view;
	}
	
	
	private ImageView tehuiImg1,tehuiImg2,tehuiImg3,tehuiImg4,hot_sale_img_1,hot_sale_img_2,hot_sale_img_3;
	private TextView tehuiSaleNumText1,tehuiSaleNumText2,tehuiSaleNumText3,tehuiSaleNumText4,hot_sale_tv_1,hot_sale_tv_2,hot_sale_tv_3;
	private TextView tehuiPriceText1,tehuiPriceText2,tehuiPriceText3,tehuiPriceText4,tehuiContentText1,tehuiContentText2,tehuiContentText3,tehuiContentText4;
	private TextView tehuiPromotPriceText1,tehuiPromotPriceText2,tehuiPromotPriceText3,tehuiPromotPriceText4;
	private LinearLayout hot_sale_1,hot_sale_2,hot_sale_3;
	private String shopId1,shopId2,shopId3;
	
	/**
	 * Wires the menu entries to onClick and caches every widget the request callbacks write to;
	 * must run before any request callback arrives.
	 */
	private void findView(){
		view.findViewById(R.id.home_search_relative).setOnClickListener(this);//首页标题搜索
		view.findViewById(R.id.local_group_purchase).setOnClickListener(this);//到店消费
		view.findViewById(R.id.onlineshop).setOnClickListener(this);
		view.findViewById(R.id.city_hot_new).setOnClickListener(this);//城市资讯
		view.findViewById(R.id.convenience_tools).setOnClickListener(this);//便民工具
		view.findViewById(R.id.hot_spots).setOnClickListener(this);//上网热点
		view.findViewById(R.id.travel_route).setOnClickListener(this);
		view.findViewById(R.id.travel_agency).setOnClickListener(this);//旅行社
		view.findViewById(R.id.travel_tips).setOnClickListener(this);//旅游攻略
		view.findViewById(R.id.talent_recruitment).setOnClickListener(this);//招聘求职
		view.findViewById(R.id.real_estate_channel).setOnClickListener(this);//房产频道
		view.findViewById(R.id.daily_draw).setOnClickListener(this);//每日抽奖
		view.findViewById(R.id.exchange).setOnClickListener(this);//积分兑换
		view.findViewById(R.id.scan_btn).setOnClickListener(this);//首页扫描按钮
		hotSpotContent1 = (TextView) view.findViewById(R.id.home_hot_content);
	    hotSpotContent2 = (TextView) view.findViewById(R.id.home_hot_content2);
	    hotSpotTitle1   = (TextView) view.findViewById(R.id.home_hot_title1);
	    hotSpotTitle2   = (TextView) view.findViewById(R.id.home_hot_title2);
	    hotSpotImg1     = (ImageView) view.findViewById(R.id.home_hot_img1);
	    hotSpotImg2     = (ImageView) view.findViewById(R.id.home_hot_img2);
	    hot_sale_img_1  = (ImageView) view.findViewById(R.id.hot_sale_img_1);
	    hot_sale_img_2  = (ImageView) view.findViewById(R.id.hot_sale_img_2);
	    hot_sale_img_3  = (ImageView) view.findViewById(R.id.hot_sale_img_3);
	    hot_sale_tv_1 	= (TextView) view.findViewById(R.id.hot_sale_tv_1);
	    hot_sale_tv_2 	= (TextView) view.findViewById(R.id.hot_sale_tv_2);
	    hot_sale_tv_3 	= (TextView) view.findViewById(R.id.hot_sale_tv_3);
	    hot_sale_1 = (LinearLayout) view.findViewById(R.id.hot_sale_1);
	    hot_sale_2 = (LinearLayout) view.findViewById(R.id.hot_sale_2);
	    hot_sale_3 = (LinearLayout) view.findViewById(R.id.hot_sale_3);
	    // The three shop tiles are clickable from the start, and onClick ignores them until a
	    // shopId is stored.
	    hot_sale_1.setOnClickListener(this);
	    hot_sale_2.setOnClickListener(this);
	    hot_sale_3.setOnClickListener(this);
	    
	    tehuiImg1		      = (ImageView) view.findViewById(R.id.home_tehui_img1);
	    tehuiImg2		      = (ImageView) view.findViewById(R.id.home_tehui_img2);
	    tehuiImg3		      = (ImageView) view.findViewById(R.id.home_tehui_img3);
	    tehuiImg4		      = (ImageView) view.findViewById(R.id.home_tehui_img4);
	    tehuiSaleNumText1	  = (TextView)  view.findViewById(R.id.home_tehui_salenum1);
	    tehuiSaleNumText2	  = (TextView)  view.findViewById(R.id.home_tehui_salenum2);
	    tehuiSaleNumText3	  = (TextView)  view.findViewById(R.id.home_tehui_salenum3);
	    tehuiSaleNumText4	  = (TextView)  view.findViewById(R.id.home_tehui_salenum4);
	    tehuiContentText1	  = (TextView)  view.findViewById(R.id.home_tehui_content1);
	    tehuiContentText2	  = (TextView)  view.findViewById(R.id.home_tehui_content2);
	    tehuiContentText3	  = (TextView)  view.findViewById(R.id.home_tehui_content3);
	    tehuiContentText4	  = (TextView)  view.findViewById(R.id.home_tehui_content4);
	    tehuiPromotPriceText1 = (TextView)  view.findViewById(R.id.home_tehui_price1);
	    tehuiPromotPriceText2 = (TextView)  view.findViewById(R.id.home_tehui_price2);
	    tehuiPromotPriceText3 = (TextView)  view.findViewById(R.id.home_tehui_price3);
	    tehuiPromotPriceText4 = (TextView)  view.findViewById(R.id.home_tehui_price4);
	    tehuiPriceText1       = (TextView)  view.findViewById(R.id.home_tehui_or_price1);
	    tehuiPriceText2       = (TextView)  view.findViewById(R.id.home_tehui_or_price2);
	    tehuiPriceText3       = (TextView)  view.findViewById(R.id.home_tehui_or_price3);
	    tehuiPriceText4       = (TextView)  view.findViewById(R.id.home_tehui_or_price4);
	    // setFlags replaces the whole flag set of each paint with just the strike-through flag, so
	    // the original prices are drawn crossed out.
	    tehuiPriceText1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	    tehuiPriceText2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	    tehuiPriceText3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	    tehuiPriceText4.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

	}
	
	private Context context;
	private Activity activity;
	private ConnectUtil utils;
	
	private RelativeLayout title_img_rela,tehuithree,tehuitwo,tehuifour;
	
	protected GoodsMode mode1 = new GoodsMode();
	
	
	/**
	 * Registers the section links and the four offer slots; it reads tehuitwo, tehuithree and
	 * tehuifour, so it must run after onCreateView has assigned them.
	 */
	private void initEvent(){
		
		view.findViewById(R.id.hot_sale_all).setOnClickListener(this);//今日大爆款所有产品点击事件
		view.findViewById(R.id.tehui_one).setOnClickListener(this);
		tehuithree.setOnClickListener(this);
		tehuitwo.setOnClickListener(this);
		tehuifour.setOnClickListener(this);
		view.findViewById(R.id.tehui_all).setOnClickListener(this);
		view.findViewById(R.id.hot_spot_all).setOnClickListener(this);
	}

	/**
	 * Dispatches by view id: plain menu entries open their screen directly, detail cards pass the
	 * id stored by the last successful request, and two entries first check for a logged-in user.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.convenience_tools:
				Intent convenience_tools = new Intent(context,ConvenienceTools.class);
				startActivity(convenience_tools);
				break;
			case R.id.local_group_purchase:
				Intent life_intent = new Intent(context,LifeShopActivity.class);
				startActivity(life_intent);
				break;
			case R.id.onlineshop:
			// Both the online shop entry and the see-all link for the shop tiles open
			// LocalGroupPurchase.
			case R.id.hot_sale_all:
				Intent local_group_purchase = new Intent(context,LocalGroupPurchase.class);
				startActivity(local_group_purchase);
				break;
			case R.id.city_hot_new:
				Intent city_hot_new = new Intent(context,CityHotActivity.class);
				startActivity(city_hot_new);
				break;
			case R.id.hot_spots:
				Intent hot_spots = new Intent(context,HotSpots.class);
				startActivity(hot_spots);
				break;
			case R.id.travel_route:
				Intent travel_route = new Intent(context,TravelRoute.class);
				startActivity(travel_route);
				break;
			case R.id.travel_agency:
				Intent travel_agency = new Intent(context,TravelAgency.class);
				startActivity(travel_agency);
				break;
			case R.id.travel_tips:
				Intent travel_tips = new Intent(context,TravelTips.class);
				startActivity(travel_tips);
				break;
			case R.id.talent_recruitment:
				Intent talent_recruitment = new Intent(context,JobfairsActivity.class);
				startActivity(talent_recruitment);
				break;
			case R.id.real_estate_channel:
				Intent real_estate_channel = new Intent(context,RealEstateChannel.class);
				startActivity(real_estate_channel);
				break;
			case R.id.daily_draw://每日抽奖
				// A user counts as logged in when SHPUtils returns a non-null "USER_ID"; otherwise
				// a dialog offers LoginActivity and cancelling does nothing.
				if (SHPUtils.getParame(context, "USER_ID")==null) {
					MyDialog.getDialogAndshow(activity, new MyDialog.DialogCallBack()
					{
						@Override
						public void dialogSure()
						{
							Intent intent=new Intent(context, LoginActivity.class);
							startActivity(intent);
						}
						
						@Override
						public void dialogCancle()
						{
							
						}
					}, "未登录，去登录？", "确定", "稍后登录", "温馨提示");
				}else {
					// The web view gets a relative url, a String "flag" and an int "type", so the
					// receiver has to read each extra with the matching type.
					Intent daily_draw = new Intent(context,MyWebView.class);
					daily_draw.putExtra("title","每日抽奖");
					daily_draw.putExtra("url", "luckyDrawH5/init.h5");
					daily_draw.putExtra("flag", "0");
					daily_draw.putExtra("type", 1);
					startActivity(daily_draw);
				}
				break;
			case R.id.exchange://积分兑换
				// Same login check as the daily draw; only a logged-in user reaches
				// ScoreExchangeActivity.
				if (SHPUtils.getParame(context, "USER_ID")==null) {
					MyDialog.getDialogAndshow(activity, new MyDialog.DialogCallBack()
					{
						@Override
						public void dialogSure()
						{
							Intent intent=new Intent(context, LoginActivity.class);
							startActivity(intent);
						}
						
						@Override
						public void dialogCancle()
						{
							
						}
					}, "未登录，去登录？", "确定", "稍后登录", "温馨提示");
				}else {
					Intent exchange = new Intent(context,ScoreExchangeActivity.class);
					startActivity(exchange);
				}
				break;
			case R.id.hot_spot_all:
				Intent hot_spot_all = new Intent(activity,HotSpots.class);
				startActivity(hot_spot_all);
				break;
			case R.id.hot_spots_one:
				Intent hot_spots_one = new Intent(activity,HotSpotsDetailActivity.class);
				// Tapping a card before getHotSpots succeeds sends a null id, since there is no
				// guard here.
				hot_spots_one.putExtra("id", hotSpotsId1);
				startActivity(hot_spots_one);
				break;
			case R.id.hot_spots_two:
				Intent hot_spots_two = new Intent(activity,HotSpotsDetailActivity.class);
				hot_spots_two.putExtra("id", hotSpotsId2);
				startActivity(hot_spots_two);
				break;
			case R.id.tehui_all:
				Intent tuhui = new Intent(activity,BuyingPreferenceActivity.class);
				startActivity(tuhui);
				break;
			case R.id.tehui_one:
			// The four offer slots share one intent; the chain below picks the matching id and the
			// last else covers tehui_four.
			case R.id.tehui_two:
			case R.id.tehui_three:
			case R.id.tehui_four:
				Intent tehuiDetail = new Intent(activity,BuyingPreferenceDetailActivity.class);
				if(v.getId()==R.id.tehui_one){
					tehuiDetail.putExtra("goods_id",rushGoId1);
				}else if(v.getId()==R.id.tehui_two){
					tehuiDetail.putExtra("goods_id",rushGoId2);
				}else if(v.getId()==R.id.tehui_three){
					tehuiDetail.putExtra("goods_id",rushGoId3);
				}else{
					tehuiDetail.putExtra("goods_id",rushGoId4);
				}
				startActivity(tehuiDetail);
				break;
			case R.id.hot_sale_1://大爆款
				// Unlike the other cards, a shop tile with a null or empty id opens nothing.
				if(!TextUtils.isEmpty(shopId1)){
					 Intent intent = new Intent(activity,MallDetailActivity.class);
					 intent.putExtra("shopId", shopId1);
					 startActivity(intent);
	            }
				break;
			case R.id.hot_sale_2:
				if(!TextUtils.isEmpty(shopId2)){
					 Intent intent = new Intent(activity,MallDetailActivity.class);
					 intent.putExtra("shopId", shopId2);
					 startActivity(intent);
	            }
				break;
			case R.id.hot_sale_3:
				if(!TextUtils.isEmpty(shopId3)){
					 Intent intent = new Intent(activity,MallDetailActivity.class);
					 intent.putExtra("shopId", shopId3);
					 startActivity(intent);
	            }
				break; 
			case R.id.home_search_relative://首页标题搜索
				Intent intent =new Intent(activity, SearchActivity.class);
				intent.putExtra("type", "shop");
				// Launched through the host activity directly instead of the fragment's
				// startActivity; the "type" extra selects shop search.
				activity.startActivity(intent);
				break;
			case R.id.scan_btn://首页扫描按钮
				// Opens the scan screen with no extras.
				Intent intentsao = new Intent(activity, MipcaActivityCapture.class);
				startActivity(intentsao); 
				break;
			default:
				break;
		}
	}
}
