/*
 * Tests LoginActivity against the backend rule for each login path: account and password, phone
 * with an SMS code, and WeChat or QQ sign-in. Each test types into the form, clicks, waits for
 * MainParams' login flag, and then checks the stored user fields, the toast captured by the Shown
 * rule, and the started activity. The error cases check that a refusal shows its toast, leaves the
 * flag false and starts nothing. Cleanup after each test clears the system properties and stored
 * third-party accounts that tests set.
 */
package cc.mc.mcf.ui.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.util.MainParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in from the login screen (as the guide and the gated screens open it): by account and
 * password, by phone and SMS code, and by a third-party platform; the errors each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/**
	 * JUnit creates a new test object per method, so each test gets its own freshly set-up login
	 * screen.
	 */
	private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

	/**
	 * Removing third-party accounts of types 2 and 3 keeps a saved platform sign-in from one test
	 * from logging in the next.
	 */
	@After
	public void signOutOfPlatforms() {
		System.clearProperty("sharesdk.user");
		System.clearProperty("mc.server.smsValidSeconds");
		MainParams.removeThirdLoginAccount(2);
		MainParams.removeThirdLoginAccount(3);
	}

	private void type(int id, String text) {
		((EditText) login.findViewById(id)).setText(text);
	}

	private void click(int id) {
		login.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) login.findViewById(id)).getText().toString();
	}

	private void assertWentHome() {
		assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logsInWithAccountAndPasswordAndGoesHome() {
		// The account-and-password tests click this control before typing into the username and
		// password fields.
		click(R.id.ll_login_mc);
		type(R.id.et_login_username, "zhangsan");
		type(R.id.et_login_pwd, "123456");
		click(R.id.btn_login_login);
		Backend.until(MainParams::getIsLogin);
		// User id 1 with building 天河公馆 is the backend's record for this account.
		assertEquals(1, MainParams.getId());
		assertEquals("天河公馆", MainParams.getBuildingName());
		assertEquals("登录成功", shown.toast());
		assertWentHome();
	}

	@Test
	public void theNextLoginScreenLogsInAgainByItselfWithTheStoredAccount() {
		// Reuses the successful login to leave a stored account. Only the login flag is then
		// cleared, so the new screen prefills the name and logs in again by itself.
		logsInWithAccountAndPasswordAndGoesHome();
		MainParams.putIsLogin(false);
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", ((TextView) again.findViewById(R.id.et_login_username)).getText().toString());
		Backend.until(MainParams::getIsLogin);
		assertEquals("登录成功", shown.toast());
		assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordAndEmptyPasswordAreRefused() {
		click(R.id.ll_login_mc);
		type(R.id.et_login_username, "zhangsan");
		// With the password left empty the login is refused at once with the 请输入密码 toast.
		click(R.id.btn_login_login);
		assertEquals("请输入密码", shown.toast());

		type(R.id.et_login_pwd, "654321");
		click(R.id.btn_login_login);
		assertEquals("用户名或者密码错误", shown.toast());
		assertFalse(MainParams.getIsLogin());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void logsInByPhoneWithTheTextedCodeAfterWhichTheButtonWaits60s() {
		type(R.id.et_login_phone, "13800000002");
		click(R.id.btn_login_verifica_code);
		// The button label switches to a countdown ending in 秒后再试 and stays unclickable until it
		// runs out.
		Backend.until(() -> text(R.id.btn_login_verifica_code).endsWith("秒后再试"));
		assertFalse(login.findViewById(R.id.btn_login_verifica_code).isClickable());
		// Reads the code the backend stored when it sent the SMS to this number.
		String code = Shown.smsCode(backend.store(), "13800000002");

		type(R.id.et_login_code, code);
		click(R.id.btn_login_login);
		Backend.until(MainParams::getIsLogin);
		// The phone number belongs to user id 2 in the backend.
		assertEquals(2, MainParams.getId());
		assertEquals("13800000002", MainParams.getMobile());
		assertWentHome();

		// Sixty-one seconds outlasts the 60-second countdown, after which the label and
		// clickability come back.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("发送验证码", text(R.id.btn_login_verifica_code));
		assertTrue(login.findViewById(R.id.btn_login_verifica_code).isClickable());
	}

	@Test
	public void wrongOrExpiredSmsCodeIsRefused() {
		type(R.id.et_login_phone, "13800000002");
		click(R.id.btn_login_verifica_code);
		Backend.until(() -> text(R.id.btn_login_verifica_code).endsWith("秒后再试"));
		String code = Shown.smsCode(backend.store(), "13800000002");
		// Picks a six-digit code certain to differ from the real one.
		type(R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
		click(R.id.btn_login_login);
		assertEquals("验证码错误", shown.toast());

		// The right code, past its validity (the server's setting, here none).
		System.setProperty("mc.server.smsValidSeconds", "0");
		type(R.id.et_login_code, code);
		click(R.id.btn_login_login);
		assertEquals("验证码已过期，请重新获取", shown.toast());
		assertFalse(MainParams.getIsLogin());
	}

	@Test
	public void weChatLoginWithoutAnAccountLogsInUnboundByItsUnionid() {
		// The platform reports this unionid, which no account in the backend is bound to.
		System.setProperty("sharesdk.user", "wx-union-7,微信用户,");
		click(R.id.btn_login_wechat);
		Backend.until(MainParams::getIsLogin);
		assertEquals("wx-union-7", MainParams.getThirduniqueId());
		assertEquals(LoginFragment.WECHAT_LOGIN, MainParams.getThirdLoginType());
		// No MC account yet: id 0, which the gated screens send to binding.
		assertTrue(MainParams.isNeedToFinishUserInfo());
		assertEquals("微信授权登录成功", shown.toast());
		assertWentHome();
	}

	@Test
	public void aFailedThirdPartyLoginRemovesThePlatformAccount() {
		System.setProperty("sharesdk.user", "qq-zhangsan,张三,");
		// With the server down the third-party login fails. The test expects the no-network toast
		// and the QQ platform account to be removed, so isValid is false.
		backend.server.stop();
		click(R.id.btn_login_qq);
		assertEquals(login.getString(R.string.request_no_network), shown.toast());
		assertFalse(ShareSDK.getPlatform(QQ.NAME).isValid());
		assertFalse(MainParams.getIsLogin());
	}
}
