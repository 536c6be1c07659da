/*
 * Opens the event list with a user logged in through MainParams, then checks both pager pages and
 * what a tap on a row does. login writes the user id, the name and city 1, which the list and its
 * city check read. list and name pull the inner ListView and a row's title out of a pager page.
 * Rows are addressed by adapter position, which is one ahead of the data row.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;

import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.util.MainParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The event list: all events of my city (and of every city), or the ones I joined.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Other test classes call this to log in, and the city id 1 is what the city check in
	 * opensOnlyEventsOfThisVersionAndCity compares against.
	 */
	public static void login(int id, String name) {
		MainParams.putIsLogin(true);
		MainParams.putId(id);
		MainParams.putName(name);
		MainParams.putCityId(1);
	}

	static ListView list(EventListActivity events, int page) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) events.findViewById(R.id.pager_event_list);
		// Each pager child holds a pull-to-refresh wrapper, and its getRefreshableView is the
		// ListView that carries the adapter.
		return ((PullToRefreshListView) pager.getChildAt(page).findViewById(R.id.lv_event_list)).getRefreshableView();
	}

	static String name(ListView list, int row) {
		// Adapter position 0 is not a data row, so data row r is read at position r + 1; for
		// example, row 0 is read at position 1.
		return ((TextView) list.getAdapter().getView(row + 1, null, list).findViewById(R.id.tv_event_list_name)).getText().toString();
	}

	@Test
	public void listsMyCityAndMyOwnEvents() {
		login(1, "zhangsan");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		assertTrue(UIHelper.adJumpTo(home, "activityList"));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(EventListActivity.class.getName(), intent.getComponent().getClassName());
		EventListActivity events = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
		// Both lists load asynchronously, so the test waits until the first page has 4 adapter
		// rows and the second has 3.
		Backend.until(() -> list(events, 0).getAdapter().getCount() == 4 && list(events, 1).getAdapter().getCount() == 3);
		ListView all = list(events, 0);
		assertEquals("寻宝大作战", name(all, 0));
		assertEquals("装修日记大赛", name(all, 1));
		assertEquals("寻宝大作战", name(list(events, 1), 0));
	}

	static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_event_content)).getText().toString();
	}

	@Test
	public void opensOnlyEventsOfThisVersionAndCity() {
		login(1, "zhangsan");
		EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
		Backend.until(() -> list(events, 0).getAdapter().getCount() == 4 && list(events, 1).getAdapter().getCount() == 3);
		ListView all = list(events, 0);
		// Position 2 is the second event, which needs a newer app version, so the tap raises a
		// dialog instead of opening the event.
		all.performItemClick(null, 2, 2);
		assertEquals("请下载最新版本参加装修日记大赛活动", dialogText());
		all.performItemClick(null, 1, 1);
		Intent main = shadowOf(events).getNextStartedActivity();
		assertEquals(EventMainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, ((ActivityInfo) main.getSerializableExtra("ActivityInfo")).getId());

		// The city is changed after the list has loaded, so the city check runs at tap time
		// against the current city.
		MainParams.putCityId(2);
		list(events, 1).performItemClick(null, 1, 1);
		assertEquals("该活动仅限广州用户参与", dialogText());
	}
}
