/*
 * Tests login inside HomeActivity's body: a gated home tap opens LoginFragment, and logging in
 * there keeps home in front. Afterwards the same tap opens the chat screen. A WeChat sign-in with
 * no bound account instead starts UserChoiceActivity.
 */
package cc.mc.mcf.ui.activity;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.tuliao.TuLiaoMainFragment;
import cc.mc.mcf.ui.activity.user.UserChoiceActivity;
import cc.mc.mcf.util.MainParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in inside home's body, where a gated home tap opens the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/**
	 * Idles a second so the fragment the tap put in the body is committed, then returns it.
	 */
	private static Fragment body(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		return home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment);
	}

	@Test
	public void logsInInHomesBodyAndTheGatedTapThenOpensChat() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_home_chat).performClick();
		Fragment login = body(home);
		assertEquals(LoginFragment.class, login.getClass());

		login.getView().findViewById(R.id.ll_login_mc).performClick();
		((EditText) login.getView().findViewById(R.id.et_login_username)).setText("lisi");
		((EditText) login.getView().findViewById(R.id.et_login_pwd)).setText("123456");
		login.getView().findViewById(R.id.btn_login_login).performClick();
		Backend.until(MainParams::getIsLogin);
		assertEquals("登录成功", shown.toast());
		// The backend maps this account to user id 2.
		assertEquals(2, MainParams.getId());
		// Home stays: no other screen is started, and the same tap now opens chat.
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.rl_home_chat).performClick();
		assertEquals(TuLiaoMainFragment.class, body(home).getClass());
	}

	@Test
	public void aThirdPartyLoginWithoutAnAccountGoesOnToTheNewOrExistingUserChoice() {
		// This unionid has no account, so after login the fragment starts the new-or-existing user
		// choice instead of staying home.
		System.setProperty("sharesdk.user", "wx-union-5,微信用户,");
		try {
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			home.findViewById(R.id.rl_home_chat).performClick();
			body(home).getView().findViewById(R.id.btn_login_wechat).performClick();
			Backend.until(MainParams::getIsLogin);
			assertEquals(UserChoiceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		} finally {
			System.clearProperty("sharesdk.user");
			// Removes the stored account of type 3 so no saved sign-in carries into later tests.
			MainParams.removeThirdLoginAccount(3);
		}
	}
}
