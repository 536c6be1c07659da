/*
 * Tests the account security screen opened from settings. The checks cover how binding statuses
 * are shown, binding or rebinding the mobile number with SMS codes, binding Weibo, unbinding QQ
 * after a code, and creating and then changing the pay password. Before each test, user 1 is
 * logged in, the screen is opened through the settings row, and the test waits until the QQ status
 * reads as bound, which shows the bindings have arrived. The fields me and security are shared by
 * the tests. SMS codes are read back from the store with Shown.smsCode only after the screen has
 * asked for them, and the server checks every typed code against those values.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.util.MainParams;

import static cc.mc.mcf.ui.activity.user.UserInfoActivityTest.next;
import static cc.mc.mcf.ui.activity.user.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security from settings, the mobile rebinding, third-party bind and unbind, the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityActivityTest {
	@Rule public Backend backend = new Backend();
	@Rule public Shown shown = new Shown();
	/**
	 * User 1's row in the store. Tests change it before clicking and read the server's writes from
	 * it afterwards.
	 */
	private JsonObject me;
	private AccountSecurityActivity security;

	@Before
	public void open() {
		// The login must come before opening settings, because the screens read the logged-in user
		// when they set up.
		Me.login(backend.store(), 1);
		me = backend.store().find("users", "Id", 1);
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_user_profile_setting_security).performClick();
		security = next(settings, AccountSecurityActivity.class);
		// The fixture gives user 1 a bound QQ account, so this status is what marks the end of the
		// bindings request.
		Backend.until(() -> "已绑定".equals(text(security, R.id.tv_account_security_qq_status)));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Returns user 1's binding of the given SourceType, or null. In these tests, 1 is the Weibo
	 * binding and 2 is the QQ binding.
	 */
	private JsonObject binding(int source) {
		for (JsonObject b : backend.store().table("bindings")) if (Store.intOf(b, "UserId") == 1 && Store.intOf(b, "SourceType") == source) return b;
		return null;
	}

	@Test
	public void showsMyBindings() {
		// Matches the fixture for user 1: a mobile number is set, Weixin and Weibo are not bound,
		// and there is no pay password.
		assertEquals("已设置", text(security, R.id.tv_account_security_phone_status));
		assertEquals("未绑定", text(security, R.id.tv_account_security_weixin_status));
		assertEquals("未绑定", text(security, R.id.tv_account_security_weibo_status));
		assertEquals("未设置", text(security, R.id.tv_account_security_mpwd_status));
	}

	@Test
	public void showsTheThirdPartyRowsOnlyOnceTheBindingsArrive() {
		assertTrue(security.findViewById(R.id.ll_account_security_qq).isShown());
		// Points requests at a local port with nothing listening, so a newly built screen gets no
		// bindings and must keep the third-party rows hidden.
		BaseAction.baseUrl = "http://localhost:1/json/";
		AccountSecurityActivity offline = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
		Backend.until(() -> true);
		assertFalse(offline.findViewById(R.id.ll_account_security_qq).isShown());
		assertFalse(offline.findViewById(R.id.ll_account_security_weibo).isShown());
	}

	@Test
	public void rebindsTheMobileWithCodesToTheOldAndNewNumbers() {
		security.findViewById(R.id.ll_account_security_phone).performClick();
		MsgValidateActivity validate = next(security, MsgValidateActivity.class);
		// The old number is filled in from the logged-in user's mobile, so only the new number has
		// to be typed.
		assertEquals("13800000001", text(validate, R.id.cet_msg_validate_phone));
		assertTrue(validate.findViewById(R.id.tv_msg_validate_code_new).isShown());
		type(validate, R.id.cet_msg_validate_phone_new, "13900000009");
		// Codes are typed before any have been requested, so the server rejects the old phone's
		// code first.
		type(validate, R.id.cet_msg_validate_code, "123456");
		type(validate, R.id.cet_msg_validate_code_new, "123456");
		validate.findViewById(R.id.btn_message_validate_commit).performClick();
		assertEquals("原手机验证码错误", shown.toast());

		// Codes are requested for both numbers, and the test waits for each to appear in the store
		// before typing it.
		validate.findViewById(R.id.tv_msg_validate_code).performClick();
		Backend.until(() -> Shown.smsCode(backend.store(), "13800000001") != null);
		validate.findViewById(R.id.tv_msg_validate_code_new).performClick();
		Backend.until(() -> Shown.smsCode(backend.store(), "13900000009") != null);
		type(validate, R.id.cet_msg_validate_code, Shown.smsCode(backend.store(), "13800000001"));
		type(validate, R.id.cet_msg_validate_code_new, Shown.smsCode(backend.store(), "13900000009"));
		validate.findViewById(R.id.btn_message_validate_commit).performClick();
		Backend.until(validate::isFinishing);
		// The rebind updates both the server row and the locally cached mobile number.
		assertEquals("13900000009", Store.strOf(me, "Mobile"));
		assertEquals("13900000009", MainParams.getMobile());
	}

	@Test
	public void bindsAMobileToAnAccountWithoutOneButNotATakenNumber() {
		// Clears the mobile both on the server and in MainParams, so the screen opens in bind mode
		// with no field for a new number.
		me.addProperty("Mobile", "");
		MainParams.putMobile("");
		MainParams.putIsBindMobile(false);
		security.findViewById(R.id.ll_account_security_phone).performClick();
		MsgValidateActivity validate = next(security, MsgValidateActivity.class);
		assertFalse(validate.findViewById(R.id.cet_msg_validate_phone_new).isShown());
		// This number already belongs to another user in the store, so the commit is refused even
		// with a valid code.
		type(validate, R.id.cet_msg_validate_phone, "13800000002");
		validate.findViewById(R.id.tv_msg_validate_code).performClick();
		Backend.until(() -> Shown.smsCode(backend.store(), "13800000002") != null);
		type(validate, R.id.cet_msg_validate_code, Shown.smsCode(backend.store(), "13800000002"));
		validate.findViewById(R.id.btn_message_validate_commit).performClick();
		assertEquals("该手机号已被绑定", shown.toast());

		type(validate, R.id.cet_msg_validate_phone, "13900000008");
		validate.findViewById(R.id.tv_msg_validate_code).performClick();
		Backend.until(() -> Shown.smsCode(backend.store(), "13900000008") != null);
		type(validate, R.id.cet_msg_validate_code, Shown.smsCode(backend.store(), "13900000008"));
		validate.findViewById(R.id.btn_message_validate_commit).performClick();
		Backend.until(validate::isFinishing);
		assertEquals("13900000008", Store.strOf(me, "Mobile"));
		assertTrue(MainParams.getIsBindMobile());
	}

	@Test
	public void bindsWeiboThroughTheSignIn() {
		// Clicking the row runs the third-party sign-in and the bind in place, with no other
		// screen opening. The binding row takes the unique id from the sign-in.
		security.findViewById(R.id.ll_account_security_weibo).performClick();
		Backend.until(() -> "已绑定".equals(text(security, R.id.tv_account_security_weibo_status)));
		assertEquals("tp-10001", Store.strOf(binding(1), "UniqueId"));
	}

	@Test
	public void unbindsQqAfterTheSmsCode() {
		security.findViewById(R.id.ll_account_security_qq).performClick();
		BindThirdAccountActivity unbind = next(security, BindThirdAccountActivity.class);
		// The unbind screen shows the name of the bound QQ account.
		assertEquals("张三的QQ", text(unbind, R.id.tv_bind_name));
		// A made-up code, typed before any code is requested, is rejected with the generic code
		// error.
		type(unbind, R.id.cet_msg_validate_code, "123456");
		unbind.findViewById(R.id.btn_message_validate_commit).performClick();
		assertEquals("验证码错误", shown.toast());

		unbind.findViewById(R.id.tv_msg_validate_code).performClick();
		Backend.until(() -> Shown.smsCode(backend.store(), "13800000001") != null);
		type(unbind, R.id.cet_msg_validate_code, Shown.smsCode(backend.store(), "13800000001"));
		unbind.findViewById(R.id.btn_message_validate_commit).performClick();
		Backend.until(unbind::isFinishing);
		assertNull(binding(2));
		// receiveResult needs the original for-result intent, which is taken here from the
		// security screen's record of started activities.
		shadowOf(security).receiveResult(shadowOf(security).getNextStartedActivityForResult().intent, shadowOf(unbind).getResultCode(), shadowOf(unbind).getResultIntent());
		assertEquals("未绑定", text(security, R.id.tv_account_security_qq_status));
	}

	@Test
	public void createsThenChangesThePayPasswordOnlyWithTheRightOldOne() {
		security.findViewById(R.id.ll_account_security_mpwd).performClick();
		PayPasswordActivity pay = next(security, PayPasswordActivity.class);
		// No old-password field appears before any pay password exists, so this first pass creates
		// one.
		assertFalse(pay.findViewById(R.id.cet_input_old_password).isShown());
		type(pay, R.id.cet_pay_password_pwd, "pay123");
		type(pay, R.id.cet_pay_password_rpwd, "pay123");
		pay.findViewById(R.id.btn_pay_password_commit).performClick();
		Backend.until(pay::isFinishing);
		assertEquals("支付密码创建成功", shown.toast());
		assertTrue(MainParams.hasPayPwd());

		security.findViewById(R.id.ll_account_security_mpwd).performClick();
		PayPasswordActivity change = next(security, PayPasswordActivity.class);
		assertTrue(change.findViewById(R.id.cet_input_old_password).isShown());
		// A wrong old password keeps the screen open and keeps the new passwords typed in, so the
		// retry below only changes the old-password field.
		type(change, R.id.cet_input_old_password, "wrong1");
		type(change, R.id.cet_pay_password_pwd, "pay456");
		type(change, R.id.cet_pay_password_rpwd, "pay456");
		change.findViewById(R.id.btn_pay_password_commit).performClick();
		assertEquals("原支付密码错误", shown.toast());
		type(change, R.id.cet_input_old_password, "pay123");
		change.findViewById(R.id.btn_pay_password_commit).performClick();
		Backend.until(change::isFinishing);
		assertEquals("支付密码修改成功", shown.toast());
	}
}
