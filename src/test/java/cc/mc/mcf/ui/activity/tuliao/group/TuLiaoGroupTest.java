/*
 * Robolectric tests cover the group screens: the group list, the group chat's info screens,
 * shielding, clearing history, member bans and permissions, reporting, and delivery to other
 * members. Assertions read the Backend store's "groupMembers" and "messages" tables and the local
 * HxDao tables, and the tests wait with Backend.until while the screens load. Every test works on
 * group g1. zhangsan is the member with UserId 1, and the member with UserId 4 is taken to be
 * zhaoliu. Screens are chained through the next Intent each one starts. Popup menus are reached by
 * reading private fields through reflection.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.tuliao.TuLiaoMainFragmentTest;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.widget.tuliao.TuliaoGroupInfoPopView;
import cc.mc.mcf.ui.widget.tuliao.TuliaoGroupMemberListPopView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: my group list, group info with members, shielding, clearing the history. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoGroupTest {
	/**
	 * JUnit creates a new test-class instance for each test, so each test gets its own Backend and
	 * store.
	 */
	@Rule
	public Backend backend = new Backend();

	/**
	 * Returns the store's own row for zhangsan (UserId 1) in g1, or null if there is none. Because
	 * it is the live object, later reads see the backend's changes and remove() can take it out.
	 */
	private JsonObject myMembership() {
		for (JsonObject m : backend.store().table("groupMembers"))
			if ("g1".equals(Store.strOf(m, "GroupId")) && Store.intOf(m, "UserId") == 1) return m;
		return null;
	}

	private static <T extends android.app.Activity> T info(Class<T> type) {
		// Every group info screen is opened with the extra "groupId" set to g1.
		return Robolectric.buildActivity(type, new Intent().putExtra("groupId", "g1")).setup().get();
	}

	@Test
	public void groupListFromRecentOpensTheGroupChat() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.ll_recent_group).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		TuLiaoGroupListActivity list = Robolectric.buildActivity(TuLiaoGroupListActivity.class, intent).setup().get();
		ListView groups = (ListView) list.findViewById(R.id.lv_group_list);
		// Waits until the asynchronously loaded list holds exactly one group, the only group
		// zhangsan belongs to.
		Backend.until(() -> groups.getAdapter().getCount() == 1);
		assertEquals("天河公馆业主群", ((Group) groups.getAdapter().getItem(0)).getName());
		groups.performItemClick(null, 0, 0);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(TuLiaoChatActivity.class.getName(), chat.getComponent().getClassName());
		UserChatExtra extra = (UserChatExtra) chat.getSerializableExtra("UserChatExtra");
		assertEquals("g1", extra.getChatToName());
		// The chat is opened with g1 as the target and the group chat type.
		assertEquals(THXMessage.MsgSource.GROUP.intValue(), extra.getChatType());
	}

	@Test
	public void groupInfoShieldsTheGroupsMessages() {
		TuLiao.login("zhangsan");
		TuLiaoGroupInfoActivity info = info(TuLiaoGroupInfoActivity.class);
		TextView name = (TextView) info.findViewById(R.id.tv_group_info_name);
		// The group name appears only after the info has loaded, so the shield tap waits for it.
		Backend.until(() -> "天河公馆业主群".equals(name.getText().toString()));
		info.findViewById(R.id.ll_group_info_shield).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		TextView shield = (TextView) info.findViewById(R.id.tv_group_info_delete);
		// The label changes to "取消屏蔽" once the server has accepted the shield. The store row then
		// has IsShield set to true.
		Backend.until(() -> "取消屏蔽".equals(shield.getText().toString()));
		assertTrue(myMembership().get("IsShield").getAsBoolean());
	}

	/** The building group's chat, opened from recent chats: its title-bar icon opens the group's info. */
	@Test
	public void groupChatIconOpensGroupInfo() {
		HomeActivity home = TuLiao.open("zhangsan");
		while (shadowOf(home).getNextStartedActivity() != null) ; // what the login started
		// Because the Intents started by the login were drained, the Intent taken next is the one
		// this click started.
		home.findViewById(R.id.ll_recent_building_group).performClick();
		TuLiaoChatActivity chat = Robolectric.buildActivity(TuLiaoChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		chat.findViewById(R.id.iv_right).performClick();
		Intent intent = shadowOf(chat).getNextStartedActivity();
		assertEquals(TuliaoGroupInfoNewActivity.class.getName(), intent.getComponent().getClassName());
		TuliaoGroupInfoNewActivity info = Robolectric.buildActivity(TuliaoGroupInfoNewActivity.class, intent).setup().get();
		// The member count reading 3 shows that the group's info has loaded, after which the name
		// is checked.
		Backend.until(() -> "3".equals(((TextView) info.findViewById(R.id.tv_group_member_count)).getText().toString()));
		assertEquals("天河公馆业主群", ((TextView) info.findViewById(R.id.tv_group_name)).getText().toString());
	}

	/** zhangsan writes in the building group's chat; returns the open chat once the server has it. */
	private TuLiaoChatActivity sendToTheGroup(String text) {
		TuLiao.login("zhangsan");
		UserChatExtra group = new UserChatExtra();
		group.setChatToName("g1");
		group.setChatToNickName("天河公馆业主群");
		group.setChatType(THXMessage.MsgSource.GROUP.intValue());
		// The member is allowed to speak here, so the text is sent. The banned member in the chat
		// tests is refused instead.
		group.setCanSpeak(true);
		TuLiaoChatActivity chat = Robolectric.buildActivity(TuLiaoChatActivity.class,
				new Intent().putExtra("UserChatExtra", group)).setup().get();
		((EditText) chat.findViewById(R.id.et_tuliao_chat_input)).setText(text);
		chat.findViewById(R.id.btn_tuliao_chat_send).performClick();
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		return chat;
	}

	/** The list row of 赵六. */
	private static int zhaoliuRow(ListView list) {
		// Starts after the header rows. Returns -1 if no row belongs to zhaoliu.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			if ("zhaoliu".equals(((Group.GroupUser) list.getAdapter().getItem(i)).getUserName())) return i;
		return -1;
	}

	@Test
	public void clearGroupHistoryAfterConfirm() {
		TuLiaoChatActivity chat = sendToTheGroup("欢迎入群");
		assertEquals("g1", Store.strOf(backend.store().table("messages").get(0), "ReceiveGroupId"));
		// Besides the server's copy, the sent message is kept locally under chat_to g1.
		assertEquals(1, HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", "g1").size());
		TuliaoGroupInfoNewActivity info = info(TuliaoGroupInfoNewActivity.class);
		Backend.until(() -> "3".equals(((TextView) info.findViewById(R.id.tv_group_member_count)).getText().toString()));
		info.findViewById(R.id.ll_clear_group_message_history).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		// Confirming removes the recent-contact entry and the local messages, and also empties the
		// chat screen that is still open.
		assertNull(HxDao.getInstance().getRecentContactDao().queryForId("g1"));
		assertEquals(0, HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", "g1").size());
		assertEquals(0, ((ListView) chat.findViewById(R.id.lv_tuliao_chat)).getAdapter().getCount());
	}

	/** zhangsan, since removed from the group (its info comes back empty), clears its history all the same. */
	@Test
	public void clearGroupHistoryAfterLeavingTheGroup() {
		sendToTheGroup("欢迎入群");
		// With zhangsan's membership removed, the group info comes back empty. Clearing the
		// history must still work.
		backend.store().table("groupMembers").remove(myMembership());
		TuliaoGroupInfoNewActivity info = info(TuliaoGroupInfoNewActivity.class);
		// There is no loaded value to wait for here, because the info screen has nothing to show.
		Backend.until(() -> true);
		info.findViewById(R.id.ll_clear_group_message_history).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertEquals(0, HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", "g1").size());
	}

	private JsonObject member(int userId) {
		// Looks up a member by UserId alone, without checking the group, and returns the live
		// store row or null.
		for (JsonObject m : backend.store().table("groupMembers"))
			if (Store.intOf(m, "UserId") == userId) return m;
		return null;
	}

	private TuliaoGroupMemberListActivity memberList() {
		TuliaoGroupInfoNewActivity info = loadedInfo();
		info.findViewById(R.id.rl_group_member).performClick();
		return Robolectric.buildActivity(TuliaoGroupMemberListActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
	}

	/** 赵六 banned from speaking, then from viewing: the view ban keeps the speaking ban. */
	@Test
	public void banAMemberFromSpeakingThenViewing() {
		ListView list = (ListView) memberList().findViewById(R.id.smlv_group_member);
		int row = zhaoliuRow(list);
		// TuLiaoMainFragmentTest.withText finds the row's child view with that text. Each click
		// uses a newly inflated view of zhaoliu's row.
		TuLiaoMainFragmentTest.withText(list.getAdapter().getView(row, null, list), "禁止发言").performClick();
		JsonObject member = member(4);
		Backend.until(() -> !member.get("CanSpeak").getAsBoolean());
		TuLiaoMainFragmentTest.withText(list.getAdapter().getView(row, null, list), "禁止查看历史").performClick();
		Backend.until(() -> !member.get("CanViewHistory").getAsBoolean());
		// After the view ban, CanSpeak is still false, so the second ban did not undo the first.
		assertFalse(member.get("CanSpeak").getAsBoolean());
	}

	/** Under 禁言成员, both banned members selected and 允许发言 tapped: both may speak again. */
	@Test
	public void allowTheSelectedMembersToSpeak() throws ReflectiveOperationException {
		// Both members are banned in the store before the screen loads, so the member list sees
		// them as banned.
		member(3).addProperty("CanSpeak", false);
		member(4).addProperty("CanSpeak", false);
		TuliaoGroupMemberListActivity members = memberList();
		// The menu is a private field of the member list screen, and its rootView is a private
		// field of the menu. Reflection reaches the "禁言成员" entry through them.
		Field menu = TuliaoGroupMemberListActivity.class.getDeclaredField("tuliaoGroupMemberListPopView");
		menu.setAccessible(true);
		Field root = TuliaoGroupMemberListPopView.class.getDeclaredField("rootView");
		root.setAccessible(true);
		((View) root.get(menu.get(members))).findViewById(R.id.tv_group_no_speak_member).performClick();
		members.findViewById(R.id.tv_right).performClick();
		ListView list = (ListView) members.findViewById(R.id.smlv_group_member);
		// The banned-members view lists exactly the two members banned above.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
		members.findViewById(R.id.iv_all_select).performClick();
		TextView action = (TextView) members.findViewById(R.id.tv_group_member_action);
		assertEquals("允许发言", action.getText().toString());
		action.performClick();
		// Once both are allowed to speak, they drop out of the banned list, leaving only header
		// rows.
		Backend.until(() -> list.getAdapter().getCount() == list.getHeaderViewsCount());
		assertTrue(member(3).get("CanSpeak").getAsBoolean());
		assertTrue(member(4).get("CanSpeak").getAsBoolean());
	}

	private TuliaoGroupInfoNewActivity loadedInfo() {
		TuLiao.login("zhangsan");
		TuliaoGroupInfoNewActivity info = info(TuliaoGroupInfoNewActivity.class);
		// The member count reading 3 shows that the members have loaded. Callers rely on that
		// before they open member screens.
		Backend.until(() -> "3".equals(((TextView) info.findViewById(R.id.tv_group_member_count)).getText().toString()));
		return info;
	}

	@Test
	public void setSpeakAuthListsTheOtherMembers() {
		TuliaoGroupInfoNewActivity info = loadedInfo();
		info.findViewById(R.id.rl_group_auth).performClick();
		TuliaoAuthManagerActivity auth = Robolectric.buildActivity(TuliaoAuthManagerActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		auth.findViewById(R.id.rl_group_speak_auth).performClick();
		Intent intent = shadowOf(auth).getNextStartedActivity();
		assertEquals(Group.SetAuthType.SPEAK, ((Group) intent.getSerializableExtra("Group")).getSetAuthType());
		TuliaoGroupSetAuthActivity set = Robolectric.buildActivity(TuliaoGroupSetAuthActivity.class, intent).setup().get();
		ListView list = (ListView) set.findViewById(R.id.smlv_group_member);
		// g1 has three members, and zhangsan is not listed among those who can be given speaking
		// rights, which leaves 2 rows.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	/** 设置查看权限 with one member selected grants that member history viewing, and no one else. */
	@Test
	public void setViewAuthGrantsTheSelectedMember() {
		// Both members are first denied history viewing, so a grant reaches only the member who
		// was selected.
		member(3).addProperty("CanViewHistory", false);
		member(4).addProperty("CanViewHistory", false);
		TuliaoGroupInfoNewActivity info = loadedInfo();
		info.findViewById(R.id.rl_group_auth).performClick();
		TuliaoAuthManagerActivity auth = Robolectric.buildActivity(TuliaoAuthManagerActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		auth.findViewById(R.id.rl_group_view_auth).performClick();
		TuliaoGroupSetAuthActivity set = Robolectric.buildActivity(TuliaoGroupSetAuthActivity.class, shadowOf(auth).getNextStartedActivity()).setup().get();
		ListView list = (ListView) set.findViewById(R.id.smlv_group_member);
		int row = zhaoliuRow(list);
		list.performItemClick(null, row, 0);
		set.findViewById(R.id.tv_group_member_action).performClick();
		Backend.until(() -> member(4).get("CanViewHistory").getAsBoolean());
		assertFalse(member(3).get("CanViewHistory").getAsBoolean());
		// The grant leaves zhaoliu's CanSpeak true, and member 3 is still denied history viewing.
		assertTrue(member(4).get("CanSpeak").getAsBoolean());
	}

	@Test
	public void reportTheGroupPicksAReason() throws ReflectiveOperationException {
		TuliaoGroupInfoNewActivity info = loadedInfo();
		info.findViewById(R.id.iv_right).performClick();
		// The menu shown under the title bar (a PopupWindow held by the screen).
		Field menu = TuliaoGroupInfoNewActivity.class.getDeclaredField("tuliaoGroupInfoPopView");
		menu.setAccessible(true);
		Field root = TuliaoGroupInfoPopView.class.getDeclaredField("rootView");
		root.setAccessible(true);
		((View) root.get(menu.get(info))).findViewById(R.id.tv_report_group).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		TuliaoGroupReportActivity report = Robolectric.buildActivity(TuliaoGroupReportActivity.class, intent).setup().get();
		report.findViewById(R.id.rl_report_reason_advertisement).performClick();
		// Choosing a reason shows that reason's arrow and keeps the other reasons' arrows hidden.
		assertEquals(View.VISIBLE, report.findViewById(R.id.iv_report_reason_advertisement_arrow).getVisibility());
		assertEquals(View.GONE, report.findViewById(R.id.iv_report_reason_cheat_arrow).getVisibility());
	}
	/** zhangsan writes in the building group; 赵六, a member, logs in and sees it on the group row. */
	@Test
	public void groupMessageReachesTheOtherMembers() {
		sendToTheGroup("今晚业主大会");

		HomeActivity home = TuLiao.open("zhaoliu");
		TextView message = (TextView) home.findViewById(R.id.tv_recent_building_group_message);
		// zhaoliu's home loads the building group's last message asynchronously. Once it contains
		// the text, the row also shows the unread badge.
		Backend.until(() -> message.getText().toString().contains("今晚业主大会"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_recent_building_group_unread).getVisibility());
	}
}
