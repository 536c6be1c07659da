/*
 * Drives the settings screen of user 1 and the screens it opens. Each entry is clicked, and tap
 * passes the settings screen to UserInfoActivityTest.next to get the opened activity typed as
 * asked. The checks cover logging out after a confirm dialog, the redirect taken when the stored
 * id is 0, and notification switches saved in MainParams. They also cover a privacy switch
 * round-tripped through the backend, clearing the image disk cache, and the about screen's links.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Store;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.MCFGuideActivity;
import cc.mc.mcf.util.MainParams;

import static cc.mc.mcf.ui.activity.user.UserInfoActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
	@Rule public Backend backend = new Backend();
	@Rule public Shown shown = new Shown();
	/**
	 * Rebuilt for each test by open, after the login step, so the screen starts from that state.
	 */
	private UserSettingActivity settings;

	@Before
	public void open() {
		// Runs before the activity is built, so the screen is created with user 1's state in
		// place.
		Me.login(backend.store(), 1);
		settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
	}

	private <T extends android.app.Activity> T tap(int id, Class<T> type) {
		settings.findViewById(id).performClick();
		return next(settings, type);
	}

	@Test
	public void logOutAfterConfirmingGoesHomeLoggedOut() {
		settings.findViewById(R.id.tv_user_profile_setting_logout).performClick();
		// Logout only happens after the sweet-alert confirm button in the latest dialog is
		// clicked.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertFalse(MainParams.getIsLogin());
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra(UIHelper.LOG_OUT_HOME, false));
	}

	@Test
	public void aThirdPartyLoginWithoutAnAccountIsSentToBindOne() {
		// With the stored id set to 0, the info, security and privacy entries each start the
		// account choice screen instead of their own.
		MainParams.putId(0);
		for (int id : new int[] {R.id.tv_user_profile_setting_info, R.id.tv_user_profile_setting_security, R.id.tv_user_profile_setting_privacy}) {
			settings.findViewById(id).performClick();
			assertEquals(UserChoiceActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void newMessageSwitchesAreSaved() {
		// Set before opening, so the switch is expected to start checked.
		MainParams.putNeedNotification(true);
		UserNewMessageActivity msg = tap(R.id.tv_user_profile_setting_message, UserNewMessageActivity.class);
		ToggleButton notify = (ToggleButton) msg.findViewById(R.id.tb_notification_switch);
		assertTrue(notify.isChecked());
		notify.performClick();
		((ToggleButton) msg.findViewById(R.id.tb_details_switch)).setChecked(true);
		assertFalse(MainParams.getNeedNotification());
		assertTrue(MainParams.getNeedShoNotificationContent());
	}

	@Test
	public void privacySwitchIsStoredOnTheServer() {
		MainParams.putAddFriendNeedAccept(1);
		UserPrivacy privacy = tap(R.id.tv_user_profile_setting_privacy, UserPrivacy.class);
		ImageView sw = (ImageView) privacy.findViewById(R.id.iv_details_switch);
		// The switch state is read from the drawable's resource id: open while the flag is 1.
		assertEquals(R.drawable.switch_user_open, shadowOf(sw.getDrawable()).getCreatedFromResId());
		sw.performClick();
		// The flag flips only after the backend call, and the stored user row then holds 0 too.
		Backend.until(() -> MainParams.getAddFriendNeedAccept() == 0);
		assertEquals(R.drawable.switch_user_close, shadowOf(sw.getDrawable()).getCreatedFromResId());
		assertEquals(0, Store.intOf(backend.store().find("users", "Id", 1), "IsValidateWhenAddFriend"));
		// Clicking again turns it back, and the wait is for the flag to return to 1.
		privacy.findViewById(R.id.iv_details_switch).performClick();
		Backend.until(() -> MainParams.getAddFriendNeedAccept() == 1);
	}

	@Test
	public void clearsTheImageCacheAfterConfirming() throws IOException {
		// A 2048-byte file is placed in the image loader's disk cache directory so the clear has
		// something to delete.
		File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "cached-image");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		settings.findViewById(R.id.tv_user_profile_setting_clear).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The cache is cleared only after the dialog's confirm button is pressed, and a success
		// toast follows.
		dialog.findViewById(R.id.btn_determine).performClick();
		assertFalse(cached.exists());
		assertEquals("清除成功", shown.toast());
	}

	@Test
	public void aboutOpensTheIntroductionHelpAndTheGuide() {
		AboutActivity about = tap(R.id.tv_user_profile_setting_about, AboutActivity.class);
		about.findViewById(R.id.tv_about_welcome_page).performClick();
		// The guide opened from about carries isAbout true.
		assertTrue(next(about, MCFGuideActivity.class).getIntent().getBooleanExtra("isAbout", false));
		about.findViewById(R.id.tv_about_help).performClick();
		next(about, HelpActivity.class);

		about.findViewById(R.id.tv_about_function).performClick();
		FunctionIntroductionActivity intro = next(about, FunctionIntroductionActivity.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.pager_function_introduction_list);
		String[] extras = {"tugou", "peigou"};
		// Each of the two intro pages is found by a tag equal to its index. Its click goes home
		// with the matching flag: page 0 with tugou, page 1 with peigou.
		for (int page = 0; page < 2; page++) {
			pager.setCurrentItem(page);
			pager.findViewWithTag(page).performClick();
			Intent home = shadowOf(intro).getNextStartedActivity();
			assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
			assertTrue(home.getBooleanExtra(extras[page], false));
		}
	}
}
