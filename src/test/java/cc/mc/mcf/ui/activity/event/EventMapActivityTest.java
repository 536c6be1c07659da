/*
 * Follows user 3 from the event main screen into the map list, then through activating and fusing
 * maps. It checks the toasts shown, the screens started and the rows in the Backend store. open
 * reaches the list and keeps the main screen in a field, because the activation test later hands
 * that screen a new intent. The expandable list is read through its adapter, with group and child
 * views inflated without a parent. confirm clicks the button of whichever dialog was shown last.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;

import static backend.Store.intOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My treasure maps: activating one, and fusing middle maps into a top one.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMapActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/**
	 * Set by open and read by activatesTheFirstMap, which delivers the main screen its new intent.
	 */
	private EventMainActivity main;

	/** wangwu has one first-tier and two middle maps, none activated; his event screen leads to them. */
	private EventMapActivity open() {
		main = EventMainActivityTest.open(3, "wangwu");
		// User 3 has no activated map yet, so the action button leads to the map list.
		assertEquals("暂未激活藏宝图", EventMainActivityTest.text(main, R.id.tv_event_main_status));
		main.findViewById(R.id.tv_event_main_action).performClick();
		EventMapActivity maps = Robolectric.buildActivity(EventMapActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Two groups mean the maps have loaded.
		Backend.until(() -> adapter(maps).getGroupCount() == 2);
		return maps;
	}

	private static ExpandableListAdapter adapter(EventMapActivity maps) {
		ExpandableListView list = ((PullToRefreshExpandableListView) maps.findViewById(R.id.lv_event_map_list)).getRefreshableView();
		return list.getExpandableListAdapter();
	}

	private static View group(EventMapActivity maps, int position) {
		// A null convertView and a null parent make the adapter inflate a fresh group view on each
		// call, so the view reflects the current data.
		return adapter(maps).getGroupView(position, false, null, null);
	}

	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_event_btn).performClick();
	}

	@Test
	public void activatesTheFirstMap() {
		EventMapActivity maps = open();
		assertEquals("展开查看2组激活码", ((TextView) group(maps, 0).findViewById(R.id.tv_event_map_key)).getText().toString());
		maps.findViewById(R.id.tv_event_map_activition).performClick();
		group(maps, 0).findViewById(R.id.btn_event_map_activation).performClick();
		confirm();
		assertEquals("您已成功激活藏宝图", shown.toast());
		Intent mainIntent = shadowOf(maps).getNextStartedActivity();
		assertEquals(EventMainActivity.class.getName(), mainIntent.getComponent().getClassName());
		assertTrue(backend.store().find("eventMaps", "MapKey", "w2").get("IsGenerateLink").getAsBoolean());
		// Only one map an account: a second activation is refused.
		confirm();
		assertEquals("激活藏宝图失败，请稍后再试", shown.toast());
		// The event screen (single task) takes the new status and reloads it.
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(main, "onNewIntent", org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, mainIntent));
		Backend.until(() -> "中级藏宝图".equals(EventMainActivityTest.text(main, R.id.tv_event_main_status)));
		assertEquals("找好友助力", EventMainActivityTest.text(main, R.id.tv_event_main_action));
	}

	@Test
	public void fusesTwoMiddleMapsIntoATopOne() {
		EventMapActivity maps = open();
		// Child 1 of group 0 is one of the middle maps, and its fuse button raises the
		// confirmation dialog.
		adapter(maps).getChildView(0, 1, true, null, null).findViewById(R.id.btn_event_map_child_fuse).performClick();
		assertEquals("确定融合", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_event_btn)).getText().toString());
		confirm();
		assertEquals("您已成功融合成一张新的藏宝图", shown.toast());
		// After fusing, two groups remain and group 0 has no children left.
		Backend.until(() -> adapter(maps).getGroupCount() == 2 && adapter(maps).getChildrenCount(0) == 0);
		assertEquals("高级藏宝图", ((TextView) group(maps, 0).findViewById(R.id.tv_event_map_code_type)).getText().toString());
		// User 3 must end with exactly one type 3 map, and the fused map w3 must be marked
		// combined.
		assertEquals(1, backend.store().where("eventMaps", m -> intOf(m, "UserId") == 3 && intOf(m, "Type") == 3).size());
		assertTrue(backend.store().find("eventMaps", "MapKey", "w3").get("IsCombined").getAsBoolean());
	}
}
