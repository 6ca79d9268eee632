/*
 * Shows shop comments, each with an avatar, a name (or an anonymous label), a time, text, a score
 * drawn as five stars, and up to four attached pictures. getView reuses rows through a ViewHolder
 * held in the row tag, and Glide loads each image. The comment's comma-separated picture string
 * decides how many of the four image views are visible. Tapping one of them hands the full list of
 * URLs and the tapped index to ScanImgUtil.scanImg. The adapter's context is cast to Activity for
 * that call, so it has to be an Activity.
 */
package com.sylavik.jinanwang.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.LifeShopCommentBean;
import com.sylavik.jinanwang.util.ScanImgUtil;

import java.util.Arrays;
import java.util.List;

public class LifeShopCommentAdapter extends BaseAdapter {

	private List<LifeShopCommentBean> list;
	private Context context;
	private LayoutInflater inflater;

	public LifeShopCommentAdapter(Context context,
			List<LifeShopCommentBean> list) {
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
		// The row position is used as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (null == convertView) {
			vh = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.item_commodity_comment, null);
			vh.img_head = (ImageView) convertView.findViewById(R.id.img_head);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			vh.img_star1 = (ImageView) convertView.findViewById(R.id.img_star1);
			vh.img_star2 = (ImageView) convertView.findViewById(R.id.img_star2);
			vh.img_star3 = (ImageView) convertView.findViewById(R.id.img_star3);
			vh.img_star4 = (ImageView) convertView.findViewById(R.id.img_star4);
			vh.img_star5 = (ImageView) convertView.findViewById(R.id.img_star5);
			vh.img1 = (ImageView) convertView.findViewById(R.id.img1);
			vh.img2 = (ImageView) convertView.findViewById(R.id.img2);
			vh.img3 = (ImageView) convertView.findViewById(R.id.img3);
			vh.img4 = (ImageView) convertView.findViewById(R.id.img4);
			vh.lin_img = (LinearLayout) convertView.findViewById(R.id.lin_img);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		LifeShopCommentBean entity = list.get(position);
		// The avatar is centre-cropped, with no_src as both the placeholder and the error image.
		Glide.with(context).load(entity.headUrl).centerCrop()
				.placeholder(R.drawable.no_src).error(R.drawable.no_src)
				.into(vh.img_head);
		// The user's name is shown unless isAno is exactly "1", in which case the label 匿名用户
		// (anonymous user) replaces it. A null or empty isAno shows the name.
		if (TextUtils.isEmpty(entity.isAno) || !entity.isAno.equals("1")) {
			vh.tv_name.setText(entity.userName);
		} else {
			vh.tv_name.setText("匿名用户");
		}
		vh.tv_time.setText(entity.commTime);
		vh.tv_content.setText(entity.content);

		// An empty score is stored back into the bean as "0", which gives "0分" and the default
		// all-classify15 stars.
		if (TextUtils.isEmpty(entity.score)) {
			entity.score = "0";
		}
		vh.tv_score.setText(entity.score + "分");

		// The score must be a whole-number string. Values 1–5 set that many leading stars to
		// classify16 and the rest to classify15; any other value sets all five to classify15. For
		// example, "2" gives two classify16 stars followed by three classify15.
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

		// The raw picture string is copied into a final local so the click listeners below can
		// capture it for this row.
		final String myImgs = entity.pic;
		// With no pictures, the whole image strip is hidden and the four image views are not
		// touched.
		if (TextUtils.isEmpty(entity.pic)) {
			vh.lin_img.setVisibility(View.GONE);
		} else {
			vh.lin_img.setVisibility(View.VISIBLE);
			// Splitting on commas gives the URL count. For example, "a,b,c" yields 3, so img1–img3
			// are shown and loaded and img4 is set to GONE. Each count branch sets the visibility
			// of all four views, so a recycled row does not keep images visible from an item that
			// had more.
			String[] imgs = entity.pic.split(",");
			// 评价图片
			if (imgs.length == 1) {
				vh.img1.setVisibility(View.VISIBLE);
				vh.img2.setVisibility(View.GONE);
				vh.img3.setVisibility(View.GONE);
				vh.img4.setVisibility(View.GONE);
				Glide.with(context).load(imgs[0]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img1);
			}
			if (imgs.length == 2) {
				vh.img1.setVisibility(View.VISIBLE);
				vh.img2.setVisibility(View.VISIBLE);
				vh.img3.setVisibility(View.GONE);
				vh.img4.setVisibility(View.GONE);
				Glide.with(context).load(imgs[0]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img1);
				Glide.with(context).load(imgs[1]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img2);
			}
			if (imgs.length == 3) {
				vh.img1.setVisibility(View.VISIBLE);
				vh.img2.setVisibility(View.VISIBLE);
				vh.img3.setVisibility(View.VISIBLE);
				vh.img4.setVisibility(View.GONE);
				Glide.with(context).load(imgs[0]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img1);
				Glide.with(context).load(imgs[1]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img2);
				Glide.with(context).load(imgs[2]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img3);
			}
			// Only the first four URLs are displayed. With "a,b,c,d,e", the fifth is not shown,
			// but it is still part of the list passed on a tap.
			if (imgs.length >= 4) {
				vh.img1.setVisibility(View.VISIBLE);
				vh.img2.setVisibility(View.VISIBLE);
				vh.img3.setVisibility(View.VISIBLE);
				vh.img4.setVisibility(View.VISIBLE);
				Glide.with(context).load(imgs[0]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img1);
				Glide.with(context).load(imgs[1]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img2);
				Glide.with(context).load(imgs[2]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img3);
				Glide.with(context).load(imgs[3]).centerCrop()
						.placeholder(R.drawable.no_src).error(R.drawable.no_src)
						.into(vh.img4);
			}

			// Each image view opens the viewer at its own index. Views that are GONE do not
			// receive taps, so only the visible indices can be opened.
			vh.img1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goIntoImage(0, myImgs);
				}
			});
			vh.img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goIntoImage(1, myImgs);
				}
			});
			vh.img3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goIntoImage(2, myImgs);
				}
			});
			vh.img4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goIntoImage(3, myImgs);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView img_head, img_star1, img_star2, img_star3, img_star4,
				img_star5, img1, img2, img3, img4;
		LinearLayout lin_img;
		TextView tv_score, tv_name, tv_time, tv_content;
	}

	/**
	 * Splits the stored string again to get the full URL list, so the index refers to the same
	 * order as the displayed images. The index passed is 0–3 and the list can be longer. The cast
	 * requires the adapter's context to be an Activity.
	 */
	private void goIntoImage(int position, String imgs) {
		ScanImgUtil.scanImg((Activity) context, Arrays.asList(imgs.split(",")), position);
	}
}
