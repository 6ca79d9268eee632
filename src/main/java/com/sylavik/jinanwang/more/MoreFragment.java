/*
 * Builds the "more" tab, whose five rows each lead to a separate action in onClick: sharing, an
 * upgrade check, the feedback screen, a help web page or the about screen. The host activity and
 * its application context are captured in onCreate. They are later used for inflating the layout
 * and in the click handlers. Views are looked up in onActivityCreated, which runs after
 * onCreateView has set view.
 */
package com.sylavik.jinanwang.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.internet.MyWebView;
import com.sylavik.jinanwang.util.ShareUtil;
import com.sylavik.jinanwang.util.VersionUpgrade;

public class MoreFragment extends Fragment implements View.OnClickListener {

	private Context context;
	private Activity activity;
	private LayoutInflater mInflater;
	private View view;
	private RelativeLayout share, update, feedback, help, aboutus;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Captured once here; onCreate runs after the fragment is attached, so getActivity is
		// non-null at this point.
		context = activity.getApplicationContext();
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflates with the inflater built from the application context in onCreate, not the one
		// passed in. attachToRoot is false because the fragment manager adds the returned view to
		// container itself.
		view = mInflater.inflate(R.layout.more, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must come before initEvent, because initEvent sets listeners on the rows that
		// initView finds.
		initView();
		initEvent();
	}
	
	public void initView() {

		((TextView) view.findViewById(R.id.top_title)).setText("更多");
		share = (RelativeLayout) view.findViewById(R.id.share);
		update = (RelativeLayout) view.findViewById(R.id.update);
		feedback = (RelativeLayout) view.findViewById(R.id.feedback);
		help = (RelativeLayout) view.findViewById(R.id.help);
		aboutus = (RelativeLayout) view.findViewById(R.id.aboutus);
	}

	public void initEvent() {
		share.setOnClickListener(this);
		update.setOnClickListener(this);
		feedback.setOnClickListener(this);
		help.setOnClickListener(this);
		aboutus.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			ShareUtil.share(activity,
					"来自济南网的分享的分享",
					"济南网是一款集旅游、城市热点、人才招聘、房屋租售、"
							+ "掌上商场、积分兑换等一款生活类软件",
					"http://app.1035.mobi/IC3XyJ", null);
			break;
		case R.id.update:
			VersionUpgrade.version_upgrade(activity, 2);
			break;
		case R.id.feedback:
			Intent feedback = new Intent(context, FeedBackActivity.class);
			// Fragment.startActivity launches from the host activity, so an intent built with the
			// application context needs no new-task flag.
			startActivity(feedback);
			break;
		case R.id.help:
			// MyWebView receives the title, a relative page path and a flag, all as string extras;
			// how they are used is decided in that class.
			Intent help = new Intent(context, MyWebView.class);
			help.putExtra("title", "帮助中心");
			help.putExtra("url", "static/help/Q&A.html");
			help.putExtra("flag", "0");
			startActivity(help);
			break;
		case R.id.aboutus:
			Intent aboutusIntent = new Intent(activity,
					AboutUsActivity.class);
			startActivity(aboutusIntent);
			break;
		}
	}
}
