/*
 * Lists goods bought with points. Each row shows the thumbnail through the application's image
 * loader, the name, and the price with the 积分 suffix, for example score 500 shows "500积分". The
 * list is fixed at construction.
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
import com.sylavik.jinanwang.bean.ShopCart_goods;

import java.util.List;

/**
 * 积分兑换商品
 */
public class ScoreAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ShopCart_goods> list;

	public ScoreAdapter(Context context, List<ShopCart_goods> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return list == null ? 0 : list.size();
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
		// A recycled row is reused; every field below is reset on each bind.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_score, parent, false);
		ShopCart_goods goods = list.get(position);
		MyApplication.getInstance().mImageLoader.display((ImageView) convertView.findViewById(R.id.score_img), goods.thumb, false);
		((TextView) convertView.findViewById(R.id.score_name)).setText(goods.goodsName);
		((TextView) convertView.findViewById(R.id.score_value)).setText(goods.score + "积分");
		return convertView;
	}
}
