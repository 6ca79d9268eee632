/*
 * Identifies a picture by its path alone. Two instances for the same file are equal and hash alike
 * in lists and sets.
 */
package com.sylavik.jinanwang.util.imagepicker.bean;

/**
 * 设备上的一张图片；同一路径即同一张
 */
public class ImageItem {
	public String path;

	public ImageItem(String path) {
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageItem && path.equals(((ImageItem) o).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
