/*
 * Checks that logging out, done in the same order as the settings confirm, releases everything a
 * QQ login set up. The test logs in through QQ, starts the chat login service by hand from the
 * intent the login requested, and then calls MainParams.doLogout before UIHelper.logOutToHome. It
 * asserts that the stored user is cleared, the QQ platform is invalidated, chat is logged out, the
 * service is stopped, and home is opened with the log-out extra.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;

import com.easemob.chat.EMChat;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.service.HXLoginService;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.util.MainParams;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging out as the settings screen's confirm does it: MainParams.doLogout, then home. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {
	@Rule
	public Backend backend = new Backend();

	@After
	public void clearSetting() {
		// Clears the fake sign-in account so later tests do not start with a QQ user.
		System.clearProperty("sharesdk.user");
	}

	@Test
	public void logOutReleasesTheChatThePlatformAccountAndTheStoredUser() {
		// A QQ login bound to zhangsan; its chat login runs in HXLoginService, as the app starts it.
		System.setProperty("sharesdk.user", "qq-zhangsan,张三,");
		// The property set above supplies the account that the QQ sign-in returns, bound to user
		// 1.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_login_qq).performClick();
		Backend.until(MainParams::getIsLogin);
		assertEquals(1, MainParams.getId());
		// Robolectric records started services but does not run them, so the service is built and
		// started from that recorded intent.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(HXLoginService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(HXLoginService.class, service).create().startCommand(0, 1);
		Backend.until(() -> EMChat.getInstance().isLoggedIn());

		// doLogout comes first because logOutToHome only opens home and does not reset the stored
		// state asserted below.
		MainParams.doLogout();
		UIHelper.logOutToHome(login);

		assertFalse(MainParams.getIsLogin());
		assertFalse(MainParams.getIsAutoLogin());
		assertTrue(MainParams.isNeedToFinishUserInfo());
		assertEquals("", MainParams.getBuildingName());
		assertEquals("", MainParams.getHXUserName());
		assertFalse(ShareSDK.getPlatform(QQ.NAME).isValid());
		assertFalse(EMChat.getInstance().isLoggedIn());
		// Logging out stops the chat login service that the login started.
		assertEquals(HXLoginService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
		Intent home = shadowOf(login).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra(UIHelper.LOG_OUT_HOME, false));
	}
}
