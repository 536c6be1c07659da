/*
 * Drives the search hub by building it directly, choosing a tab, typing a query and tapping
 * search, then waiting for the results list to exist. Brand results lead to a map of one brand's
 * shops and, by tapping the row, to a list of those shops under the same view id. Building results
 * lead to a summary screen, its map and a web page. The district filter runs as its own screen,
 * and its result is handed back by hand. Rows are read with SGMapShopTest.rows, which skips list
 * headers and footers.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.ui.activity.BuildDetailActivity;
import cc.mc.mcf.ui.activity.sougou.detail.SGBuildContentActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterBuildActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBrandShopActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBuildActivity;

import static cc.mc.mcf.ui.activity.sougou.SGMapShopTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The old search hub (no code opens it; the host does): brands and a brand's shops, buildings. */
@RunWith(RobolectricTestRunner.class)
public class SGMainActivityTest {
	@Rule
	public Backend backend = new Backend();

	private SGMainActivity search(String text) {
		// Searches on the brand tab by default.
		return search(R.id.btn_sou_gou_tab_brand, text);
	}

	private SGMainActivity search(int tab, String text) {
		SGMainActivity hub = Robolectric.buildActivity(SGMainActivity.class).setup().get();
		hub.findViewById(tab).performClick();
		((EditText) hub.findViewById(R.id.et_sou_gou_input)).setText(text);
		hub.findViewById(R.id.tv_search).performClick();
		// The results list view may not exist until the search has run, so the helper waits for it
		// to appear.
		Backend.until(() -> hub.findViewById(R.id.prlv_sou_gou_search_mall) != null);
		return hub;
	}

	@Test
	public void searchesBrandsAndOpensTheShopsOfOneOnTheMapAndInAList() {
		// a shop of the brand whose own name and row don't name the brand
		JsonObject kuka = backend.store().find("shops", "Id", 3).deepCopy();
		// The copy keeps shop 3's other fields but gets a new id, a name without the brand and no
		// BrandName, yet it must still be counted and listed as one of the brand's shops.
		kuka.addProperty("Id", 4);
		kuka.addProperty("Name", "KUKA旗舰店");
		kuka.remove("BrandName");
		backend.store().table("shops").add(kuka);
		SGMainActivity hub = search("顾家");
		ListView brands = (ListView) hub.findViewById(R.id.prlv_sou_gou_search_mall);
		Backend.until(() -> brands.getAdapter().getCount() > 2);
		assertEquals("顾家家居;", rows(brands, R.id.tv_search_brand_title));
		// The count is three shops, the two named in the list below plus the copy added above.
		assertEquals("3家门店;", rows(brands, R.id.tv_search_brand_mendian_count));
		// Position 1 is the first brand row after the header, and its location icon opens the map
		// of that brand's shops.
		brands.getAdapter().getView(1, null, brands).findViewById(R.id.iv_search_brand_location).performClick();
		SGMapBrandShopActivity map = Robolectric.buildActivity(SGMapBrandShopActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		Backend.until(() -> SGMapShopTest.text(map, R.id.tv_inforindow_title).length() > 0);
		// The map's info window opens on the first shop.
		assertEquals("顾家家居(天河店)", SGMapShopTest.text(map, R.id.tv_inforindow_title));

		brands.performItemClick(null, 1, 0);
		// Tapping the brand puts a new results list under the same id, so the old reference is
		// compared by identity until it is replaced.
		Backend.until(() -> hub.findViewById(R.id.prlv_sou_gou_search_mall) != brands);
		ListView shops = (ListView) hub.findViewById(R.id.prlv_sou_gou_search_mall);
		Backend.until(() -> shops.getAdapter().getCount() > 2);
		assertEquals("顾家家居(天河店);顾家家居(越秀店);KUKA旗舰店;", rows(shops, R.id.tv_brand_shop_name));
	}

	@Test
	public void aBrandSearchThatFindsNothingShowsTheEmptyText() {
		SGMainActivity hub = search("欧派");
		Backend.until(() -> hub.findViewById(R.id.prlv_sou_gou_search_mall).getVisibility() == View.GONE);
		// When nothing is found, the list is hidden and the empty text is shown instead.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_no_data_text).getVisibility());
	}

	@Test
	public void searchesBuildingsAndOpensOnesSummaryMapAndWebPage() {
		SGMainActivity hub = search(R.id.btn_sou_gou_tab_building, "天河");
		ListView buildings = (ListView) hub.findViewById(R.id.prlv_sou_gou_search_mall);
		// Only one building name is read although the adapter counts more than two entries,
		// because the count includes the list's header and footer.
		Backend.until(() -> buildings.getAdapter().getCount() > 2);
		// 天河新村 is not audited
		assertEquals("天河公馆;", rows(buildings, R.id.tv_search_build_name));
		buildings.performItemClick(null, 1, 0);
		Intent open = shadowOf(hub).getNextStartedActivity();
		SGBuildContentActivity summary = Robolectric.buildActivity(SGBuildContentActivity.class, open).setup().get();
		assertEquals("天河公馆", SGMapShopTest.text(summary, R.id.tv_sou_gou_build_content_name));
		assertEquals("天河路1号", SGMapShopTest.text(summary, R.id.tv_sou_gou_build_content_address));

		// The summary's right-hand icon opens the building's map, whose info window is titled with
		// the building name.
		summary.findViewById(R.id.iv_right).performClick();
		SGMapBuildActivity map = Robolectric.buildActivity(SGMapBuildActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
		Backend.until(() -> SGMapShopTest.text(map, R.id.tv_inforindow_title).length() > 0);
		assertEquals("天河公馆", SGMapShopTest.text(map, R.id.tv_inforindow_title));

		// The detail button opens a web page at the HTML base URL plus a query with the city id.
		summary.findViewById(R.id.btn_build_detail).performClick();
		BuildDetailActivity page = Robolectric.buildActivity(BuildDetailActivity.class, shadowOf(summary).getNextStartedActivity()).setup().get();
		assertEquals(Config.getHtmlBaseUrl() + "tugou.html?CityId=1", shadowOf((WebView) page.findViewById(R.id.wv_tugou_detail)).getLastLoadedUrl());
	}

	@Test
	public void filtersBuildingsByDistrict() {
		SGMainActivity hub = search(R.id.btn_sou_gou_tab_building, "");
		ListView buildings = (ListView) hub.findViewById(R.id.prlv_sou_gou_search_mall);
		// With an empty query every building is listed; 4 entries are two rows plus the header and
		// the footer.
		Backend.until(() -> buildings.getAdapter().getCount() == 4);
		hub.findViewById(R.id.rl_search_choose_type).performClick();
		Intent open = shadowOf(hub).getNextStartedActivity();
		SGFilterBuildActivity filter = Robolectric.buildActivity(SGFilterBuildActivity.class, open).setup().get();
		ListView regions = (ListView) filter.findViewById(R.id.lv_filter);
		Backend.until(() -> regions.getAdapter().getCount() == 2);
		// The click goes to the item layout inside the row at index 1, the second of the two
		// districts.
		regions.getAdapter().getView(1, null, regions).findViewById(R.id.rl_filter_item).performClick();
		filter.findViewById(R.id.btn_sure).performClick();
		// Hands the filter's result to the hub through its shadow, since the two were built apart;
		// the hub then reloads for the chosen district.
		shadowOf(hub).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		Backend.until(() -> buildings.getAdapter().getCount() == 3);
		// One building remains, so the adapter holds 3 entries.
		assertEquals("越秀花园;", rows(buildings, R.id.tv_search_build_name));
	}
}
