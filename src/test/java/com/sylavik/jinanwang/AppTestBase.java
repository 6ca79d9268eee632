package com.sylavik.jinanwang;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.sylavik.jinanwang.config.CommonConfig;
import com.sylavik.jinanwang.util.SHPUtils;
import com.sylavik.jinanwang.view.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server once, points the app at it, and waits for its replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;
	/** A server address where nothing listens: requests to it fail. */
	protected static final String DOWN = "http://127.0.0.1:1/superinformation/";

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StubServer.start(0);
		}
		CommonConfig.SERVER_URL = server.base();
	}

	/** Lets the requests a test leaves running end here, not in the next test. */
	@After
	public void endRequests() {
		settle();
	}

	/** Logs the seeded user in and saves what the app saves at login. */
	protected JsonObject login() {
		JsonObject u = server.login("13800000000", "e10adc3949ba59abbe56e057f20f883e").getAsJsonObject("data");
		Context c = RuntimeEnvironment.getApplication();
		SHPUtils.saveParame(c, "cookie", u.get("ticket").getAsString());
		SHPUtils.saveParame(c, "ispartner", u.get("isPartner").getAsString());
		SHPUtils.saveParame(c, "phone_num", u.get("userName").getAsString());
		SHPUtils.saveParame(c, "USER_ID", u.get("userId").getAsString());
		SHPUtils.saveParame(c, "username", u.get("name").getAsString());
		SHPUtils.saveParame(c, "usernickname", u.get("nickName").getAsString());
		SHPUtils.saveParame(c, "usersex", u.get("sex").getAsString());
		SHPUtils.saveParame(c, "userheadpath", u.get("headUrl").getAsString());
		SHPUtils.saveParame(c, "user_email", u.get("email").getAsString());
		return u;
	}

	/** Runs the main looper until no request is running and its callbacks (which may start more) have run. */
	protected void settle() {
		for (int i = 0; i < 1000; i++) {
			shadowOf(getMainLooper()).idle();
			if (!requestRunning()) {
				shadowOf(getMainLooper()).idle();
				if (!requestRunning() && shadowOf(getMainLooper()).isIdle()) {
					return;
				}
			}
			sleep(10);
		}
	}

	private static boolean requestRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if ("xutils-http".equals(t.getName()) && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds (at most ten seconds). */
	protected void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			sleep(25);
		}
		shadowOf(getMainLooper()).idle();
		if (!cond.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	protected static PullToRefreshView.OnFooterRefreshListener footer(PullToRefreshView v) throws Exception {
		return (PullToRefreshView.OnFooterRefreshListener) listener(v, "footerListener");
	}

	/** A pull-up whose request fails, then one that reaches the server. */
	protected void pullUpFailsThenLoads(PullToRefreshView.OnFooterRefreshListener l) {
		CommonConfig.SERVER_URL = DOWN;
		l.onFooterRefresh(null);
		settle();
		CommonConfig.SERVER_URL = server.base();
		l.onFooterRefresh(null);
		settle();
	}

	protected static void pullDown(PullToRefreshView v) throws Exception {
		((PullToRefreshView.OnHeaderRefreshListener) listener(v, "headerListener")).onHeaderRefresh(v);
	}

	private static Object listener(PullToRefreshView v, String name) throws Exception {
		java.lang.reflect.Field f = PullToRefreshView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(v);
	}

	/** Lays a list out one pixel taller without measuring it; a list whose adapter changed untold throws. */
	protected static void relayout(View v) {
		v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom() + 1);
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
