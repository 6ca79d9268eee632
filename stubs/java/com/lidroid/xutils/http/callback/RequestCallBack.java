// Stand-in for the xUtils 2 callback, called on the main looper by HttpUtils.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	public abstract void onSuccess(ResponseInfo<T> info);

	public abstract void onFailure(HttpException e, String msg);
}
