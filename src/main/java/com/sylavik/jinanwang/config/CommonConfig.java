package com.sylavik.jinanwang.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共配置
 *
 */
public class CommonConfig {
	/** 服务器地址，可由系统属性 jinanwang.server 指定 */
	public static String SERVER_URL = System.getProperty("jinanwang.server", "http://203.0.113.1/superinformation/");
	/** 屏幕宽度 */
	public static int screenW;
	/** 是否正在下拉刷新 */
	public static boolean IS_DOWN_REFRESH = false;
	/** 兑换流程中打开的页面 */
	public static List<Activity> activityList = new ArrayList<Activity>();
}
