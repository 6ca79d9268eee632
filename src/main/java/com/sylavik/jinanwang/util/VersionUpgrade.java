/*
 * Checks the server for a newer app version and offers a download. version_upgrade posts to the
 * newest-version endpoint and compares the returned versionCode with the installed one. When the
 * server's is newer, it shows a MyDialog whose sure button opens downloadUrl in a viewing
 * activity. flag 2 is the user-triggered check: it also toasts the server's message on a non-1
 * status, and toasts 当前已是最新版本 when nothing newer exists. Any other flag stays silent in those
 * cases.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;

import org.json.JSONObject;

/**
 * 版本检查：flag 1 静默检查，已是最新不提示；flag 2 已是最新时提示
 */
public class VersionUpgrade {
	private static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** 本地版本名 */
	public static String getLocalVersion() {
		return packageInfo(MyApplication.getInstance()).versionName;
	}

	public static void version_upgrade(final Activity activity, final int flag) {
		final int localCode = packageInfo(activity).versionCode;
		// The last two arguments differ by flag: 1 for a manual check and 0 for a silent one,
		// followed by the checking text.
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "appVersionApp/getNewestVersion.do", activity, null,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject obj = new JSONObject(result);
							if (obj.getInt("status") != 1) {
								if (flag == 2) {
									ToastUtil.mackToastSHORT(obj.optString("showMessage"), activity);
								}
								return;
							}
							JSONObject data = obj.getJSONObject("data");
							final String url = data.getString("downloadUrl");
							// The test is strictly greater. Server 2 against installed 1 shows the
							// dialog; equal codes fall through to the flag-2 toast.
							if (data.getInt("versionCode") > localCode) {
								MyDialog.getDialogAndshow(activity, new MyDialog.DialogCallBack() {
									@Override
									public void dialogSure() {
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									}

									@Override
									public void dialogCancle() {
									}
								}, "发现新版本V" + data.getString("versionName") + "，是否下载更新？", "立即下载", "以后再说", "版本更新");
							} else if (flag == 2) {
								ToastUtil.mackToastSHORT("当前已是最新版本", activity);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Network failures are ignored in both modes, with no toast.
					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, flag == 2 ? 1 : 0, "正在检查更新");
	}
}
