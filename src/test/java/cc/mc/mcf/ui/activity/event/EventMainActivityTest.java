/*
 * Exercises the event main screen for several users and event states, with its data coming from
 * the Backend store. open logs a user in and reaches the screen as the app does, by tapping the
 * first row of the event list. openFirst skips the login, so a test can set up its own login
 * first. Tests then read the status and action labels, the per-day list and its detail screen, the
 * share and rules screens that the action button starts, and the reload that onNewIntent triggers.
 * Some tests change the store or the request base URL before opening, so the screen shows ranks or
 * a failed load.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.share.ShareActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An event's main screen: my status and daily power ranking, one day's detail, the rules page and
 * the support link.
 */
@RunWith(RobolectricTestRunner.class)
public class EventMainActivityTest {
	@Rule
	public Backend backend = new Backend();

	/** Logs the user in, opens the event list and taps the first event (寻宝大作战), as the app does. */
	public static EventMainActivity open(int id, String name) {
		EventListActivityTest.login(id, name);
		return openFirst();
	}

	/**
	 * Adapter position 1 is the first event row of the all-events page, as in the list test.
	 */
	private static EventMainActivity openFirst() {
		EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
		Backend.until(() -> EventListActivityTest.list(events, 0).getAdapter().getCount() == 4);
		EventListActivityTest.list(events, 0).performItemClick(null, 1, 1);
		EventMainActivity main = Robolectric.buildActivity(EventMainActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		// A user with no days still gets a status text, so the wait ends on either a non-empty day
		// list or a non-empty status text.
		Backend.until(() -> ((ListView) main.findViewById(R.id.lv_event_main_day)).getAdapter().getCount() > 0
				|| !"".equals(text(main, R.id.tv_event_main_status)));
		return main;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMyDailyRankingAndOneDaysDetail() {
		EventMainActivity main = open(1, "zhangsan");
		assertEquals("初级藏宝图", text(main, R.id.tv_event_main_status));
		assertEquals("找好友助力", text(main, R.id.tv_event_main_action));
		ListView days = (ListView) main.findViewById(R.id.lv_event_main_day);
		assertEquals(3, days.getAdapter().getCount());
		// A null convertView makes the adapter inflate a fresh row, so its texts can be read
		// without laying the list out.
		View yesterday = days.getAdapter().getView(1, null, days);
		assertEquals("33", ((TextView) yesterday.findViewById(R.id.tv_event_day_point)).getText().toString());
		assertEquals("支持2", ((TextView) yesterday.findViewById(R.id.tv_event_day_support)).getText().toString());
		assertEquals("0", text(main, R.id.tv_event_main_point));

		days.performItemClick(yesterday, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		EventDayDetailActivity day = Robolectric.buildActivity(EventDayDetailActivity.class, intent).setup().get();
		// The day screen loads on its own, so the test waits for the total: 30 base power plus a
		// 10% bonus gives 30 + 3 = 33.
		Backend.until(() -> "33".equals(text(day, R.id.tv_event_top_total_power)));
		assertEquals("基础能量\n30", text(day, R.id.tv_event_top_base_power));
		assertEquals("能量加成\n10%", text(day, R.id.tv_event_top_percent));
		// The 20-power tab's tag cloud names the friend who gave 20.
		android.view.ViewGroup pages = (android.view.ViewGroup) day.findViewById(R.id.event_body_page);
		// The tags of each page's cloud are joined, with pages separated by |, so three pages give
		// two separators.
		StringBuilder tags = new StringBuilder();
		for (int i = 0; i < pages.getChildCount(); i++) {
			android.view.ViewGroup cloud = (android.view.ViewGroup) pages.getChildAt(i).findViewById(R.id.container);
			tags.append(i == 0 ? "" : "|");
			for (int j = 0; j < cloud.getChildCount(); j++) tags.append(((TextView) cloud.getChildAt(j)).getText());
		}
		// The pattern lets each of the three pages hold no tag or one of the two names, and the
		// indexOf checks make sure both names appear somewhere.
		assertTrue(tags.toString(), tags.toString().matches("(王五|李四|)\\|(王五|李四|)\\|(王五|李四|)") && tags.indexOf("李四") >= 0 && tags.indexOf("王五") >= 0);
	}

	@Test
	public void sharesMySupportLink() {
		EventMainActivity main = open(1, "zhangsan");
		main.findViewById(R.id.tv_event_main_action).performClick();
		Backend.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		EventShareModel model = (EventShareModel) share.getSerializableExtra("EventShareModel");
		assertTrue(model.getUrl(), model.getUrl().endsWith("/android/event/support.html?actid=1&mapkey=k1"));
	}

	@Test
	public void readingTheIntroductionFirstStillSharesMySupportLink() {
		EventMainActivity main = open(1, "zhangsan");
		main.findViewById(R.id.tv_right).performClick();
		// Taking the introduction's start off the queue keeps the later wait from stopping on it,
		// so the next started screen read is the share screen.
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.tv_event_main_action).performClick();
		Backend.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		EventShareModel model = (EventShareModel) shadowOf(main).getNextStartedActivity().getSerializableExtra("EventShareModel");
		assertTrue(model.getUrl(), model.getUrl().endsWith("/android/event/support.html?actid=1&mapkey=k1"));
	}

	@Test
	public void aNewcomerReadsTheRulesAndBrands() {
		EventMainActivity main = open(2, "lisi");
		assertEquals("我也要参加", text(main, R.id.tv_event_main_action));
		// User 2 has not joined, so the action leads to the detail page rather than to sharing.
		main.findViewById(R.id.tv_event_main_action).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(EventDetailActivity.class.getName(), intent.getComponent().getClassName());
		EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
		cc.mc.mcf.ui.widget.MyHorizontalScrollView shops = (cc.mc.mcf.ui.widget.MyHorizontalScrollView) detail.findViewById(R.id.hlv_event_detail_shops);
		// The shop strip loads separately, and its first child gets one view per shop, so two
		// shops are expected.
		Backend.until(() -> ((android.view.ViewGroup) shops.getChildAt(0)).getChildCount() == 2);
		assertEquals("如何获得藏宝图", text(detail, R.id.tv_event_detail_help));
	}

	@Test
	public void anEventNotStartedCountsDownAndShowsItsRules() {
		EventListActivityTest.login(2, "lisi");
		// Login sets city 1, so city 2 is set afterwards to make the first event show as not yet
		// started.
		cc.mc.mcf.util.MainParams.putCityId(2);
		EventMainActivity main = openFirst();
		assertEquals("活动未开始", text(main, R.id.tv_event_main_status));
		// The countdown text arrives after the status, so the test waits for it.
		Backend.until(() -> text(main, R.id.tv_event_main_action).startsWith("距开始还有"));
		main.findViewById(R.id.tv_event_main_action).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
		assertTrue(text(detail, R.id.tv_event_detail_help), text(detail, R.id.tv_event_detail_help).startsWith("如何获得藏宝图"));
		assertTrue(text(detail, R.id.tv_event_detail_help).contains("\n活动开始时间:"));
	}

	@Test
	public void ranksEachDayAgainstTheOtherActivatedMaps() {
		// wangwu's middle map is activated and got 30 power today (36 with its 20% bonus).
		backend.store().find("eventMaps", "MapKey", "w2").addProperty("IsGenerateLink", true);
		com.google.gson.JsonObject support = new com.google.gson.JsonObject();
		support.addProperty("MapKey", "w2");
		support.addProperty("SupportUserId", 2);
		support.addProperty("AddPoint", 30);
		// The date is formatted from the current time, so the support falls on today.
		support.addProperty("Date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
		backend.store().insert("pointSupports", "Id", support);

		EventMainActivity main = open(1, "zhangsan");
		ListView days = (ListView) main.findViewById(R.id.lv_event_main_day);
		// With w2 counted, row 1 still ranks 1 and row 2 ranks 2, while the screen's overall rank
		// reads 2.
		assertEquals("排名 1", ((TextView) days.getAdapter().getView(1, null, days).findViewById(R.id.tv_event_day_rank)).getText().toString());
		assertEquals("排名 2", ((TextView) days.getAdapter().getView(2, null, days).findViewById(R.id.tv_event_day_rank)).getText().toString());
		assertEquals("2", text(main, R.id.tv_event_main_rank));
	}

	@Test
	public void aNewIntentAfterAFailedLoadLoadsAgain() {
		EventListActivityTest.login(1, "zhangsan");
		EventListActivity events = Robolectric.buildActivity(EventListActivity.class).setup().get();
		Backend.until(() -> EventListActivityTest.list(events, 0).getAdapter().getCount() == 4);
		EventListActivityTest.list(events, 0).performItemClick(null, 1, 1);
		String server = BaseAction.baseUrl;
		// Nothing listens on port 1 of localhost, so the first load fails.
		BaseAction.baseUrl = "http://localhost:1/json/";
		EventMainActivity main = Robolectric.buildActivity(EventMainActivity.class, shadowOf(events).getNextStartedActivity()).setup().get();
		Backend.until(() -> true);
		// The base URL is restored before onNewIntent, so only the first load hits the dead
		// address.
		BaseAction.baseUrl = server;
		// onNewIntent is protected, hence the reflective call. The empty intent carries no extras,
		// so the reload must use what the screen kept from its first intent.
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
		Backend.until(() -> "初级藏宝图".equals(text(main, R.id.tv_event_main_status)));
	}
}
