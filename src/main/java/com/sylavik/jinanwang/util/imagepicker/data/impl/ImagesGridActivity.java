/*
 * Picture chooser grid. onCreate wires the 完成 button and adds a null entry as the camera cell when
 * the picker asks for one. It then scans DCIM and then Pictures recursively into items, and binds
 * a grid whose check boxes mirror AndroidImagePicker's shared selection. A tap either toggles a
 * picture within the picker's limit or launches the camera. A returned photo is saved, placed
 * right after the camera cell and selected. 完成 hands a copy of the selection to the picker's
 * listener and closes the screen.
 */
package com.sylavik.jinanwang.util.imagepicker.data.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.InitTopView;
import com.sylavik.jinanwang.util.ToastUtil;
import com.sylavik.jinanwang.util.imagepicker.AndroidImagePicker;
import com.sylavik.jinanwang.util.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：列出设备相册（DCIM、Pictures）中的图片，勾选后点“完成”交给 AndroidImagePicker 的监听者；
 * 显示相机时第一格为拍照
 */
public class ImagesGridActivity extends Activity implements AdapterView.OnItemClickListener {
	private final AndroidImagePicker picker = AndroidImagePicker.getInstance();
	private final List<ImageItem> items = new ArrayList<ImageItem>();
	private BaseAdapter adapter;
	private TextView btn_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_grid);
		InitTopView.initTop("选择图片", this);
		btn_ok = (TextView) findViewById(R.id.texts);
		btn_ok.setVisibility(View.VISIBLE);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picker.notifyImagePickComplete();
				finish();
			}
		});
		if (picker.isShouldShowCamera()) {
			// A null item stands for the camera cell, so when present it is always at index 0.
			items.add(null);
		}
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View v, ViewGroup parent) {
				if (v == null) {
					v = LayoutInflater.from(ImagesGridActivity.this).inflate(R.layout.item_image_grid, null);
				}
				ImageItem item = items.get(position);
				ImageView img = (ImageView) v.findViewById(R.id.img);
				CheckBox cb = (CheckBox) v.findViewById(R.id.cb);
				// The camera cell has no check box. contains(null) is false, because toggle only
				// ever adds non-null items to the selection.
				cb.setVisibility(item == null ? View.GONE : View.VISIBLE);
				// Membership is checked by path, so a picture stays checked even though scan
				// creates new ImageItem objects.
				cb.setChecked(picker.getSelectedImages().contains(item));
				if (item == null) {
					// Clearing any pending Glide load on a recycled cell stops that load from
					// replacing the camera icon.
					Glide.clear(img);
					img.setImageResource(R.drawable.classify74);
				} else {
					Glide.with(ImagesGridActivity.this).load(new File(item.path)).centerCrop()
							.placeholder(R.drawable.no_src).error(R.drawable.no_src).into(img);
				}
				return v;
			}
		};
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		showCount();
	}

	private void scan(File dir) {
		// listFiles returns null for a missing or unreadable directory, which ends this branch.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				scan(f);
			} else if (f.getName().toLowerCase().matches(".+\\.(jpe?g|png|gif|webp|bmp)")) {
				items.add(new ImageItem(f.getAbsolutePath()));
			}
		}
	}

	private void showCount() {
		// For example, two pictures chosen in multi mode read 完成(2/4).
		btn_ok.setText("完成(" + picker.getSelectedImages().size() + "/" + picker.getSelectLimit() + ")");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageItem item = items.get(position);
		if (item == null) {
			// No output file is given, so the camera returns a small bitmap in the result's data
			// extra, which onActivityResult saves.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
		} else {
			toggle(item);
		}
	}

	/** 勾选或取消一张；已满时提示最多张数 */
	private void toggle(ImageItem item) {
		List<ImageItem> selected = picker.getSelectedImages();
		// A successful remove means the picture was already selected, so this tap deselects it;
		// otherwise it is added if below the limit. In single mode with one already chosen,
		// tapping another shows the limit toast instead of swapping.
		if (!selected.remove(item)) {
			if (selected.size() >= picker.getSelectLimit()) {
				ToastUtil.mackToastSHORT("最多选择" + picker.getSelectLimit() + "张图片", this);
				return;
			}
			selected.add(item);
		}
		adapter.notifyDataSetChanged();
		showCount();
	}

	/** 拍照返回的图片存入 Pictures 并勾选 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		// The file gets a timestamped name in the public Pictures folder. mkdirs creates the
		// folder if it is missing.
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			ToastUtil.mackToastSHORT("图片保存失败", this);
			return;
		}
		ImageItem item = new ImageItem(f.getAbsolutePath());
		// Index 1 sits right after the camera cell, which must exist, since only that cell starts
		// the camera.
		items.add(1, item);
		adapter.notifyDataSetChanged();
		// If the limit is already reached, the photo stays in the grid unselected and the limit
		// toast shows.
		toggle(item);
	}
}
