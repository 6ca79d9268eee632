/*
 * Drives the app's city-side screens in Robolectric against the shared stub server and checks what
 * each shows and which screen it starts next. Each test builds an activity through open, which
 * also settles its first requests. It then reads views by id, simulates clicks on views or list
 * rows, and inspects the Intent the app queued, taken with next. Some tests swap
 * CommonConfig.SERVER_URL or a server route and then restore it. The scan test hands a QR frame to
 * the capture screen through a file named in a system property. Expected texts and counts are
 * those the stub server replies with.
 */
package com.sylavik.jinanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceActivity;
import com.sylavik.jinanwang.buying_preference.BuyingPreferenceDetailActivity;
import com.sylavik.jinanwang.cityhotnew.CityHotActivity;
import com.sylavik.jinanwang.cityhotnew.CityHotNewDetail;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.conveniencetools.ConvenienceTools;
import com.sylavik.jinanwang.hotspots.HotSpots;
import com.sylavik.jinanwang.hotspots.HotSpotsDetailActivity;
import com.sylavik.jinanwang.internet.LotteryRecordActivity;
import com.sylavik.jinanwang.internet.MyWebView;
import com.sylavik.jinanwang.life.LifeShopActivity;
import com.sylavik.jinanwang.localgrouppurchase.LocalGroupPurchase;
import com.sylavik.jinanwang.localgrouppurchase.MallDetailActivity;
import com.sylavik.jinanwang.realestatechannel.RealEstateChannel;
import com.sylavik.jinanwang.sao.MipcaActivityCapture;
import com.sylavik.jinanwang.search.SearchActivity;
import com.sylavik.jinanwang.talentrecruitment.JobfairsActivity;
import com.sylavik.jinanwang.travelagency.TravelAgency;
import com.sylavik.jinanwang.travelroute.TravelRoute;
import com.sylavik.jinanwang.traveltips.TravelTips;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.view.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import javax.imageio.ImageIO;

import stubserver.CityApi;
import stubserver.StubServer;

/** Home page, hot spots, city news, search, travel, jobs/real estate/tools, draw and help, scan, location. */
public class CityJobsTest extends AppTestBase {

	/**
	 * setup() creates, starts, resumes and shows the activity; the settle afterwards lets the
	 * requests it starts, and their callbacks, finish before any assertion. A null intent is
	 * replaced by an empty one.
	 */
	private <T extends Activity> T open(Class<T> c, Intent i) {
		T a = Robolectric.buildActivity(c, i == null ? new Intent() : i).setup().get();
		settle();
		return a;
	}

	/**
	 * Removes and returns the oldest intent the application recorded as started, or null when none
	 * is queued. Each call consumes one intent, so tests read it right after the click that
	 * started the screen.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Fails the test with a null or cast exception when the id is missing or is not a text view.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Only screens whose list has the id listview can use this; TravelTips looks its list up
	 * directly.
	 */
	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/** Texts of the list's rows (title lines). */
	private static String rows(ListView l) {
		// Builds a fresh view for every position (convertView null) and ends each title with '|':
		// three rows give "a|b|c|", and an empty adapter gives "".
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			View v = l.getAdapter().getView(i, null, l);
			// Rows with the platform text1 view are read from it; any other row layout must
			// contain hot_scenery_name, or the text read fails on null.
			b.append(((TextView) v.findViewById(v.findViewById(android.R.id.text1) != null ? android.R.id.text1 : R.id.hot_scenery_name)).getText()).append('|');
		}
		return b.toString();
	}

	private static void click(AdapterView<?> l, int i) {
		// Fires the item-click listener with no row view and with position and id both i, so a
		// listener that reads the clicked view would get null.
		l.performItemClick(null, i, i);
	}

	private static String alert() {
		// Null when no AlertDialog has been shown yet; otherwise the latest dialog's title and
		// message joined by a newline, which the tests match with startsWith and contains.
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + "\n" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	/**
	 * Fetches the page directly from the server with the ticket as a cookie, to check what the
	 * server returns for it. The \A delimiter makes Scanner return the whole body as one token; an
	 * empty body would make next() throw.
	 */
	private static String get(String url, String ticket) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Cookie", "ticket=" + ticket);
		try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return s.next();
		}
	}

	@Test
	public void homeSlotsFilledAndTilesOpenTheirScreens() {
		MainActivity a = open(MainActivity.class, null);
		// open has already settled, so the hot, special-offer and hot-sale slots must be filled
		// from the replies by now.
		assertEquals("大明湖", text(a, R.id.home_hot_title1));
		assertEquals("天下第一泉", text(a, R.id.home_hot_content2));
		assertEquals("黄河鲤鱼", text(a, R.id.home_tehui_content4));
		assertEquals("￥198.00", text(a, R.id.home_tehui_or_price1));
		assertEquals("已售120件", text(a, R.id.home_tehui_salenum1));
		assertEquals(View.VISIBLE, a.findViewById(R.id.tehui_four).getVisibility());
		assertEquals("明湖茶庄", text(a, R.id.hot_sale_tv_3));
		// ids and screens are parallel arrays of 18 entries: clicking ids[i] must start
		// screens[i]. HotSpots is reached from two tiles, and so is LocalGroupPurchase.
		int[] ids = { R.id.local_group_purchase, R.id.onlineshop, R.id.city_hot_new, R.id.convenience_tools, R.id.hot_spots, R.id.travel_route,
				R.id.travel_agency, R.id.travel_tips, R.id.talent_recruitment, R.id.real_estate_channel, R.id.hot_spot_all, R.id.tehui_all,
				R.id.hot_sale_all, R.id.scan_btn, R.id.home_search_relative, R.id.hot_spots_two, R.id.tehui_four, R.id.hot_sale_3 };
		Class<?>[] screens = { LifeShopActivity.class, LocalGroupPurchase.class, CityHotActivity.class, ConvenienceTools.class, HotSpots.class,
				TravelRoute.class, TravelAgency.class, TravelTips.class, JobfairsActivity.class, RealEstateChannel.class, HotSpots.class,
				BuyingPreferenceActivity.class, LocalGroupPurchase.class, MipcaActivityCapture.class, SearchActivity.class,
				HotSpotsDetailActivity.class, BuyingPreferenceDetailActivity.class, MallDetailActivity.class };
		Intent in = null;
		for (int i = 0; i < ids.length; i++) {
			// Each intent is taken right after its click, so the queue never holds more than one.
			// After the loop, in holds the intent from hot_sale_3.
			a.findViewById(ids[i]).performClick();
			in = next();
			assertEquals(screens[i].getName(), in.getComponent().getClassName());
			if (screens[i] == SearchActivity.class) {
				assertEquals("shop", in.getStringExtra("type"));
			}
		}
		// The last tile, hot_sale_3, must pass shopId 3 to the mall detail.
		assertEquals("3", in.getStringExtra("shopId"));
		// a hot-shop reply without data leaves the home page standing
		server.on("/mallStoreShopApp/queryHotShopList.do", r -> StubServer.fail("暂无推荐"));
		try {
			open(MainActivity.class, null);
		} finally {
			// Runs in finally on the static server that all tests share, so the route is
			// registered again even when the open throws.
			CityApi.register(server);
		}
	}

	@Test
	public void hotSpotsSortedByDistanceOpenDetail() {
		// HotSpots measures from this saved location. The list must come back sorted by distance,
		// with the nearest row showing 0.0km.
		SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "lon", "117.03");
		SHPUtils.saveParame(RuntimeEnvironment.getApplication(), "lat", "36.638");
		HotSpots a = open(HotSpots.class, null);
		assertEquals("千佛山|趵突泉|大明湖|", rows(list(a)));
		assertEquals("0.0km", ((TextView) list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.hot_scenery_distance)).getText().toString());
		// Position 1 is the second-nearest spot; its id extra is what the detail screen loads.
		click(list(a), 1);
		Intent in = next();
		assertEquals("1", in.getStringExtra("id"));
		HotSpotsDetailActivity d = open(HotSpotsDetailActivity.class, in);
		assertEquals("趵突泉", text(d, R.id.detail_title));
		assertTrue(text(d, R.id.detail_info).contains("0531-86920738"));
		// One view per picture is expected in detail_pics, one in this reply.
		assertEquals(1, ((LinearLayout) d.findViewById(R.id.detail_pics)).getChildCount());
	}

	@Test
	public void cityNewsTabsBannerPagingAndDetail() throws Exception {
		open(MainActivity.class, null);
		CityHotActivity a = open(CityHotActivity.class, null);
		ListView l = (ListView) a.findViewById(R.id.listview);
		LinearLayout tabs = (LinearLayout) a.findViewById(R.id.hsv_content);
		ViewPager banner = (ViewPager) a.findViewById(R.id.city_hot_viewpager);
		// Three category tabs, a first page of 10 rows and two banner pages.
		assertEquals(3, tabs.getChildCount());
		assertEquals(10, l.getAdapter().getCount());
		assertEquals(2, banner.getAdapter().getCount());
		assertEquals("本地新闻1", text(a, R.id.mymall_count));
		// The failed pull-up must not use up a page: the successful retry still brings the next
		// page, 10 + 2 = 12 rows.
		pullUpFailsThenLoads(footer((PullToRefreshView) a.findViewById(R.id.deal_refresh_view)));
		assertEquals(12, l.getAdapter().getCount());
		// Switching tabs reloads the list, so l is looked up again before its 2 rows are counted.
		tabs.getChildAt(1).performClick();
		settle();
		l = (ListView) a.findViewById(R.id.listview);
		assertEquals(2, l.getAdapter().getCount());
		assertEquals("泉城夜景上新", text(a, R.id.mymall_count));
		click(l, 1);
		CityHotNewDetail d = open(CityHotNewDetail.class, next());
		assertEquals("芙蓉街美食节", text(d, R.id.detail_title));
		a.findViewById(R.id.search_btn).performClick();
		// The search button passes the selected tab's classify id, 12 for the second tab.
		assertEquals("12", next().getStringExtra("classifyId"));
		tabs.getChildAt(2).performClick();
		settle();
		// After the third tab loads, the zhishiqi row has no children.
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.zhishiqi)).getChildCount());
	}

	@Test
	public void searchMatchesAndRefusesEmptyKeyword() {
		SearchActivity a = open(SearchActivity.class, new Intent().putExtra("type", "cityHot").putExtra("classifyId", "11"));
		// With the edit empty the click only toasts, so no settle is needed and the list stays
		// empty.
		a.findViewById(R.id.search_go).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(a).getAdapter().getCount());
		a.<TextView>findViewById(R.id.search_edit).setText("新闻1");
		a.findViewById(R.id.search_go).performClick();
		settle();
		// Matching is by substring: "新闻1" finds news 1, 10, 11 and 12, in that order.
		assertEquals("本地新闻1|本地新闻10|本地新闻11|本地新闻12|", rows(list(a)));
		// The shop search needs only a type; its result row opens the shop with shopId 3.
		SearchActivity s = open(SearchActivity.class, new Intent().putExtra("type", "shop"));
		s.<TextView>findViewById(R.id.search_edit).setText("茶");
		s.findViewById(R.id.search_go).performClick();
		settle();
		assertEquals("明湖茶庄|", rows(list(s)));
		click(list(s), 0);
		assertEquals("3", next().getStringExtra("shopId"));
	}

	@Test
	public void travelRoutesAgenciesAndTips() {
		TravelRoute r = open(TravelRoute.class, null);
		assertEquals("泉水人家一日游|泰山两日游|", rows(list(r)));
		click(list(r), 0);
		// The settle lets any request the row click starts finish before the dialog is read.
		settle();
		// alert() is also the failure message, so a failed match prints the dialog actually shown;
		// if no alert appeared, startsWith throws NullPointerException.
		assertTrue(alert(), alert().startsWith("泉水人家一日游\n看泉") && alert().contains("下午（13:00-17:00）") && alert().contains("· 黑虎泉"));
		TravelAgency g = open(TravelAgency.class, null);
		click(list(g), 1);
		settle();
		assertTrue(alert(), alert().startsWith("齐鲁假日旅行社") && alert().contains("0531-88001002"));
		TravelTips t = open(TravelTips.class, null);
		// TravelTips keeps its list under hot_spots_list, not listview.
		ListView l = (ListView) t.findViewById(R.id.hot_spots_list);
		assertEquals(2, l.getAdapter().getCount());
		click(l, 1);
		Intent in = next();
		assertEquals("https://example.com/tips/2", in.getStringExtra("url"));
		// Tips open in a web screen; the url extra carries the page and flag carries "1".
		assertEquals("1", in.getStringExtra("flag"));
	}

	@Test
	public void jobsRealEstateAndTools() {
		JobfairsActivity j = open(JobfairsActivity.class, null);
		assertEquals(2, list(j).getAdapter().getCount());
		click(list(j), 0);
		// The job dialog is read without a settle, so it must appear from the click alone.
		assertTrue(alert().startsWith("Java开发工程师\n薪资：8000-12000"));
		open(MainActivity.class, null);
		RealEstateChannel e = open(RealEstateChannel.class, null);
		// The tab bar's children are TextViews; the third one's label is checked.
		LinearLayout tabs = (LinearLayout) e.findViewById(R.id.tab_bar);
		assertEquals("租房", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertEquals("新楼盘开盘|", rows(list(e)));
		tabs.getChildAt(1).performClick();
		settle();
		assertEquals("二手房成交回暖|", rows(list(e)));
		click(list(e), 0);
		// Real-estate rows open the same detail screen as city news.
		assertEquals(CityHotNewDetail.class.getName(), next().getComponent().getClassName());
		ConvenienceTools c = open(ConvenienceTools.class, null);
		assertEquals("公交查询|天气预报|快递查询|", rows(list(c)));
		click(list(c), 1);
		Intent in = next();
		assertEquals("https://example.com/weather", in.getStringExtra("url"));
		// Tool rows open their url in MyWebView.
		assertEquals(MyWebView.class.getName(), in.getComponent().getClassName());
	}

	@Test
	public void dailyDrawNeedsLoginThenLoadsPagesWithTicket() throws Exception {
		MainActivity m = open(MainActivity.class, null);
		m.findViewById(R.id.daily_draw).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Without a login the draw tile shows the app's own dialog layout rather than an
		// AlertDialog, so its message and button are found by id.
		assertEquals("未登录，去登录？", ((TextView) d.findViewById(R.id.my_dialog_msg)).getText().toString());
		d.findViewById(R.id.my_dialog_sure).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		// login() saves the ticket into preferences; the already open home page then passes the
		// check without being reopened.
		String ticket = login().get("ticket").getAsString();
		m.findViewById(R.id.daily_draw).performClick();
		MyWebView w = open(MyWebView.class, next());
		String url = CommonConfig.SERVER_URL + "luckyDrawH5/init.h5";
		// The WebView must load the draw page under the configured base URL and hold the ticket as
		// a cookie for that URL.
		assertEquals(url, shadowOf((WebView) w.findViewById(R.id.my_webview)).getLastLoadedUrl());
		assertEquals("ticket=" + ticket, CookieManager.getInstance().getCookie(url));
		// Robolectric's WebView renders nothing, so the page content is checked by fetching it
		// with the same ticket.
		assertTrue(get(url, ticket).contains("小张"));
		w.findViewById(R.id.texts).performClick();
		LotteryRecordActivity r = open(LotteryRecordActivity.class, next());
		String rec = shadowOf((WebView) r.findViewById(R.id.my_webview)).getLastLoadedUrl();
		// startsWith, because parameters may follow the records path.
		assertTrue(rec.startsWith(CommonConfig.SERVER_URL + "luckyDrawH5/myRecords.h5"));
		assertTrue(get(rec, ticket).contains("2024-05-01 10:00　10积分"));
		m.findViewById(R.id.help).performClick();
		MyWebView h = open(MyWebView.class, next());
		String help = shadowOf((WebView) h.findViewById(R.id.my_webview)).getLastLoadedUrl();
		// The help page is fetched with an empty ticket value.
		assertTrue(get(help, "").contains("如何注册？"));
	}

	@Test
	public void scanDecodesQrFrame() throws Exception {
		File f = File.createTempFile("scan", ".png");
		f.deleteOnExit();
		// The temporary file's path is passed to the capture screen through the jinanwang.camera
		// system property.
		System.setProperty("jinanwang.camera", f.getPath());
		for (String content : new String[] { "https://example.com/s", "你好，济南" }) {
			// The UTF-8 hint keeps the Chinese text intact. Set cells become black (0) and clear
			// cells white (0xffffff) in a 200x200 RGB image.
			BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 200; x++) {
				for (int y = 0; y < 200; y++) {
					img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
				}
			}
			// The same file is overwritten for each content before the scanner opens.
			ImageIO.write(img, "png", f);
			MipcaActivityCapture a = open(MipcaActivityCapture.class, null);
			// An https result must start a web screen with flag 1 and finish the scanner; plain
			// text stays on screen in scan_result with no intent started.
			if (content.startsWith("https")) {
				Intent in = next();
				assertEquals(content, in.getStringExtra("url"));
				assertEquals("1", in.getStringExtra("flag"));
				assertTrue(a.isFinishing());
			} else {
				assertNull(next());
				assertEquals(content, text(a, R.id.scan_result));
			}
		}
	}

	@Test
	public void locationStoredAtStart() {
		MainActivity a = open(MainActivity.class, null);
		// Opening the home page stores its start location as strings, both in preferences and in
		// Constant.gpsX and gpsY.
		assertEquals("117.1201", SHPUtils.getParame(a, "lon"));
		assertEquals("36.6512", SHPUtils.getParame(a, "lat"));
		assertEquals("117.1201", Constant.gpsX);
		assertEquals("36.6512", Constant.gpsY);
	}
}
