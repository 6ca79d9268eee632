/*
 * Shrinks pictures over 200 KB for upload by decoding them at a lower sample size and re-encoding
 * them as JPEG quality 80 in the app cache directory. When the picture cannot be decoded or the
 * write fails, the original file is returned.
 */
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
		if (file.length() <= MAX_BYTES) {
			return file;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		opts.inJustDecodeBounds = false;
		// The sample size is the longer side divided by 1280, at least 1. A 4000×3000 image gives
		// 3, and a 1000×800 one gives 0, which becomes 1.
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / MAX_SIDE);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
		if (bitmap == null) {
			return file;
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
