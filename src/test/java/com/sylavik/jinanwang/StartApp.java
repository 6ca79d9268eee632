/*
 * Launches MainActivity and waits with settle, a 1500 ms sleep and settle again. It then prints
 * every visible non-empty text in the window and writes a PNG of the decor view to
 * target/start.png. NATIVE graphics mode lets drawing into the Bitmap give real pixels.
 */
package com.sylavik.jinanwang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start (not a test of the suite): runs the app against the stub server, prints the screen's texts, writes target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		sleep(1500);
		settle();
		View root = a.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size. The target directory is made first,
		// since FileOutputStream does not create directories.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		new java.io.File("target").mkdirs();
		try (FileOutputStream o = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screen written to target/start.png");
	}

	private static void print(View v) {
		// Skips hidden views, and under a ViewPager any page whose left edge differs from the
		// pager's scroll offset, so only the page on screen is printed.
		if (v.getVisibility() != View.VISIBLE || v.getParent() instanceof ViewPager && v.getLeft() != ((View) v.getParent()).getScrollX()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
