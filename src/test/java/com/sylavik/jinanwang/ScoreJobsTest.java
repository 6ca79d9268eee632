/*
 * Checks receipt addresses and the score exchange against the JSON in server.db. pick opens the
 * address list in pick mode (type 1), clicks row 0 and returns the reply sent with result code
 * 8888. pickAndSubmit hands that reply to the confirm screen as a real result and then submits.
 * One test adds, edits, picks and swipe-deletes an address and then checks a reload with no
 * addresses. The other exchanges two items, checks the score and the records, and retries with too
 * few points.
 */
package com.sylavik.jinanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylavik.jinanwang.associator.MyAddress;
import com.sylavik.jinanwang.associator.ReceiptAddressActivity;
import com.sylavik.jinanwang.bean.AddressItem;
import com.sylavik.jinanwang.bean.ShopCart_goods;
import com.sylavik.jinanwang.exchange_score.ExchangeDetailActivity;
import com.sylavik.jinanwang.exchange_score.ExchangeRecordListActivity;
import com.sylavik.jinanwang.exchange_score.ScoreExchangeActivity;
import com.sylavik.jinanwang.exchange_score.SureExchangeScoreActivity;
import com.sylavik.jinanwang.util.SHPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Addresses and score exchange. */
public class ScoreJobsTest extends AppTestBase {

	private <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i).setup().get();
		settle();
		return a;
	}

	/**
	 * Gives 0 when no adapter has been set, so the count also works for a list that has never been
	 * filled.
	 */
	private static int count(Activity a, int listId) {
		AdapterView<?> l = (AdapterView<?>) a.findViewById(listId);
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
	}

	/**
	 * Sends one touch at (x, y) with down time and event time both now, and recycles the event
	 * after dispatch.
	 */
	private static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Picks the first address in pick mode; gives the reply. */
	private Intent pick(Intent ask) {
		// The request must ask for pick mode (type 1); there a row click finishes the list with
		// result 8888 and the chosen address in the reply.
		assertEquals(1, ask.getIntExtra("type", 0));
		ReceiptAddressActivity p = open(ReceiptAddressActivity.class, ask);
		((ListView) p.findViewById(R.id.receipt_list)).performItemClick(null, 0, 0);
		assertEquals(8888, shadowOf(p).getResultCode());
		assertTrue(p.isFinishing());
		return shadowOf(p).getResultIntent();
	}

	private void pickAndSubmit(SureExchangeScoreActivity s) {
		s.findViewById(R.id.change_loaction_icon).performClick();
		// The location icon starts the picker for a result, and the reply built by pick is
		// delivered back with code 8888 before submitting.
		Intent ask = shadowOf(s).getNextStartedActivityForResult().intent;
		shadowOf(s).receiveResult(ask, 8888, pick(ask));
		s.findViewById(R.id.submit).performClick();
		settle();
	}

	@Test
	public void addressAddPickAndSwipeDelete() {
		login();
		ReceiptAddressActivity r = open(ReceiptAddressActivity.class, null);
		// n is the row count before the add; later counts are checked relative to it.
		int n = count(r, R.id.receipt_list);
		r.findViewById(R.id.add_receipt_address).performClick();
		Intent add = shadowOf(r).getNextStartedActivityForResult().intent;
		MyAddress m = open(MyAddress.class, add);
		// Saving with empty fields only toasts. Once all four fields are filled and default is
		// ticked, save finishes MyAddress, and its result is handed to the list by hand.
		m.findViewById(R.id.address_save).performClick();
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		String[] values = {"李四", "13900000000", "济南市市中区", "经七路8号"};
		int[] ids = {R.id.address_name, R.id.address_phone, R.id.address_area, R.id.address_detail};
		for (int i = 0; i < 4; i++)
			((EditText) m.findViewById(ids[i])).setText(values[i]);
		m.findViewById(R.id.address_default).performClick();
		m.findViewById(R.id.address_save).performClick();
		settle();
		assertTrue(m.isFinishing());
		shadowOf(r).receiveResult(add, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		settle();
		ListView l = (ListView) r.findViewById(R.id.receipt_list);
		assertEquals(n + 1, l.getAdapter().getCount());
		// The new address comes first, and exactly one row is default after the add. address_model
		// holds id, name, phone and detail joined by ",,", without the area.
		AddressItem added = (AddressItem) l.getAdapter().getItem(0);
		assertEquals("李四", added.receipName);
		int defaults = 0;
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			defaults += ((AddressItem) l.getAdapter().getItem(i)).isDefault;
		assertEquals(1, defaults);
		assertEquals(added.id + ",,李四,,13900000000,,经七路8号", SHPUtils.getParame(r, "address_model"));
		// Clicking row 0 opens the editor filled with that address; a rename keeps the count at n
		// + 1 and updates row 0.
		l.performItemClick(null, 0, 0);
		Intent edit = shadowOf(r).getNextStartedActivityForResult().intent;
		m = open(MyAddress.class, edit);
		EditText name = (EditText) m.findViewById(R.id.address_name);
		assertEquals("李四", name.getText().toString());
		name.setText("王五");
		m.findViewById(R.id.address_save).performClick();
		settle();
		shadowOf(r).receiveResult(edit, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		settle();
		assertEquals(n + 1, l.getAdapter().getCount());
		assertEquals("王五", ((AddressItem) l.getAdapter().getItem(0)).receipName);

		// Pick mode returns the address as the Serializable extra "bean", with the same id as the
		// added one.
		assertEquals(added.id, ((AddressItem) pick(new Intent().putExtra("type", 1)).getSerializableExtra("bean")).id);

		ViewGroup row = (ViewGroup) l.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		// Swipe at row 0's vertical middle: down 10 px from the right edge, move 50 px left, then
		// to x 10 and release. The row must end scrolled by exactly the width of its second child,
		// the delete text, whose click removes the address.
		touch(l, MotionEvent.ACTION_DOWN, l.getWidth() - 10, y);
		touch(l, MotionEvent.ACTION_MOVE, l.getWidth() - 60, y);
		touch(l, MotionEvent.ACTION_MOVE, 10, y);
		touch(l, MotionEvent.ACTION_UP, 10, y);
		TextView delete = (TextView) row.getChildAt(1);
		assertEquals("删除", delete.getText().toString());
		assertEquals(delete.getWidth(), row.getScrollX());
		delete.performClick();
		settle();
		assertEquals(n, l.getAdapter().getCount());
		// a reload that finds no addresses empties the list
		com.google.gson.JsonArray addresses = server.db.getAsJsonObject("score").getAsJsonArray("addresses"), kept = addresses.deepCopy();
		while (addresses.size() > 0) {
			addresses.remove(0);
		}
		shadowOf(r).receiveResult(edit, Activity.RESULT_OK, new Intent());
		settle();
		addresses.addAll(kept);
		assertEquals(0, count(r, R.id.receipt_list));
		assertEquals(n, count(open(ReceiptAddressActivity.class, null), R.id.receipt_list));
	}

	@Test
	public void exchangeLowersScoreShowsInRecordsAndIsRefusedWhenShort() {
		login();
		// The first user's score is read straight from server.db, so the exchange's change shows
		// up without another request.
		JsonObject user = server.db.getAsJsonArray("users").get(0).getAsJsonObject();
		int before = user.get("score").getAsInt();
		ScoreExchangeActivity a = open(ScoreExchangeActivity.class, null);
		((AdapterView<?>) a.findViewById(R.id.score_gridview)).performItemClick(null, 0, 0);
		ExchangeDetailActivity d = open(ExchangeDetailActivity.class, shadowOf(a).getNextStartedActivity());
		// Plus makes the quantity 2, and the exchange intent carries num 2 and the name. A
		// successful submit lowers the score by 200 and finishes both the confirm and detail
		// screens.
		d.findViewById(R.id.detail_plus).performClick();
		d.findViewById(R.id.detail_exchange).performClick();
		Intent sure = shadowOf(d).getNextStartedActivity();
		assertEquals(2, sure.getIntExtra("num", 0));
		assertEquals("保温杯", sure.getStringExtra("name"));
		SureExchangeScoreActivity s = open(SureExchangeScoreActivity.class, sure);
		pickAndSubmit(s);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before - 200, user.get("score").getAsInt());
		assertTrue(s.isFinishing() && d.isFinishing());

		ExchangeRecordListActivity e = open(ExchangeRecordListActivity.class, null);
		ListView l = (ListView) e.findViewById(R.id.exchangerecord_listview);
		int n = l.getAdapter().getCount();
		// Row 0 must be the exchange just made, with a score of 200.
		ShopCart_goods rec = (ShopCart_goods) l.getAdapter().getItem(0);
		assertEquals("保温杯", rec.goodsName);
		assertEquals(200, rec.score);
		com.google.gson.JsonArray recs = server.db.getAsJsonObject("score").getAsJsonArray("records");
		recs.add(recs.get(recs.size() - 1).deepCopy());
		// After a copy of the last record is added, a drag on the refresh view from y 10 down to
		// 400 reloads and shows one more row. The copy is removed afterwards.
		View pull = e.findViewById(R.id.exchangerecord_refresh_view);
		touch(pull, MotionEvent.ACTION_DOWN, 10, 10);
		touch(pull, MotionEvent.ACTION_MOVE, 10, 300);
		touch(pull, MotionEvent.ACTION_MOVE, 10, 400);
		touch(pull, MotionEvent.ACTION_UP, 10, 400);
		settle();
		assertEquals(n + 1, l.getAdapter().getCount());
		recs.remove(recs.size() - 1);

		// With the score at 150, below the 200 needed, submit is refused, the score stays and the
		// screen stays open. The score is set back afterwards so the shared data matches the state
		// after the first exchange.
		user.addProperty("score", 150);
		s = open(SureExchangeScoreActivity.class, sure);
		pickAndSubmit(s);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		assertEquals(150, user.get("score").getAsInt());
		assertFalse(s.isFinishing());
		user.addProperty("score", before - 200);
	}
}
