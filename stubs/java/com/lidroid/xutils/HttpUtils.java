// Stand-in for the xUtils 2 HTTP client: form or multipart POST over HttpURLConnection on a background thread, callback on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HttpUtils {
	/**
	 * Returns nothing, unlike xUtils 2, whose send returns an HttpHandler that can cancel the
	 * request.
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		Handler main = new Handler(Looper.getMainLooper());
		// Each call starts its own thread, where xUtils 2 runs requests on a shared pool.
		new Thread(() -> {
			int code = 0;
			try {
				StringBuilder form = new StringBuilder();
				for (String[] f : params.fields)
					form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(f[0], "UTF-8")).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(15000);
				c.setRequestMethod(method.name());
				for (String[] h : params.headers) c.setRequestProperty(h[0], h[1]);
				c.setDoOutput(true);
				byte[] body;
				if (params.files.isEmpty()) {
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					body = form.toString().getBytes(StandardCharsets.UTF_8);
				} else {
					String b = "----xu" + System.nanoTime();
					c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
					body = multipart(params, b);
				}
				try (OutputStream os = c.getOutputStream()) {
					os.write(body);
				}
				code = c.getResponseCode();
				if (code / 100 != 2) throw new IOException(c.getResponseMessage());
				String text;
				try (InputStream in = c.getInputStream()) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				main.post(() -> callBack.onSuccess(new ResponseInfo<String>(text)));
			} catch (Exception e) {
				String msg = String.valueOf(e.getMessage());
				HttpException he = new HttpException(code, msg);
				main.post(() -> callBack.onFailure(he, msg));
			}
		}, "xutils-http").start();
	}

	private static byte[] multipart(RequestParams params, String b) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] f : params.fields)
			out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
		for (Object[] p : params.files) {
			File file = (File) p[1];
			out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			out.write(Files.readAllBytes(file.toPath()));
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}
}
