/*
 * Opens the tugou list from the home tile after CreateTugouFragmentTest.logIn. The list shows the
 * city's tugous, and the right title button switches it to the user's own. Tapping one opens its
 * detail with the model as an extra. The count label uses the tugou_list_count string with a scope
 * and a number, and the adapter holds two entries beyond the tugous. The second test switches
 * before the city's reply is handled and checks that the two lists do not mix.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.CreateTugouFragmentTest;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tugou.TuGouDetailActivity;
import cc.mc.mcf.util.UploadDialogUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city's tugou list from the home tile, switched to my own tugous, opening one.
 */
@RunWith(RobolectricTestRunner.class)
public class TuGouListFragmentTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void browsesTheCitysTugousAndMine() {
		CreateTugouFragmentTest.logIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_tugou).performClick();
		// The list view exists only after the tile's fragment is in, and 2 + 2 means two city
		// tugous.
		Backend.until(() -> home.findViewById(R.id.lv_tugou_list) != null
				&& ((PullToRefreshListView) home.findViewById(R.id.lv_tugou_list)).getRefreshableView().getAdapter().getCount() == 2 + 2);
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.lv_tugou_list)).getRefreshableView();
		TextView count = (TextView) home.findViewById(R.id.tv_tugou_list_count);
		assertEquals(home.getString(R.string.tugou_list_count, "广州", 2), count.getText().toString());

		home.findViewById(R.id.iv_right).performClick();
		// Switching is checked through the count label, which becomes the mine scope with 1.
		Backend.until(() -> count.getText().toString().equals(home.getString(R.string.tugou_list_count, "我", 1)));
		// Position 1 is the first tugou after the list's leading entry.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(TuGouDetailActivity.class.getName(), detail.getComponent().getClassName());
		TuGouDetailModel mine = (TuGouDetailModel) detail.getSerializableExtra("TuGouDetail");
		assertEquals("求推荐客厅沙发", mine.getTitle());
	}

	@Test
	public void switchingToMineBeforeTheCitysListArrivesKeepsTheListsApart() {
		CreateTugouFragmentTest.logIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_tugou).performClick();
		// after the tile's animation the city's list is asked for; its reply waits on the looper
		while (!UploadDialogUtil.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask();
		home.findViewById(R.id.iv_right).performClick();
		// The condition already holds, so this call runs only the work Backend.until does before
		// it checks.
		Backend.until(() -> true);
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.lv_tugou_list)).getRefreshableView();
		// Only the one own tugou is listed, so the city's late reply did not land in this list.
		assertEquals(1 + 2, list.getAdapter().getCount());
		assertEquals(home.getString(R.string.tugou_list_count, "我", 1), ((TextView) home.findViewById(R.id.tv_tugou_list_count)).getText().toString());
		home.findViewById(R.id.iv_right).performClick();
		// Switching back shows the two city tugous without any wait, so the city's list was kept
		// while mine was shown.
		assertEquals(2 + 2, list.getAdapter().getCount());
	}
}
