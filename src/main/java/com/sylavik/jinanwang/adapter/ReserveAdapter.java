/*
 * Lists reservations. Each row shows the venue picture loaded with Glide, the name, the booker and
 * phone, the time with party size, and a status label looked up from a string array.
 */
package com.sylavik.jinanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.ReserveBean;

import java.util.List;

/**
 * 我的预约：商家、预约人与电话、时间与人数、状态
 */
public class ReserveAdapter extends BaseAdapter {
	private List<ReserveBean> list;
	private Context context;

	public ReserveAdapter(Context context, List<ReserveBean> list) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			// Inflated without a parent, so the root's XML layout params are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_reserve, null);
		}
		ReserveBean entity = list.get(position);
		// The status field must be a numeric string within this array's range; for example, "1"
		// picks the array's second entry.
		String[] status = context.getResources().getStringArray(R.array.life_reserve_status);
		Glide.with(context).load(entity.pic).centerCrop().placeholder(R.drawable.no_src).error(R.drawable.no_src)
				.into((ImageView) convertView.findViewById(R.id.img_pic));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.name);
		((TextView) convertView.findViewById(R.id.tv_real_name)).setText(entity.real_name + "  " + entity.phone);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(entity.re_time + "  " + entity.re_number + "人");
		((TextView) convertView.findViewById(R.id.tv_status)).setText(status[Integer.parseInt(entity.status)]);
		return convertView;
	}
}
