/*
 * Tests tuliao, which TuLiao.open reaches by logging in and tapping home's chat tile. Many tests
 * start with lisiAfterAMessage: zhangsan (user 1) sends a message, then lisi (user 2) logs in and
 * finds it in the recent list. The friend tests have zhangsan ask zhaoliu (user 4) from a profile,
 * then log in as zhaoliu. Checks read the Backend store, the chat DAO, the notification posted
 * under id 341 and the Shown rule's toasts.
 */
package cc.mc.mcf.ui.activity.tuliao;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import cc.mc.lib.dao.HxDao;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TMcUserContact;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.model.user.UserBasicInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.user.UserNewMessageActivity;
import cc.mc.mcf.ui.activity.user.UserRegisterActivity;
import cc.mc.mcf.ui.activity.user.UserSelectBuildingActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tuliao's main screen: reached from home's chat tiles; recent conversations and new friends. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoMainFragmentTest {
	/**
	 * New for each test object. The tables read here (messages, relationships, users) belong to
	 * its store.
	 */
	@Rule
	public Backend backend = new Backend();
	/**
	 * Records toasts; shown.toast() returns the latest text, as in the banned-member test.
	 */
	@Rule
	public Shown shown = new Shown();

	@Test
	public void chatTileOpensTuliao() {
		HomeActivity home = TuLiao.open("zhangsan");
		assertNotNull(home.findViewById(R.id.vp_tuliao_main));
	}

	/** zhangsan writes to 李四 while 李四 is away; 李四 then logs in and opens tuliao. */
	private HomeActivity lisiAfterAMessage() {
		// The chat is built straight from an intent with zhangsan logged in. Waiting for the
		// messages table confirms the send before the chat is finished and lisi logs in.
		HomeActivity home = TuLiao.open("zhangsan");
		UserChatExtra lisi = new UserChatExtra();
		lisi.setChatToName("lisi");
		lisi.setChatToNickName("李四");
		lisi.setChatType(THXMessage.MsgSource.USER.intValue());
		TuLiaoChatActivity chat = Robolectric.buildActivity(TuLiaoChatActivity.class,
				new Intent(home, TuLiaoChatActivity.class).putExtra("UserChatExtra", lisi)).setup().get();
		((EditText) chat.findViewById(R.id.et_tuliao_chat_input)).setText("周末看房吗");
		chat.findViewById(R.id.btn_tuliao_chat_send).performClick();
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		chat.finish();
		HomeActivity lisiHome = TuLiao.open("lisi");
		ListView recent = recent(lisiHome);
		// Returns only once lisi's recent list has at least one row.
		Backend.until(() -> recent.getAdapter().getCount() > 0);
		return lisiHome;
	}

	private static ListView recent(HomeActivity home) {
		return (ListView) home.findViewById(R.id.lv_tuliao_recently_list);
	}

	/** The view showing this text in the view tree (a swipe menu's button, a row's button). */
	public static View withText(View view, String text) {
		// A depth-first search that checks the view itself, then its children in order. It returns
		// the first match, or null when no view shows that exact text.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	private static TRecentContact recentRow(HomeActivity home) {
		return (TRecentContact) recent(home).getAdapter().getItem(0);
	}

	@Test
	public void receivedMessageIsARecentConversationWithUnreadCount() {
		HomeActivity home = lisiAfterAMessage();
		TRecentContact fromZhangsan = recentRow(home);
		assertEquals("zhangsan", fromZhangsan.getUserName());
		// Checked as at least 1, not an exact count.
		assertTrue(fromZhangsan.getUnReadCount() >= 1);
		assertTrue(fromZhangsan.getMsgContent().contains("周末看房吗"));
	}

	@Test
	public void newMessageNotificationOpensTheChat() {
		lisiAfterAMessage();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The new-message notification is posted under id 341; its content intent targets the chat
		// with zhangsan.
		Notification notification = shadowOf(manager).getNotification(341);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(TuLiaoChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("zhangsan", ((UserChatExtra) open.getSerializableExtra("UserChatExtra")).getChatToName());
	}

	/** 李四 turned new-message notifications off in settings: the message arrives, no notification. */
	@Test
	public void notificationsOffKeepTheMessageWithoutNotifying() {
		// lisi logs in to reach settings. The toggle flips on click, so it is clicked only if it
		// is on, which leaves it off either way.
		TuLiao.login("lisi");
		UserNewMessageActivity settings = Robolectric.buildActivity(UserNewMessageActivity.class).setup().get();
		ToggleButton notify = (ToggleButton) settings.findViewById(R.id.tb_notification_switch);
		if (notify.isChecked()) notify.performClick();
		HomeActivity home = lisiAfterAMessage();
		assertEquals("zhangsan", recentRow(home).getUserName());
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(manager).getNotification(341));
	}

	@Test
	public void openConversationFromRecentClearsUnread() {
		HomeActivity home = lisiAfterAMessage();
		recent(home).performItemClick(null, 0, 0);
		Intent chat = shadowOf(home).getNextStartedActivity();
		assertEquals(TuLiaoChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("zhangsan", ((UserChatExtra) chat.getSerializableExtra("UserChatExtra")).getChatToName());
		// Opening the row resets the stored unread count for zhangsan to 0.
		assertEquals(0, HxDao.getInstance().getRecentContactDao().queryForId("zhangsan").getUnReadCount());
	}

	@Test
	public void shieldRecentContactAfterConfirm() {
		HomeActivity home = lisiAfterAMessage();
		View row = recent(home).getAdapter().getView(0, null, recent(home));
		// 屏蔽 is a button in the row's swipe menu, and its action waits for the dialog's confirm.
		withText(row, "屏蔽").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Backend.until(() -> recentRow(home).getShielded() == TUserContact.Relationship.SHIELDED.intValue());
		JsonObject rel = null;
		// Keeps the last relationship from user 2 (lisi) to user 1 (zhangsan).
		for (JsonObject r : backend.store().table("relationships"))
			if (Store.intOf(r, "UserId") == 2 && Store.intOf(r, "TargetUserId") == 1) rel = r;
		assertEquals(TUserContact.Relationship.SHIELDED.intValue(), Store.intOf(rel, "RelationshipType"));
	}

	@Test
	public void deleteRecentConversation() {
		HomeActivity home = lisiAfterAMessage();
		View row = recent(home).getAdapter().getView(0, null, recent(home));
		// Deleting needs no confirmation: the row leaves the list and the DAO at once.
		withText(row, "删除").performClick();
		assertEquals(0, recent(home).getAdapter().getCount());
		assertNull(HxDao.getInstance().getRecentContactDao().queryForId("zhangsan"));
	}

	@Test
	public void buildingGroupRowOpensTheGroupChat() {
		HomeActivity home = TuLiao.open("zhangsan");
		assertEquals("天河公馆业主群", ((TextView) home.findViewById(R.id.tv_recent_building_group_name)).getText().toString());
		home.findViewById(R.id.ll_recent_building_group).performClick();
		UserChatExtra group = (UserChatExtra) shadowOf(home).getNextStartedActivity().getSerializableExtra("UserChatExtra");
		// The group row opens a group chat (type GROUP) named g1.
		assertEquals("g1", group.getChatToName());
		assertEquals(THXMessage.MsgSource.GROUP.intValue(), group.getChatType());
	}

	/** Awaiting approval of the building: no group row, neither its name nor its last message's time. */
	@Test
	public void buildingGroupRowStaysHiddenUntilTheBuildingIsApproved() {
		// Sets zhangsan's building to REVIEW before opening, so the secretary row still shows
		// while the group's name and time stay hidden.
		backend.store().find("users", "Id", 1).addProperty("BuildingStatus", UserBasicInfo.BuildingStatus.REVIEW.intValue());
		HomeActivity home = TuLiao.open("zhangsan");
		assertTrue(home.findViewById(R.id.ll_secretary).isShown());
		assertFalse(home.findViewById(R.id.tv_recent_building_group_name).isShown());
		assertFalse(home.findViewById(R.id.tv_recent_contact_time).isShown());
	}

	/** An owner who registers on 天河公馆 is a member of its group: the row opens it. */
	@Test
	public void newOwnerOfABuildingWithAGroupHasItsGroup() {
		// The building extra fills the register screen's building choice, here 天河公馆.
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class, new Intent()
				.putExtra(UserSelectBuildingActivity.SELECT_BUILDING_RESULT, new BuildingBriefInfo(1, "天河公馆", 1, "广州", 101, "天河区"))).setup().get();
		register.findViewById(R.id.ll_register_type_mc).performClick();
		((EditText) register.findViewById(R.id.et_register_username)).setText("xiaoming");
		((EditText) register.findViewById(R.id.et_register_pwd)).setText("123456");
		((EditText) register.findViewById(R.id.et_register_rpwd)).setText("123456");
		register.findViewById(R.id.btn_register_commit).performClick();
		Backend.until(register::isFinishing);
		HomeActivity home = TuLiao.open("xiaoming");
		while (shadowOf(home).getNextStartedActivity() != null) ; // what the login started
		// xiaoming, newly registered on 天河公馆, gets its group row and can open g1.
		assertEquals("天河公馆业主群", ((TextView) home.findViewById(R.id.tv_recent_building_group_name)).getText().toString());
		home.findViewById(R.id.ll_recent_building_group).performClick();
		assertEquals("g1", ((UserChatExtra) shadowOf(home).getNextStartedActivity().getSerializableExtra("UserChatExtra")).getChatToName());
	}

	@Test
	public void buildingGroupIsClosedToAMemberBannedFromViewing() {
		// Set before opening; the group tap then shows the ban toast and starts nothing.
		backend.store().find("users", "Id", 1).addProperty("CanViewHistory", false);
		HomeActivity home = TuLiao.open("zhangsan");
		while (shadowOf(home).getNextStartedActivity() != null) ; // what the login started
		home.findViewById(R.id.ll_recent_building_group).performClick();
		assertEquals("您已被禁止进入天河公馆业主群,请联系客服", shown.toast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	/** The stand-alone tuliao screen hosts the same pages; their back button closes it. */
	@Test
	public void tuliaoMainActivityHostsThePagesAndClosesOnBack() {
		TuLiao.login("zhangsan");
		// The linkman tab's back button closes the stand-alone screen.
		TuliaoMainActivity main = Robolectric.buildActivity(TuliaoMainActivity.class).setup().get();
		main.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		main.findViewById(R.id.ll_linkman_back).performClick();
		assertTrue(main.isFinishing());
	}

	/** zhangsan asks 赵六, a stranger, to be friends from his profile. */
	private static void askZhaoliuForFriendship() {
		TuLiao.login("zhangsan");
		TuLiaoMcUserDetailActivity detail = Robolectric.buildActivity(TuLiaoMcUserDetailActivity.class,
				new Intent().putExtra("McUserContact", stranger())).setup().get();
		// Waits for the profile's city to load before tapping make-friend; the screen finishes
		// once the request is sent.
		Backend.until(() -> ((TextView) detail.findViewById(R.id.tv_linkman_owner_friend_city)).getText().length() > 0);
		detail.findViewById(R.id.tv_make_friend).performClick();
		Backend.until(detail::isFinishing);
	}

	/** zhaoliu asks for validation: zhangsan's request waits among zhaoliu's new friends until accepted, then is swiped away. */
	@Test
	public void newFriendRequestIsAccepted() {
		askZhaoliuForFriendship();

		// zhaoliu's new-friends tab waits for the single request and shows the count 1 in its
		// label.
		HomeActivity home = TuLiao.open("zhaoliu");
		home.findViewById(R.id.tv_tuliao_tab_newfriend).performClick();
		ListView requests = (ListView) home.findViewById(R.id.lv_newFriends);
		Backend.until(() -> requests.getAdapter().getCount() == 1);
		assertEquals("新朋友(1)", ((TextView) home.findViewById(R.id.tv_tuliao_tab_newfriend)).getText().toString());
		requests.getAdapter().getView(0, null, requests).findViewById(R.id.btn_accept).performClick();
		// Accepting creates one relationship for user 4 (zhaoliu) and one from user 1 to user 4.
		Backend.until(() -> backend.store().where("relationships", r -> Store.intOf(r, "UserId") == 4).size() == 1);
		assertEquals(1, backend.store().where("relationships", r -> Store.intOf(r, "UserId") == 1 && Store.intOf(r, "TargetUserId") == 4).size());

		// Removing the row with the 删除 swipe button empties the list and sets the counter to
		// 共0个申请.
		withText(requests.getAdapter().getView(0, null, requests), "删除").performClick();
		assertEquals(0, requests.getAdapter().getCount());
		assertEquals("共0个申请", ((TextView) home.findViewById(R.id.tv_newfriend_count)).getText().toString());
	}

	/** The request's notification opens tuliao on the new-friends page (through home's onNewIntent). */
	@Test
	public void friendRequestNotificationOpensNewFriends() {
		askZhaoliuForFriendship();

		// Only login is needed here: the friend-request notification, also id 341, targets
		// HomeActivity.
		TuLiao.login("zhaoliu");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = shadowOf(shadowOf(manager).getNotification(341).contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		// Delivers the notification's intent to an already built home through newIntent; home then
		// shows tuliao on pager page 2.
		controller.newIntent(open);
		HomeActivity home = controller.get();
		Backend.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment) instanceof TuLiaoMainFragment);
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_tuliao_main)).getCurrentItem());
	}

	/**
	 * Sets only the user name and the MC_USER type; the profile screen loads the rest, such as the
	 * city.
	 */
	private static TMcUserContact stranger() {
		TMcUserContact zhaoliu = new TMcUserContact();
		zhaoliu.setUserName("zhaoliu");
		zhaoliu.setUserType(TUserContact.UserType.MC_USER.intValue());
		return zhaoliu;
	}
}
