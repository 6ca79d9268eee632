// Stand-in for the Umeng share platforms: the ones the app lists, with their shown names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ("QQ"), QZONE("QQ空间");

	public final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}
}
