/*
 * Opens the parameter picker for a new tugou from a category built by Gson, as the goods picker
 * returns it. The tests then tap attribute names and values and commit. A commit binds the chosen
 * attributes to the tugou in the Backend store and finishes the screen. A commit with nothing
 * chosen and no description is refused.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.tugou.GoodsCategoryInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parameters of a new tugou: the category's attributes, picked and bound to the tugou.
 */
@RunWith(RobolectricTestRunner.class)
public class TugouSupplyActivityTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * A level-2 category with Id 2, 布艺沙发; its attributes fill the two lists.
	 */
	private static final String SOFA = "{\"Id\":2,\"Level\":2,\"GoodsName\":\"布艺沙发\"}";

	/**
	 * Launching through UIHelper from a plain Activity builds the same intent the app sends,
	 * carrying the category and the tugou id.
	 */
	private TugouSupplyActivity open(int tugouId, String goods) {
		// as the goods picker returns it
		GoodsCategoryInfo picked = new Gson().fromJson(goods, GoodsCategoryInfo.class);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.toTugouSupplyActivity(from, picked, tugouId);
		Intent started = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(TugouSupplyActivity.class, started).setup().get();
	}

	/**
	 * Passes the drawn row view, so a click handler that reads the view gets a real one.
	 */
	private static void tap(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void bindsThePickedAttributesToTheTugou() {
		TugouSupplyActivity supply = open(2, SOFA);
		ListView names = (ListView) supply.findViewById(R.id.lv_supply_left);
		ListView values = (ListView) supply.findViewById(R.id.lv_supply_right);
		// Two attribute names load, and the values list shows the first name's 3 values.
		Backend.until(() -> names.getAdapter().getCount() == 2);
		assertEquals(3, values.getAdapter().getCount());
		// Picks value 2 (三人) for 座位数, then switches to 颜色 and picks values 0 and 1. The two
		// colours are joined with 、 in the stored ADetailNames.
		tap(values, 2);
		tap(names, 1);
		tap(values, 0);
		tap(values, 1);
		supply.findViewById(R.id.tv_supply_commit).performClick();
		// The stored list is read only after the screen finishes, which happens once the commit
		// has been saved.
		Backend.until(supply::isFinishing);
		JsonObject tugou = backend.store().find("tugous", "Id", 2);
		assertEquals("[{\"AttrName\":\"座位数\",\"ADetailNames\":\"三人\"},{\"AttrName\":\"颜色\",\"ADetailNames\":\"灰色、米白\"}]",
				tugou.get("GCAttrList").toString());
	}

	@Test
	public void onlyTheGoodsNameIsColoured() {
		TugouSupplyActivity supply = open(2, "{\"Id\":4,\"Level\":1,\"GoodsName\":\"床\"}");
		Spanned object = (Spanned) ((TextView) supply.findViewById(R.id.tv_supply_object)).getText();
		ForegroundColorSpan[] spans = object.getSpans(0, object.length(), ForegroundColorSpan.class);
		// A single span, and it covers exactly 床, so the rest of the sentence stays uncoloured.
		assertEquals(1, spans.length);
		assertEquals("床", object.subSequence(object.getSpanStart(spans[0]), object.getSpanEnd(spans[0])).toString());
	}

	@Test
	public void nothingPickedIsNotSent() {
		TugouSupplyActivity supply = open(2, SOFA);
		ListView names = (ListView) supply.findViewById(R.id.lv_supply_left);
		Backend.until(() -> names.getAdapter().getCount() == 2);
		ListView values = (ListView) supply.findViewById(R.id.lv_supply_right);
		// Tapping the same single-choice value twice unpicks it; with no description either, the
		// commit neither finishes nor stores GCAttrList.
		tap(values, 0);
		tap(values, 0); // a single choice tapped twice is unpicked
		supply.findViewById(R.id.tv_supply_commit).performClick();
		Backend.until(() -> true);
		assertFalse(supply.isFinishing());
		assertFalse(backend.store().find("tugous", "Id", 2).has("GCAttrList"));
		// the description alone is enough
		((EditText) supply.findViewById(R.id.et_supply_content)).setText("要深色");
		supply.findViewById(R.id.tv_supply_commit).performClick();
		Backend.until(supply::isFinishing);
		assertEquals("要深色", backend.store().find("tugous", "Id", 2).get("Content").getAsString());
		assertTrue(backend.store().find("tugous", "Id", 2).getAsJsonArray("GCAttrList").isEmpty());
	}
}
