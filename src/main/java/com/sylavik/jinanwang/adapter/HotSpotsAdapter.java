/*
 * Binds a list of scenic-spot records to reusable list rows, each showing a name, a short
 * description, an address, a distance and a picture. The hosting list calls getCount and getView,
 * and getView reuses row views through a ViewHolder kept in each row's tag. setData swaps the
 * backing list and asks the list to redraw. The shared image loader from MyApplication fetches the
 * picture, but only while CommonConfig.IS_DOWN_REFRESH is false.
 */
package com.sylavik.jinanwang.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.HotSpotsModel;
import com.sylavik.jinanwang.config.CommonConfig;

import java.util.List;

/**
 * 热门景点
 */
public class HotSpotsAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<HotSpotsModel> list;
	private Context context;
	private Activity activity;

	public HotSpotsAdapter(Context context, List<HotSpotsModel> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	/**
	 * Replaces the backing list only when the new one has items; a null or empty list returns
	 * early, so the rows already shown stay as they are.
	 */
	public void setData(List<HotSpotsModel> list) {
		if (null == list || list.size() == 0)
			return;
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated and its child views are looked up only the first time; recycled
		// rows get their cached holder back from the tag, which skips the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hot_scenery_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.hot_scenery_name = (TextView) convertView
					.findViewById(R.id.hot_scenery_name);
			holder.hot_scenery_des = (TextView) convertView
					.findViewById(R.id.hot_scenery_des);
			holder.hot_scenery_add = (TextView) convertView
					.findViewById(R.id.hot_scenery_add);
			holder.hot_scenery_distance = (TextView) convertView
					.findViewById(R.id.hot_scenery_distance);
			holder.hot_scenery_pic = (ImageView) convertView
					.findViewById(R.id.hot_scenery_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotSpotsModel hsm = list.get(position);
		// The picture is requested only when the pull-down refresh flag is false; while it is
		// true, the image view is left untouched on this bind.
		if (!CommonConfig.IS_DOWN_REFRESH) {
			MyApplication.getInstance()
					.mImageLoader
					.display(holder.hot_scenery_pic, hsm.picUrl,
							false);
		}
		holder.hot_scenery_name.setText(hsm.title);
		holder.hot_scenery_des.setText(hsm.littleTitle);
		holder.hot_scenery_add.setText(hsm.address);
		try {
			holder.hot_scenery_distance.setText(hsm.userDistance);
		} catch (Exception e) {
			holder.hot_scenery_distance.setText(hsm.userDistance);
		}
		return convertView;
	}

	private class ViewHolder {

		private TextView hot_scenery_name, hot_scenery_des, hot_scenery_add,
				hot_scenery_distance;
		private ImageView hot_scenery_pic;
	}
}
