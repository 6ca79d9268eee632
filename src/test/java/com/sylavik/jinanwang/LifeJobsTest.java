/*
 * Exercises the shop side of the app in Robolectric against the shared stub server: browsing and
 * filtering shops, the detail page, reservations, comments with pictures, and the user's own
 * lists. Each screen is built through open, which settles its first requests. Menus are driven
 * through the popup Robolectric recorded last, and dialogs through the latest one shown. Tests
 * that need a user call login() first, and the lists are then read back for what the test posted.
 * Two tests leave CommonConfig.SERVER_URL at the dead address; the base's @Before sets it again
 * for the next test.
 */
package com.sylavik.jinanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sylavik.jinanwang.associator.MyCommentActivity;
import com.sylavik.jinanwang.associator.MyReserveListActivity;
import com.sylavik.jinanwang.bean.CommodityCommentBean;
import com.sylavik.jinanwang.bean.LifeShopBean;
import com.sylavik.jinanwang.bean.LifeShopCommentBean;
import com.sylavik.jinanwang.bean.ReserveBean;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.life.LifeShopActivity;
import com.sylavik.jinanwang.life.LifeShopCommentActivity;
import com.sylavik.jinanwang.life.LifeShopDetailActivity;
import com.sylavik.jinanwang.life.LifeShopReserveActivity;
import com.sylavik.jinanwang.life.OrderCommentSubmitActivity;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.ImageScaleUtil.ImagePagerActivity;
import com.sylavik.jinanwang.util.imagepicker.data.impl.ImagesGridActivity;
import com.sylavik.jinanwang.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** Shops, shop detail, reservations, comments, comment submission, my lists. */
public class LifeJobsTest extends AppTestBase {

	/**
	 * Same as the city tests' helper: build, start and show the activity, then let its first
	 * requests and callbacks finish.
	 */
	private <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
		settle();
		return a;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/**
	 * Returns the adapter's data object at position i, which tests cast to the bean type that list
	 * holds.
	 */
	private static Object row(Activity a, int i) {
		return list(a).getAdapter().getItem(i);
	}

	/** Opens the popup of a menu button and clicks its row with the given text in the named group. */
	private static void pick(Activity a, int menu, int group, String text) {
		// The popup is fetched as the latest one recorded for the application, so this must
		// directly follow the menu click.
		a.findViewById(menu).performClick();
		RadioGroup rg = (RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(group);
		for (int i = 0; i < rg.getChildCount(); i++) {
			// Rows match on their exact text; if no row matches, an AssertionError names the
			// missing text.
			if (((TextView) rg.getChildAt(i)).getText().toString().equals(text)) {
				rg.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void shopListFiltersSortsPagesAndOpensDetail() {
		// The distance sort below expects exactly one shop at 0.0km from this point.
		Constant.gpsX = "117.12";
		Constant.gpsY = "36.65";
		LifeShopActivity a = open(LifeShopActivity.class, null);
		assertEquals(10, list(a).getAdapter().getCount());
		a.onFooterRefresh(null);
		settle();
		// The footer call appends the second page: 10 + 3 = 13 rows.
		assertEquals(13, list(a).getAdapter().getCount());
		pick(a, R.id.btn_menu3, R.id.rg, "距离排序");
		settle();
		assertEquals("快洗店", ((LifeShopBean) row(a, 0)).name);
		assertEquals("0.0km", ((LifeShopBean) row(a, 0)).distance);
		pick(a, R.id.btn_menu2, R.id.rg, "历下区");
		settle();
		// Filtering to the district keeps the distance sort chosen before it and leaves 4 shops.
		assertEquals(4, list(a).getAdapter().getCount());
		pick(a, R.id.btn_menu1, R.id.rg1, "美食");
		// After the first-level pick, the second-level group rg2 is read from the same latest
		// popup. Its first row both filters the list and becomes the menu1 label.
		RadioGroup rg2 = (RadioGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rg2);
		rg2.getChildAt(0).performClick();
		settle();
		assertEquals("火锅", ((TextView) a.findViewById(R.id.tv_menu1)).getText().toString());
		// District and category filters combine, leaving one shop.
		assertEquals(1, list(a).getAdapter().getCount());
		assertEquals("泉城老火锅", ((LifeShopBean) row(a, 0)).name);
		list(a).performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LifeShopDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
		// a pull-down whose request fails leaves a list that still lays out
		CommonConfig.SERVER_URL = DOWN;
		a.onHeaderRefresh(null);
		settle();
		// relayout throws if the adapter's data changed without the list being told, so reaching
		// the end proves the failed refresh kept list and adapter in step.
		relayout(list(a));
	}

	@Test
	public void detailShowsShopAndOpensReserveAndComments() {
		LifeShopDetailActivity a = open(LifeShopDetailActivity.class, new Intent().putExtra("id", "1"));
		assertEquals("泉城老火锅", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
		// The button shows the comment count, 3, the same as the rows listed on the detail page.
		assertEquals("全部评论(3)", ((TextView) a.findViewById(R.id.btn_comment)).getText().toString());
		assertEquals(3, list(a).getAdapter().getCount());
		a.findViewById(R.id.btn_reserve).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LifeShopReserveActivity.class.getName(), next.getComponent().getClassName());
		// The reserve screen receives the whole shop as a Serializable under "lsb", not just its
		// id.
		assertEquals("泉城老火锅", ((LifeShopBean) next.getSerializableExtra("lsb")).name);
		a.findViewById(R.id.btn_comment).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(LifeShopCommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
	}

	@Test
	public void reserveRefusesBadPhoneThenPostsAndLists() {
		login();
		// Shop 7 is the one the new reservation must later show by name.
		LifeShopDetailActivity d = open(LifeShopDetailActivity.class, new Intent().putExtra("id", "7"));
		d.findViewById(R.id.btn_reserve).performClick();
		LifeShopReserveActivity a = open(LifeShopReserveActivity.class, shadowOf(d).getNextStartedActivity());
		((EditText) a.findViewById(R.id.et_title)).setText("张三");
		((EditText) a.findViewById(R.id.et_phone)).setText("12345678901");
		a.findViewById(R.id.btn_submit).performClick();
		// Validation runs before any request: 12345678901 is refused, while 13900001111 passes and
		// the form then stops on the missing time.
		assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.et_phone)).setText("13900001111");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.tv_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based, so 0 is January, giving 2030-01-05.
		date.updateDate(2030, 0, 5);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time dialog opens from the date dialog's callback; idling the looper makes sure it
		// is shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Minutes are zero-padded: 9 and 5 become 09:05.
		assertEquals("2030-01-05 09:05", ((TextView) a.findViewById(R.id.tv_time)).getText().toString());
		a.findViewById(R.id.btn_add).performClick();
		a.findViewById(R.id.btn_add).performClick();
		// Two increments and one decrement leave the party size at the 2 later read back as
		// re_number.
		a.findViewById(R.id.btn_desc).performClick();
		a.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// The new reservation must come first in the user's list.
		ReserveBean r = (ReserveBean) row(open(MyReserveListActivity.class, null), 0);
		assertEquals("洁净洗衣", r.name);
		assertEquals("2", r.re_number);
		assertEquals("2030-01-05 09:05", r.re_time);
	}

	@Test
	public void commentGradeTabAndImagePager() {
		LifeShopCommentActivity a = open(LifeShopCommentActivity.class, new Intent().putExtra("id", "1"));
		assertEquals(3, list(a).getAdapter().getCount());
		((ViewGroup) a.findViewById(R.id.hsv_content)).getChildAt(3).performClick();
		settle();
		// The fourth tab, child 3, filters the three comments down to one.
		assertEquals(1, list(a).getAdapter().getCount());
		assertEquals("排队太久", ((LifeShopCommentBean) row(a, 0)).content);
		((ViewGroup) a.findViewById(R.id.hsv_content)).getChildAt(1).performClick();
		settle();
		assertEquals(1, list(a).getAdapter().getCount());
		View item = list(a).getAdapter().getView(0, null, list(a));
		// Clicking the second picture must open the pager on index 1 with both of the row's URLs.
		item.findViewById(R.id.img2).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), next.getComponent().getClassName());
		ArrayList<String> urls = next.getStringArrayListExtra("image_urls");
		assertEquals(2, urls.size());
		// The pager is the first child of the pager screen's content root.
		ViewPager pager = (ViewPager) ((ViewGroup) open(ImagePagerActivity.class, next).findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// not logged in: "评论" offers the login instead of the form
		a.findViewById(R.id.texts).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// No screen may be started, only the dialog shown.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void commentWithPictureIsUploadedAndListed() throws Exception {
		login();
		// Writes a 40x40 PNG into the public Pictures folder for the image picker to list.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.png"))) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		LifeShopCommentActivity list = open(LifeShopCommentActivity.class, new Intent().putExtra("id", "3"));
		list.findViewById(R.id.texts).performClick();
		Intent form = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderCommentSubmitActivity.class.getName(), form.getComponent().getClassName());
		OrderCommentSubmitActivity a = open(OrderCommentSubmitActivity.class, form);
		((EditText) a.findViewById(R.id.et_content)).setText("干净实惠");
		a.findViewById(R.id.btn_submit).performClick();
		// Text alone is refused until a star rating is set.
		assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.img1).performClick();
		ImagesGridActivity grid = open(ImagesGridActivity.class, shadowOf(a).getNextStartedActivity());
		GridView g = (GridView) grid.findViewById(R.id.grid);
		assertEquals(2, g.getAdapter().getCount());
		// The grid must hold two entries; the one at position 1 is picked, then the confirm view
		// is clicked to finish the picker.
		g.performItemClick(null, 1, 1);
		grid.findViewById(R.id.texts).performClick();
		assertTrue(grid.isFinishing());
		// Picking a picture reveals the next slot, img2.
		assertEquals(View.VISIBLE, a.findViewById(R.id.img2).getVisibility());
		((RatingBar) a.findViewById(R.id.rating)).setRating(4);
		a.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		LifeShopCommentActivity b = open(LifeShopCommentActivity.class, new Intent().putExtra("id", "3"));
		// Reopening shop 3's comments must show the new comment first, under the logged-in user's
		// name.
		LifeShopCommentBean c = (LifeShopCommentBean) row(b, 0);
		assertEquals("干净实惠", c.content);
		assertEquals("小张", c.userName);
		// The stored pic URL is fetched to show that the upload reached the server and is served
		// back non-empty.
		HttpURLConnection con = (HttpURLConnection) new URL(c.pic).openConnection();
		assertEquals(200, con.getResponseCode());
		assertTrue(con.getInputStream().readAllBytes().length > 0);
	}

	@Test
	public void myReservationsAndMyComments() throws Exception {
		open(MyReserveListActivity.class, null);
		// Without a login the screen only toasts.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		login();
		MyReserveListActivity r = open(MyReserveListActivity.class, null);
		// The last row of the list is checked, along with its status text.
		ReserveBean last = (ReserveBean) row(r, list(r).getAdapter().getCount() - 1);
		assertEquals("芙蓉街小吃", last.name);
		assertEquals("已确认", ((TextView) list(r).getAdapter().getView(list(r).getAdapter().getCount() - 1, null, list(r))
				.findViewById(R.id.tv_status)).getText().toString());
		MyCommentActivity c = open(MyCommentActivity.class, null);
		assertEquals("我的评论", ((TextView) c.findViewById(R.id.top_title)).getText().toString());
		int n = list(c).getAdapter().getCount();
		// The comment checked is the last row of the list.
		CommodityCommentBean first = (CommodityCommentBean) row(c, n - 1);
		assertEquals("芙蓉街小吃", first.goodsName);
		assertEquals("小吃地道", first.content);
		// a pull-down whose request fails leaves lists that still lay out
		CommonConfig.SERVER_URL = DOWN;
		for (Activity a : new Activity[] { r, c }) {
			// pullDown calls the header listener that the refresh view holds, as a user pull
			// would.
			pullDown((PullToRefreshView) a.findViewById(R.id.deal_refresh_view));
			settle();
			relayout(list(a));
		}
	}
}
