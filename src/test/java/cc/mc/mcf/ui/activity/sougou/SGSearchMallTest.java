/*
 * Drives the mall guide tile of the home screen in Robolectric, against data held in the Backend
 * rule's store. Each test first calls malls(), which builds home, opens the tile and waits for
 * malls to load. The tests then either seed tugou replies and check the sort orders, send the type
 * filter's result back into home, or follow a mall row to its map pin, its summary and its web
 * page. The home field is written by malls() and read afterwards for clicks and started intents,
 * so malls() has to run before anything else in a test.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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
import cc.mc.mcf.config.Config;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.MallDetailActivity;
import cc.mc.mcf.ui.activity.sougou.detail.SGMallContentActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterMallActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapMallActivity;

import static cc.mc.mcf.ui.activity.sougou.SGMapShopTest.rows;
import static cc.mc.mcf.ui.activity.sougou.SGMapShopTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The mall guide tile: malls sorted and filtered, on a map, a mall's summary and its web page. */
@RunWith(RobolectricTestRunner.class)
public class SGSearchMallTest {
	/**
	 * JUnit builds a new test object, and with it a new Backend, for each test method. Rows added
	 * through store() before malls() runs are what the screen loads.
	 */
	@Rule
	public Backend backend = new Backend();

	/**
	 * Assigned only inside malls(). Each test reads it after that call, to click home's buttons
	 * and to take the activities home started.
	 */
	private HomeActivity home;

	/**
	 * Waits twice because both steps finish later than the click: first for the list view to
	 * exist, then for its adapter to fill. The filter test shows that a count of 3 holds one mall
	 * row, so a count above 2 means at least one mall has arrived.
	 */
	private ListView malls() {
		home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra(UIHelper.HOME_KEY, true)).setup().get();
		home.findViewById(R.id.rl_mall_guide).performClick();
		Backend.until(() -> home.findViewById(R.id.prlv_sou_gou_search_mall) != null);
		ListView list = (ListView) home.findViewById(R.id.prlv_sou_gou_search_mall);
		Backend.until(() -> list.getAdapter().getCount() > 2);
		return list;
	}

	@Test
	public void sortsTheCitysMallsByTugousOrAcceptedReplies() {
		// Three replies with TGId 1 to 3, all on MallId 3. The first row's tugou count of 3 in the
		// assertion below is these three replies.
		for (int tugou = 1; tugou <= 3; tugou++) {
			JsonObject reply = new JsonObject();
			reply.addProperty("TGId", tugou);
			reply.addProperty("MallId", 3);
			backend.store().table("tugouReplies").add(reply);
		}
		ListView list = malls();
		assertEquals("[越秀区]吉盛伟邦越秀店;[天河区]红星美凯龙天河店;", rows(list, R.id.tv_search_mall_region_name));
		assertEquals("3;2;", rows(list, R.id.tv_search_mall_tugou_count));
		// The second sort button reorders the list asynchronously. Waiting for the first row to
		// start with [天河区] confirms the new order before the accepted counts 1;0 are read.
		home.findViewById(R.id.btn_search_item_two).performClick();
		Backend.until(() -> rows(list, R.id.tv_search_mall_region_name).startsWith("[天河区]"));
		assertEquals("1;0;", rows(list, R.id.tv_search_mall_accept_count));
	}

	@Test
	public void filtersTheMallsByType() {
		ListView list = malls();
		home.findViewById(R.id.rl_search_choose_type).performClick();
		// Tapping the type chooser only records the intent. The filter activity is built here from
		// that same intent, so the result can be routed back to home.
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SGFilterMallActivity.class.getName(), open.getComponent().getClassName());
		SGFilterMallActivity filter = Robolectric.buildActivity(SGFilterMallActivity.class, open).setup().get();
		ListView options = (ListView) filter.findViewById(R.id.lv_filter);
		Backend.until(() -> options.getAdapter().getCount() == 2);
		// the second left action: mall types
		((android.view.ViewGroup) filter.findViewById(R.id.ll_filter_left_action)).getChildAt(1).performClick();
		View furniture = options.getAdapter().getView(1, null, options);
		assertEquals("家具", ((TextView) furniture.findViewById(R.id.tv_filter_item_name)).getText().toString());
		furniture.findViewById(R.id.rl_filter_item).performClick();
		filter.findViewById(R.id.btn_sure).performClick();
		// Robolectric does not return results on its own. receiveResult passes the filter's result
		// code and intent to home's onActivityResult, and that call triggers the reload.
		shadowOf(home).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// A count of 3 is one mall plus the two extra adapter entries, so only 吉盛伟邦越秀店 passes the
		// 家具 filter.
		Backend.until(() -> list.getAdapter().getCount() == 3);
		assertEquals("[越秀区]吉盛伟邦越秀店;", rows(list, R.id.tv_search_mall_region_name));
	}

	@Test
	public void opensAMallsSummaryItsMapAndItsWebPage() {
		ListView list = malls();
		// Adapter position 1 is the entry that the assertions below tie to 红星美凯龙天河店. A freshly
		// drawn row is enough to fire the location button's handler.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_search_mall_location).performClick();
		Intent onMap = shadowOf(home).getNextStartedActivity();
		assertEquals(SGMapMallActivity.class.getName(), onMap.getComponent().getClassName());
		SGMapMallActivity map = Robolectric.buildActivity(SGMapMallActivity.class, onMap).setup().get();
		// The info window is filled after the map loads its data, so an empty title means it is
		// not ready yet.
		Backend.until(() -> text(map, R.id.tv_inforindow_title).length() > 0);
		assertEquals("红星美凯龙天河店", text(map, R.id.tv_inforindow_title));
		assertEquals("5层", text(map, R.id.tv_infowindow_floor));
		assertEquals("建材", text(map, R.id.tv_infowindow_type));

		// Only the position matters to the item click handler; a null view and id 0 are passed.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SGMallContentActivity.class.getName(), open.getComponent().getClassName());
		SGMallContentActivity summary = Robolectric.buildActivity(SGMallContentActivity.class, open).setup().get();
		assertEquals("红星美凯龙天河店", text(summary, R.id.tv_sou_gou_mall_content_name));
		assertEquals("黄埔大道西200号", text(summary, R.id.tv_sou_gou_mall_content_address));
		assertEquals("1", text(summary, R.id.tv_sou_gou_mall_content_shop_count));
		// The content button starts MallDetailActivity from the summary rather than from home. Its
		// WebView URL is the Config base plus CityId=1 and Id=1 for this mall.
		summary.findViewById(R.id.btn_mall_content).performClick();
		Intent web = shadowOf(summary).getNextStartedActivity();
		MallDetailActivity page = Robolectric.buildActivity(MallDetailActivity.class, web).setup().get();
		assertEquals(Config.getHtmlBaseUrl() + "index-mc-detail-index.html?CityId=1&Id=1",
				shadowOf((WebView) page.findViewById(R.id.wv_tugou_detail)).getLastLoadedUrl());
	}
}
