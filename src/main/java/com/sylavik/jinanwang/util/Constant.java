/*
 * Static, process-wide holders for the last GPS coordinates, a city menu list and a shop id.
 */
package com.sylavik.jinanwang.util;

import com.sylavik.jinanwang.bean.GeneralBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 * 
 */
public class Constant {
	public static String gpsX;
	public static String gpsY;
	public static List<GeneralBean> city_menu = new ArrayList<GeneralBean>();
	public static String shopId;
}
