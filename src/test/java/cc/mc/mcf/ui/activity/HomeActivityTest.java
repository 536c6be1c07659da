package cc.mc.mcf.ui.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.sougou.search.SGBrandShopFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchMallFragment;
import cc.mc.mcf.ui.fragment.mcoin.MCoinMainFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouListFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the dashboard, its tiles, city, ads, update check, auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Rule
	public Backend backend = new Backend();

	private static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps a tile of the home pager and returns the class of the screen it opens in the body. */
	private static Class<?> tile(HomeActivity home, int id) {
		home.findViewById(id).performClick();
		idle(1000);
		Fragment body = home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(1000);
		return body.getClass();
	}

	@Test
	public void tilesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(TuGouListFragment.class, tile(home, R.id.rl_tugou));
		assertEquals(SGSearchMallFragment.class, tile(home, R.id.rl_mall_guide));
		assertEquals(SGBrandShopFragment.class, tile(home, R.id.iv_map_shop));
		assertEquals(MCoinMainFragment.class, tile(home, R.id.iv_home_mall_goods));
		// logged out: creating a tugou and the personal centre ask for the login first
		assertEquals(LoginFragment.class, tile(home, R.id.iv_scan_barcode));
		assertEquals(LoginFragment.class, tile(home, R.id.iv_store_wallet));
	}
}
