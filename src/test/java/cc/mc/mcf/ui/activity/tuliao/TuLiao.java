package cc.mc.mcf.ui.activity.tuliao;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.service.HXLoginService;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.util.MainParams;

import static org.robolectric.Shadows.shadowOf;

/** The way into tuliao for the tests: log in on the login screen, then tap home's chat tile. */
public class TuLiao {
	public static void login(String name) {
		// The app's logout first: the chat SDK and its notifier are kept for the whole run, as on a device.
		MainParams.doLogout();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.ll_login_mc).performClick();
		((EditText) login.findViewById(R.id.et_login_username)).setText(name);
		((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
		login.findViewById(R.id.btn_login_login).performClick();
		Backend.until(MainParams::getIsLogin);
		new Shown().toast(); // 登录成功
		// The host's part: run the chat login service the app started.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(HXLoginService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in and opens tuliao from home; returns home, which hosts it. */
	public static HomeActivity open(String name) {
		login(name);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_home_chat).performClick();
		Backend.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment) instanceof TuLiaoMainFragment);
		return home;
	}
}
