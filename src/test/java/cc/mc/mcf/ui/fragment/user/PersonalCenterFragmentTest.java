/*
 * Robolectric test that logs a user in, opens the personal centre from a home tile and checks the
 * counts read from the backend store. It then checks that each entry starts its own screen.
 */
package cc.mc.mcf.ui.fragment.user;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.user.Me;
import cc.mc.mcf.ui.activity.user.MsgSecretaryActivity;
import cc.mc.mcf.ui.activity.user.UserFavorActivity;
import cc.mc.mcf.ui.activity.user.UserGalleryActivity;
import cc.mc.mcf.ui.activity.user.UserInfoActivity;
import cc.mc.mcf.ui.activity.user.UserSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal centre from the home tile, with the counts the server keeps, and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
	@Rule public Backend backend = new Backend();

	/**
	 * findViewById gives null for a view that is not inflated yet, so this helper would then
	 * throw.
	 */
	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMyCountsAndOpensEachEntry() {
		Me.login(backend.store(), 1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_store_wallet).performClick();
		// The null check comes first because the centre's views may not exist until the tile's
		// screen is shown.
		Backend.until(() -> home.findViewById(R.id.tv_message) != null && "3".equals(text(home, R.id.tv_message)));
		assertEquals("张三", text(home, R.id.tv_nickname));
		assertEquals("1", text(home, R.id.tv_tugou));
		assertEquals("1", text(home, R.id.tv_atlas));
		// My tugou has an accepted reply: nothing awaits a reply or an acceptance.
		assertEquals("0", text(home, R.id.tv_user_profile_not_reply_num));
		assertEquals("1", text(home, R.id.tv_user_profile_apply_num));

		// The two arrays are parallel: clicking entries[i] must start screens[i], so they need
		// equal lengths.
		int[] entries = {R.id.iv_avator, R.id.ll_personal_setting, R.id.ll_personal_center_favor, R.id.ll_personal_center_atlas, R.id.ll_personal_message};
		Class<?>[] screens = {UserInfoActivity.class, UserSettingActivity.class, UserFavorActivity.class, UserGalleryActivity.class, MsgSecretaryActivity.class};
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			// Each click's intent is taken off the queue here, so the next click is checked alone;
			// if a click starts nothing, this is null and the next line throws.
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}
}
