/*
 * Wraps xUtils HttpUtils requests to the configured server. Each toConntectServer call can show a
 * shared loading dialog and builds form parameters that always include appCode and a "ticket"
 * header read from the "cookie" preference. It adds the caller's parameters (and, in the file
 * variant, compressed images), then sends the request. The response handler passes the result or
 * failure to the caller's CallBack first and then dismisses the dialog; failures also show a short
 * toast. The dialog and its view are cached in fields and reused across calls on the same
 * instance.
 */
package com.sylavik.jinanwang.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.config.CommonConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络连接工具类
 *
 */
public class ConnectUtil {
	/**
	 * Created by the first showProgressDialog call and kept for later calls; dismissed by either
	 * request callback or by progressDismiss.
	 */
	private Dialog progressDialog;
	protected AnimationDrawable mAnimation;
	private String msg;
	/**
	 * Inflated once and reused, so the dialog's content view is set only when the dialog is first
	 * created.
	 */
	private View v;
	private Activity activity;
	private int showPro;

	/**
	 * @param method
	 *            -post/get 提交方式
	 * @param url
	 *            请求路径
	 * @param filepath
	 *            上传文件路径
	 * @param activity
	 *            上下文
	 * @param paramsMap
	 *            参数
	 * @param callback
	 *            回调
	 * 使用闭包封装HttpUtils类中的send()请求网络方法，简化编码
	 */
	public void toConntectServer(HttpRequest.HttpMethod method, String url, String[] filepath, final Activity activity, Map<String, String> paramsMap, final CallBack callback, final int showPro,
								 String msg) {
		this.msg = msg;
		this.activity = activity;

		// Only showPro == 1 shows the dialog; any other value sends the request silently. Flag 0
		// makes the dialog cancelable, so the user can close it while the request keeps running
		// and its callback still fires.
		if (showPro == 1) {
			showProgressDialog(activity, msg, 0);
		}
		final RequestParams params = new RequestParams();
		// 表单参数
		params.addBodyParameter("appCode", "JI_NAN_APP");
		// The ticket value comes from the "cookie" entry stored through SHPUtils; getParame
		// returns null when it was never saved.
		params.addHeader("ticket", SHPUtils.getParame(activity, "cookie"));
		if (paramsMap != null) {
			Set<String> s = paramsMap.keySet();
			for (Iterator<String> it = s.iterator(); it.hasNext(); ) {
				String key = it.next();
				String value = paramsMap.get(key);
				params.addBodyParameter(key, value);
			}
		}
		// 图片添加
		if (filepath != null) {
			List<File> fileList = new ArrayList<File>();
			for (int i = 0; i < filepath.length; i++) {
				// Each path is passed through CompressImageUtil.scal before upload, and all
				// resulting files go into a single "files" body parameter.
				File fileUpload = CompressImageUtil.scal(new File(filepath[i]));
				fileList.add(fileUpload);
			}
			params.addBodyParameter("files", fileList);
		}

		final HttpUtils mHttpUtils = new HttpUtils();
		// SERVER_URL is prefixed, so url is a path relative to the server, for example
		// "tipsApp/getTipsListByAppPage.do".
		mHttpUtils.send(method, CommonConfig.SERVER_URL + url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String result) {
				// The caller's handler runs before the toast and the dismissal; the toast text is
				// the exception code followed directly by the server's result text.
				callback.onFailureCallBack(exception, result);
				ToastUtil.mackToastSHORT(exception.getExceptionCode() + result, activity);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Every successful response body is logged at error level under the tag "response"
				// before the caller sees it.
				Log.e("response", info.result);
				callback.onSuccessCallBack(info.result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * @param method
	 *            -post/get 提交方式
	 * @param url
	 *            请求路径
	 * @param activity
	 *            上下文
	 * @param paramsMap
	 *            参数
	 * @param callback
	 *            回调
	 *            使用闭包封装HttpUtils类中的send()请求网络方法，简化编码
	 */
	public void toConntectServer(HttpRequest.HttpMethod method, String url, final Activity activity, Map<String, String> paramsMap, final CallBack callback, final int showPro, String msg) {
		this.msg = msg;
		this.activity = activity;

		if (showPro == 1) {
			showProgressDialog(activity, msg, 0);
		}
		final RequestParams params = new RequestParams();
		// 表单参数
		params.addBodyParameter("appCode", "JI_NAN_APP");
		params.addHeader("ticket", SHPUtils.getParame(activity, "cookie"));
		if (paramsMap != null) {
			Set<String> s = paramsMap.keySet();
			for (Iterator<String> it = s.iterator(); it.hasNext(); ) {
				String key = it.next();
				String value = paramsMap.get(key);
				params.addBodyParameter(key, value);
			}
		}

		final HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(method, CommonConfig.SERVER_URL + url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String result) {
				callback.onFailureCallBack(exception, result);
				ToastUtil.mackToastSHORT(exception.getExceptionCode() + result, activity);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.e("response", info.result);
				callback.onSuccessCallBack(info.result);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Callers receive the raw response string or the failure here; ConnectUtil itself handles the
	 * dialog and the failure toast.
	 */
	public interface CallBack {
		/**
		 * 网络连接请求成功后回调方法
		 *
		 * @param result
		 * @return void 返回类型
		 */
		public void onSuccessCallBack(String result);

		/**
		 * 网络连接请求失败后回调方法
		 *
		 * @param result
		 * @return void 返回类型
		 */
		public void onFailureCallBack(HttpException e, String result);
	}

	/**
	 * 加载网络数据时显示加载圈
	 *
	 * @param activity
	 * @param msg
	 * @param flag
	 */
	public void showProgressDialog(Activity activity, String msg, int flag) {
		// flag == 1 makes the dialog non-cancelable and any other value makes it cancelable; a
		// null or empty msg hides the text line.
		LayoutInflater mInflater = LayoutInflater.from(activity);
		if (v == null) {
			v = mInflater.inflate(R.layout.dialogview, null);
		}
		ImageView img = (ImageView) v.findViewById(R.id.img);
		TextView alertText = (TextView) v.findViewById(R.id.msg);
		if (msg != null && !"".equals(msg)) {
			alertText.setVisibility(View.VISIBLE);
			alertText.setText(msg);
		} else {
			alertText.setVisibility(View.GONE);
		}
		mAnimation = (AnimationDrawable) img.getBackground();
		// Starting the animation is posted to the ImageView's queue, so it runs later, after the
		// dialog below has been shown.
		img.post(new Runnable() {

			@Override
			public void run() {
				mAnimation.start();
			}
		});
		if (progressDialog == null) {
			progressDialog = new Dialog(activity, R.style.MyDialog);
			progressDialog.setContentView(v, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		if (flag == 1) {
			progressDialog.setCancelable(false);
		} else {
			progressDialog.setCancelable(true);
		}
		// Prevents a second show call when another request starts while the dialog is still
		// visible.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Lets a caller close the loading dialog without waiting for the response callback.
	 */
	public void progressDismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
