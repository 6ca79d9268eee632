/*
 * Process-wide holder shared by the grid screen and its caller. It keeps the selected images, the
 * completion listener, the select mode and whether a camera cell is shown. The grid edits the live
 * list from getSelectedImages directly. The selection persists across screens until
 * clearSelectedImages is called.
 */
package com.sylavik.jinanwang.util.imagepicker;

import com.sylavik.jinanwang.util.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：保存已选图片与选择方式，确认时交给监听者。模式 1 多选（最多 4 张），其余单选
 */
public class AndroidImagePicker {
	private static final AndroidImagePicker instance = new AndroidImagePicker();
	private final List<ImageItem> selected = new ArrayList<ImageItem>();
	private OnImagePickCompleteListener listener;
	private int selectMode;
	private boolean shouldShowCamera;

	public static AndroidImagePicker getInstance() {
		return instance;
	}

	public void clearSelectedImages() {
		selected.clear();
	}

	public List<ImageItem> getSelectedImages() {
		return selected;
	}

	public void setOnImagePickCompleteListener(OnImagePickCompleteListener listener) {
		this.listener = listener;
	}

	public void setSelectMode(int selectMode) {
		this.selectMode = selectMode;
	}

	public int getSelectLimit() {
		// Mode 1 allows 4 pictures. Any other value, including the default 0, allows 1.
		return selectMode == 1 ? 4 : 1;
	}

	public void setShouldShowCamera(boolean shouldShowCamera) {
		this.shouldShowCamera = shouldShowCamera;
	}

	public boolean isShouldShowCamera() {
		return shouldShowCamera;
	}

	public void notifyImagePickComplete() {
		if (listener != null) {
			// The listener gets a copy, so clearing the selection afterwards leaves its list
			// intact.
			listener.onImagePickComplete(new ArrayList<ImageItem>(selected));
		}
	}

	public interface OnImagePickCompleteListener {
		void onImagePickComplete(List<ImageItem> items);
	}
}
