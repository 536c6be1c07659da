/*
 * Drives HomeActivity under Robolectric against a local backend rule whose store supplies the
 * server's data. The tests check that home tiles open the right body fragment, that the located
 * city, its counts and the city popup work, and that banner ads rotate and open their targets.
 * They also cover the update dialog and download, and the auto-login of a saved account with its
 * follow-up screens. Most tests build the activity with setup(), wait on Backend.until for an
 * asynchronous condition, and advance the main looper so posted work runs. Static state in
 * MainParams, McApp, Toaster and VersionUpdateDialog is shared, so some tests clear it themselves.
 */
package cc.mc.mcf.ui.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.Store;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.lib.model.general.AdvertiseInfo;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.utils.MD5;
import cc.mc.lib.utils.SPUtils;
import cc.mc.mcf.Backend;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.service.HXLoginService;
import cc.mc.mcf.ui.activity.event.EventCreatePointSupportActivity;
import cc.mc.mcf.ui.activity.event.WebviewActivity;
import cc.mc.mcf.ui.activity.sougou.SGMainFragmentNew;
import cc.mc.mcf.ui.activity.tuliao.TuLiaoMainFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGBrandShopFragment;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchMallFragment;
import cc.mc.mcf.ui.activity.tugou.TuGouListActivity;
import cc.mc.mcf.ui.dialog.VersionUpdateDialog;
import cc.mc.mcf.ui.fragment.mcoin.MCoinMainFragment;
import cc.mc.mcf.ui.fragment.peigou.PeigouMainFragment;
import cc.mc.mcf.ui.fragment.tugou.TuGouListFragment;
import cc.mc.mcf.ui.fragment.user.PersonalCenterFragment;
import cc.mc.mcf.ui.activity.user.UpdateBuildingActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the dashboard, its tiles, city, ads, update check, auto-login.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * A fresh backend per test; rows inserted into its store before the activity is built are what
	 * the activity's first requests read.
	 */
	@Rule
	public Backend backend = new Backend();

	private static void idle(int ms) {
		// Advances the main looper's clock by ms and runs every task due within that window.
		// Delayed work such as the ad rotation only happens when the test calls this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Taps a tile of the home pager and returns the class of the screen it opens in the body. */
	private static Class<?> tile(HomeActivity home, int id) {
		// The tap only schedules the body change, so the idle and the backend wait both come
		// before the fragment manager is read.
		home.findViewById(id).performClick();
		idle(1000);
		Backend.until(Backend::quiet);
		// The body is read before the back key because after it the container no longer holds the
		// screen the tap opened.
		Fragment body = home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment);
		// Back dismisses the body, so the next tile call starts again from the bare home and each
		// assertion sees only its own tile.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(1000);
		return body.getClass();
	}

	@Test
	public void tilesOpenTheirScreens() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Logged out, the first four tiles open their screens directly; the last two are gated, as
		// the comment below notes.
		assertEquals(TuGouListFragment.class, tile(home, R.id.rl_tugou));
		assertEquals(SGSearchMallFragment.class, tile(home, R.id.rl_mall_guide));
		assertEquals(SGBrandShopFragment.class, tile(home, R.id.iv_map_shop));
		assertEquals(MCoinMainFragment.class, tile(home, R.id.iv_home_mall_goods));
		// logged out: creating a tugou and the personal centre ask for the login first
		assertEquals(LoginFragment.class, tile(home, R.id.iv_scan_barcode));
		assertEquals(LoginFragment.class, tile(home, R.id.iv_store_wallet));
	}

	private static String text(HomeActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	/** "n套精装案例": the city's design pictures on the server. */
	private String xgts(int city) {
		// Counts the store's "xgts" rows whose CityId equals city and appends the label suffix.
		// For example, three rows with CityId 1 give "3套精装案例", which is what the home label must
		// show for city 1.
		return backend.store().where("xgts", x -> Store.intOf(x, "CityId") == city).size() + "套精装案例";
	}

	/** Home after the located city's counts came in. */
	private HomeActivity located() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Waits for both the city name list in McApp and city 1's count on the label, so callers
		// start with location and counts settled.
		Backend.until(() -> McApp.getMcApp().getAllCityNames() != null && text(home, R.id.tv_home_peigou_jz).equals(xgts(1)));
		return home;
	}

	@Test
	public void rawIdTapsReachTheirCases() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(SGMainFragmentNew.class, tile(home, R.id.et_home_search));
		assertEquals(PeigouMainFragment.class, tile(home, R.id.ll_peigou));
		// the chat tiles ask a logged-out user to log in
		for (int id : new int[] {R.id.rl_home_chat, R.id.rl_home_chat_new, R.id.rl_home_chat_reword, R.id.rl_home_chat_recommand}) {
			assertEquals(LoginFragment.class, tile(home, id));
		}
	}

	@Test
	public void cityIsLocatedThenPickedInThePopup() {
		HomeActivity home = located();
		assertEquals("广州", text(home, R.id.tv_home_cityname));
		// City id 1 is the one the test expects for the default location, labelled 广州.
		assertEquals(1, McApp.getMcApp().getCityId());

		home.findViewById(R.id.ll_home_cityname).performClick();
		PopupWindow pop = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		GridView grid = (GridView) pop.getContentView().findViewById(R.id.gv_pop_home_city);
		// The store's city list gives the popup grid three entries.
		assertEquals(3, grid.getAdapter().getCount());
		// Position 1 is the second entry. Picking it must close the popup, relabel home as 深圳 and
		// switch McApp to city id 2.
		grid.performItemClick(null, 1, 1);
		assertFalse(pop.isShowing());
		assertEquals("深圳", text(home, R.id.tv_home_cityname));
		// The count label refreshes asynchronously after the pick, so the test waits until it
		// matches city 2's rows in the store.
		Backend.until(() -> text(home, R.id.tv_home_peigou_jz).equals(xgts(2)));
		assertEquals(2, McApp.getMcApp().getCityId());
	}

	@Test
	public void unknownCityFallsBackToGuangzhou() {
		// The location property makes the device report a city the city list lacks. Home must
		// still settle on 广州 and show the explanatory toast.
		System.setProperty("baidu.location", "30.66,104.06,成都市,四川省成都市");
		try {
			HomeActivity home = located();
			assertEquals("广州", text(home, R.id.tv_home_cityname));
			// The short idle lets the toast be built before its static field in Toaster is read
			// reflectively.
			idle(200);
			assertEquals("对不起，你当前所在的城市还未加入示例平台，您可先看看其他城市的信息", ((SuperToast) ReflectionHelpers.getStaticField(Toaster.class, "sSuperToast")).getText().toString());
		} finally {
			// Cleared in finally so later tests get the default location even when an assertion
			// fails.
			System.clearProperty("baidu.location");
		}
	}

	/** Taps the banner page of the ad with that in-app link. */
	private static Intent tapAd(HomeActivity home, String link) {
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.acvp_home_header_ad);
		// Searches the pager's child pages. Each page carries its AdvertiseInfo as the tag stored
		// under the pager's own id, and the page whose HrefForApp equals link is clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (link.equals(((AdvertiseInfo) page.getTag(R.id.acvp_home_header_ad)).getHrefForApp())) {
				page.performClick();
				// The click starts an activity instead of changing the body; the shadow hands back
				// that recorded intent.
				return shadowOf(home).getNextStartedActivity();
			}
		}
		// Reached when no page's in-app link matches link.
		throw new AssertionError("no ad " + link);
	}

	@Test
	public void adsOpenTheirTargets() {
		// an ad with a web page and no in-app link
		JsonObject web = new JsonObject();
		// The row is inserted before home is built so the ads request returns it. Its empty
		// HrefForApp is what tapAd("") later finds.
		web.addProperty("CityId", 0);
		web.addProperty("ChannelName", "home");
		web.addProperty("HrefForApp", "");
		web.addProperty("Href", "http://localhost:" + backend.server.port() + "/android/sale.html");
		backend.store().insert("ads", "Id", web);
		HomeActivity home = located();
		// With this row added the pager holds 4 pages, and the test waits until the adapter
		// reports that count.
		Backend.until(() -> ((ViewPager) home.findViewById(R.id.acvp_home_header_ad)).getAdapter().getCount() == 4);
		idle(100);
		ViewPager pager = (ViewPager) home.findViewById(R.id.acvp_home_header_ad);
		int shown = pager.getCurrentItem();
		idle(2100);
		// After 2100 ms the pager has moved one page on, wrapping at 4. For example, shown 3 gives
		// (3 + 1) % 4 = 0.
		assertEquals((shown + 1) % 4, pager.getCurrentItem());
		assertEquals(TuGouListActivity.class.getName(), tapAd(home, "tuGouList").getComponent().getClassName());
		// the event list asks a logged-out user to log in
		assertEquals(LoginActivity.class.getName(), tapAd(home, "activityList").getComponent().getClassName());
		// An ad with no in-app link opens WebviewActivity, passing its Href as the "url" extra.
		Intent page = tapAd(home, "");
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://localhost:" + backend.server.port() + "/android/sale.html", page.getStringExtra("url"));
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() {
		JsonObject release = new JsonObject();
		release.addProperty("version", "1.1");
		release.addProperty("content", "新增图聊");
		release.addProperty("size", "6M");
		release.addProperty("date", "2015-07-01");
		// Inserted before home is built so the version check at start sees release 1.1.
		backend.store().insert("appVersions", "Id", release);
		// The dialog is held in a static field, so it is cleared here to keep one from an earlier
		// test from being reused.
		VersionUpdateDialog.dialog = null;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("新增图聊", ((TextView) dialog.findViewById(R.id.tv_update_version)).getText().toString());
		// The label joins "V", the version, four spaces and the size: version 1.1 and size 6M give
		// "V1.1    6M".
		assertEquals("V1.1    6M", ((TextView) dialog.findViewById(R.id.version_name_size)).getText().toString());
		assertEquals("取消", ((TextView) dialog.findViewById(R.id.back_btn_dialog)).getText().toString());

		// Confirming closes the dialog and queues exactly one DownloadManager request. The apk URL
		// is built from the version, here mcf2-v1.1.apk under the test server.
		dialog.findViewById(R.id.submit_btn_dialog).performClick();
		assertFalse(dialog.isShowing());
		DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals("http://localhost:" + backend.server.port() + "/mcf2/android/mcf2-v1.1.apk",
				shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
		// Once the download is queued, the preference "refernece" holds a non-negative long; the
		// -1 default would mean it was never written.
		assertTrue(SPUtils.getInstance(home).getLong("refernece", -1) >= 0);
	}

	/** The account a previous session saved, as the login screen leaves it. */
	private static void savedAccount(String name, String password) {
		// Writes the preferences that start-up auto-login reads: third-party type 0, the name, the
		// chat password as lowercase MD5 hex of the plain password, and the auto-login flag.
		MainParams.putThirdLoginType(0);
		MainParams.putName(name);
		MainParams.putHXPassword(MD5.encode(password).toLowerCase());
		MainParams.putIsAutoLogin(true);
	}

	@Test
	public void savedAccountLogsInAtStartWithContactsAndChat() {
		savedAccount("zhangsan", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(MainParams::getIsLogin);
		assertEquals(1, MainParams.getId());
		// JPush's alias, read reflectively from its static field, must be set to the account name
		// after login.
		assertEquals("zhangsan", ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
		// Contacts load after login, so the test waits until each of the two contact tables holds
		// one row.
		Backend.until(() -> HxDao.getInstance().getMcUserContactDao().countOf() == 1 && HxDao.getInstance().getShopContactDao().countOf() == 1);
		assertEquals("lisi", HxDao.getInstance().getMcUserContactDao().queryForAll().get(0).getUserName());

		// the system starts the chat login service the login asked for
		Intent service;
		// Other services may have been started first, so the queue is drained until the
		// HXLoginService intent appears.
		do {
			service = shadowOf(home.getApplication()).getNextStartedService();
		} while (!HXLoginService.class.getName().equals(service.getComponent().getClassName()));
		// Robolectric records started services but does not run them, so the test creates the
		// service with the recorded intent and starts it by hand.
		Robolectric.buildService(HXLoginService.class, service).create().startCommand(0, 1);
		idle(100);
		assertTrue(MCHXSDKHelper.getInstance().isLogined());
		// no building to fix, no share link: home stays
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void afterLoginAFailedBuildingOrAShareLinkIsOpened() {
		// Edits this user's stored row before login. With BuildingStatus 3 the test expects login
		// to start UpdateBuildingActivity.
		backend.store().find("users", "Name", "lisi").addProperty("BuildingStatus", 3);
		savedAccount("lisi", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(MainParams::getIsLogin);
		assertEquals(UpdateBuildingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		ShareUrlModel share = new ShareUrlModel();
		share.setMapkey("k1");
		// A pending share model on the app makes the next home, once logged in, consume it and
		// clear it. Home then opens EventCreatePointSupportActivity carrying the model as a
		// serializable extra.
		McApp.getMcApp().setShareUrl(share);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(() -> McApp.getMcApp().getShareUrl() == null);
		Intent support = shadowOf(home).getNextStartedActivity();
		assertEquals(EventCreatePointSupportActivity.class.getName(), support.getComponent().getClassName());
		assertEquals("k1", ((ShareUrlModel) support.getSerializableExtra("ShareUrlModel")).getMapkey());
	}

	/**
	 * Builds a recent-contact row with only the fields the badge counts read.
	 */
	private static TRecentContact recent(String name, int chatType, int userType, int unread) {
		TRecentContact c = new TRecentContact();
		c.setUserName(name);
		c.setChatType(chatType);
		c.setUserType(userType);
		c.setUnReadCount(unread);
		return c;
	}

	@Test
	public void unreadBadgesCountChatsGroupsAndAdmins() {
		savedAccount("zhangsan", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(MainParams::getIsLogin);
		// Expected badges, from the rows below: chat "5" is 2 + 3 from the two chat-type-2 rows
		// with user types 1 and 2. Reword "99+" is the group row's 120, shown capped. Recommand
		// "4" is the user-type-0 row.
		HxDao.getInstance().getRecentContactDao().createOrUpdate(recent("lisi", 2, 1, 2));
		HxDao.getInstance().getRecentContactDao().createOrUpdate(recent("wangwu", 2, 2, 3));
		HxDao.getInstance().getRecentContactDao().createOrUpdate(recent("g1", 1, 1, 120));
		HxDao.getInstance().getRecentContactDao().createOrUpdate(recent("admin", 2, 0, 4));
		// Posting NotifyEvent on the default bus makes home recount its badges; the idle lets that
		// handler run.
		EventBus.getDefault().post(new NotifyEvent(0));
		idle(100);
		assertEquals("5", text(home, R.id.tv_home_tuliao_new_chat_num));
		assertEquals("99+", text(home, R.id.tv_home_tuliao_new_reword_num));
		assertEquals("4", text(home, R.id.tv_home_tuliao_new_recommand_num));
	}

	@Test
	public void savedThirdPartySignInLogsInAtStart() {
		// The property sets the user the platform reports: unique id, nickname and an empty last
		// field. showUser stores it as a saved platform sign-in.
		System.setProperty("sharesdk.user", "qq-zhangsan,张三,");
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		try {
			qq.showUser(null);
			// Third-party type 2 with auto-login on makes start-up log in through the saved QQ
			// account, mapped by the backend to the user with id 1.
			MainParams.putThirdLoginType(2);
			MainParams.putIsAutoLogin(true);
			Robolectric.buildActivity(HomeActivity.class).setup();
			Backend.until(MainParams::getIsLogin);
			assertEquals(1, MainParams.getId());
			assertEquals("zhangsan", MainParams.getName());
			assertEquals("qq-zhangsan", MainParams.getThirduniqueId());
		} finally {
			// Removing the account and the property keeps later tests from auto-logging in through
			// QQ.
			qq.removeAccount(true);
			System.clearProperty("sharesdk.user");
		}
	}

	@Test
	public void loggedInTilesOpenCreateTugouPersonalCentreAndChat() {
		savedAccount("zhangsan", "123456");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(MainParams::getIsLogin);
		// Logged in, the tiles that gave LoginFragment in tilesOpenTheirScreens now open their
		// real screens.
		assertEquals(CreateTugouFragment.class, tile(home, R.id.iv_scan_barcode));
		assertEquals(PersonalCenterFragment.class, tile(home, R.id.iv_store_wallet));
		assertEquals(TuLiaoMainFragment.class, tile(home, R.id.rl_home_chat));
	}

	@Test
	public void backTwiceLeavesHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// After the first back press home stays open and shows the exit hint toast.
		idle(200);
		assertFalse(home.isFinishing());
		assertEquals("再按一次退出程序", ((SuperToast) ReflectionHelpers.getStaticField(Toaster.class, "sSuperToast")).getText().toString());
		// The second press follows with no idle in between and finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void withoutTheCityListHomeShowsGuangzhouAndTheCityTapFetchesIt() {
		String server = BaseAction.baseUrl;
		// Port 1 on localhost makes every request fail. Home must still fall back to 广州 with city
		// id 1 although the city list never arrived.
		BaseAction.baseUrl = "http://localhost:1/json/";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Backend.until(() -> "广州".equals(text(home, R.id.tv_home_cityname)) && McApp.getMcApp().getCityId() == 1);
		// The server is restored before the tap, so the city tap can fetch the list and show a
		// popup of three cities.
		BaseAction.baseUrl = server;
		home.findViewById(R.id.ll_home_cityname).performClick();
		Backend.until(() -> shadowOf(home.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(home.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals(3, ((GridView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gv_pop_home_city)).getAdapter().getCount());
	}

	@Test
	public void forcedUpdateOffersExitInsteadOfCancel() {
		JsonObject release = new JsonObject();
		release.addProperty("version", "2.0");
		// A release flagged forceToUpdate swaps the dialog's cancel label for 退出.
		release.addProperty("forceToUpdate", true);
		backend.store().insert("appVersions", "Id", release);
		VersionUpdateDialog.dialog = null;
		Robolectric.buildActivity(HomeActivity.class).setup();
		Backend.until(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("退出", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.back_btn_dialog)).getText().toString());
	}
}
