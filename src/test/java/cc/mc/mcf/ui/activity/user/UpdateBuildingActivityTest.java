/*
 * Covers the building gate on the settings profile entry and the change-building flow that follows
 * a failed audit. The test writes the building status straight into MainParams to choose what the
 * gate sees, and the Shown rule captures toasts. The next helper from UserInfoActivityTest builds
 * each activity the previous one started, and the picker's result is carried back by hand with
 * receiveResult. At the end the test reads the user row in the store and MainParams.
 */
package cc.mc.mcf.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.util.MainParams;

import static cc.mc.mcf.ui.activity.user.UserInfoActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the building, and the building gate: after a failed audit the user picks another building and is moved there, awaiting review.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateBuildingActivityTest {
	@Rule public Backend backend = new Backend();
	@Rule public Shown shown = new Shown();

	/**
	 * One overload reads a TextView inside a dialog; the other hands an activity to
	 * UserInfoActivityTest's version.
	 */
	private static String text(android.app.Dialog d, int id) {
		return ((android.widget.TextView) d.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity a, int id) {
		return UserInfoActivityTest.text(a, id);
	}

	@Test
	public void picksAnotherBuildingAndAwaitsItsReview() {
		Me.login(backend.store(), 1);
		// While the building awaits review the profile stays closed.
		MainParams.putBuildingStatus(UserBasicInfo.BuildingStatus.REVIEW.intValue());
		UserSettingActivity from = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		from.findViewById(R.id.tv_user_profile_setting_info).performClick();
		assertEquals("楼盘正在审核中", text(ShadowDialog.getLatestDialog(), R.id.tv_audit_failure_dialog_title));
		// With status REVIEW, tapping the entry only shows the dialog and no activity is started.
		assertNull(shadowOf(from).getNextStartedActivity());

		// After a failed audit the gate's dialog leads to choosing the building again.
		MainParams.putBuildingStatus(UserBasicInfo.BuildingStatus.FAILURE.intValue());
		from.findViewById(R.id.tv_user_profile_setting_info).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_audit_failure_dialog).performClick();
		// next checks that the started intent targets UpdateBuildingActivity before building it.
		UpdateBuildingActivity update = next(from, UpdateBuildingActivity.class);
		update.findViewById(R.id.btn_update_building_commit).performClick();
		// Committing before a building has been picked is refused with this toast.
		assertEquals("请先选择楼盘", shown.toast());

		update.findViewById(R.id.tv_update_building).performClick();
		UserSelectBuildingActivity picker = next(update, UserSelectBuildingActivity.class);
		((EditText) picker.findViewById(R.id.et_search_building)).setText("新村");
		picker.findViewById(R.id.btn_search).performClick();
		ListView list = ((PullToRefreshListView) picker.findViewById(R.id.lv_building_list)).getRefreshableView();
		// Waits for exactly one data row to match the search, leaving out the header and footer
		// views.
		Backend.until(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		int first = list.getHeaderViewsCount();
		// performItemClick needs a row view, so one is made from the adapter at the first data
		// position, and that position also serves as the id.
		View row = list.getAdapter().getView(first, null, list);
		list.performItemClick(row, first, first);
		// The picker's result code and intent are handed to update against the intent it started
		// for result, because Robolectric does not route results between activities by itself.
		shadowOf(update).receiveResult(shadowOf(update).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("天河新村", text(update, R.id.tv_update_building));

		update.findViewById(R.id.btn_update_building_commit).performClick();
		// The commit finishes the screen once it succeeds, and only after that are the store and
		// MainParams checked.
		Backend.until(update::isFinishing);
		JsonObject me = backend.store().find("users", "Id", 1);
		// Building 4 is the row the search returned. The user's status goes back to REVIEW both in
		// the store and in MainParams.
		assertEquals(4, Store.intOf(me, "BuildingId"));
		assertEquals(UserBasicInfo.BuildingStatus.REVIEW.intValue(), Store.intOf(me, "BuildingStatus"));
		assertEquals(UserBasicInfo.BuildingStatus.REVIEW.intValue(), MainParams.getBuildingStatus());
	}
}
