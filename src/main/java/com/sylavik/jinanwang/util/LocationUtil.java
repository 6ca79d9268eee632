/*
 * Gets a device location fix through the imported LocationClient and reports it. initLocation sets
 * up the client with GPS, high accuracy and address results, then starts it. The inner listener
 * writes each fix into Constant.gpsX/gpsY. Valid fixes are also saved to the "lat"/"lon"
 * preferences and passed to the caller's LocationCallBack. The listener then stops the client.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度地图定位工具类
 * 
 */
public class LocationUtil {
	// 定位相关
	private LocationClient mLocClient;
	private LocationCallBack callback;
	private Activity activi;
	private String lat = "";
	private String lon = "";

	/**
	 * 
	 * @param activity
	 *            上下文
	 * @param callback
	 *            定位回调接口
	 * @param message
	 *            提示信息，无用传””
	 * @param flag
	 *            未使用
	 */
	public void initLocation(Activity activity, LocationCallBack callback,
			String message, int flag) {
		this.callback = callback;
		activi = activity;
		mLocClient = new LocationClient(activity);
		mLocClient.registerLocationListener(new MyLocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// A 5000 ms scan span asks for repeated fixes, but the listener stops the client after
		// handling the first one.
		option.setScanSpan(5000);
		mLocClient.requestLocation();
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 定位回调接口
	 * 
	 * 
	 */
	public interface LocationCallBack {
		/**
		 * 定位成功时回调数据
		 * 
		 * @param x 纬度
		 * @param y 经度
		 * @param city 城市
		 * @param district 行政区域
		 * 
		 */
		public void loctionCallback(double x, double y, String city,
				String district);
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation loc) {
			// These static fields are written before any check, so even a 0.0 fix overwrites them;
			// gpsY holds latitude and gpsX longitude.
			Constant.gpsY = loc.getLatitude() + "";
			Constant.gpsX = loc.getLongitude() + "";
			lat = loc.getLatitude() + "";
			lon = loc.getLongitude() + "";
			String city = "";
			if ("".equals(city)) {
				city = loc.getCity();
			}
			// A latitude or longitude that prints as exactly "0.0" counts as no fix: nothing is
			// saved and the callback is skipped, but the client is still stopped below.
			if (!"0.0".equals(lat) && !"0.0".equals(lon)) {
				// 科学计数法表示的纬度视为无效定位
				if (lat.contains("E")) {
					mLocClient.stop();
					return;
				}
				SHPUtils.saveParame(activi, "lon",
						loc.getLongitude() + "");
				SHPUtils.saveParame(activi, "lat",
						loc.getLatitude() + "");
				// Arguments go latitude first, then longitude, matching the x and y order
				// documented on LocationCallBack.
				callback.loctionCallback(loc.getLatitude(),
						loc.getLongitude(), city, loc.getDistrict());

			}
			mLocClient.stop();
		}
	}
}
