/*
 * Tests the bar shared by the map screens: my location and the shops near it, the shops near the
 * map centre, and my building, plus the districts map and a chat location. The location comes from
 * the baidu.location system property, set before a map is built and cleared after each test. map()
 * opens the shop map of goods 1 and waits for its info window. Tests read the activity fields
 * nearShopMarkers, cloudPoiInfos and centerLatalng directly, and call map callbacks such as
 * onMarkerClick and onMapLongClick themselves, in place of the map view.
 */
package cc.mc.mcf.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import com.github.johnpersano.supertoasts.SuperToast;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.lib.model.extra.LocationMsgExtra;
import cc.mc.mcf.ui.activity.DestLocationActivity;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.activity.sougou.SGMainActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapGoodsShopActivity;
import cc.mc.mcf.ui.activity.sougou.mapview.SGMapNearShopActivity;
import cc.mc.lib.model.general.CityRegionInfoStatistic;
import com.baidu.mapapi.model.LatLng;

import java.util.List;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.ResourceUtils;
import cc.mc.mcf.util.Toaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sougou maps' bar: my location and the shops near it, shops near the map centre, my building; the districts map. */
@RunWith(RobolectricTestRunner.class)
public class BDMapBaseActivityTest {
	@Rule
	public Backend backend = new Backend();

	@After
	public void located() {
		// A system property lasts for the whole JVM, so it is cleared here; later tests would
		// otherwise start from this test's location.
		System.clearProperty("baidu.location");
	}

	/** A goods' shop map, once it has shown the goods' shops. */
	private SGMapGoodsShopActivity map() {
		SGMapGoodsShopActivity map = Robolectric.buildActivity(SGMapGoodsShopActivity.class, new Intent().putExtra("GoodsId", 1)).setup().get();
		// The map is ready once an info window title is filled in.
		Backend.until(() -> text(map, R.id.tv_inforindow_title).length() > 0);
		return map;
	}

	private static String text(BDMapBaseActivity a, int id) {
		return a.findViewById(id) == null ? "" : ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void findsTheShopsNearMyLocationAndShowsOneWithARouteToIt() {
		// Set before map() so the map starts with this location.
		System.setProperty("baidu.location", "23.1305,113.3305,广州市,天河路");
		SGMapGoodsShopActivity map = map();
		map.findViewById(R.id.rl_sou_gou_my_location).performClick();
		Backend.until(() -> map.nearShopMarkers.size() == 1);
		// My-location moves the map centre to the set latitude.
		assertEquals(23.1305, map.centerLatalng.latitude, 1e-9);
		// tapping the marker, as the map reports it
		map.onMarkerClick(map.nearShopMarkers.get(0));
		assertEquals("顾家家居(天河店)", text(map, R.id.tv_inforindow_title));
		// In this info window the detail line shows the shop's phone.
		assertEquals("020-38880001", text(map, R.id.tv_inforindow_detail));
		map.findViewById(R.id.btn_infowindow_go).performClick();
		Backend.until(() -> shadowOf(map).peekNextStartedActivity() != null);
		assertTrue(shadowOf(map).getNextStartedActivity().getDataString().contains("destination=latlng:23.13,113.33"));

		// Near-shop searches around the map centre and puts its results in cloudPoiInfos.
		map.findViewById(R.id.rl_sou_gou_near_shop).performClick();
		Backend.until(() -> map.cloudPoiInfos.size() == 1);
		assertEquals("顾家家居(天河店)", map.cloudPoiInfos.get(0).title);
	}

	@Test
	public void saysSoWhenNoShopIsNear() {
		SGMapGoodsShopActivity map = map();
		// Without the property set, no shop is near the location, so the toast is expected.
		map.findViewById(R.id.rl_sou_gou_my_location).performClick();
		String none = ResourceUtils.getString(R.string.search_no_near_shop_data);
		Backend.until(() -> {
			// Toaster keeps its last toast in the private static field sSuperToast, read here
			// through reflection and compared with the string resource.
			SuperToast t = ReflectionHelpers.getStaticField(Toaster.class, "sSuperToast");
			return t != null && none.equals(t.getText().toString());
		});
		assertTrue(map.nearShopMarkers.isEmpty());
	}

	@Test
	public void showsMyBuildingAndTheShopsNearIt() {
		// deepCopy leaves shop 1 in the store unchanged; the copy becomes shop 9 near the
		// building's point.
		JsonObject near = backend.store().find("shops", "Id", 1).deepCopy();
		near.addProperty("Id", 9);
		near.addProperty("Name", "顾家家居(公馆店)");
		near.addProperty("Lat", 23.141);
		near.addProperty("Lng", 113.321);
		backend.store().table("shops").add(near);
		SGMapGoodsShopActivity map = map();
		map.findViewById(R.id.rl_sou_gou_termini_location).performClick();
		// Not logged in, the building button asks first, and the positive button leads to login.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.until(() -> shadowOf(map).peekNextStartedActivityForResult() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Now logged in with building 1, so the same button shows the building.
		MainParams.putIsLogin(true);
		MainParams.putId(1);
		MainParams.putBuildingId(1);
		MainParams.putBuildingStatus(2);
		map.findViewById(R.id.rl_sou_gou_termini_location).performClick();
		Backend.until(() -> map.nearShopMarkers.size() == 1);
		// 天河公馆
		assertEquals(23.14, map.centerLatalng.latitude, 1e-9);
		assertEquals(113.32, map.centerLatalng.longitude, 1e-9);
		assertEquals("顾家家居(公馆店)", map.cloudPoiInfos.get(0).title);
	}

	@Test
	public void theSearchHubsShopMapShowsTheDistrictsAndTheShopsNearAPressedPoint() {
		SGMainActivity hub = Robolectric.buildActivity(SGMainActivity.class).setup().get();
		hub.findViewById(R.id.rl_sou_gou_search_shop).performClick();
		SGMapNearShopActivity map = Robolectric.buildActivity(SGMapNearShopActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		// The list object is read once through reflection and then polled, so the wait sees
		// districts the activity adds to this same list.
		List<CityRegionInfoStatistic> districts = ReflectionHelpers.getField(map, "cityRegionInfoStatistics");
		Backend.until(() -> districts.size() == 2);
		assertEquals("天河区", districts.get(0).getCityRegionName());
		// 天河区 comes first and has one shop.
		assertEquals(1, districts.get(0).getShopCount());
		// a long press near the shop in 越秀区, as the map reports it
		map.onMapLongClick(new LatLng(23.121, 113.271));
		Backend.until(() -> map.nearShopMarkers.size() == 1);
		// The long press searches around the pressed point, so the shop nearest it is found.
		assertEquals("顾家家居(越秀店)", map.cloudPoiInfos.get(0).title);
	}

	@Test
	public void aChatsLocationShowsItsAddressOnTheMap() {
		LocationMsgExtra place = new LocationMsgExtra();
		place.setAddress("广东省广州市天河路1号");
		place.setLatitude(23.14);
		place.setLongitude(113.32);
		// as a location message in the chat opens it
		DestLocationActivity map = Robolectric.buildActivity(DestLocationActivity.class, new Intent().putExtra("LocationMsgExtra", place)).setup().get();
		Backend.until(() -> true);
		// The title shows the location's address.
		assertEquals("广东省广州市天河路1号", text(map, R.id.tv_title));
		// The navigation bar is hidden on this screen.
		assertEquals(android.view.View.GONE, map.rlNavigationLayout.getVisibility());
	}
}
