// Stand-in for the Umeng share image (drawable id or URL); the stand-in's text share carries no image.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
