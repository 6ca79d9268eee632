/*
 * Vertical container that adds a header tip above its single inflated child and a footer tip below
 * it, both at height 0. Interception decides whether a drag is a pull-down at the content's top or
 * a pull-up at its bottom. onTouchEvent then grows the matching tip by half the drag. Past 50 dp,
 * releasing calls the listener and the view enters the refreshing state. While refreshing, all
 * touches go to the content until the matching complete method is called.
 */
package com.sylavik.jinanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.util.WindowUtil;

/**
 * 下拉刷新、上拉加载的容器。布局里只放一个可滚动的子控件（ListView、GridView、ScrollView等），
 * 头部和底部的提示文字由本控件加在它的上下。
 */
public class PullToRefreshView extends LinearLayout {
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private TextView header;
	private TextView footer;
	private View content;
	private final int slop;
	private final int trigger;
	private float downY;
	/** 1 下拉中，-1 上拉中，0 未拖动 */
	private int mode;
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Release threshold in pixels, for example 100 px at density 2.
		trigger = WindowUtil.dp2px(context, 50);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(0);
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Height 0 with weight 1 lets the content fill whatever space the tips leave.
		lp.height = 0;
		lp.weight = 1;
		header = addTip(0);
		// Index 0 puts the header before the content, and -1 appends the footer after it.
		footer = addTip(-1);
	}

	private TextView addTip(int index) {
		TextView tip = new TextView(getContext());
		tip.setGravity(Gravity.CENTER);
		tip.setTextColor(getResources().getColor(R.color.gray_text));
		addView(tip, index, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return tip;
	}

	private void showTip(TextView tip, int height, String text) {
		tip.setText(text);
		tip.getLayoutParams().height = height;
		tip.requestLayout();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		showTip(header, 0, "");
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		showTip(footer, 0, "");
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (refreshing) {
			return false;
		}
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getRawY();
			mode = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && mode == 0) {
			float dy = e.getRawY() - downY;
			// A pull starts only past the touch slop, with a listener set, and with the content
			// unable to scroll further in that direction.
			if (dy > slop && headerListener != null && !content.canScrollVertically(-1)) {
				mode = 1;
			} else if (dy < -slop && footerListener != null && !content.canScrollVertically(1)) {
				mode = -1;
			}
		}
		// Once a mode is set this returns true, so the rest of the gesture comes to onTouchEvent.
		return mode != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (refreshing) {
			return false;
		}
		if (mode == 0) {
			// Touches the content did not consume arrive here with no mode. Running the same
			// detection and returning true keeps the gesture coming here.
			onInterceptTouchEvent(e);
			return true;
		}
		// Half the drag in the mode's direction, never negative: with mode -1, a 260 px upward
		// drag gives 130.
		int pull = Math.max(0, (int) ((e.getRawY() - downY) * mode / 2));
		TextView tip = mode == 1 ? header : footer;
		int action = e.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			showTip(tip, pull, pull < trigger ? (mode == 1 ? "下拉刷新" : "上拉加载更多") : (mode == 1 ? "松开刷新" : "松开加载"));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// With a 100 px trigger, a pull of 130 starts a refresh and holds the tip at 100 px,
			// while 90 hides the tip.
			if (pull >= trigger) {
				// Stays true until onHeaderRefreshComplete or onFooterRefreshComplete runs, so
				// callers must call one of them.
				refreshing = true;
				showTip(tip, trigger, mode == 1 ? "正在刷新..." : "正在加载...");
				if (mode == 1) {
					headerListener.onHeaderRefresh(this);
				} else {
					footerListener.onFooterRefresh(this);
				}
			} else {
				showTip(tip, 0, "");
			}
			mode = 0;
		}
		return true;
	}
}
