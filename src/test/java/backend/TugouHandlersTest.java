/*
 * Sends tugou requests through one TuGouAction to a fresh in-process McServer per test and checks
 * each reply's error text or typed response. The anonymous handler stores the success Action in
 * done and, for errors, the piece after the first bar of the first error message in error; await
 * clears both, idles the main looper until one is set and returns the error, so null means
 * success.
 */
package backend;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.net.ActivityHandler;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.SearchTuGouListResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The tugou rules the jobs rest on: where a tugou may be wanted, who accepts a reply, what may be discussed, and the states that follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class TugouHandlersTest {
	private McServer server;
	private String error;
	private BaseAction done;
	/**
	 * Created with the test instance, so each test gets its own Action and a handler bound to that
	 * instance's fields.
	 */
	private final TuGouAction action = new TuGouAction(RuntimeEnvironment.getApplication(), new ActivityHandler() {
		public void httpStartHandler() {}
		public void httpSuccessHandler(BaseAction a, int t) { done = a; }
		public void httpErrorHandler(ResponseStatus s, int t) { error = s.getErrors().get(0).getMessage().split("\\|")[1]; }
		public void httpFailedHandler(String d, int e, int t) { error = d; }
		public void httpLoadHandler(int t, long total, long current) {}
		public void httpShowDailogHandler(int t) {}
		public void httpHideDailogHandler(int t) {}
	});

	@Before
	public void setUp() throws Exception {
		server = new McServer().start(0);
		// Static base URL aimed at this test's server and cleared in tearDown.
		BaseAction.baseUrl = "http://localhost:" + server.port() + "/json/";
	}

	@After
	public void tearDown() {
		server.stop();
		BaseAction.baseUrl = null;
	}

	/** The reply's error message, or null on success. */
	private String await() throws InterruptedException {
		error = null;
		done = null;
		// Up to 500 rounds of idle plus 10 ms; if nothing arrives in about five seconds it also
		// returns null.
		for (int i = 0; i < 500 && done == null && error == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return error;
	}

	@Test
	public void aTugouIsWantedInItsOwnCitysDistricts() throws Exception {
		// Only the district list changes between these three calls: 201 is refused, an empty list
		// is refused, and 101 with 102 is accepted.
		action.sendCreateTuGouRequest(1, Collections.singletonList(201), 1, 11, 1, "求沙发", "", 1, "{server}/images/a.png", 0, 1);
		assertEquals("区域不在该城市", await());
		action.sendCreateTuGouRequest(1, Collections.<Integer>emptyList(), 1, 11, 1, "求沙发", "", 1, "{server}/images/a.png", 0, 1);
		assertEquals("请选择想在哪买", await());
		action.sendCreateTuGouRequest(1, Arrays.asList(101, 102), 1, 11, 1, "求沙发", "", 1, "{server}/images/a.png", 0, 1);
		assertNull(await());
		// Counts every row of the store's tugous table after the accepted request.
		assertEquals(3, server.store().table("tugous").size());
	}

	@Test
	public void onlyTheOwnerAcceptsOnceThenDiscussesTheAcceptedReply() throws Exception {
		// The same accept call is refused with second argument 1, accepted once with 2, then
		// refused as already accepted; a discussion is refused until that accept has happened.
		action.sendTuGouReplyAcceptRequest(3, 1);
		assertEquals("只能采纳自己图购的回复", await());
		action.sendCreateTuGouDiscussRequest(2, 3, "", "好", 2);
		assertEquals("只能评价已采纳的回复", await());
		action.sendTuGouReplyAcceptRequest(3, 2);
		assertNull(await());
		action.sendTuGouReplyAcceptRequest(3, 2);
		assertEquals("已经采纳过了", await());

		action.sendGetMyTuGouListRequet(0, 2, 2, 4, 1);
		assertNull(await());
		// getNeedDiscuss counts 1 before the discussion is sent; the later list request with 6 in
		// place of 4 returns one tugou after it.
		assertEquals(1, ((SearchTuGouListResponse) done.getResponse(5032)).getBody().getUserTGCount().getNeedDiscuss());
		action.sendCreateTuGouDiscussRequest(2, 3, "", "好", 1);
		assertEquals("只能评价自己的图购", await());
		action.sendCreateTuGouDiscussRequest(2, 3, "", "床很结实", 2);
		assertNull(await());
		action.sendCreateTuGouDiscussRequest(2, 3, "", "再评", 2);
		assertEquals("已经评价过了", await());
		action.sendGetMyTuGouListRequet(0, 2, 2, 6, 1);
		assertNull(await());
		assertEquals(1, ((SearchTuGouListResponse) done.getResponse(5032)).getBody().getTuGouList().size());
	}
}
