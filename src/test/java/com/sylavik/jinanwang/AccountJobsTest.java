/*
 * Robolectric tests that drive the account screens against the test base's server data. They cover
 * broadcast-driven updates on MainActivity, login, SMS-assisted registration, member centre
 * navigation and logout, the spread screens, cash withdrawal and the more tab. Helpers build
 * activities through their full lifecycle, read the next started intent, and wait for asynchronous
 * text or toasts before asserting. server.db is read and edited directly to set up cases and to
 * verify what the app wrote.
 */
package com.sylavik.jinanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylavik.jinanwang.associator.MyBooks;
import com.sylavik.jinanwang.associator.MyCollect;
import com.sylavik.jinanwang.associator.MyCommentActivity;
import com.sylavik.jinanwang.associator.MyReserveListActivity;
import com.sylavik.jinanwang.associator.ReceiptAddressActivity;
import com.sylavik.jinanwang.associator.Spread;
import com.sylavik.jinanwang.associator.WithDrawCashManage;
import com.sylavik.jinanwang.more.AboutUsActivity;
import com.sylavik.jinanwang.more.FeedBackActivity;
import com.sylavik.jinanwang.util.SHPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Timer;

/** Receiver actions, login, register, member centre, spread, withdraw, more tab. */
public class AccountJobsTest extends AppTestBase {

	private <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() runs create, start and resume, so views and listeners exist before a test
		// touches them.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private static Intent next() {
		// Pops the next intent started from the application, so each call consumes one navigation.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static JsonObject user() {
		// The first user record in server.db. Tests compare its fields with the figures on screen
		// and edit them to set up cases.
		return server.db.getAsJsonArray("users").get(0).getAsJsonObject();
	}

	private void toast(String t) {
		waitFor(() -> t.equals(ShadowToast.getTextOfLatestToast()));
		// Reset so a later toast check cannot match this toast.
		ShadowToast.reset();
	}

	private void shows(Activity a, int id, String t) {
		waitFor(() -> t.equals(text(a, id)));
	}

	private static String figure(String k) {
		return user().get(k).getAsString();
	}

	private static void send(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast to receivers before the next assertion.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void receiverActionsUpdateThePages() {
		MainActivity a = start(MainActivity.class, null);
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		assertEquals("登录/注册", text(a, R.id.ass_phone));
		login();
		android.widget.ListView cart = (android.widget.ListView) a.findViewById(R.id.cart_list);
		assertEquals(0, cart.getAdapter().getCount());
		// shopcartchange should refill the cart list, which loads asynchronously.
		send("shopcartchange");
		waitFor(() -> cart.getAdapter().getCount() > 0);
		send("phonechange");
		assertEquals("13800000000", text(a, R.id.ass_phone));
		shows(a, R.id.ass_score, figure("score"));
		assertEquals(figure("balance"), text(a, R.id.ass_balance));
		send("partner");
		assertEquals("合伙人", text(a, R.id.ass_partner));
		// Raising the server score by 7 checks that scorechange reloads the figure rather than
		// keeping the old text.
		user().addProperty("score", user().get("score").getAsInt() + 7);
		send("scorechange");
		shows(a, R.id.ass_score, figure("score"));
		// scorechange also refreshes the partner label, which shows 普通会员 again after the partner
		// broadcast.
		assertEquals("普通会员", text(a, R.id.ass_partner));
		send("userheadischange");
		send("toshopcart");
		// toshopcart switches the pager to page index 2.
		assertEquals(2, pager.getCurrentItem());
		// Clearing stored user data and then sending headandname returns the centre to its
		// logged-out texts.
		SHPUtils.removeUserData(a);
		send("headandname");
		assertEquals("登录/注册", text(a, R.id.ass_phone));
		assertEquals("0", text(a, R.id.ass_score));
	}

	@Test
	public void loginRightAndWrong() {
		LoginActivity a = start(LoginActivity.class, null);
		a.findViewById(R.id.login_regist).performClick();
		assertEquals(RegistActivity.class.getName(), next().getComponent().getClassName());
		type(a, R.id.login_phone, "13800000000");
		type(a, R.id.login_password, "654321");
		a.findViewById(R.id.login_btn).performClick();
		// A wrong password shows 密码错误 and stores no USER_ID.
		toast("密码错误");
		assertNull(SHPUtils.getParame(a, "USER_ID"));
		type(a, R.id.login_password, "123456");
		a.findViewById(R.id.login_btn).performClick();
		// A correct login finishes the screen once the response arrives; the saved fields are
		// checked after that.
		waitFor(a::isFinishing);
		assertEquals("1", SHPUtils.getParame(a, "USER_ID"));
		assertEquals("小张", SHPUtils.getParame(a, "usernickname"));
		assertEquals("0", SHPUtils.getParame(a, "ispartner"));
		assertTrue(SHPUtils.getParame(a, "cookie").length() > 10);
		// A successful login also sends a phonechange broadcast.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "phonechange".equals(i.getAction())));
	}

	@Test
	public void registerWithSmsCodeAndShortPasswordRefused() throws Exception {
		RegistActivity a = start(RegistActivity.class, null);
		String phone = "13900000001";
		type(a, R.id.regist_phone, phone);
		a.findViewById(R.id.regist_getcheckcode_btn).performClick();
		// The countdown shows 60 seconds on the button as soon as the code is requested.
		assertEquals("重新获取(60)", text(a, R.id.regist_getcheckcode_btn));
		// Wait until the server has issued a code for this phone, then read that code back.
		waitFor(() -> server.db.getAsJsonObject("account").getAsJsonObject("codes").has(phone));
		String code = server.db.getAsJsonObject("account").getAsJsonObject("codes").get(phone).getAsString();
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		// The code reaches the screen only through a simulated incoming SMS broadcast.
		sms.putExtra("pdus", new Object[] { pdu("【济南网】您的验证码是" + code + "，请勿泄露") }).putExtra("format", "3gpp");
		a.sendBroadcast(sms);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The screen pulls the code from the SMS into the check-code field and leaves the
		// invite-code field empty.
		assertEquals(code, text(a, R.id.regist_checkcode));
		assertEquals("", text(a, R.id.regist_code));
		type(a, R.id.regist_password, "12345");
		a.findViewById(R.id.regist_btn).performClick();
		// A five-character password is refused with 密码少于六位！.
		toast("密码少于六位！");
		type(a, R.id.regist_password, "abcdef");
		// Registering with invite code 100001 should record user 1 as the inviter, which is
		// checked below through a server login.
		type(a, R.id.regist_code, "100001");
		a.findViewById(R.id.regist_btn).performClick();
		toast("注册成功");
		assertEquals(phone, SHPUtils.getParame(a, "phone_num"));
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("1", server.login(phone, "e80b5017098950fc58aad83c8c14978e").getAsJsonObject("data").get("inviterId").getAsString());
		// the 60 s countdown's timer outlives the screen: stop it, or its ticks reach the next tests' main looper
		Field timer = RegistActivity.class.getDeclaredField("timer");
		timer.setAccessible(true);
		((Timer) timer.get(a)).cancel();
		sleep(50);
	}

	/** A GSM SMS-DELIVER PDU with a UCS-2 body. */
	private static byte[] pdu(String body) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = body.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
		// A fixed header ending with the body's byte count, followed by the UTF-16BE body.
		o.writeBytes(new byte[] { 0, 4, 8, (byte) 0x81, 0x01, 0x69, 0, 0, 0, 8, 0x52, 0x21, 0x71, 1, 0, 0, 0, (byte) b.length });
		o.writeBytes(b);
		return o.toByteArray();
	}

	@Test
	public void centreOpensItsRowsAndLogsOut() {
		MainActivity a = start(MainActivity.class, null);
		// While logged out, a centre row leads to LoginActivity and the logout button stays
		// hidden.
		a.findViewById(R.id.ass_books).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(View.GONE, a.findViewById(R.id.ass_logout).getVisibility());
		login();
		// A fresh MainActivity picks up the login.
		a = start(MainActivity.class, null);
		assertEquals("13800000000", text(a, R.id.ass_phone));
		shows(a, R.id.ass_balance, figure("balance"));
		int[] rows = { R.id.ass_books, R.id.ass_collect, R.id.ass_reserve, R.id.ass_comment, R.id.ass_address, R.id.ass_withdraw };
		Class<?>[] screens = { MyBooks.class, MyCollect.class, MyReserveListActivity.class, MyCommentActivity.class, ReceiptAddressActivity.class, WithDrawCashManage.class };
		// Each row must open the screen at the same index in screens.
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next().getComponent().getClassName());
		}
		// Marking the user as a partner first shows that logout resets the label on a newly
		// started MainActivity.
		SHPUtils.saveParame(a, "ispartner", "1");
		a.findViewById(R.id.ass_logout).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("普通会员", text(start(MainActivity.class, null), R.id.ass_partner));
		assertNull(SHPUtils.getParame(a, "USER_ID"));
		assertNull(SHPUtils.getParame(a, "cookie"));
		assertEquals("登录/注册", text(a, R.id.ass_phone));
		assertEquals("0", text(a, R.id.ass_balance));
	}

	@Test
	public void spreadShowsQrCodeAndInvitation() {
		login();
		MainActivity m = start(MainActivity.class, null);
		m.findViewById(R.id.ass_qrcode).performClick();
		Intent qr = next();
		// The QR row opens Spread with type 0.
		assertEquals(0, qr.getIntExtra("type", -1));
		Spread a = start(Spread.class, qr);
		assertEquals("我的二维码", text(a, R.id.top_title));
		assertEquals("小张的小店", text(a, R.id.spread_name));
		a.findViewById(R.id.search_btn).performClick();
		// The first share option should start a chooser whose wrapped intent carries the shop's
		// short link in its text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent chooser = next();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("http://short.example/IC3XyJ"));
		m.findViewById(R.id.ass_invite).performClick();
		// The invite row also opens Spread. The title, and the user's invite code at the end of
		// the name text, tell the two modes apart.
		Spread b = start(Spread.class, next());
		assertEquals("邀请好友", text(b, R.id.top_title));
		waitFor(() -> text(b, R.id.spread_name).endsWith("邀请码：100001"));
	}

	@Test
	public void withdrawRefusedOverBalanceAcceptedWithin() {
		login();
		MainActivity m = start(MainActivity.class, null);
		WithDrawCashManage a = start(WithDrawCashManage.class, null);
		a.findViewById(R.id.manage_style).performClick();
		// Item 3 is 其他, which reveals the custom channel field typed into next.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("其他", text(a, R.id.manage_style));
		assertEquals(View.VISIBLE, a.findViewById(R.id.manage_diy).getVisibility());
		type(a, R.id.manage_diy, "银联");
		type(a, R.id.manage_account, "6222000011112222");
		double balance = user().get("balance").getAsDouble();
		// An amount one more than the balance must be refused, and the screen must stay open.
		type(a, R.id.manage_num, String.valueOf(balance + 1));
		a.findViewById(R.id.manage_bottom_submit).performClick();
		toast("余额不足");
		assertFalse(a.isFinishing());
		type(a, R.id.manage_num, "10");
		a.findViewById(R.id.manage_bottom_submit).performClick();
		toast("提现申请已提交");
		assertTrue(a.isFinishing());
		// The server balance drops by exactly 10, and MainActivity's figure follows it.
		assertEquals(balance - 10, user().get("balance").getAsDouble(), 0.001);
		shows(m, R.id.ass_balance, figure("balance"));
		// The custom channel text is what the server stores for the withdrawal.
		assertTrue(server.db.getAsJsonObject("account").get("withdraws").toString().contains("\"channel\":\"银联\""));
	}

	@Test
	public void moreTabSharesChecksUpdateTakesFeedbackAndAbout() {
		MainActivity m = start(MainActivity.class, null);
		settle();
		// After startup settles, the automatic version check must not have shown the up-to-date
		// toast, since it runs silently.
		assertFalse("当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// The more tab's view comes from the fifth entry of MainActivity.list.
		View more = m.list.get(4).getView();
		more.findViewById(R.id.share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		more.findViewById(R.id.update).performClick();
		toast("当前已是最新版本");
		JsonObject v = server.db.getAsJsonObject("account").getAsJsonObject("version");
		// Raising the server's versionCode to 2 makes the manual check offer the update dialog.
		v.addProperty("versionCode", 2);
		more.findViewById(R.id.update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_sure) != null);
		// Restored before the dialog is used, because the dialog's sure action already holds the
		// download address.
		v.addProperty("versionCode", 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_sure).performClick();
		// The sure button opens the server's downloadUrl in a view intent.
		assertEquals("http://shop.example/download/jinanwang.apk", next().getDataString());
		more.findViewById(R.id.feedback).performClick();
		FeedBackActivity f = start(FeedBackActivity.class, next());
		type(f, R.id.feed_msg, "很好");
		f.findViewById(R.id.feed_submit).performClick();
		// Two characters fall under the five-character minimum.
		toast("内容不能少于5个字");
		type(f, R.id.feed_msg, "希望增加更多商家");
		f.findViewById(R.id.feed_submit).performClick();
		waitFor(f::isFinishing);
		assertTrue(server.db.getAsJsonObject("account").get("feedbacks").toString().contains("希望增加更多商家"));
		more.findViewById(R.id.aboutus).performClick();
		AboutUsActivity about = start(AboutUsActivity.class, next());
		// The about screen shows the installed version name.
		assertEquals("for Android V1.0", text(about, R.id.about_us_versionCode));
		shows(about, R.id.about_us_callnum, "0531-88886666");
		about.findViewById(R.id.about_us_call).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0531-88886666", dial.getDataString());
		about.findViewById(R.id.about_us_web).performClick();
		AgreementActivity ag = start(AgreementActivity.class, next());
		// The website button opens AgreementActivity, whose WebView loads the agreement page from
		// the test server.
		assertEquals(server.base() + "static/agreement.html", shadowOf((WebView) ag.findViewById(R.id.my_webview)).getLastLoadedUrl());
	}
}
