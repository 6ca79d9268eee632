// Stand-in for the Umeng share panel: a dialog of the platforms; the pick sends the text by ACTION_SEND and tells the listeners.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
	private UMShareListener[] listeners = {};
	private String text = "", title = "", url = "";

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		platforms = list;
		return this;
	}

	public ShareAction withText(String s) {
		text = s;
		return this;
	}

	public ShareAction withTitle(String s) {
		title = s;
		return this;
	}

	public ShareAction withTargetUrl(String s) {
		url = s;
		return this;
	}

	/**
	 * The image is dropped here, unlike Umeng, which shares it.
	 */
	public ShareAction withMedia(UMImage img) {
		return this;
	}

	public ShareAction setListenerList(UMShareListener... list) {
		listeners = list;
		return this;
	}

	public void open() {
		String[] names = new String[platforms.length];
		for (int i = 0; i < names.length; i++) names[i] = platforms[i].label;
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(names, (d, which) -> {
			SHARE_MEDIA p = platforms[which];
			Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
					.putExtra(Intent.EXTRA_TEXT, text + (url == null ? "" : " " + url));
			activity.startActivity(Intent.createChooser(send, p.label));
			// onResult fires as soon as the chooser opens, unlike Umeng, which calls it after the
			// platform reports success.
			for (UMShareListener l : listeners) l.onResult(p);
		}).setOnCancelListener(d -> {
			for (UMShareListener l : listeners) l.onCancel(null);
		}).show();
	}
}
