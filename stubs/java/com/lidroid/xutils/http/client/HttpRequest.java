// Stand-in for the xUtils 2 request type: holds only the HTTP method enum (the app only posts).
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod { POST }
}
