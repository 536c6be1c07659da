/*
 * Logs in as user 1, opens the gallery and waits for the staggered grid to show at least one item,
 * then checks that exactly one image is listed.
 */
package cc.mc.mcf.ui.activity.user;

import android.widget.AdapterView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.widget.AndroidStaggeredGrid.PullToRefreshStaggeredGridView;

import static org.junit.Assert.assertEquals;

/**
 * My image gallery shows the pictures of my tugous (not my avatars).
 */
@RunWith(RobolectricTestRunner.class)
public class UserGalleryActivityTest {
	@Rule public Backend backend = new Backend();

	@Test
	public void showsMyTugouImages() {
		Me.login(backend.store(), 1);
		UserGalleryActivity gallery = Robolectric.buildActivity(UserGalleryActivity.class).setup().get();
		AdapterView<?> grid = ((PullToRefreshStaggeredGridView) gallery.findViewById(R.id.gv_user_gallery)).getRefreshableView();
		// Waiting for at least one item and then asserting exactly one makes an extra image fail
		// the test instead of ending the wait.
		Backend.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 1);
		assertEquals(1, grid.getAdapter().getCount());
	}
}
