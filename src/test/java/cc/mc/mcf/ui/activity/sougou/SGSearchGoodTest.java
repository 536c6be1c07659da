/*
 * Tests goods search as reached from the home search box. Typing a query on the in-home search
 * page starts a separate results screen, which is built here from that intent. Results are counted
 * and read between one header and one footer. Paging, sorting and the industry filter are checked
 * by changing the store before or between searches. The query history lives on the home search
 * page and is read from its container's children.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterBrandActivity;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchGoodActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods search from the home search box: history, sort, paging, filter. */
@RunWith(RobolectricTestRunner.class)
public class SGSearchGoodTest {
	@Rule
	public Backend backend = new Backend();

	private HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra(UIHelper.HOME_KEY, true)).setup().get();
		// The home search box switches home to its search page, and the input view appearing marks
		// the page as ready.
		home.findViewById(R.id.et_home_search).performClick();
		Backend.until(() -> home.findViewById(R.id.et_sou_gou_input) != null);
		return home;
	}

	/** Types the text in the home search page and opens the results it starts. */
	private SGSearchGoodActivity search(HomeActivity home, String text) {
		((EditText) home.findViewById(R.id.et_sou_gou_input)).setText(text);
		// Each search records the query in history and starts a results screen, which is built
		// from the intent it started.
		home.findViewById(R.id.tv_search).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(SGSearchGoodActivity.class, started).setup().get();
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.prlv_sou_gou_search_mall);
	}

	/** The goods names the result list shows, between the list's header and footer. */
	private static String names(Activity a) {
		ListAdapter adapter = list(a).getAdapter();
		StringBuilder sb = new StringBuilder();
		// Skips position 0 and the last position, the list's one header and one footer; an adapter
		// count of 4 gives rows 1 and 2.
		for (int i = 1; i < adapter.getCount() - 1; i++) {
			View row = adapter.getView(i, null, list(a));
			sb.append(((TextView) row.findViewById(R.id.tv_full_name)).getText()).append(';');
		}
		return sb.toString();
	}

	private static int count(Activity a) {
		// The adapter count minus the header and the footer; 22 goods would give an adapter count
		// of 24.
		return list(a).getAdapter().getCount() - 2;
	}

	private ViewGroup history(HomeActivity home) {
		return (ViewGroup) home.findViewById(R.id.ll_sou_gou_search_history_list);
	}

	@Test
	public void searchesFromTheHomeBoxAgainFromHistoryAndClearsIt() {
		HomeActivity home = home();
		SGSearchGoodActivity result = search(home, "沙发");
		Backend.until(() -> count(result) > 0);
		assertEquals("布艺三人沙发;真皮沙发;", names(result));
		// Repeating a query adds no second entry, so after this and the next search there are two
		// entries, the newest first.
		search(home, "沙发");
		search(home, "地毯");
		assertEquals(2, history(home).getChildCount());
		assertEquals("地毯", ((TextView) history(home).getChildAt(0).findViewById(R.id.tv_item_sou_gou_search_text)).getText().toString());

		// Child 1 is the older query, and tapping it runs that query again in a new results screen
		// that shows the same names.
		history(home).getChildAt(1).performClick();
		SGSearchGoodActivity again = Robolectric.buildActivity(SGSearchGoodActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Backend.until(() -> count(again) > 0);
		assertEquals("布艺三人沙发;真皮沙发;", names(again));

		// The clear link empties the history list.
		home.findViewById(R.id.tv_info).performClick();
		assertEquals(0, history(home).getChildCount());
	}

	@Test
	public void aSearchThatFindsNothingShowsTheEmptyText() {
		SGSearchGoodActivity result = search(home(), "地毯");
		// A query with no match hides the list and shows the not-found text.
		Backend.until(() -> list(result).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, result.findViewById(R.id.tv_no_data_text).getVisibility());
		assertEquals("没有找到商品", ((TextView) result.findViewById(R.id.tv_no_data_text)).getText().toString());
	}

	@Test
	public void sortsByTugousOrRecommendedAndLoadsTheNextPage() {
		// Two tugou replies for goods 2 put it first in the default order; the third sort button
		// then brings back the other order.
		for (int i = 0; i < 2; i++) {
			JsonObject t = new JsonObject();
			t.addProperty("TGId", 10 + i);
			t.addProperty("GoodsId", 2);
			backend.store().table("tugouReplies").add(t);
		}
		SGSearchGoodActivity result = search(home(), "沙发");
		Backend.until(() -> count(result) > 0);
		assertEquals("真皮沙发;布艺三人沙发;", names(result));
		result.findViewById(R.id.btn_search_item_three).performClick();
		Backend.until(() -> names(result).startsWith("布艺"));
		assertEquals("布艺三人沙发;真皮沙发;", names(result));

		for (int i = 0; i < 20; i++) {
			// Copies of the first goods under new ids, with names that still contain the query,
			// raise the matches from 2 to 22.
			JsonObject g = backend.store().table("goods").get(0).deepCopy();
			g.addProperty("Id", 100 + i);
			g.addProperty("Name", "单人沙发" + i);
			backend.store().table("goods").add(g);
		}
		// Searching again from the results screen loads only the first 20 as one page.
		result.findViewById(R.id.tv_search).performClick();
		Backend.until(() -> count(result) == 20);
		ListAdapter adapter = list(result).getAdapter();
		// The footer row's first child is the load-more text, and it hides once the remaining 2
		// are loaded and nothing is left.
		TextView more = (TextView) ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list(result))).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Backend.until(() -> count(result) == 22);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void filtersByAnIndustryPickedInTheFilterScreen() {
		SGSearchGoodActivity result = search(home(), "");
		// With an empty query all three goods are listed before filtering.
		Backend.until(() -> count(result) == 3);
		result.findViewById(R.id.rl_search_choose_type).performClick();
		Intent open = shadowOf(result).getNextStartedActivity();
		assertEquals(SGFilterBrandActivity.class.getName(), open.getComponent().getClassName());
		SGFilterBrandActivity filter = Robolectric.buildActivity(SGFilterBrandActivity.class, open).setup().get();
		ExpandableListView groups = (ExpandableListView) filter.findViewById(R.id.elv_filter);
		Backend.until(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
		// 家具 -> 床
		View tile = groups.getExpandableListAdapter().getChildView(0, 1, false, null, groups);
		assertEquals("床", ((TextView) tile.findViewById(R.id.tv_filter_item_name)).getText().toString());
		// Tapping the tile's item layout selects it, and the sure button finishes the filter with
		// that choice as its result.
		tile.findViewById(R.id.rl_filter_item).performClick();
		filter.findViewById(R.id.btn_sure).performClick();
		assertTrue(filter.isFinishing());
		// Handing the result back reloads the list, leaving only the one goods in the picked
		// category.
		shadowOf(result).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		Backend.until(() -> count(result) == 1);
		assertEquals("1.8米双人床;", names(result));
	}
}
