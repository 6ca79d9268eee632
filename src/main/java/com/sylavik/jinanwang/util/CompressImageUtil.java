package com.sylavik.jinanwang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sylavik.jinanwang.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片：大图按比例缩小后存为JPEG到缓存目录
 */
public class CompressImageUtil {
	private static final int MAX_SIDE = 1280;
	private static final long MAX_BYTES = 200 * 1024;

	public static File scal(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		if (side <= 0 || file.length() <= MAX_BYTES && side <= MAX_SIDE) {
			return file;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
		if (bitmap == null) {
			return file;
		}
		float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
		}
		File out = new File(MyApplication.getInstance().getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
		try {
			FileOutputStream fos = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			fos.close();
			return out;
		} catch (Exception e) {
			e.printStackTrace();
			return file;
		}
	}
}
