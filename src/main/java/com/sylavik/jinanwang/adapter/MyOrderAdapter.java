/*
 * Lists the user's orders. Each row shows the thumbnail, shop, status text, goods name, count and
 * total, plus an action button whose label depends on the status. The owner sets infoClickListener
 * and reads the button tag, "position,status", to tell which order and which action was clicked.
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
 * 我的订单列表；按钮的tag为“位置,订单状态”
 */
public class MyOrderAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ShopCart_goods> list;

	/**
	 * Shared listener for every row's action button. Each bind copies the current value, so set it
	 * before rows are drawn.
	 */
	public View.OnClickListener infoClickListener;

	/**
	 * No list is given here, so the list shows nothing until setData.
	 */
	public MyOrderAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setData(List<ShopCart_goods> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/** 订单状态的文字：10待付款，20待发货，30待收货，40待评价，其余已完成 */
	public static String statusText(int status) {
		switch (status) {
		case 10:
			return "待付款";
		case 20:
			return "待发货";
		case 30:
			return "待收货";
		case 40:
			return "待评价";
		default:
			return "已完成";
		}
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_item, parent, false);
		}
		ShopCart_goods order = list.get(position);
		MyApplication.getInstance().mImageLoader.display((ImageView) convertView.findViewById(R.id.order_img), order.thumb, false);
		((TextView) convertView.findViewById(R.id.order_info)).setText(order.shopName + "  " + statusText(order.status) + "\n"
				+ order.goodsName + "\n共" + order.goodsCount + "件 合计￥" + order.totalMoney);
		TextView action = (TextView) convertView.findViewById(R.id.order_action);
		// Only statuses 10, 30 and 40 get an action (去付款, 确认收货, 去评价); status 20 and every other
		// value hide the button.
		String text = order.status == 10 ? "去付款" : order.status == 30 ? "确认收货" : order.status == 40 ? "去评价" : null;
		action.setVisibility(text == null ? View.GONE : View.VISIBLE);
		action.setText(text);
		// For example, the third row holding an order awaiting payment gets the tag "2,10".
		action.setTag(position + "," + order.status);
		action.setOnClickListener(infoClickListener);
		return convertView;
	}
}
