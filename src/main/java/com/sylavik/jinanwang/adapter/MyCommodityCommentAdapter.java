/*
 * Lists the user's comments. Each row shows the head image, goods name, time, text, a five-star
 * rating and up to four thumbnails taken from the comma-separated pic field. Each thumbnail opens
 * the full-size viewer at its own index. showStars is public static and works on any view that
 * holds the five star ids and tv_score.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.CommodityCommentBean;
import com.sylavik.jinanwang.util.ScanImgUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 我的评论：评论的商家、时间、内容、星级与图片，点图片进入大图
 */
public class MyCommodityCommentAdapter extends BaseAdapter {
	/**
	 * Star image ids in display order; their count, five, caps how many stars can light.
	 */
	private static final int[] STARS = {R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5};
	/**
	 * Thumbnail slots; pictures past the fourth get no slot but still reach the viewer through the
	 * full list.
	 */
	private static final int[] IMGS = {R.id.img1, R.id.img2, R.id.img3, R.id.img4};
	private List<CommodityCommentBean> list;
	private Context context;

	public MyCommodityCommentAdapter(Context context, List<CommodityCommentBean> list) {
		this.context = context;
		this.list = list;
	}

	/** 星级：score 颗亮星（classify16），其余为 classify15，并显示分数 */
	public static void showStars(View v, String score) {
		// An empty or null score counts as 0; any other text must parse as an integer.
		int s = TextUtils.isEmpty(score) ? 0 : Integer.parseInt(score);
		// Lights the first s stars. For example, score "3" sets stars 0 to 2 to classify16 and
		// stars 3 and 4 to classify15. A score above 5 lights all five, while the label still
		// shows the number.
		for (int i = 0; i < STARS.length; i++) {
			((ImageView) v.findViewById(STARS[i])).setImageResource(i < s ? R.drawable.classify16 : R.drawable.classify15);
		}
		((TextView) v.findViewById(R.id.tv_score)).setText(s + "分");
	}

	@Override
	public int getCount() {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_comment, null);
		}
		CommodityCommentBean entity = list.get(position);
		Glide.with(context).load(entity.head_url).centerCrop().placeholder(R.drawable.no_src).error(R.drawable.no_src)
				.into((ImageView) convertView.findViewById(R.id.img_head));
		((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.goodsName);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(entity.commTime);
		((TextView) convertView.findViewById(R.id.tv_content)).setText(entity.content);
		showStars(convertView, entity.score);
		// For example, pic "a.jpg,b.jpg" splits into two URLs, while an empty field gives an empty
		// list and the picture row is hidden.
		final List<String> imgs = TextUtils.isEmpty(entity.pic) ? Arrays.<String>asList() : Arrays.asList(entity.pic.split(","));
		convertView.findViewById(R.id.lin_img).setVisibility(imgs.isEmpty() ? View.GONE : View.VISIBLE);
		for (int i = 0; i < IMGS.length; i++) {
			ImageView img = (ImageView) convertView.findViewById(IMGS[i]);
			// Each slot is set visible or gone on every bind, so a recycled row drops pictures
			// from an earlier comment.
			img.setVisibility(i < imgs.size() ? View.VISIBLE : View.GONE);
			if (i < imgs.size()) {
				// Captured as final so the click opens the viewer at this picture's position in
				// the full list.
				final int index = i;
				Glide.with(context).load(imgs.get(i)).centerCrop().placeholder(R.drawable.no_src).error(R.drawable.no_src).into(img);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The adapter's context is cast to Activity here, so the adapter must be
						// built with an Activity.
						ScanImgUtil.scanImg((Activity) context, imgs, index);
					}
				});
			}
		}
		return convertView;
	}
}
