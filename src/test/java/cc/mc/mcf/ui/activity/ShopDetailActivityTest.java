/*
 * Tests the shop's web page and the Java object it exposes to the page's script under the name
 * JsToJava, and then the chat that starts from a goods of that shop. openShop reaches the page
 * from the shop list of a searched goods. js calls bridge methods by name through reflection, as
 * the page's script would. alert finds a shown SweetAlert dialog by its title, and
 * MCGoodsDetailActivityTest uses it too. Tests check the intents the page, the goods screen and
 * the staff list start, using the rows and loggedIn helpers from MCGoodsDetailActivityTest.
 */
package cc.mc.mcf.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop's web page and its JS bridge: phone, route, goods, login; then chat from the goods. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
	@Rule
	public Backend backend = new Backend();

	/** Opens the shop page from the shops of a searched goods, as a user does. */
	private ShopDetailActivity openShop() {
		MCGoodsDetailActivity detail = MCGoodsDetailActivityTest.openFromSearch("三人沙发");
		ListView shops = (ListView) detail.findViewById(R.id.lv_goods_shops);
		Backend.until(() -> shops.getAdapter() != null);
		// The goods' shop list has no header here, so position 0 is the first shop.
		shops.performItemClick(null, 0, 0);
		Intent open = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(ShopDetailActivity.class, open).setup().get();
	}

	/** Calls a method of the page's "JsToJava" bridge, as the page's script does. */
	static Object js(android.app.Activity page, String name, Object... args) throws Exception {
		// Robolectric's shadow WebView keeps each object added with addJavascriptInterface under
		// its name.
		Object bridge = shadowOf((WebView) page.findViewById(R.id.wv_tugou_detail)).getJavascriptInterface("JsToJava");
		// The first declared method with that name is used, so overloads are not told apart, and
		// the args must fit its parameters: boxed Integers fit int parameters.
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				// setAccessible lets the call reach methods that are not public.
				m.setAccessible(true);
				return m.invoke(bridge, args);
			}
		}
		throw new AssertionError("no bridge method " + name);
	}

	@Test
	public void loadsTheShopPageAndAnswersItsBridge() throws Exception {
		ShopDetailActivity page = openShop();
		// The page is loaded for shop 1, with a java flag in the query.
		assertEquals(Config.getHtmlBaseUrl() + "detail-mc.html?Id=1&java", shadowOf((WebView) page.findViewById(R.id.wv_tugou_detail)).getLastLoadedUrl());
		assertTrue(Config.getHtmlBaseUrl().startsWith("http://localhost"));
		// The bridge reports user id -1 because this test does not log in.
		assertEquals(-1, js(page, "getUserId"));
		assertEquals(1, js(page, "getCurrentCityId"));

		// callTel opens the dialer with ACTION_DIAL and a tel: URI; it does not place the call.
		js(page, "callTel", "020-38880001");
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:020-38880001", dial.getDataString());

		js(page, "searchRoutePlan", "23.13", "113.33");
		Backend.until(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent route = shadowOf(page).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", route.getPackage());
		// The destination keeps the given "23.13" in latlng but writes it with six decimals in the
		// name: 23.130000.
		assertTrue(route.getDataString(), route.getDataString().contains("destination=latlng:23.13,113.33|name:23.130000,113.330000"));
		// The route's origin is the location 23.1291,113.2644 the test setup reports.
		assertTrue(route.getDataString(), route.getDataString().contains("origin=latlng:23.1291,113.2644"));

		js(page, "intentToLogin");
		// intentToLogin starts the login for a result, so it is read with
		// getNextStartedActivityForResult.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void opensAGoodsOfTheShopCallsItAndChatsWithItsStaff() throws Exception {
		MCGoodsDetailActivityTest.loggedIn();
		ShopDetailActivity page = openShop();
		// toGoodsDetail(1, 1) starts the goods detail screen, and the test builds it from that
		// intent.
		js(page, "toGoodsDetail", 1, 1);
		Intent open = shadowOf(page).getNextStartedActivity();
		MCGoodsDetailActivity goods = Robolectric.buildActivity(MCGoodsDetailActivity.class, open).setup().get();
		View chat = goods.findViewById(R.id.btn_goods_detail_chat);
		// Opened from a shop, the goods screen shows its bottom bar with phone and chat.
		assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_goods_detail_buttom).getVisibility());
		// Chat is clicked only after its button is enabled.
		Backend.until(chat::isEnabled);

		goods.findViewById(R.id.btn_goods_detail_phone).performClick();
		assertEquals("tel:020-38880001", shadowOf(goods).getNextStartedActivity().getDataString());

		chat.performClick();
		Intent choose = shadowOf(goods).getNextStartedActivity();
		assertEquals(ChooseShopUserActivity.class.getName(), choose.getComponent().getClassName());
		ChooseShopUserActivity staff = Robolectric.buildActivity(ChooseShopUserActivity.class, choose).setup().get();
		ListView list = (ListView) staff.findViewById(R.id.lv_choose_shop_user);
		// Shop 1 has exactly one staff member in the store.
		Backend.until(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("顾家家居(天河店)-王五", ((TextView) row.findViewById(R.id.tv_choose_shop_user_name)).getText().toString());
		assertEquals("在线", ((TextView) row.findViewById(R.id.tv_choose_shop_user_status)).getText().toString());
		row.findViewById(R.id.ll_choose_shop_user_info).performClick();
		Intent talk = shadowOf(staff).getNextStartedActivity();
		assertEquals(TuLiaoChatActivity.class.getName(), talk.getComponent().getClassName());
		// The chat gets the chosen staff member as a UserChatExtra extra.
		assertTrue(talk.hasExtra("UserChatExtra"));
	}

	/** The shown alert with this title, or null. */
	static Dialog alert(String title) {
		// Dialogs that were shown and then dismissed are skipped, and so are dialogs without a
		// SweetAlert title view; the first match is returned.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			View t = d.findViewById(cn.pedant.SweetAlert.R.id.title_text);
			if (d.isShowing() && t != null && title.equals(((TextView) t).getText().toString())) return d;
		}
		return null;
	}

	@Test
	public void aShopWithoutStaffSaysSoAndCloses() {
		MCGoodsDetailActivityTest.loggedIn();
		// The staff list is built straight from a shopId extra; shop 3 has no staff in the store.
		Intent choose = new Intent().putExtra("shopId", 3);
		ChooseShopUserActivity staff = Robolectric.buildActivity(ChooseShopUserActivity.class, choose).setup().get();
		Backend.until(() -> alert("该店暂时没有导购") != null);
		Dialog d = alert("该店暂时没有导购");
		d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertTrue(staff.isFinishing());
	}

	@Test
	public void readsTheDiscussionsOfTheGoodsInTheShop() throws Exception {
		JsonObject d = new JsonObject();
		d.addProperty("Id", 1);
		d.addProperty("TuGouId", 1);
		d.addProperty("TuGouReplyId", 1);
		d.addProperty("ShopId", 1);
		d.addProperty("GoodsId", 1);
		d.addProperty("UserId", 1);
		d.addProperty("Content", "沙发很好，送货及时");
		d.addProperty("CreateAt", "2015-05-25 10:00:00");
		// A discussion for goods 1 in shop 1 by user 1 is added to the store before the shop page
		// opens.
		backend.store().table("discussions").add(d);
		ShopDetailActivity page = openShop();
		js(page, "toGoodsDetail", 1, 1);
		MCGoodsDetailActivity goods = Robolectric.buildActivity(MCGoodsDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		// The comment button is clicked only after its text starts with 逛店评价.
		Backend.until(() -> ((TextView) goods.findViewById(R.id.btn_goods_detail_comment)).getText().toString().startsWith("逛店评价"));
		goods.findViewById(R.id.btn_goods_detail_comment).performClick();
		ListView list = ((PullToRefreshListView) goods.findViewById(R.id.lv_goods_detail_discuss)).getRefreshableView();
		Backend.until(() -> MCGoodsDetailActivityTest.rows(list, R.id.tv_goods_discuss_content).length() > 0);
		assertEquals("沙发很好，送货及时;", MCGoodsDetailActivityTest.rows(list, R.id.tv_goods_discuss_content));
		// Each discussion row shows its user's name, here user 1's.
		assertEquals("张三;", MCGoodsDetailActivityTest.rows(list, R.id.tv_goods_discuss_user_name));
	}

	@Test
	public void withoutTheMapAppTheRouteOpensTheWebMap() throws Exception {
		ShopDetailActivity page = openShop();
		// A browser activity that handles http VIEW intents is registered, while no map app is.
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, web);
		// With checkActivities(true), starting an intent that no activity resolves throws, so the
		// route for the map app fails and the web route must be used.
		shadowOf(page.getApplication()).checkActivities(true);
		js(page, "searchRoutePlan", "23.13", "113.33");
		Backend.until(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent route = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The fallback opens the route as a web page, with the same origin the app route uses.
		assertTrue(route.getDataString(), route.getDataString().startsWith("http://api.map.baidu.com/direction?origin=latlng:23.1291,113.2644"));
	}
}
