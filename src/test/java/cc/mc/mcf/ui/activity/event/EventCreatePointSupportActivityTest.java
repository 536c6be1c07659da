/*
 * Drives the support page that a friend's share link leads to, against the store held by the
 * Backend rule. One path enters from a deep link through the launcher, then home and its login
 * form. The other two build the share model directly and open the page for a logged-in user. Each
 * path waits for the page to name its owner, taps a power option, and checks both the result
 * dialog and the pointSupports rows in the store. The dialog helper reads whichever dialog was
 * shown last, so each check must come after the click that raises that dialog.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.LauncherActivity;
import cc.mc.mcf.util.MainParams;

import static backend.Store.intOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's share link: after login it opens the support page, where power is given once a day.
 */
@RunWith(RobolectricTestRunner.class)
public class EventCreatePointSupportActivityTest {
	@Rule
	public Backend backend = new Backend();

	/** The latest dialog's text of that view ("" while the loading dialog is the latest). */
	private static String dialog(int id) {
		// While the loading dialog is the latest one, this lookup finds no view and gives null, so
		// the empty-string fallback lets a polling condition keep waiting.
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(id);
		return text == null ? "" : text.getText().toString();
	}

	/** Opens the app from zhangsan's share link and logs in as lisi on the login page home shows. */
	private static Intent shareLinkThenLogin() {
		// Two launches are needed because the first only shows the guide, so only the second, with
		// i == 1, goes on to home and login.
		for (int i = 0; i < 2; i++) { // the first start shows the guide
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mcf://share?mapkey=k1&actid=1"));
			LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, link).setup().get();
			// Advancing the main looper by three seconds lets the launcher's delayed work run, so
			// it starts its next screen.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			if (i == 1) {
				Intent toHome = shadowOf(launcher).getNextStartedActivity();
				HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
				// The login fields appear only after home's setup, so the test waits until the
				// username field exists.
				Backend.until(() -> home.findViewById(R.id.et_login_username) != null);
				home.findViewById(R.id.ll_login_mc).performClick();
				((EditText) home.findViewById(R.id.et_login_username)).setText("lisi");
				((EditText) home.findViewById(R.id.et_login_pwd)).setText("123456");
				home.findViewById(R.id.btn_login_login).performClick();
				// peek leaves the intent on the queue until the started screen is the support
				// page; the line after the wait then takes it off.
				Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null
						&& EventCreatePointSupportActivity.class.getName().equals(shadowOf(home).peekNextStartedActivity().getComponent().getClassName()));
				return shadowOf(home).getNextStartedActivity();
			}
		}
		return null;
	}

	@Test
	public void aShareLinkLandsOnTheSupportPageAfterLogin() {
		Intent intent = shareLinkThenLogin();
		// The share model from the link must reach the support page with its map key, and the app
		// must no longer hold the pending share link once it has routed it.
		assertEquals("k1", ((ShareUrlModel) intent.getSerializableExtra("ShareUrlModel")).getMapkey());
		assertNull(McApp.getMcApp().getShareUrl());
		EventCreatePointSupportActivity support = Robolectric.buildActivity(EventCreatePointSupportActivity.class, intent).setup().get();
		Backend.until(() -> "为好友张三助力".equals(EventMainActivityTest.text(support, R.id.tv_event_info)));
	}

	@Test
	public void givesTwentyPowerOnceADay() {
		EventListActivityTest.login(2, "lisi");
		ShareUrlModel share = new ShareUrlModel();
		share.setMapkey("k1");
		share.setActivityId("1");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
		cc.mc.mcf.ui.UIHelper.toEventShareDetail(home, share, false);
		EventCreatePointSupportActivity support = Robolectric.buildActivity(EventCreatePointSupportActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		Backend.until(() -> "为好友张三助力".equals(EventMainActivityTest.text(support, R.id.tv_event_info)));
		support.findViewById(R.id.ll_event_create_twenty_power).performClick();
		Backend.until(() -> "添加力量成功".equals(dialog(R.id.tv_dialog_event_title)));
		// User 2 already has one support row, so the row just added is at index 1 and must record
		// 20 points.
		assertEquals(20, intOf(backend.store().where("pointSupports", p -> intOf(p, "SupportUserId") == 2).get(1), "AddPoint"));

		support.findViewById(R.id.ll_event_create_ten_power).performClick();
		Backend.until(() -> "添加力量失败".equals(dialog(R.id.tv_dialog_event_title)));
		assertEquals("您今天已经给好友添加了力量，请明天再来吧", dialog(R.id.tv_dialog_event_content));
		// The refused second attempt adds no row, so user 2 still has two.
		assertEquals(2, backend.store().where("pointSupports", p -> intOf(p, "SupportUserId") == 2).size());
	}

	@Test
	public void theOwnerCannotSupportHisOwnMap() {
		EventListActivityTest.login(1, "zhangsan");
		ShareUrlModel share = new ShareUrlModel();
		share.setMapkey("k1");
		share.setActivityId("1");
		Intent intent = new Intent(McApp.getMcApp(), EventCreatePointSupportActivity.class).putExtra("ShareUrlModel", share);
		EventCreatePointSupportActivity support = Robolectric.buildActivity(EventCreatePointSupportActivity.class, intent).setup().get();
		Backend.until(() -> "为好友张三助力".equals(EventMainActivityTest.text(support, R.id.tv_event_info)));
		support.findViewById(R.id.ll_event_create_thirty_power).performClick();
		Backend.until(() -> "不能给自己助力".equals(dialog(R.id.tv_dialog_event_content)));
		// The owner is refused before anything is written, so the table keeps the two rows it
		// started with.
		assertEquals(2, backend.store().table("pointSupports").size());
		// Clears the login flag that login set at the start of this test.
		MainParams.putIsLogin(false);
	}
}
