/*
 * Runs the app's network Actions against an in-process McServer started fresh for each test, with
 * the static BaseAction.baseUrl aimed at it. Every request reports through one shared Calls
 * handler; await idles the main looper until a callback arrives, fails on a transport failure, and
 * hands back and clears the success or error result. Tests then read the typed response from the
 * Action or, for errors, the message text that shown extracts, covering login, registration,
 * third-party binding, SMS codes, building search paging and goods search.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import cc.mc.lib.MCLibApp;
import cc.mc.lib.model.goods.SGGoodsInfoModel;
import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.action.goods.GoodsAction;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.lib.net.action.user.UserLoginAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.goods.SearchGoodResponse;
import cc.mc.lib.net.response.user.CreateThirdLoginInfoResponse;
import cc.mc.lib.net.response.user.RegistrationResponse;
import cc.mc.lib.net.response.user.UserLoginResponse;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server's rules that jobs rest on, driven through the app's own Actions against the in-process server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class McServerTest {
	private McServer server;
	private Context ctx;
	private final Calls calls = new Calls();

	/** Records the Action's callbacks. */
	static class Calls implements ActivityHandler {
		/**
		 * Only the latest success Action, error status and failure text are kept; the other
		 * callbacks do nothing.
		 */
		BaseAction action;
		ResponseStatus error;
		String failed;

		public void httpStartHandler() {}
		public void httpSuccessHandler(BaseAction a, int t) { action = a; }
		public void httpErrorHandler(ResponseStatus s, int t) { error = s; }
		public void httpFailedHandler(String d, int e, int t) { failed = d; }
		public void httpLoadHandler(int t, long total, long current) {}
		public void httpShowDailogHandler(int t) {}
		public void httpHideDailogHandler(int t) {}
	}

	@Before
	public void setUp() throws Exception {
		// The URL below uses server.port(), so it follows whatever port the server reports.
		server = new McServer().start(0);
		ctx = RuntimeEnvironment.getApplication();
		// The app's base-URL setting (McApp sets it from Config), here pointed at this test's server.
		BaseAction.baseUrl = "http://localhost:" + server.port() + "/json/";
	}

	@After
	public void tearDown() {
		server.stop();
		// baseUrl is static, so it is cleared to keep it from reaching other tests.
		BaseAction.baseUrl = null;
	}

	private UserLoginAction login() {
		return new UserLoginAction(ctx, calls);
	}

	private UserInfoAction userInfo() {
		return new UserInfoAction(ctx, calls);
	}

	/** Idles the main looper until the reply's callback has come. */
	private Calls await() throws InterruptedException {
		// At most 500 rounds of idle plus a 10 ms sleep, about five seconds, before going on with
		// whatever is set.
		for (int i = 0; i < 500 && calls.action == null && calls.error == null && calls.failed == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(null, calls.failed);
		// The result is copied out and the shared fields cleared, so the next await cannot return
		// this reply again.
		Calls done = new Calls();
		done.action = calls.action;
		done.error = calls.error;
		calls.action = null;
		calls.error = null;
		return done;
	}

	private static String shown(ResponseStatus s) {
		// Takes the first error; when it contains a bar the second bar-separated piece is shown,
		// e.g. "a|b" gives "b", otherwise the whole message.
		String m = s.getErrors().get(0).getMessage();
		return m.contains("|") ? m.split("\\|")[1] : m;
	}

	@Test
	public void loginChecksThePasswordAndTheChatPasswordLogsInAgain() throws Exception {
		// A wrong password comes back through the error callback, not as a response body.
		login().sendUserMcLoginRequest("zhangsan", "wrong", "dev1");
		assertEquals("用户名或者密码错误", shown(await().error));

		login().sendUserMcLoginRequest("zhangsan", "123456", "dev1");
		UserLoginResponse ok = await().action.getResponse(5055);
		assertTrue(ok.getBody().isSucceed());
		assertEquals(1, ok.getBody().getBasicInfo().getId());
		assertNotNull(ok.getBody().getTokenInfo().getToken());

		// Auto-login sends the stored chat password (MainParams keeps HXPassword as the password).
		login().sendUserMcLoginRequest("zhangsan", ok.getBody().getBasicInfo().getHXPassword(), "dev1");
		// Logging in again from dev1 is reported with IsDeviceSame 1.
		UserLoginResponse again = await().action.getResponse(5055);
		assertEquals(1, again.getBody().getBasicInfo().getIsDeviceSame());
	}

	@Test
	public void registeredAccountLogsInAndItsNameIsTaken() throws Exception {
		// The account is created through the registration Action and then logged into with
		// password 123456, and both responses must carry the same user id.
		userInfo().sendUserRegisterInfo("wangxiao", 1, 101, 2, "越秀花园", "e10adc3949ba59abbe56e057f20f883e");
		RegistrationResponse reg = await().action.getResponse(5042);
		assertEquals("越秀花园", reg.getBody().getUserBasicInfo().getBuildingName());
		assertEquals(102, reg.getBody().getUserBasicInfo().getCityRegionId());

		login().sendUserMcLoginRequest("wangxiao", "123456", "dev2");
		UserLoginResponse ok = await().action.getResponse(5055);
		assertEquals(reg.getBody().getUserBasicInfo().getId(), ok.getBody().getBasicInfo().getId());

		// Only letter case differs from the first name, so the server compares names ignoring
		// case.
		userInfo().sendUserRegisterInfo("WangXiao", 1, 101, 1, "天河公馆", "e10adc3949ba59abbe56e057f20f883e");
		assertEquals("用户名已存在", shown(await().error));
	}

	@Test
	public void thirdPartyIdLogsInOnceBoundToAnAccount() throws Exception {
		login().sendUserThirdLoginRequest("wx-1001", "微信用户", "", UserLoginAction.WEICHAT_LOGIN, "dev4", "open-1");
		// No MC account yet: Id 0 sends the app to binding.
		assertEquals(0, ((CreateThirdLoginInfoResponse) await().action.getResponse(5054)).getBody().getId());

		login().sendUserBindRequest("lisi", "123456", "dev4", "wx-1001", UserLoginAction.WEICHAT_LOGIN);
		// The bind response is not checked, but await still consumes it so it cannot satisfy the
		// next await.
		await();
		login().sendUserThirdLoginRequest("wx-1001", "微信用户", "", UserLoginAction.WEICHAT_LOGIN, "dev4", "open-1");
		CreateThirdLoginInfoResponse bound = await().action.getResponse(5054);
		assertEquals(2, bound.getBody().getId());
		assertEquals("lisi", bound.getBody().gethXUserName());
	}

	@Test
	public void phoneRegistrationNeedsTheCodeTheServerSent() throws Exception {
		final StringBuilder log = new StringBuilder();
		// The code only appears in the server log, so a handler on McServer.LOG collects each
		// message for the pattern below.
		McServer.LOG.addHandler(new Handler() {
			public void publish(LogRecord r) { log.append(r.getMessage()).append('\n'); }
			public void flush() {}
			public void close() {}
		});
		new GeneralAction(ctx, calls).sendSendSMSValidateCodeRequest(0, "13911112222");
		await();
		Matcher m = Pattern.compile("SMS to 13911112222: 验证码 (\\d{6})").matcher(log);
		assertTrue(m.find());
		String code = m.group(1);
		// A six-digit value sure to differ from the real code.
		String wrong = code.equals("000000") ? "111111" : "000000";

		userInfo().sendRegistrationByTelephone("13911112222", wrong, 0, 0, 3, "", "dev3", "", "", "", 0);
		assertEquals("验证码错误", shown(await().error));
		userInfo().sendRegistrationByTelephone("13911112222", code, 0, 0, 3, "", "dev3", "", "", "", 0);
		RegistrationResponse reg = await().action.getResponse(5120);
		assertEquals("深圳", reg.getBody().getUserBasicInfo().getCityName());
		// A code is used once.
		login().sendUserLoginByTelephone("13911112222", "dev3", code, "", 0);
		assertEquals("验证码错误", shown(await().error));
	}

	/** All pages of a building search, requested as the picker does until a page comes back short. */
	private List<BuildingBriefInfo> allPages(String key, int includeUnaudited) throws Exception {
		List<BuildingBriefInfo> all = new ArrayList<BuildingBriefInfo>();
		// Requests pages 1, 2 and on, stopping at the first empty page, or after page 31 as a cap
		// so the loop always ends.
		for (int page = 1; ; page++) {
			userInfo().sendSearchBuildingForAutoComplete(key, 0, includeUnaudited, page);
			List<BuildingBriefInfo> got = ((UserInfoAction) await().action).getSearchBuilding();
			all.addAll(got);
			if (got.isEmpty() || page > 30) return all;
		}
	}

	@Test
	public void buildingSearchFiltersAuditedAndPages() throws Exception {
		for (int i = 0; i < 23; i++) {
			JsonObject b = new JsonObject();
			b.addProperty("BuildingName", "翠湖苑" + i + "栋");
			b.addProperty("CityId", 1);
			b.addProperty("IsAudited", 1);
			// Twenty-three audited buildings go straight into the store's buildings table with
			// BuildingId as key; the twenty-fourth is created through the app below.
			server.store().insert("buildings", "BuildingId", b);
		}
		userInfo().sendCreateBuildingInfo("翠湖苑新区", 1, "广州", 101, "天河区", true, 0, "", "", "", 2, 0);
		int created = ((UserInfoAction) await().action).getCreateBuildingId();

		List<BuildingBriefInfo> all = allPages("翠湖", 1);
		Set<Integer> ids = new HashSet<Integer>();
		for (BuildingBriefInfo b : all) ids.add(b.getBuildingId());
		// Equal set and list sizes show no building is repeated across pages.
		assertEquals(24, ids.size());
		assertEquals(24, all.size());
		// The new building is unaudited: it comes last, and only when asked for.
		assertEquals(created, all.get(23).getBuildingId());
		assertEquals(2, all.get(23).getIsAudited());
		// With includeUnaudited 0 the created building is left out, leaving the 23 inserted ones.
		assertEquals(23, allPages("翠湖", 0).size());
	}

	private List<SGGoodsInfoModel> goods(int cityId, String key, Integer... industryIds) throws Exception {
		// Page arguments are always 1, 1; the industry ids become the filter list, empty when none
		// are given.
		new GoodsAction(ctx, calls).sendSearchGoodsRequest(cityId, key, 1, 1, Arrays.asList(industryIds));
		return ((SearchGoodResponse) await().action.getResponse(5062)).getBody().getGoodsBasicInfoLists();
	}

	@Test
	public void goodsSearchFiltersByCityKeywordAndIndustry() throws Exception {
		// "顾家" is a brand: its goods match by brand name, in the city of the shop that sells them.
		assertEquals(3, goods(1, "顾家").size());
		// City 2 returns none for the same keyword, and industry 12 narrows city 1's three goods
		// to the bed.
		assertEquals(0, goods(2, "顾家").size());
		List<SGGoodsInfoModel> beds = goods(1, "顾家", 12);
		assertEquals(1, beds.size());
		assertEquals("1.8米双人床", beds.get(0).getGoodsName());
		assertEquals("顾家家居", beds.get(0).getBrandName());
	}
}
