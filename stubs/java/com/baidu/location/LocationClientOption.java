// Stand-in for the Baidu location options: accepted and ignored, the stand-in's position is fixed.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode { Hight_Accuracy }

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setAddrType(String type) {
	}

	public void setScanSpan(int ms) {
	}
}
