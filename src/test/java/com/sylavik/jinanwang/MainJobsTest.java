/*
 * Drives MainActivity under Robolectric through start-up and the back-key exit. The first test
 * checks four things: the pager's five pages and their fragment classes, the tie between radio
 * buttons and the pager in both directions, the category values saved through SHPUtils and
 * Constant.city_menu, and that no receiver for "toshopcart" is left after destroy. The second test
 * presses back three times with a 3000 ms sleep after the first press. A temporary SecurityManager
 * turns the final System.exit into an exception, so the test JVM keeps running.
 */
package com.sylavik.jinanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.sylavik.jinanwang.associator.AssociatorCenter;
import com.sylavik.jinanwang.home.HomeFragment;
import com.sylavik.jinanwang.more.MoreFragment;
import com.sylavik.jinanwang.shop.ShopFragment;
import com.sylavik.jinanwang.shoppingcart.ShoppingCartFragment;
import com.sylavik.jinanwang.util.Constant;
import com.sylavik.jinanwang.util.SHPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start and leaving. */
public class MainJobsTest extends AppTestBase {

	@Test
	public void startShowsFivePagesSwitchesTabsAndSavesCategories() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.main_viewpager);
		settle();
		Class<?>[] pages = {HomeFragment.class, ShopFragment.class, ShoppingCartFragment.class, AssociatorCenter.class, MoreFragment.class};
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(pages[i], a.list.get(i).getClass());
		}
		a.findViewById(R.id.main_fragment_shop).performClick();
		assertEquals(1, pager.getCurrentItem());
		// Setting the pager directly, rather than clicking, checks the reverse tie: moving to page
		// 3 must check the member-centre radio button.
		pager.setCurrentItem(3);
		assertTrue(((RadioButton) a.findViewById(R.id.main_fragment_ass)).isChecked());
		a.findViewById(R.id.main_fragment_function).performClick();
		assertEquals(4, pager.getCurrentItem());
		// Ids and names are read per category index from SHPUtils, so a change in the order of the
		// saved categories breaks these checks.
		assertEquals("11", SHPUtils.getParame(a, "information_id_1"));
		assertEquals("城市热点", SHPUtils.getParame(a, "information_name_2"));
		assertEquals("23", SHPUtils.getParame(a, "information_id_5"));
		assertEquals(3, Constant.city_menu.size());
		c.destroy();
		// After destroy the "toshopcart" receiver must be unregistered; a registration still held
		// by the activity would show up in this list.
		assertTrue(shadowOf(a.getApplication()).getReceiversForIntent(new Intent("toshopcart")).isEmpty());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Sleeping 3000 ms puts the second press outside the two-second window, so it must prompt
		// again and not finish. ShadowToast.reset clears the first toast so the next assertion
		// sees only the new one.
		sleep(3000);
		ShadowToast.reset();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The third press comes within two seconds of the second and leads to System.exit(0). This
		// manager allows every permission check but turns exit into a SecurityException that
		// carries the status.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restoring the old manager in finally keeps later tests from running with exit
			// trapped.
			System.setSecurityManager(old);
		}
		assertTrue(a.isFinishing());
	}
}
