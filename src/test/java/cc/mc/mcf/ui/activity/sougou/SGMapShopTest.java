/*
 * Checks the map-shop screens: the home tile's shop list and its map, and the map of shops selling
 * one goods along with its district filter. Each started screen is built from the intent its
 * parent started, and filter results are passed back through the parent's shadow. The static text
 * and rows helpers read view text and list rows and are shared with other search tests in this
 * package.
 */
package cc.mc.mcf.ui.activity.sougou;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import cc.mc.mcf.ui.activity.ShopDetailActivity;
import cc.mc.mcf.ui.activity.sougou.filter.SGFilterShopActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapBrandShopActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapGoodsShopActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The map-shop tile's shop list and its map; the map of a goods' shops and its filter. */
@RunWith(RobolectricTestRunner.class)
public class SGMapShopTest {
	@Rule
	public Backend backend = new Backend();

	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// Returns an empty string when the view is not there yet, so wait conditions can call it
		// before a screen has built that view.
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** The names in a list's rows (between the list's header and footer). */
	static String rows(ListView list, int id) {
		StringBuilder sb = new StringBuilder();
		// Reads only the positions from the header count up to the count minus the footers. With
		// one header, two shops and one footer the count is 4, so positions 1 and 2 are read. Each
		// row is built fresh, and every name is followed by a semicolon, including the last.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText()).append(';');
		return sb.toString();
	}

	@Test
	public void theMapShopTileListsTheCitysShopsAndShowsThemOnTheMap() {
		// Home is started with HOME_KEY set to true, and tapping the map-shop tile shows the shop
		// list inside home.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra(UIHelper.HOME_KEY, true)).setup().get();
		home.findViewById(R.id.iv_map_shop).performClick();
		Backend.until(() -> home.findViewById(R.id.prlv_sou_gou_search_mall) != null);
		ListView list = (ListView) home.findViewById(R.id.prlv_sou_gou_search_mall);
		Backend.until(() -> list.getAdapter().getCount() > 2);
		assertEquals("顾家家居(天河店);顾家家居(越秀店);", rows(list, R.id.tv_brand_shop_name));
		assertEquals("地图寻店", text(home, R.id.tv_title));

		// Position 2 is the second shop row after the header, and its intent carries shop id 3 as
		// ShopSInfo.
		list.performItemClick(null, 2, 0);
		Intent shop = shadowOf(home).getNextStartedActivity();
		assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(3, shop.getIntExtra("ShopSInfo", 0));

		// The title bar's right icon opens the map of the listed shops.
		home.findViewById(R.id.iv_right).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SGMapBrandShopActivity.class.getName(), open.getComponent().getClassName());
		SGMapBrandShopActivity map = Robolectric.buildActivity(SGMapBrandShopActivity.class, open).setup().get();
		Backend.until(() -> text(map, R.id.tv_inforindow_title).length() > 0);
		assertEquals("顾家家居(天河店)", text(map, R.id.tv_inforindow_title));
		// from the location setting (越秀区, 23.1291,113.2644) to the shop (23.13,113.33)
		assertEquals("距离我的位置6.7千米", text(map, R.id.tv_inforindow_detail));
	}

	@Test
	public void showsTheShopsSellingAGoodsAndFiltersThemByDistrict() {
		JsonObject same = backend.store().find("goods", "Id", 1).deepCopy();
		same.addProperty("Id", 50);
		// Adds the same goods again under id 50, this time in shop 3.
		same.addProperty("ShopId", 3);
		backend.store().table("goods").add(same);
		// as the goods rows' location icon opens it
		SGMapGoodsShopActivity map = Robolectric.buildActivity(SGMapGoodsShopActivity.class, new Intent().putExtra("GoodsId", 1)).setup().get();
		Backend.until(() -> text(map, R.id.tv_inforindow_title).length() > 0);
		assertEquals("顾家家居(天河店)", text(map, R.id.tv_inforindow_title));

		// The search bar opens the shop filter, whose district at index 1 is picked and checked by
		// name below.
		map.findViewById(R.id.rl_sou_gou_search).performClick();
		Intent open = shadowOf(map).getNextStartedActivity();
		assertEquals(SGFilterShopActivity.class.getName(), open.getComponent().getClassName());
		SGFilterShopActivity filter = Robolectric.buildActivity(SGFilterShopActivity.class, open).setup().get();
		ListView regions = (ListView) filter.findViewById(R.id.lv_filter);
		Backend.until(() -> regions.getAdapter().getCount() == 2);
		View yuexiu = regions.getAdapter().getView(1, null, regions);
		assertEquals("越秀区", ((TextView) yuexiu.findViewById(R.id.tv_filter_item_name)).getText().toString());
		yuexiu.findViewById(R.id.rl_filter_item).performClick();
		filter.findViewById(R.id.btn_sure).performClick();
		// Passing the filter's result back makes the map reload for the chosen district and move
		// its info window to that district's shop, 1.2 km away.
		shadowOf(map).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		Backend.until(() -> text(map, R.id.tv_inforindow_title).equals("顾家家居(越秀店)"));
		assertEquals("距离我的位置1.2千米", text(map, R.id.tv_inforindow_detail));
	}
}
