/*
 * Logs in as user 1 before each test and keeps that user's store row in me, so tests can seed it
 * and read back what the screens wrote. open reaches UserInfoActivity from the settings screen and
 * waits for server data before returning. next and text are shared with
 * UpdateBuildingActivityTest. device resolves a picture request to the stub PictureActivity and
 * returns its result. The tests cover showing the profile, avatar upload through album and crop,
 * text and pick-list edits, the area check and the password change.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Store;
import cc.mc.lib.net.action.user.UserInfoAction;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.util.MainParams;
import device.PictureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile from settings, the avatar, the detail fields with their pick lists, and the login password.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	@Rule public Backend backend = new Backend();
	@Rule public Shown shown = new Shown();
	/**
	 * The assertions rely on find giving back the stored row itself, so the server's writes show
	 * up here and the Address set below is what gets served.
	 */
	private JsonObject me;

	@Before
	public void login() {
		Me.login(backend.store(), 1);
		me = backend.store().find("users", "Id", 1);
	}

	/** Starts the screen the activity started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the started intent, and the component check fails early if
		// the tap opened a different screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private UserInfoActivity open() {
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
		settings.findViewById(R.id.tv_user_profile_setting_info).performClick();
		UserInfoActivity info = next(settings, UserInfoActivity.class);
		// The area label reading 广州天河区 is the sign that the server's profile has arrived.
		Backend.until(() -> text(info, R.id.tv_user_info_area).equals("广州天河区"));
		return info;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsMyProfileFromTheServer() {
		// Set on the stored row before opening, so the server returns it.
		me.addProperty("Address", "天河路1号3栋");
		UserInfoActivity info = open();
		assertEquals("zhangsan", text(info, R.id.tv_user_info_username));
		assertEquals("张三", text(info, R.id.tv_user_info_nickname));
		assertEquals("天河公馆", text(info, R.id.tv_user_info_building));
		assertEquals("天河路1号3栋", text(info, R.id.tv_user_info_address));
		// The mobile is checked in MainParams rather than on screen.
		assertEquals("13800000001", MainParams.getMobile());
	}

	/** The device's picture app (stubs/device) answers the screen's last request, as the system would route it. */
	private static void device(Activity from) {
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		Intent asked = request.intent;
		// An ACTION_CHOOSER request wraps the real intent in EXTRA_INTENT, and unwrapping it lets
		// the package manager resolve the actual request.
		Intent intent = Intent.ACTION_CHOOSER.equals(asked.getAction()) ? (Intent) asked.getParcelableExtra(Intent.EXTRA_INTENT) : asked;
		// The request must resolve to PictureActivity before its answer is faked.
		assertEquals(PictureActivity.class.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		PictureActivity app = Robolectric.buildActivity(PictureActivity.class, intent).setup().get();
		// callOnActivityResult passes the stub's result code and intent to from under the original
		// request code.
		shadowOf(from).callOnActivityResult(request.requestCode, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
	}

	@Test
	public void changesTheAvatarFromTheAlbumThroughCrop() {
		UserInfoActivity info = open();
		info.findViewById(R.id.iv_user_info_avator).performClick();
		AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sheet).clickOnItem(1); // 手机相册
		device(info); // the album, through the chooser
		// The album's answer leads to a crop request, which the second device call answers.
		device(info); // the crop screen
		Backend.until(() -> !MainParams.getAvatorurl().isEmpty());
		assertEquals(Store.strOf(me, "AvatorUrl"), MainParams.getAvatorurl());
		assertTrue(MainParams.getAvatorurl().endsWith(".jpg"));
		// The uploaded image's row is found by its name in the store and its Category checked.
		assertEquals(16, Store.intOf(backend.store().find("images", "Name", "upload2.jpg"), "Category"));
	}

	@Test
	public void editsTheNicknameAndPicksTheHouseTypeAndStyle() {
		UserInfoActivity info = open();
		info.findViewById(R.id.ll_user_info_nickname).performClick();
		UserUpdateDetailedActivity edit = next(info, UserUpdateDetailedActivity.class);
		((EditText) edit.findViewById(R.id.et_update_user_info)).setText("老张");
		edit.findViewById(R.id.tv_update_user_info_commit).performClick();
		Backend.until(edit::isFinishing);
		assertEquals("老张", Store.strOf(me, "NickName"));
		// The edit screen's result is handed back to info by hand, after which the nickname label
		// shows the new value.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("老张", text(info, R.id.tv_user_info_nickname));

		int[] rows = {R.id.ll_user_info_house_type, R.id.ll_user_info_house_style};
		String[] picked = {"别墅", "新中式"};
		for (int i = 0; i < rows.length; i++) {
			info.findViewById(rows[i]).performClick();
			UserUpdateDetailedActivity pick = next(info, UserUpdateDetailedActivity.class);
			ListView list = (ListView) pick.findViewById(R.id.lv_update_user_info);
			// Each pick list holds two entries. Position 1 yields 别墅 for the house type and 新中式
			// for the style, which the result carries under userUpdateTextInfo.
			Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
			shadowOf(list).performItemClick(1);
			Backend.until(pick::isFinishing);
			assertEquals(picked[i], shadowOf(pick).getResultIntent().getStringExtra("userUpdateTextInfo"));
		}
		assertEquals("别墅", Store.strOf(me, "BuildingTypeName"));
		assertEquals("新中式", Store.strOf(me, "DecoStyleName"));
	}

	@Test
	public void houseAreaMustBeAPositiveNumber() {
		UserInfoActivity info = open();
		info.findViewById(R.id.ll_user_info_house_area).performClick();
		UserUpdateDetailedActivity edit = next(info, UserUpdateDetailedActivity.class);
		EditText area = (EditText) edit.findViewById(R.id.et_update_user_info);
		// 012, with its leading zero, is refused; 85.5 is accepted.
		area.setText("012");
		edit.findViewById(R.id.tv_update_user_info_commit).performClick();
		assertEquals("请输入正确的房屋面积", shown.toast());
		area.setText("85.5");
		edit.findViewById(R.id.tv_update_user_info_commit).performClick();
		Backend.until(edit::isFinishing);
		// 85.5 is stored as 86, so the stored area is a whole number rounded up from the half.
		assertEquals(86, Store.intOf(me, "Area"));
	}

	@Test
	public void changesTheLoginPasswordOnlyWithTheRightOldOne() {
		UserInfoActivity info = open();
		info.findViewById(R.id.ll_user_info_username).performClick();
		UserUpdatePassWordActivity pwd = next(info, UserUpdatePassWordActivity.class);
		int[] fields = {R.id.cet_update_password_opwd, R.id.cet_update_password_pwd, R.id.cet_update_password_rpwd};
		String[] wrong = {"654321", "abc12345", "abc12345"};
		for (int i = 0; i < 3; i++) ((EditText) pwd.findViewById(fields[i])).setText(wrong[i]);
		// With a wrong old password the change is refused and the stored hash stays that of
		// 123456.
		pwd.findViewById(R.id.btn_update_password_commit).performClick();
		assertEquals("旧密码错误", shown.toast());
		assertEquals(Store.hash("123456"), Store.strOf(me, "Password"));
		// A server may instead answer with a body marked unsuccessful: that is a failure too.
		((UserInfoAction) ReflectionHelpers.getField(pwd, "userInfoAction")).httpRequestSuccess(
				"{\"ResponseStatus\":{\"Ack\":\"Success\"},\"Body\":{\"IsSuccess\":false,\"Message\":\"旧密码错误\"}}", 5051);
		// The body fed in above goes to the private userInfoAction, reached by reflection, so no
		// request is made. Its Ack is Success but IsSuccess is false, and the toast expected is
		// user_update_pw_failed rather than the body's Message.
		assertEquals(pwd.getString(R.string.user_update_pw_failed), shown.toast());
		assertFalse(pwd.isFinishing());

		((EditText) pwd.findViewById(fields[0])).setText("123456");
		((EditText) pwd.findViewById(fields[2])).setText("abc12346");
		pwd.findViewById(R.id.btn_update_password_commit).performClick();
		// With the right old password but a confirmation that differs, the commit shows
		// str_toast_confirm_pw_failed.
		assertEquals(pwd.getString(R.string.str_toast_confirm_pw_failed), shown.toast());

		((EditText) pwd.findViewById(fields[2])).setText("abc12345");
		pwd.findViewById(R.id.btn_update_password_commit).performClick();
		Backend.until(pwd::isFinishing);
		// The store then holds the hash of the new password.
		assertEquals(Store.hash("abc12345"), Store.strOf(me, "Password"));
	}
}
