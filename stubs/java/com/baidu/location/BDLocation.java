// Stand-in for the Baidu location result: latitude, longitude, city and district.
package com.baidu.location;

public class BDLocation {
	private final double lat, lon;
	private final String city, district;

	public BDLocation(double lat, double lon, String city, String district) {
		this.lat = lat;
		this.lon = lon;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return lat;
	}

	public double getLongitude() {
		return lon;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
