/*
 * Each test starts from a WeChat login whose third-party id, wx-union-9, no user has yet, and
 * @After clears that login again. choose goes through UIHelper.toUserInfoActivity to
 * UserChoiceActivity and builds UserBindNewActivity from the intent the choice started. It stores
 * that activity in bind, which fragment, page, pickBuilding and bound all read, so choose must run
 * first. The pages are fragments of the ViewPager's FragmentPagerAdapter: phone pages get their
 * code through sendCode, name pages have credentials typed in, and bound checks which account the
 * WeChat id ended up on.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.CaptureActivity;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.ui.fragment.user.CustomBindingNewUserFragment;
import cc.mc.mcf.ui.fragment.user.CustomBindingOldUserFragment;
import cc.mc.mcf.ui.fragment.user.PhoneBindingNewUserFragment;
import cc.mc.mcf.ui.fragment.user.PhoneBindingOldUserFragment;
import cc.mc.mcf.util.MainParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Completing a third-party login that has no account yet: the choice of new or existing user,
 * then binding to a new account (phone and code, or name and password, on a building) or to an
 * existing one (phone and code, or name and password).
 */
@RunWith(RobolectricTestRunner.class)
public class UserBindNewActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/**
	 * Kept for choose, which starts the gated screen from it.
	 */
	private LoginActivity login;
	/**
	 * Set by choose and null until then.
	 */
	private UserBindNewActivity bind;

	/** A WeChat login whose id no account has yet. */
	@Before
	public void logInByWeChat() {
		// The first field of the value, wx-union-9, is the id that bound later expects to find in
		// the user's ThirdIds.
		System.setProperty("sharesdk.user", "wx-union-9,微信用户,");
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_wechat).performClick();
		Backend.until(MainParams::getIsLogin);
		assertEquals("微信授权登录成功", shown.toast());
	}

	@After
	public void signOutOfWeChat() {
		System.clearProperty("sharesdk.user");
		// Drops the third-party login account that MainParams kept, so the next test logs in from
		// scratch.
		MainParams.removeThirdLoginAccount(3);
	}

	/** The gated screens send a login without an account to the choice; the choice opens binding. */
	private UserBindNewActivity choose(int button) {
		// With a third-party login and no account, the gated screen is expected to send the user
		// to UserChoiceActivity rather than the profile.
		UIHelper.toUserInfoActivity(login);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(UserChoiceActivity.class.getName(), next.getComponent().getClassName());
		UserChoiceActivity choice = Robolectric.buildActivity(UserChoiceActivity.class, next).setup().get();
		choice.findViewById(button).performClick();
		// The choice screen finishes itself once it starts binding.
		assertTrue(choice.isFinishing());
		bind = Robolectric.buildActivity(UserBindNewActivity.class, shadowOf(choice).getNextStartedActivity()).setup().get();
		return bind;
	}

	private Fragment fragment(int index) {
		// Returns what the adapter's getItem gives for the index, so it relies on that matching
		// the pager's pages.
		return ((FragmentPagerAdapter) ((ViewPager) bind.findViewById(R.id.user_new_page)).getAdapter()).getItem(index);
	}

	/** The page's view, after swiping to it. */
	private View page(int index) {
		((ViewPager) bind.findViewById(R.id.user_new_page)).setCurrentItem(index);
		// setCurrentItem comes first, so the page at this index is the one shown before its view
		// is read.
		return fragment(index).getView();
	}

	private static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/** Picks 越秀花园 in the real building picker, which a logged-in user returns from. */
	private void pickBuilding(View page, int id) {
		// started.intent is what bind started for result; the picker is built from it so its
		// answer can be routed back.
		page.findViewById(id).performClick();
		ShadowActivity.IntentForResult started = shadowOf(bind).getNextStartedActivityForResult();
		UserSelectBuildingActivity picker = Robolectric.buildActivity(UserSelectBuildingActivity.class, started.intent).setup().get();
		((EditText) picker.findViewById(R.id.et_search_building)).setText("越秀");
		picker.findViewById(R.id.btn_search).performClick();
		ListView list = ((PullToRefreshListView) picker.findViewById(R.id.lv_building_list)).getRefreshableView();
		// Waits for at least one data row beyond the header and footer.
		Backend.until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		// The picker finishes on the item click, having set its result.
		assertTrue(picker.isFinishing());
		// receiveResult hands the picker's result to bind by matching the original request intent,
		// after which the building's name must appear in the tapped field.
		shadowOf(bind).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("越秀花园", ((TextView) page.findViewById(id)).getText().toString());
	}

	private void sendCode(View page, String mobile) {
		type(page, R.id.et_bind_new_phone, mobile);
		page.findViewById(R.id.btn_bind_new_verification_code).performClick();
		// The button's label ending with 重新获取 is the sign that the code was sent.
		Backend.until(() -> ((TextView) page.findViewById(R.id.btn_bind_new_verification_code)).getText().toString().endsWith("重新获取"));
		// Shown.smsCode reads the code the store holds for this mobile, so the test types the real
		// code.
		type(page, R.id.et_bind_new_verification_code, Shown.smsCode(backend.store(), mobile));
	}

	/** Waits for the binding to finish and returns the account the WeChat id is now bound to. */
	private JsonObject bound() {
		// The wait ends when MainParams holds a positive id, and that id is then used to find the
		// user's row.
		Backend.until(() -> MainParams.getId() > 0);
		assertEquals("绑定成功", shown.toast());
		assertTrue(bind.isFinishing());
		JsonObject user = backend.store().find("users", "Id", MainParams.getId());
		// ThirdIds is checked as JSON text for the quoted id, so a longer id that merely starts
		// with it would not match.
		assertTrue(user.getAsJsonArray("ThirdIds").toString().contains("\"wx-union-9\""));
		return user;
	}

	@Test
	public void theChoiceOpensTheNewOrExistingUserPages() {
		choose(R.id.btn_user_new);
		assertTrue(fragment(0) instanceof PhoneBindingNewUserFragment);
		assertTrue(fragment(1) instanceof CustomBindingNewUserFragment);
		// choose runs twice here; the second call replaces bind, so fragment then reads the
		// old-user screen's pages.
		choose(R.id.btn_user_old);
		assertTrue(fragment(0) instanceof PhoneBindingOldUserFragment);
		assertTrue(fragment(1) instanceof CustomBindingOldUserFragment);
	}

	@Test
	public void bindsToANewAccountByPhoneOnTheChosenBuildingWithTheScannedCode() {
		choose(R.id.btn_user_new);
		View page = page(0);
		page.findViewById(R.id.btn_bind_new_view).performClick();
		// The scan button starts CaptureActivity for result, and the test types the code into its
		// result field instead of scanning one.
		ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		((EditText) capture.findViewById(R.id.et_scanner_result)).setText("INVITE-99");
		capture.findViewById(R.id.btn_scanner_confirm).performClick();
		// RESULT_OK is passed explicitly, together with the capture screen's result intent.
		shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

		sendCode(page, "13922223333");
		page.findViewById(R.id.btn_bind_new_commit).performClick();
		// The code is already filled in, so this toast shows that the missing building alone
		// blocks the commit.
		assertEquals("请填写正确的楼盘信息", shown.toast());
		pickBuilding(page, R.id.tv_bind_new_building);
		page.findViewById(R.id.btn_bind_new_commit).performClick();
		JsonObject user = bound();
		assertEquals("13922223333", Store.strOf(user, "Mobile"));
		// Building 2 is the one pickBuilding chose, and MBSN carries the scanned invite code.
		assertEquals(2, Store.intOf(user, "BuildingId"));
		assertEquals("INVITE-99", Store.strOf(user, "MBSN"));
	}

	@Test
	public void bindsToANewAccountWithNameAndPasswordOnTheChosenBuilding() {
		choose(R.id.btn_user_new);
		View page = page(1);
		type(page, R.id.et_bind_new_username_custom, "lisi");
		type(page, R.id.et_bind_new_pwd_custom, "abc123");
		type(page, R.id.et_bind_new_rpwd_custom, "abc123");
		pickBuilding(page, R.id.tv_bind_new_building_custom);
		page.findViewById(R.id.btn_bind_new_commit_custom).performClick();
		// lisi is already a user name in the store, so the first commit is refused and the same
		// page is retried with a free name.
		assertEquals("用户名已存在", shown.toast());

		type(page, R.id.et_bind_new_username_custom, "weixin9");
		page.findViewById(R.id.btn_bind_new_commit_custom).performClick();
		JsonObject user = bound();
		assertEquals("weixin9", Store.strOf(user, "Name"));
		// The store keeps Store.hash of the typed password.
		assertEquals(Store.hash("abc123"), Store.strOf(user, "Password"));
	}

	@Test
	public void bindsToAnExistingAccountByPhoneAndCode() {
		choose(R.id.btn_user_old);
		View page = page(0);
		sendCode(page, "13800000002");
		page.findViewById(R.id.btn_bind_new_commit).performClick();
		// 13800000002 is lisi's mobile, so the code binds WeChat to that existing account and
		// MainParams takes its name.
		assertEquals("lisi", Store.strOf(bound(), "Name"));
		assertEquals("lisi", MainParams.getName());
	}

	@Test
	public void bindsToAnExistingAccountWithNameAndPasswordOnlyWhenThePasswordIsRight() {
		choose(R.id.btn_user_old);
		View page = page(1);
		page.findViewById(R.id.btn_bind_new_commit_custom_old).performClick();
		// An empty account field is refused with this toast.
		assertEquals("请填写账号", shown.toast());
		type(page, R.id.et_bind_new_username_custom_old, "zhangsan");
		type(page, R.id.et_bind_new_pwd_custom_old, "654321");
		page.findViewById(R.id.btn_bind_new_commit_custom_old).performClick();
		assertEquals("用户名或者密码错误", shown.toast());
		// A wrong password leaves the screen open for another try.
		assertFalse(bind.isFinishing());

		type(page, R.id.et_bind_new_pwd_custom_old, "123456");
		page.findViewById(R.id.btn_bind_new_commit_custom_old).performClick();
		// zhangsan with 123456 is user 1.
		assertEquals(1, Store.intOf(bound(), "Id"));
	}
}
