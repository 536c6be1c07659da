package cc.mc.mcf.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cc.mc.lib.utils.MD5;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.service.HXLoginService;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.util.MainParams;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logged in elsewhere: the chat server's conflict logs this device out and asks where to go.
 */
@RunWith(RobolectricTestRunner.class)
public class ConflictLoginActivityTest {

	@Rule
	public Backend backend = new Backend();

	private ActivityController<HomeActivity> home;

	/** Auto-login at start, then the chat login service the system runs; returns the conflict screen's intent. */
	private Intent loggedInThenConflict() {
		MainParams.putThirdLoginType(0);
		MainParams.putName("zhangsan");
		MainParams.putHXPassword(MD5.encode("123456").toLowerCase());
		MainParams.putIsAutoLogin(true);
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		Backend.until(MainParams::getIsLogin);
		Application app = home.get().getApplication();
		// the chat helper is a process singleton: after an earlier test it still holds that test's application
		ReflectionHelpers.setField(MCHXSDKHelper.getInstance(), "appContext", app);
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!HXLoginService.class.getName().equals(service.getComponent().getClassName()));
		Robolectric.buildService(HXLoginService.class, service).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();

		// the chat server reports the account logged in on another device (-1014)
		List<EMConnectionListener> listeners = ReflectionHelpers.getField(EMChatManager.getInstance(), "connectionListeners");
		for (EMConnectionListener l : listeners) {
			l.onDisconnected(-1014);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MainParams.getIsLogin());
		assertFalse(MainParams.getIsAutoLogin());
		assertEquals("", ReflectionHelpers.getStaticField(JPushInterface.class, "alias"));
		Intent conflict;
		do {
			conflict = shadowOf(app).getNextStartedActivity();
		} while (!ConflictLoginActivity.class.getName().equals(conflict.getComponent().getClassName()));
		return conflict;
	}

	@Test
	public void conflictLogsOutThenGoesHomeOrToLogin() {
		Intent intent = loggedInThenConflict();
		ConflictLoginActivity conflict = Robolectric.buildActivity(ConflictLoginActivity.class, intent).setup().get();
		conflict.findViewById(R.id.confirm_button).performClick();
		// the latest start comes first
		assertEquals(LoginActivity.class.getName(), shadowOf(conflict).getNextStartedActivity().getComponent().getClassName());
		Intent toHome = shadowOf(conflict).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());
		assertTrue(toHome.getBooleanExtra(UIHelper.LOG_OUT_HOME, false));

		conflict = Robolectric.buildActivity(ConflictLoginActivity.class, intent).setup().get();
		while (shadowOf(conflict).getNextStartedActivity() != null) {
		}
		conflict.findViewById(R.id.cancel_button).performClick();
		toHome = shadowOf(conflict).getNextStartedActivity();
		assertTrue(toHome.getBooleanExtra(UIHelper.LOG_OUT_HOME, false));
		assertEquals(null, shadowOf(conflict).getNextStartedActivity());
		// home (single task) takes the intent: the chat badges of the old account go
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.tv_home_tuliao_new_chat_num).getVisibility());
		home.newIntent(toHome);
		assertEquals(View.GONE, home.get().findViewById(R.id.tv_home_tuliao_new_chat_num).getVisibility());
	}
}
