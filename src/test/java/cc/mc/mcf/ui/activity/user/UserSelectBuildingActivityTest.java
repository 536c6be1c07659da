/*
 * Drives the building picker as the login screen's register link opens it, against the test
 * backend. A search fills a pull-to-refresh list, and tapping a row hands its BuildingBriefInfo to
 * the register screen. A popup adds an unlisted building: a name, a place from a picker, then
 * confirm. A successful add goes on to registration with the new building. chosen checks that each
 * hand-off went to UserRegisterActivity.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding the building to register on (from the login screen's register link), and adding one
 * that is not listed; a logged-out user goes on to registration with it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSelectBuildingActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/** Opens the picker the way the login screen's register link does. */
	private UserSelectBuildingActivity open() {
		// The picker is built from the exact intent the register link started, so it sees any
		// extras the link sets.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_rigister).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		return Robolectric.buildActivity(UserSelectBuildingActivity.class, intent).setup().get();
	}

	/**
	 * Fails unless the started activity is the register screen, then returns the building it
	 * carries.
	 */
	private static BuildingBriefInfo chosen(Intent next) {
		assertEquals(UserRegisterActivity.class.getName(), next.getComponent().getClassName());
		return (BuildingBriefInfo) next.getSerializableExtra(UserSelectBuildingActivity.SELECT_BUILDING_RESULT);
	}

	@Test
	public void searchesListsAuditedFirstAndGoesOnToRegisterWithTheTappedBuilding() {
		UserSelectBuildingActivity picker = open();
		((EditText) picker.findViewById(R.id.et_search_building)).setText("天河");
		picker.findViewById(R.id.btn_search).performClick();
		ListView list = ((PullToRefreshListView) picker.findViewById(R.id.lv_building_list)).getRefreshableView();
		// The adapter counts header and footer views too, so these are subtracted to wait for
		// exactly two buildings.
		Backend.until(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

		// Adapter positions start after the header views, so the first building sits at this
		// index.
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		// A row shows city, district and name joined by a middle dot.
		assertEquals("广州·天河区·天河公馆", ((TextView) row.findViewById(R.id.tv_building_name)).getText().toString());
		assertEquals("已审核楼盘", ((TextView) row.findViewById(R.id.tv_building_audited)).getText().toString());
		// 天河新村 is listed, awaiting review.
		View second = list.getAdapter().getView(first + 1, null, list);
		assertEquals("未审核楼盘", ((TextView) second.findViewById(R.id.tv_building_audited)).getText().toString());
		assertEquals(View.VISIBLE, second.findViewById(R.id.tv_building_audited).getVisibility());

		// Uses the same position for both position and id, and the tapped audited building has id
		// 1.
		list.performItemClick(row, first, first);
		assertEquals(1, chosen(shadowOf(picker).getNextStartedActivity()).getBuildingId());
	}

	@Test
	public void anEmptySearchSendsNothingAndNoMatchShowsTheEmptyText() {
		UserSelectBuildingActivity picker = open();
		// With no keyword the search is refused with a toast, and no request is sent.
		picker.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索的关键字", shown.toast());

		((EditText) picker.findViewById(R.id.et_search_building)).setText("没有这个楼");
		picker.findViewById(R.id.btn_search).performClick();
		// A keyword with no match ends with the no-data text made visible.
		Backend.until(() -> picker.findViewById(R.id.tv_no_data_text).getVisibility() == View.VISIBLE);
	}

	/**
	 * Opens the add popup with the right title button and types the name. It confirms the place
	 * picker's default selection and submits, then returns the popup so callers can watch it close
	 * or stay open.
	 */
	private PopupWindow addBuilding(UserSelectBuildingActivity picker, String name) {
		picker.findViewById(R.id.btn_right).performClick();
		// The popup is not part of the activity's view tree, so it is fetched from the application
		// shadow.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = pop.getContentView();
		((EditText) v.findViewById(R.id.et_pop_select_building)).setText(name);
		v.findViewById(R.id.ll_pop_select_city).performClick();
		Backend.until(() -> v.findViewById(R.id.ll_pop_select_picker).getVisibility() == View.VISIBLE);
		// The picker opens on the first province, city and district: 广东, 广州, 天河区.
		v.findViewById(R.id.tv_pop_select_picker_confirm).performClick();
		// The selected place shows as province, city and district run together without separators.
		assertEquals("广东广州天河区", ((TextView) v.findViewById(R.id.tv_pop_selected_city)).getText().toString());
		v.findViewById(R.id.tv_pop_select_confirm).performClick();
		return pop;
	}

	@Test
	public void addsAMissingBuildingInTheChosenDistrictAndRegistersOnIt() {
		UserSelectBuildingActivity picker = open();
		PopupWindow pop = addBuilding(picker, "珠江新城一号");
		// The popup closes only after the add succeeds.
		Backend.until(() -> !pop.isShowing());

		JsonObject stored = backend.store().find("buildings", "BuildingName", "珠江新城一号");
		// The stored row carries CityRegionId 101 and IsAudited 2, and the same id and name reach
		// the register screen.
		assertEquals(101, Store.intOf(stored, "CityRegionId"));
		assertEquals(2, Store.intOf(stored, "IsAudited"));
		BuildingBriefInfo b = chosen(shadowOf(picker).getNextStartedActivity());
		assertEquals(Store.intOf(stored, "BuildingId"), b.getBuildingId());
		assertEquals("珠江新城一号", b.getBuildingName());
		assertEquals(101, b.getCityRegionId());
	}

	@Test
	public void aBuildingNeedsANameAndACityAndAListedOneIsNotAddedAgain() {
		UserSelectBuildingActivity picker = open();
		picker.findViewById(R.id.btn_right).performClick();
		View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Confirming with an empty name is refused before the city is checked.
		v.findViewById(R.id.tv_pop_select_confirm).performClick();
		assertEquals("请先填写楼盘名", shown.toast());
		((EditText) v.findViewById(R.id.et_pop_select_building)).setText("天河公馆");
		v.findViewById(R.id.tv_pop_select_confirm).performClick();
		assertEquals("请先选择城市", shown.toast());

		// A name already listed passes the local checks but is refused by the backend. The popup
		// stays open, and the wait is for its button row to show again.
		View again = addBuilding(picker, "天河公馆").getContentView();
		Backend.until(() -> again.findViewById(R.id.ll_pop_select_buttons).getVisibility() == View.VISIBLE);
		assertEquals("该楼盘已存在", shown.toast());
		assertNull(shadowOf(picker).getNextStartedActivity());
	}
}
