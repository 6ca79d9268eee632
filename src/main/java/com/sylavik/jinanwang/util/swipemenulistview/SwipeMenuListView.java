/*
 * ListView whose rows slide left to reveal a menu. setAdapter wraps the given adapter so each row
 * becomes a horizontal LinearLayout: the adapter's own view at full width, followed by buttons
 * from the SwipeMenuCreator lying off-screen to the right. onTouchEvent tracks the row under the
 * finger, scrolls that row by the horizontal drag, and snaps it open or shut on release. Touching
 * another row closes the previously touched one.
 */
package com.sylavik.jinanwang.util.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** 左滑一行显出其菜单的列表 */
public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private float mDownX, mDownY;
	private View mRow;
	private boolean mSwiping;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mMenuCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new BaseAdapter() {
			public int getCount() {
				return adapter.getCount();
			}

			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			public void registerDataSetObserver(DataSetObserver observer) {
				adapter.registerDataSetObserver(observer);
			}

			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				LinearLayout row = (LinearLayout) convertView;
				if (row == null) {
					row = new LinearLayout(getContext());
					// Giving the content full width pushes the menu past the right edge. The
					// creator runs once for each newly built row.
					row.addView(adapter.getView(position, null, parent), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					addMenu(row);
				} else {
					// The wrapped adapter must rebind the view passed to it, because its return
					// value is not used for recycled rows.
					adapter.getView(position, row.getChildAt(0), parent);
				}
				// The position tag lets menu clicks report the row's current position after
				// recycling.
				row.setTag(position);
				row.scrollTo(0, 0);
				return row;
			}
		});
	}

	private void addMenu(final LinearLayout row) {
		final SwipeMenu menu = new SwipeMenu();
		if (mMenuCreator != null)
			mMenuCreator.create(menu);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItems().get(i);
			TextView tv = new TextView(getContext());
			tv.setText(item.title);
			tv.setTextSize(item.titleSize);
			tv.setTextColor(item.titleColor);
			tv.setBackground(item.background);
			tv.setGravity(Gravity.CENTER);
			final int index = i;
			tv.setOnClickListener(v -> {
				// A listener returning true leaves the menu open. A false return, or no listener
				// at all, slides the row shut.
				if (mOnMenuItemClickListener == null || !mOnMenuItemClickListener.onMenuItemClick((Integer) row.getTag(), menu, index))
					row.scrollTo(0, 0);
			});
			row.addView(tv, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
		}
	}

	private static int menuWidth(View row) {
		ViewGroup g = (ViewGroup) row;
		// Menu width is the last child's right edge minus the content's. Content ending at 1080
		// with two 200 px buttons gives 1480 - 1080 = 400; with no buttons it is 0.
		return g.getChildAt(g.getChildCount() - 1).getRight() - g.getChildAt(0).getRight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// Outside any row, pointToPosition gives -1, so the index is negative, getChildAt
			// returns null, and no swipe can start.
			View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			if (mRow != null && mRow != row)
				mRow.scrollTo(0, 0);
			mRow = row;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = mDownX - ev.getX();
			// dx grows as the finger moves left. A swipe starts once dx passes the touch slop and
			// exceeds the vertical drag, then continues for the rest of the gesture.
			if (mRow != null && (mSwiping || Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(ev.getY() - mDownY))) {
				if (!mSwiping) {
					// A synthetic cancel makes the ListView drop its own press and scroll tracking
					// once the row takes over.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				mSwiping = true;
				// The scroll is clamped to 0..menu width, so dragging right or far left cannot
				// over-scroll.
				mRow.scrollTo((int) Math.max(0, Math.min(dx, menuWidth(mRow))), 0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mSwiping) {
				int w = menuWidth(mRow);
				// Snaps to the nearer state: with a 400 px menu, a scroll of 250 opens fully and
				// 150 closes.
				mRow.scrollTo(mRow.getScrollX() > w / 2 ? w : 0, 0);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
