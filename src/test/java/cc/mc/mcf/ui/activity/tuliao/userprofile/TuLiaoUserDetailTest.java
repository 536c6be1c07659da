/*
 * Tests the user profile screens with Robolectric against the in-memory server store that the
 * Backend rule holds. Each test reaches a profile in one of two ways: friendProfile goes through
 * the contacts tab of the home screen, and strangerProfile goes through the owner search. Either
 * way it waits until the city field fills, which shows the profile has loaded. The test then
 * clicks a button and checks three things: rows in the relationships table through relation(), the
 * intents the screen started, and the toasts that Shown recorded. Each step takes the previous
 * screen's started intent and builds the next activity from it, so the order of clicks and waits
 * matters.
 */
package cc.mc.mcf.ui.activity.tuliao.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import backend.Store;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddBusinessActivity;
import cc.mc.mcf.ui.activity.tuliao.contact.TuLiaoAddOwnerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

/** Profiles of owners and shop users: add as friend, remark, delete, start a chat, call. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoUserDetailTest {
	/**
	 * Each test gets its own store, so a test can change rows before it opens a screen and the
	 * screen will read the changed data.
	 */
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/** My relationship row to the user with that id on the server, or null. */
	private JsonObject relation(int me, int other) {
		// Rows are directed, so relation(1, 4) and relation(4, 1) are separate rows. The scan
		// returns the first matching row and ignores any later duplicates.
		for (JsonObject r : backend.store().table("relationships"))
			if (Store.intOf(r, "UserId") == me && Store.intOf(r, "TargetUserId") == other) return r;
		return null;
	}

	/**
	 * Takes the next intent the source activity started, checks that it targets the expected
	 * class, and builds the target from that same intent so its extras arrive. If nothing was
	 * started, getNextStartedActivity gives null and the test fails.
	 */
	private static <T extends Activity> T start(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the profile of my first owner contact (李四) from the contacts list. */
	private TuLiaoMcUserDetailActivity friendProfile() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		ListView list = (ListView) home.findViewById(R.id.smlv_linkman_owner);
		// The adapter count includes header views, so a count above the header count means at
		// least one real contact has arrived.
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		// Position getHeaderViewsCount() is the first real row after the headers.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		TuLiaoMcUserDetailActivity detail = start(home, TuLiaoMcUserDetailActivity.class);
		// A non-empty city field is the sign that the profile request has come back and filled the
		// screen.
		Backend.until(() -> ((TextView) detail.findViewById(R.id.tv_linkman_owner_friend_city)).getText().length() > 0);
		return detail;
	}

	/** Finds 赵六 on the add-owner screen and opens the profile. */
	private TuLiaoMcUserDetailActivity strangerProfile() {
		TuLiao.login("zhangsan");
		TuLiaoAddOwnerActivity add = Robolectric.buildActivity(TuLiaoAddOwnerActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_tu_liao_add_owner)).setText("赵");
		add.findViewById(R.id.tv_tu_liao_add_owner_search).performClick();
		ListView owners = (ListView) add.findViewById(R.id.lv_search_owners);
		Backend.until(() -> owners.getAdapter().getCount() == 1);
		owners.performItemClick(null, 0, 0);
		TuLiaoMcUserDetailActivity detail = start(add, TuLiaoMcUserDetailActivity.class);
		Backend.until(() -> ((TextView) detail.findViewById(R.id.tv_linkman_owner_friend_city)).getText().length() > 0);
		return detail;
	}

	@Test
	public void addOwnerWithoutValidationBecomesFriend() {
		// Turning validation off for user 4 makes the add take effect at once, with no invitation
		// step.
		backend.store().find("users", "Id", 4).addProperty("IsValidateWhenAddFriend", 0);
		TuLiaoMcUserDetailActivity detail = strangerProfile();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_make_friend).getVisibility());
		detail.findViewById(R.id.tv_make_friend).performClick();
		Backend.until(() -> detail.findViewById(R.id.rl_make_friend).getVisibility() == View.GONE);
		// The direct add leaves a row from user 1 to user 4 with RelationshipType 1, and the
		// screen swaps the add bar for the send-message bar.
		assertEquals(1, Store.intOf(relation(1, 4), "RelationshipType"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_linkman_owner_friend_send).getVisibility());
	}

	@Test
	public void addOwnerWhoValidatesSendsAnInvitation() {
		TuLiaoMcUserDetailActivity detail = strangerProfile();
		detail.findViewById(R.id.tv_make_friend).performClick();
		// With the fixture's default validation, the screen closes once the request is sent and
		// creates no relationship row.
		Backend.until(detail::isFinishing);
		assertEquals("已发送请求", shown.toast());
		assertNull(relation(1, 4));
	}

	@Test
	public void addShopUserFromShopSearch() {
		TuLiao.login("zhangsan");
		TuLiaoAddBusinessActivity add = Robolectric.buildActivity(TuLiaoAddBusinessActivity.class).setup().get();
		((EditText) add.findViewById(R.id.et_tu_liao_add_business)).setText("马可波罗");
		add.findViewById(R.id.tv_tu_liao_add_business_search).performClick();
		ExpandableListView shops = (ExpandableListView) add.findViewById(R.id.elv_tu_liao_add_business);
		Backend.until(() -> shops.getExpandableListAdapter().getGroupCount() == 1);
		// Calls the activity's child-click listener directly with group 0 and child 0, the first
		// user of the only shop found.
		add.onChildClick(shops, null, 0, 0, 0);
		TuLiaoShopUserDetailActivity detail = start(add, TuLiaoShopUserDetailActivity.class);
		TextView shop = (TextView) detail.findViewById(R.id.tv_user_shop_name);
		Backend.until(() -> "马可波罗(南山店)".equals(shop.getText().toString()));
		assertEquals("居然之家1楼", ((TextView) detail.findViewById(R.id.tv_user_shop_mall_num)).getText().toString());
		detail.findViewById(R.id.tv_make_friend).performClick();
		// Waits for the row to exist before reading it, because intOf would get a null row while
		// the request is still running.
		Backend.until(() -> relation(1, 5) != null);
		Backend.until(() -> detail.findViewById(R.id.rl_make_friend).getVisibility() == View.GONE);
		assertEquals(1, Store.intOf(relation(1, 5), "RelationshipType"));
	}

	@Test
	public void remarkIsSavedAndShown() {
		TuLiaoMcUserDetailActivity detail = friendProfile();
		detail.findViewById(R.id.ll_linkman_owner_friend_remark).performClick();
		// The intent is kept so that receiveResult can later match the remark screen's result to
		// this request.
		Intent intent = shadowOf(detail).getNextStartedActivity();
		TuLiaoRemarkActivity remark = Robolectric.buildActivity(TuLiaoRemarkActivity.class, intent).setup().get();
		((EditText) remark.findViewById(R.id.cet_remark_name)).setText("老李");
		remark.findViewById(R.id.tv_remark_submit).performClick();
		Backend.until(remark::isFinishing);
		assertEquals("老李", Store.strOf(relation(1, 2), "Remark"));
		// Robolectric does not deliver activity results by itself, so the remark screen's result
		// code and intent are passed back to the profile by hand.
		shadowOf(detail).receiveResult(intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
		assertEquals("老李", ((TextView) detail.findViewById(R.id.tv_linkman_owner_friend_remarkname)).getText().toString());
	}

	@Test
	public void chatAndCallFromProfile() {
		TuLiaoMcUserDetailActivity detail = friendProfile();
		detail.findViewById(R.id.tv_linkman_owner_friend_call).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent only opens the dialer with the contact's stored number and places no
		// call.
		assertEquals("tel:13800000002", dial.getDataString());
		detail.findViewById(R.id.tv_linkman_owner_friend_send).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(TuLiaoChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat extra carries the contact's login name as the chat target.
		assertEquals("lisi", ((UserChatExtra) chat.getSerializableExtra("UserChatExtra")).getChatToName());
	}

	@Test
	public void deleteFriendAfterConfirm() {
		TuLiaoMcUserDetailActivity detail = friendProfile();
		detail.findViewById(R.id.iv_right).performClick();
		// The latest dialog is the confirm dialog that iv_right opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Backend.until(() -> relation(1, 2) == null);
		// Peeks so the wait does not use up the intent, then reads it with getNextStartedActivity
		// to check the target.
		Backend.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// A successful delete removes both directions, not only user 1's row.
		assertNull(relation(2, 1));
		assertEquals("已删除该用户", shown.toast());
	}
	/** 李四 removed zhangsan first: the server refuses, the contact stays on the screen. */
	@Test
	public void deleteRefusedByTheServerKeepsTheProfile() {
		TuLiaoMcUserDetailActivity detail = friendProfile();
		// Removes every row that involves user 2, in either direction, so the server has nothing
		// to delete and refuses.
		backend.store().table("relationships").removeIf(r -> Store.intOf(r, "TargetUserId") == 2 || Store.intOf(r, "UserId") == 2);
		while (shadowOf(detail).getNextStartedActivity() != null) ; // what the login started
		detail.findViewById(R.id.iv_right).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		assertEquals("删除失败，请重试", shown.toast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
