/*
 * Lists delivery addresses with the name, phone, area joined to the detail address, and a default
 * marker. setdelet replaces the whole list and redraws, so it fits any change to the list, not
 * only deletions.
 */
package com.sylavik.jinanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.AddressItem;

import java.util.List;

/**
 * 收货地址
 */
public class ReceiptAddressAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AddressItem> list;

	public ReceiptAddressAdapter(Context context, List<AddressItem> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Swaps in the new list reference, then notifies so every visible row is bound again.
	 */
	public void setdelet(List<AddressItem> list) {
		this.list = list;
		notifyDataSetChanged();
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
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.item_receipt_address, parent, false);
		AddressItem item = list.get(position);
		((TextView) convertView.findViewById(R.id.receipt_name)).setText(item.receipName);
		((TextView) convertView.findViewById(R.id.receipt_phone)).setText(item.phone);
		((TextView) convertView.findViewById(R.id.receipt_detail)).setText(item.area + item.addressDetail);
		// Any value other than 1 hides the marker, and it is set on every bind, so a recycled row
		// keeps no stale default mark.
		convertView.findViewById(R.id.receipt_default).setVisibility(item.isDefault == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
