/*
 * Binds goods records to list rows showing a picture, name, sale price, profit and an
 * add-to-my-shop button. getView reuses rows through a ViewHolder stored in each row's tag and
 * loads pictures with the shared MyApplication image loader, but only while
 * CommonConfig.IS_DOWN_REFRESH is false. The button's click handler comes from outside through the
 * public addMyShopClickListener field. Each button is tagged with its row position so that one
 * shared listener can tell which item was tapped.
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
import com.sylavik.jinanwang.bean.MainGoodList;
import com.sylavik.jinanwang.config.CommonConfig;

import java.util.List;

public class MallDetailAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MainGoodList> list;
	private Context context;

	/**
	 * The caller sets this field; getView attaches it to each row's button on every bind, so a
	 * change only reaches a row when that row is bound again.
	 */
	public View.OnClickListener addMyShopClickListener;//加入我的店铺监听

	public MallDetailAdapter(Context context, List<MainGoodList> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	/**
	 * A null or empty list is ignored and the old rows remain.
	 */
	public void setData(List<MainGoodList> list) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.mall_list_item2, parent, false);
			holder = new ViewHolder();
			holder.mall_pic = (ImageView) convertView.findViewById(R.id.mall_pic);
			holder.mall_title= (TextView) convertView.findViewById(R.id.mall_title);
			holder.mall_price = (TextView) convertView.findViewById(R.id.mall_price);
			holder.mall_profits = (TextView) convertView.findViewById(R.id.mall_profits);
			holder.mall_add_myshop=(TextView) convertView.findViewById(R.id.mall_add_myshop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MainGoodList mgl = list.get(position);
		// The picture is loaded only when the pull-down refresh flag is false.
		if (CommonConfig.IS_DOWN_REFRESH == false) {
			MyApplication.getInstance().mImageLoader.display(holder.mall_pic, mgl.thumb,
					false);
		}
		holder.mall_title.setText(mgl.goodsName);
		// Price and profit are shown with a ￥ prefix, so a price of 9.90 displays as 售价￥9.90.
		holder.mall_price.setText("售价￥"+mgl.price);
		holder.mall_profits.setText("利润￥" + mgl.profit);
		// The button's tag is refreshed with the current position on every bind, because recycled
		// rows would otherwise report the position of an earlier item. The listener can read it
		// back with getTag().
		holder.mall_add_myshop.setTag(position);
		holder.mall_add_myshop.setOnClickListener(addMyShopClickListener);

		return convertView;
	}


	private class ViewHolder {
		private ImageView mall_pic;
		private TextView mall_title, mall_price, mall_profits,mall_add_myshop;

	}
}
