/*
 * Lists travel tips through CityHotNewAdapter.row, so tips use the hot-spot row layout. setData
 * swaps the list and redraws.
 */
package com.sylavik.jinanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylavik.jinanwang.bean.TravelTipsModel;

import java.util.List;

/**
 * 旅行贴士列表适配器
 */
public class TravelTipsAdapter extends BaseAdapter {
	private List<TravelTipsModel> list;
	private LayoutInflater mInflater;

	public TravelTipsAdapter(Context context, List<TravelTipsModel> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<TravelTipsModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is no null guard, so neither the constructor nor setData may be given null.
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
		TravelTipsModel m = list.get(position);
		// Maps picUrl, name, englishName and createTime onto the picture and three text lines, in
		// that order.
		return CityHotNewAdapter.row(mInflater, convertView, parent, m.picUrl, m.name, m.englishName, m.createTime);
	}
}
