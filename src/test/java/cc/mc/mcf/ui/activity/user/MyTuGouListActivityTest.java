/*
 * Reaches the my-tugous list the way a user does, through HomeActivity's personal-centre tile,
 * after CreateTugouFragmentTest.logIn() and after a copy of tugou 2 is added as tugou 3 owned by
 * user 1. It then checks the counts in the filter popup, applies the awaiting-reply filter, and
 * checks that the row left opens tugou 3.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My tugous, all of them and filtered by their state.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTuGouListActivityTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void filtersMyTugousByState() {
		CreateTugouFragmentTest.logIn();
		// a second tugou of mine, not replied yet
		backend.store().table("tugous").add(backend.store().find("tugous", "Id", 2).deepCopy());
		// The row copied with deepCopy is at index 2 of the table, so changing its Id and UserId
		// leaves tugou 2 untouched.
		backend.store().table("tugous").get(2).addProperty("Id", 3);
		backend.store().table("tugous").get(2).addProperty("UserId", 1);

		// from the personal centre's home tile
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_store_wallet).performClick();
		// The tile is only in the view tree once the personal centre has loaded, so the test waits
		// for its view before clicking.
		Backend.until(() -> home.findViewById(R.id.ll_personal_center_tugou) != null);
		home.findViewById(R.id.ll_personal_center_tugou).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		MyTuGouListActivity mine = Robolectric.buildActivity(MyTuGouListActivity.class, started).setup().get();
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.lv_my_tugou_list)).getRefreshableView();
		// The adapter count includes two entries beyond the tugous, so 2 + 2 means two tugous and
		// 1 + 2 below means one.
		Backend.until(() -> list.getAdapter().getCount() == 2 + 2);

		mine.findViewById(R.id.iv_right).performClick();
		PopupWindow filter = shadowOf(mine.getApplication()).getLatestPopupWindow();
		TextView waiting = (TextView) filter.getContentView().findViewById(R.id.tv_pop_tugou_filter_reply);
		assertEquals("待回复(1)", waiting.getText().toString());
		assertEquals("待评价(1)", ((TextView) filter.getContentView().findViewById(R.id.tv_pop_tugou_filter_discuss)).getText().toString());
		waiting.performClick();
		Backend.until(() -> list.getAdapter().getCount() == 1 + 2);
		// Position 1 is the first tugou row, which under the filter is the new, unreplied tugou 3.
		list.performItemClick(null, 1, 0);
		TuGouDetailModel opened = (TuGouDetailModel) shadowOf(mine).getNextStartedActivity().getSerializableExtra("TuGouDetail");
		assertEquals(3, opened.getTGId());
	}
}
