/*
 * Walks the mall flows through Robolectric activities and checks both the screens and the orders
 * stored as JSON in server.db. Helpers open an activity with one extra, take the next started
 * intent, flatten each list row to text by building its adapter view afresh, click a view inside a
 * built row, and find an order by mainOrderId. The tests cover shop categories and paging, group
 * buys and the my-shop counter, and the login dialog before adding to the cart. They then cover
 * settling, both payment answers (the paid one with PaidService shadowing PayService), order tabs
 * with confirm, evaluate and refund, and collects with a pager swipe.
 */
package com.sylavik.jinanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylavik.jinanwang.associator.MyBooks;
import com.sylavik.jinanwang.associator.MyCollect;
import com.sylavik.jinanwang.associator.RechargeSuccess;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceActivity;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceDetailActivity;
import com.sylavik.jinanwang.localgrouppurchase.LocalGroupPurchase;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.order.ApplyRefundActivity;
import com.sylavik.jinanwang.order.OrderDetailActivity;
import com.sylavik.jinanwang.order.OrderEvaluateActivity;
import com.sylavik.jinanwang.order.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import paysdk.PayService;

/** Mall page, shops and group buys, deals into the cart, settling, paying, orders, collects. */
public class MallJobsTest extends AppTestBase {

	/**
	 * Builds and sets up c with one string extra; tests pass key "x" with a null value when the
	 * activity needs no input. settle() runs before returning, so callers read the activity only
	 * after it.
	 */
	private <T extends Activity> T open(Class<T> c, String key, String value) {
		T a = Robolectric.buildActivity(c, new Intent().putExtra(key, value)).setup().get();
		settle();
		return a;
	}

	/**
	 * Pops the next activity intent started anywhere in the application, so each call consumes
	 * one. It gives null once none is left, which payAnswersUnpaid checks.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts of a list's rows, as built by its adapter. */
	private static List<String> rows(ListView list) {
		// Each row is built with getView(i, null, list), which makes a fresh view per position
		// without depending on what the ListView has laid out.
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/**
	 * Depth-first join: a TextView gives its text plus one space, and a ViewGroup gives its
	 * children's texts in order. Any other view gives an empty string. An empty TextView therefore
	 * still adds a lone space, which is where the double spaces expected in
	 * collectsListGoodsShopsDeals can come from.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/**
	 * The click lands on a freshly built row, not the one on screen, so its effect must be read
	 * from adapter data, toasts or other views, not from this row view.
	 */
	private static void clickInRow(ListView list, int position, int id) {
		list.getAdapter().getView(position, null, list).findViewById(id).performClick();
	}

	/**
	 * Linear search of mall.orders; when no order matches it returns null, and the caller's next
	 * get then fails with a NullPointerException.
	 */
	private static JsonObject order(String id) {
		for (JsonElement e : server.db.getAsJsonObject("mall").getAsJsonArray("orders")) {
			if (e.getAsJsonObject().get("mainOrderId").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void mallPageCategoryAndSecondPage() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.main_fragment_shop).performClick();
		settle();
		View page = a.list.get(1).getView();
		ListView list = (ListView) page.findViewById(R.id.listview);
		LinearLayout classify = (LinearLayout) page.findViewById(R.id.shop_classify);
		assertEquals(4, classify.getChildCount());
		assertEquals(10, list.getAdapter().getCount());
		// Category 2 must replace the list rather than append to it, narrowing the first page of
		// 10 down to 2 rows.
		classify.getChildAt(2).performClick();
		settle();
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rows(list).get(0).contains("泉水茶具"));
		classify.getChildAt(0).performClick();
		settle();
		((com.sylavik.jinanwang.shop.ShopFragment) a.list.get(1)).onFooterRefresh(null);
		settle();
		assertEquals(12, list.getAdapter().getCount());
		((com.sylavik.jinanwang.shop.ShopFragment) a.list.get(1)).onFooterRefresh(null);
		settle();
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		// Position 11 is the twelfth row, the last one loaded by paging, and its intent carries
		// goods_id "12".
		list.performItemClick(null, 11, 0);
		assertEquals("12", next().getStringExtra("goods_id"));
	}

	@Test
	public void groupBuyOpensShopAndGoodsJoinMyShop() {
		login();
		LocalGroupPurchase g = open(LocalGroupPurchase.class, "x", null);
		ListView groups = (ListView) g.findViewById(R.id.listview);
		assertEquals(3, groups.getAdapter().getCount());
		assertTrue(rows(groups).get(0).contains("鲁味坊 把子肉"));
		groups.performItemClick(null, 0, 0);
		// The shopId from the group-buy click intent is passed on unchanged to open the shop
		// detail.
		MallDetailActivity d = open(MallDetailActivity.class, "shopId", next().getStringExtra("shopId"));
		TextView info = (TextView) d.findViewById(R.id.mall_info);
		assertTrue(info.getText().toString().contains("商品 5 件，已加入我的店铺 1 件"));
		ListView goods = (ListView) d.findViewById(R.id.mall_goods_list);
		clickInRow(goods, 0, R.id.mall_add_myshop);
		settle();
		// Adding goods row 0 raises the counter from 1 to 2. The assertion message carries the
		// text and the latest toast to help when it fails. Adding the same goods again must be
		// refused with a toast.
		assertTrue(info.getText() + " " + ShadowToast.getTextOfLatestToast(), info.getText().toString().contains("已加入我的店铺 2 件"));
		clickInRow(goods, 0, R.id.mall_add_myshop);
		settle();
		assertEquals("该商品已在我的店铺中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void dealIntoCartOrLoginDialog() {
		BuyingPreferenceDetailActivity d = open(BuyingPreferenceDetailActivity.class, "goods_id", "1");
		assertTrue(((TextView) d.findViewById(R.id.detail_price)).getText().toString().contains("￥128.00"));
		// Before login, adding to the cart shows a dialog whose confirm button starts
		// LoginActivity.
		d.findViewById(R.id.detail_add_cart).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.my_dialog_sure).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

		login();
		// MainActivity is built before buying, so the later checks on the pager position and cart
		// rows have a live main screen to read.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		BuyingPreferenceActivity deals = open(BuyingPreferenceActivity.class, "x", null);
		((ListView) deals.findViewById(R.id.buying_list)).performItemClick(null, 0, 0);
		d = Robolectric.buildActivity(BuyingPreferenceDetailActivity.class, next()).setup().get();
		settle();
		// Plus raises the quantity from 1 to 2. Buying then finishes the detail, starts an
		// activity with FLAG_ACTIVITY_CLEAR_TOP, and moves the main pager to the cart page (2),
		// whose last row must show the shop, the goods and "￥128.00 x2".
		d.findViewById(R.id.detail_plus).performClick();
		d.findViewById(R.id.detail_buy).performClick();
		settle();
		assertTrue(d.isFinishing());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.main_viewpager)).getCurrentItem());
		ListView cart = (ListView) a.list.get(2).getView().findViewById(R.id.cart_list);
		String last = rows(cart).get(cart.getAdapter().getCount() - 1);
		assertTrue(last, last.contains("泉城特产店") && last.contains("阿胶糕礼盒") && last.contains("￥128.00 x2"));
		// a pull-up whose request fails asks for the same page again on the next pull
		JsonArray all = server.db.getAsJsonObject("city").getAsJsonArray("deals");
		// Four copies of the first deal are added so there is one more page to fetch, and removed
		// once loaded; the list must end with 6 rows.
		for (int i = 0; i < 4; i++) {
			all.add(all.get(0).deepCopy());
		}
		pullUpFailsThenLoads(deals);
		for (int i = 0; i < 4; i++) {
			all.remove(all.size() - 1);
		}
		assertEquals(6, ((ListView) deals.findViewById(R.id.buying_list)).getAdapter().getCount());
	}

	@Test
	public void settleTwoGoodsIntoOneOrder() {
		login();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.main_fragment_shopcart).performClick();
		settle();
		View page = a.list.get(2).getView();
		// Settling with nothing selected only toasts. Clicking cart_shop in row 0 selects that
		// shop's goods, for a total of ￥49.00.
		page.findViewById(R.id.cart_settle).performClick();
		assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
		ListView cart = (ListView) page.findViewById(R.id.cart_list);
		clickInRow(cart, 0, R.id.cart_shop);
		assertEquals("合计：￥49.00", ((TextView) page.findViewById(R.id.cart_total)).getText().toString());
		page.findViewById(R.id.cart_settle).performClick();
		settle();
		// The payment intent carries the total and the new main order id. In server.db that order
		// has status 10 and both goods, and its goods no longer appear among the cart rows.
		Intent pay = next();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("49.00", pay.getStringExtra("totalMoney"));
		JsonObject o = order(pay.getStringExtra("mainOrderIds"));
		assertEquals(10, o.get("status").getAsInt());
		assertEquals(2, o.getAsJsonArray("goods").size());
		assertFalse(rows(cart).toString().contains("油旋"));
	}

	/**
	 * Shared by both payment tests: logs in and submits payment for order 9001 of 19.90 with type
	 * books. Which screen follows depends on whether PayService is shadowed.
	 */
	private void pay() {
		login();
		Intent i = new Intent().putExtra("mainOrderIds", "9001").putExtra("totalMoney", "19.90").putExtra("type", "books");
		Robolectric.buildActivity(PaymentActivity.class, i).setup().get().findViewById(R.id.pay_submit).performClick();
		settle();
	}

	@Test
	public void payAnswersUnpaid() {
		pay();
		assertEquals("支付未完成，订单仍为待付款", ShadowToast.getTextOfLatestToast());
		// Without the shadow no activity starts and order 9001 stays at status 10.
		assertNull(next());
		assertEquals(10, order("9001").get("status").getAsInt());
	}

	/** The payment stand-in set paid, here among the tests alone. */
	@Implements(PayService.class)
	public static class PaidService {
		@Implementation
		protected String pay(String orderIds, String money, String way) {
			return PayService.PAID;
		}
	}

	@Test
	@Config(shadows = PaidService.class, instrumentedPackages = "paysdk")
	public void paidOpensRechargeSuccess() {
		pay();
		// A paid answer opens RechargeSuccess with the price and pay-way extras, and moves order
		// 9001 from status 10 to 20.
		Intent ok = next();
		assertEquals(RechargeSuccess.class.getName(), ok.getComponent().getClassName());
		assertEquals("19.90", ok.getStringExtra("price"));
		assertEquals("支付宝支付", ok.getStringExtra("payawy"));
		assertEquals(20, order("9001").get("status").getAsInt());
	}

	@Test
	public void ordersTabsConfirmEvaluateRefund() {
		login();
		ActivityController<MyBooks> books = Robolectric.buildActivity(MyBooks.class).setup();
		MyBooks b = books.get();
		settle();
		ListView list = (ListView) b.findViewById(R.id.order_list);
		// The first page holds 6 orders. A copy with id 9901 is added so a pull-up has something
		// to load, then removed from the data, while the list keeps 7 rows until it reloads.
		assertEquals(6, list.getAdapter().getCount());
		// a pull-up whose request fails asks for the same page again on the next pull
		JsonArray orders = server.db.getAsJsonObject("mall").getAsJsonArray("orders");
		JsonObject extra = orders.get(0).getAsJsonObject().deepCopy();
		extra.addProperty("mainOrderId", "9901");
		orders.add(extra);
		pullUpFailsThenLoads(b);
		orders.remove(extra);
		assertEquals(7, list.getAdapter().getCount());
		// Going through pause, stop, restart, start and resume reloads the orders from the data,
		// so the list drops back to 6.
		books.pause().stop().restart().start().resume();
		settle();
		assertEquals(6, list.getAdapter().getCount());
		b.findViewById(R.id.my_books_title4).performClick();
		settle();
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(rows(list).get(1).contains("待收货"));
		// Tab 4 lists 2 orders. Confirming receipt on row 1 moves order 9003 to status 40 and
		// drops it from this tab.
		clickInRow(list, 1, R.id.order_action);
		settle();
		assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());
		assertEquals(40, order("9003").get("status").getAsInt());
		assertEquals(1, list.getAdapter().getCount());

		OrderEvaluateActivity e = open(OrderEvaluateActivity.class, "order_id", "9003");
		// An empty evaluation is refused with a toast. With text, submitting finishes the screen,
		// and tab 6 then lists the evaluated goods.
		e.findViewById(R.id.od_button).performClick();
		assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
		((EditText) e.findViewById(R.id.ev_content)).setText("很新鲜");
		e.findViewById(R.id.od_button).performClick();
		settle();
		assertTrue(e.isFinishing());
		b.findViewById(R.id.my_books_title6).performClick();
		settle();
		assertTrue(rows(list).toString().contains("黄河鲤鱼"));

		OrderDetailActivity d = open(OrderDetailActivity.class, "mainOrderIds", "9002");
		// Order 9002 shows its action button, which starts the refund request. Choosing cause 2
		// and submitting sets result code 888 and stores the refund reason. Delivering that result
		// back to the detail must hide the button.
		assertEquals(View.VISIBLE, d.findViewById(R.id.od_button).getVisibility());
		d.findViewById(R.id.od_button).performClick();
		Intent refund = next();
		ApplyRefundActivity r = Robolectric.buildActivity(ApplyRefundActivity.class, refund).setup().get();
		r.findViewById(R.id.cause2).performClick();
		r.findViewById(R.id.submit).performClick();
		settle();
		assertEquals(888, shadowOf(r).getResultCode());
		assertEquals("商品与描述不符", order("9002").get("refundReason").getAsString());
		shadowOf(d).receiveResult(refund, 888, null);
		settle();
		assertEquals(View.GONE, d.findViewById(R.id.od_button).getVisibility());
	}

	@Test
	public void collectsListGoodsShopsDeals() {
		login();
		MyCollect c = open(MyCollect.class, "x", null);
		// Rows are gathered from each page view the pager currently holds as a child, not only the
		// current page, for 4 rows in all.
		c.findViewById(R.id.mycollect_title3).performClick();
		settle();
		ViewPager pager = (ViewPager) c.findViewById(R.id.mycollect_viewpager);
		List<String> all = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			all.addAll(rows((ListView) pager.getChildAt(i).findViewById(R.id.listview)));
		}
		assertEquals(4, all.size());
		assertTrue(all.toString(), all.contains("泉水茶具  ￥128.00 ") && all.contains("泉城特产店  商品3件 ") && all.contains("章丘大葱  ￥19.90 "));
		// a swipe to the right does not leave the lit title 特惠 over another page
		long t = android.os.SystemClock.uptimeMillis();
		// Hand-made drag: down at x 10, moves in 40-pixel steps up to the pager width, then up at
		// its right edge. Every event shares down time t, with event times offset by x. The pager
		// must still be on item 2 afterwards.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		for (int x = 10; x < pager.getWidth(); x += 40) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + pager.getWidth(), MotionEvent.ACTION_UP, pager.getWidth(), 100, 0));
		settle();
		assertEquals(2, pager.getCurrentItem());
	}
}
