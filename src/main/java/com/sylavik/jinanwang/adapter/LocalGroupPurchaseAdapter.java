/*
 * Binds group-purchase deals to list rows: thumbnail, shop name, goods name, sold count,
 * promotional price and an original price drawn with a strike-through. setData swaps the backing
 * list and redraws, and getView reuses row views through a ViewHolder stored in each row's tag.
 * The thumbnail is loaded through the shared image loader on MyApplication.
 */
package com.sylavik.jinanwang.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.LocalGroupPurchaseModel;

import java.util.List;

/**
 * 团购页面
 */
public class LocalGroupPurchaseAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<LocalGroupPurchaseModel> list;
	private Context context;
	private Activity activity;

	public View.OnClickListener onClickListener;

	public LocalGroupPurchaseAdapter(Context context, List<LocalGroupPurchaseModel> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	/**
	 * A null or empty list is ignored, so the current rows stay in place rather than being
	 * cleared.
	 */
	public void setData(List<LocalGroupPurchaseModel> list) {
		if (null == list || list.size() == 0)
			return;
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The row is inflated against its parent without attaching it, and the child views are
			// cached so recycled rows skip the lookups.
			convertView = mInflater.inflate(R.layout.deal_list_item, parent, false);
			holder = new ViewHolder();
			holder.deal_item_image = (ImageView) convertView.findViewById(R.id.deal_item_image);
			holder.deal_title = (TextView) convertView.findViewById(R.id.deal_title);
			holder.deal_title2= (TextView) convertView.findViewById(R.id.deal_title2);
			holder.deal_sell = (TextView) convertView.findViewById(R.id.deal_sell);
			holder.deal_new_price = (TextView) convertView.findViewById(R.id.deal_new_price);
			holder.deal_old_price = (TextView) convertView.findViewById(R.id.deal_old_price);
			holder.deal_buy=(TextView) convertView.findViewById(R.id.deal_buy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LocalGroupPurchaseModel lgpm = list.get(position);
		// The thumbnail is requested on every bind, with no check on the refresh flag.
		MyApplication.getInstance().mImageLoader.display(holder.deal_item_image, lgpm.thumb,
				false);
		holder.deal_title.setText(lgpm.shopName);
		holder.deal_title2.setText(lgpm.goodsName);
		// Prefixes the count with 已售 ("sold"), so an orderCount of 12 shows as 已售12.
		holder.deal_sell.setText("已售"+lgpm.orderCount);
		holder.deal_new_price.setText(lgpm.promotPrice);
		holder.deal_old_price.setText(lgpm.originalPrice);
		//中间加删除线
		holder.deal_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// setFlags replaces every paint flag with the strike-through alone, which turns
		// anti-aliasing off. This line turns it back on, so the two calls must stay in this order.
		holder.deal_old_price.getPaint().setAntiAlias(true);

		return convertView;
	}

	private class ViewHolder {
		private ImageView deal_item_image;
		private TextView deal_title,deal_title2, deal_sell, deal_new_price, deal_old_price, deal_buy;
		
	}
}
