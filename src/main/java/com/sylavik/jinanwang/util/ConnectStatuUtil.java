/*
 * Checks for an active network through the application-wide ConnectivityManager. toJudgeConntion
 * returns true when getActiveNetworkInfo gives null, meaning no active network, and false
 * otherwise. It also keeps that result in a static field.
 */
package com.sylavik.jinanwang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylavik.jinanwang.MyApplication;

/**
 * 网络判断工具类
 */
public class ConnectStatuUtil
{
	private static boolean isConntect = false;
	/**
	 * 
	 * @Title: toJudgeConntion
	 * @Description:判断网络是否连接
	 * @return boolean 无可用网络时返回true
	 */
	public static boolean toJudgeConntion()
	{
		ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo == null)
		{
			isConntect = true;
		} else {
			isConntect = false;
		}
		return isConntect;
	}
}
