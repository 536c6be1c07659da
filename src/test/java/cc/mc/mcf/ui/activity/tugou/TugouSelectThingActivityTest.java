/*
 * Walks the room-then-goods picker: back from the goods level returns to the rooms, and a goods
 * group with no kinds is returned whole.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What to buy: back from the goods returns to the rooms; goods with no kinds come back at the first level.
 */
@RunWith(RobolectricTestRunner.class)
public class TugouSelectThingActivityTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void goodsWithoutKindsAreChosenWhole() {
		TugouSelectThingActivity thing = Robolectric.buildActivity(TugouSelectThingActivity.class).setup().get();
		ListView rooms = (ListView) thing.findViewById(R.id.lv_select_space);
		ExpandableListView goods = (ExpandableListView) thing.findViewById(R.id.lv_select_goods);
		// Three rooms are loaded. Opening room 0 and pressing the left icon must show the rooms
		// again and leave the activity open.
		Backend.until(() -> rooms.getAdapter().getCount() == 3);
		rooms.performItemClick(null, 0, 0);
		Backend.until(() -> goods.getVisibility() == View.VISIBLE);
		thing.findViewById(R.id.iv_left).performClick();
		assertEquals(View.VISIBLE, rooms.getVisibility());
		assertFalse(thing.isFinishing());

		// The bar text, the goods visibility and the group count all change as room 1 loads, so
		// the test waits for all three together.
		rooms.performItemClick(null, 1, 0);
		Backend.until(() -> "▪ 卧室".equals(((TextView) thing.findViewById(R.id.tv_select_bar1)).getText().toString())
				&& goods.getVisibility() == View.VISIBLE && goods.getExpandableListAdapter().getGroupCount() == 2);
		// Group 0 (床) has no kinds, so one click sets the result at once: level 1, room 卧室,
		// FuncType 6.
		goods.performItemClick(null, 0, 0);
		GoodsCategoryInfo bed = (GoodsCategoryInfo) shadowOf(thing).getResultIntent().getSerializableExtra("GoodsCategoryInfo");
		assertEquals("床", bed.getGoodsName());
		assertEquals(1, bed.getLevel());
		assertEquals("卧室", bed.getFuncName());
		assertEquals(6, bed.getFuncType());
	}
}
