/*
 * List adapter for city hot spots. Each row is filled by the static row helper, which
 * TravelTipsAdapter also uses, with the model's icon, title, instruction and creation time.
 */
package com.sylavik.jinanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.CityHotNewModel;

import java.util.List;

/**
 * 城市热点列表适配器
 */
public class CityHotNewAdapter extends BaseAdapter {
	private List<CityHotNewModel> list;
	private LayoutInflater mInflater;

	public CityHotNewAdapter(Context context, List<CityHotNewModel> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// There is no null guard, so the list passed in must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityHotNewModel m = list.get(position);
		// Maps the model onto the row's picture and three text lines in order: icon, title,
		// instruction, then createTime.
		return row(mInflater, convertView, parent, m.icon, m.title, m.instruction, m.createTime);
	}

	/** 图片加三行文字的一行（hot_scenery_list_item） */
	static View row(LayoutInflater inflater, View convertView, ViewGroup parent, String pic, String name, String des, String add) {
		// The recycled row is reused when one is passed in. Inflating with attachToRoot false lets
		// the parent's layout params apply without adding the view to the parent here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.hot_scenery_list_item, parent, false);
		}
		// The picture goes through the application's shared image loader, and every field is set
		// on each bind, so a recycled row shows only this item's data.
		MyApplication.getInstance().mImageLoader.display((ImageView) convertView.findViewById(R.id.hot_scenery_pic), pic, false);
		((TextView) convertView.findViewById(R.id.hot_scenery_name)).setText(name);
		((TextView) convertView.findViewById(R.id.hot_scenery_des)).setText(des);
		((TextView) convertView.findViewById(R.id.hot_scenery_add)).setText(add);
		return convertView;
	}
}
