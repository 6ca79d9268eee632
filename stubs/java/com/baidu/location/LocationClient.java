// Stand-in for the Baidu location client: start() posts the position from system properties jinanwang.lat/jinanwang.lon (default central Jinan) to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener l) {
		listeners.add(l);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		BDLocation loc = new BDLocation(Double.parseDouble(System.getProperty("jinanwang.lat", "36.6512")),
				Double.parseDouble(System.getProperty("jinanwang.lon", "117.1201")), "济南市", "历下区");
		new Handler(Looper.getMainLooper()).post(() -> {
			for (BDLocationListener l : listeners) l.onReceiveLocation(loc);
		});
	}

	public void requestLocation() {
	}

	public void stop() {
	}
}
