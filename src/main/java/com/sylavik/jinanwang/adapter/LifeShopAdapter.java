/*
 * Shows a list of shops, each with a name, distance, address, logo and a score drawn both as text
 * and as five star images. getView inflates each row once and reuses it through a ViewHolder
 * stored in the row's tag. Glide loads the logo with a placeholder and an error image. The numeric
 * score picks how many of the five stars get the classify16 drawable.
 */
package com.sylavik.jinanwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.LifeShopBean;

import java.util.List;

public class LifeShopAdapter extends BaseAdapter {

	private List<LifeShopBean> list;
	private Context context;
	private LayoutInflater inflater;

	public LifeShopAdapter(Context context, List<LifeShopBean> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			// The row is inflated without a parent view group, and its views are cached in the
			// holder so recycled rows skip the lookups.
			convertView = inflater.inflate(R.layout.item_life_shop, null);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_distance = (TextView) convertView
					.findViewById(R.id.tv_distance);
			vh.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			vh.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			vh.img_head = (ImageView) convertView.findViewById(R.id.img_head);
			vh.img_star1 = (ImageView) convertView.findViewById(R.id.img_star1);
			vh.img_star2 = (ImageView) convertView.findViewById(R.id.img_star2);
			vh.img_star3 = (ImageView) convertView.findViewById(R.id.img_star3);
			vh.img_star4 = (ImageView) convertView.findViewById(R.id.img_star4);
			vh.img_star5 = (ImageView) convertView.findViewById(R.id.img_star5);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		LifeShopBean entity = list.get(position);
		vh.tv_name.setText(entity.name);
		vh.tv_distance.setText(entity.distance);
		vh.tv_address.setText(entity.address);
		// Glide centre-crops the logo into the row and shows no_src both while it loads and if the
		// load fails.
		Glide.with(context).load(entity.logoPic).centerCrop()
				.placeholder(R.drawable.no_src).error(R.drawable.no_src)
				.into(vh.img_head);

		// An empty or null score is written back into the bean as "0", so this and later binds
		// show "0分" and fall through to the default star case.
		if (TextUtils.isEmpty(entity.score)) {
			entity.score = "0";
		}
		vh.tv_score.setText(entity.score + "分");

		// The score must parse as a whole number. Score N from 1 to 5 sets the first N stars to
		// classify16 and the rest to classify15. For example, "3" gives stars 1–3 classify16 and
		// stars 4–5 classify15, while "0" or "7" reaches the default and sets all five to
		// classify15. Every case sets all five images, so a recycled row never keeps stars from
		// its previous item.
		switch (Integer.parseInt(entity.score)) {
		case 1:
			vh.img_star1.setImageResource(R.drawable.classify16);
			vh.img_star2.setImageResource(R.drawable.classify15);
			vh.img_star3.setImageResource(R.drawable.classify15);
			vh.img_star4.setImageResource(R.drawable.classify15);
			vh.img_star5.setImageResource(R.drawable.classify15);
			break;
		case 2:
			vh.img_star1.setImageResource(R.drawable.classify16);
			vh.img_star2.setImageResource(R.drawable.classify16);
			vh.img_star3.setImageResource(R.drawable.classify15);
			vh.img_star4.setImageResource(R.drawable.classify15);
			vh.img_star5.setImageResource(R.drawable.classify15);
			break;
		case 3:
			vh.img_star1.setImageResource(R.drawable.classify16);
			vh.img_star2.setImageResource(R.drawable.classify16);
			vh.img_star3.setImageResource(R.drawable.classify16);
			vh.img_star4.setImageResource(R.drawable.classify15);
			vh.img_star5.setImageResource(R.drawable.classify15);
			break;
		case 4:
			vh.img_star1.setImageResource(R.drawable.classify16);
			vh.img_star2.setImageResource(R.drawable.classify16);
			vh.img_star3.setImageResource(R.drawable.classify16);
			vh.img_star4.setImageResource(R.drawable.classify16);
			vh.img_star5.setImageResource(R.drawable.classify15);
			break;
		case 5:
			vh.img_star1.setImageResource(R.drawable.classify16);
			vh.img_star2.setImageResource(R.drawable.classify16);
			vh.img_star3.setImageResource(R.drawable.classify16);
			vh.img_star4.setImageResource(R.drawable.classify16);
			vh.img_star5.setImageResource(R.drawable.classify16);
			break;
		default:
			vh.img_star1.setImageResource(R.drawable.classify15);
			vh.img_star2.setImageResource(R.drawable.classify15);
			vh.img_star3.setImageResource(R.drawable.classify15);
			vh.img_star4.setImageResource(R.drawable.classify15);
			vh.img_star5.setImageResource(R.drawable.classify15);
			break;
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_head, img_star1, img_star2, img_star3, img_star4,
				img_star5;
		TextView tv_score, tv_name, tv_distance, tv_address;
	}
}
