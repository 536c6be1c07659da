/*
 * Drives the registration screen as the building picker opens it, with building 2 chosen, against
 * the test backend and its store. The phone path asks for an SMS code, reads the texted code from
 * the store and submits it. The name path switches to the name form, and the invite path scans a
 * code in first. A wrong code, a password mismatch and a taken name leave the user logged out. A
 * success always ends in registeredHome, which checks that the screen went home and that the new
 * user row belongs to building 2.
 */
package cc.mc.mcf.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Store;
import cc.mc.lib.model.user.BuildingBriefInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.CaptureActivity;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.util.MainParams;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering on the building chosen in the picker: by phone and SMS code (with an optional
 * scanned invite code), or by user name and password; the errors each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {
	/**
	 * Rule whose store holds the users and SMS codes that the assertions read back.
	 */
	@Rule
	public Backend backend = new Backend();
	/**
	 * Rule whose toast() returns the last message shown, for the error checks.
	 */
	@Rule
	public Shown shown = new Shown();

	/** Opened as the building picker opens it, with 越秀花园 chosen. */
	private final UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class,
			new Intent().putExtra(UserSelectBuildingActivity.SELECT_BUILDING_RESULT, new BuildingBriefInfo(2, "越秀花园", 1, "广州", 102, "越秀区")))
			.setup().get();

	/**
	 * Sets the text directly, so no key events or focus changes are involved.
	 */
	private void type(int id, String text) {
		((EditText) register.findViewById(id)).setText(text);
	}

	private void click(int id) {
		register.findViewById(id).performClick();
	}

	/**
	 * Reads the stored code first, so the wait can tell a new code from one texted earlier to the
	 * same number. Otherwise the second call in the first test could return the stale code before
	 * the resend lands. The wait also needs the button label to have turned into its resend text.
	 */
	private String sendCode(String mobile) {
		String before = Shown.smsCode(backend.store(), mobile);
		type(R.id.et_register_phone, mobile);
		click(R.id.btn_register_verifica_code);
		Backend.until(() -> ((TextView) register.findViewById(R.id.btn_register_verifica_code)).getText().toString().endsWith("重新获取")
				&& !Objects.equals(before, Shown.smsCode(backend.store(), mobile)));
		return Shown.smsCode(backend.store(), mobile);
	}

	/**
	 * Waits for the login flag, then checks that the next activity is home with isRegisterSuccess
	 * and that this screen is finishing. It looks up the stored user by the id now in MainParams
	 * and returns that row.
	 */
	private JsonObject registeredHome() {
		Backend.until(MainParams::getIsLogin);
		Intent home = shadowOf(register).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(home.getBooleanExtra("isRegisterSuccess", false));
		assertTrue(register.isFinishing());
		JsonObject user = backend.store().find("users", "Id", MainParams.getId());
		assertEquals(2, Store.intOf(user, "BuildingId"));
		return user;
	}

	@Test
	public void registersByPhoneWithTheTextedCodeOnlyAndGoesHome() {
		String code = sendCode("13911112222");
		// Picks a code that is sure to differ from the texted one: a texted "000000" gets
		// "111111", and any other code gets "000000".
		type(R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
		click(R.id.btn_register_commit);
		assertEquals("验证码错误", shown.toast());
		assertFalse(MainParams.getIsLogin());

		// A fresh code is requested, because the failed attempt above must not be reused.
		code = sendCode("13911112222");
		type(R.id.et_register_code, code);
		click(R.id.btn_register_commit);
		JsonObject user = registeredHome();
		assertEquals("13911112222", Store.strOf(user, "Mobile"));
		assertEquals("13911112222", MainParams.getMobile());
	}

	@Test
	public void registersWithNameAndPasswordAndGoesHome() {
		click(R.id.ll_register_type_mc);
		assertEquals(View.VISIBLE, register.findViewById(R.id.ll_register_mc).getVisibility());
		type(R.id.et_register_username, "wangxiao");
		type(R.id.et_register_pwd, "abc123");
		type(R.id.et_register_rpwd, "abc123");
		click(R.id.btn_register_commit);
		JsonObject user = registeredHome();
		assertEquals("wangxiao", MainParams.getName());
		// The store keeps Store.hash of the password rather than the typed text.
		assertEquals(Store.hash("abc123"), Store.strOf(user, "Password"));
	}

	@Test
	public void nameRegistrationChecksItsFieldsAndATakenName() {
		// Submitting the empty name form shows the missing-name toast first.
		click(R.id.ll_register_type_mc);
		click(R.id.btn_register_commit);
		assertEquals("请填写用户名", shown.toast());
		type(R.id.et_register_username, "lisi");
		type(R.id.et_register_pwd, "abc123");
		type(R.id.et_register_rpwd, "abc124");
		click(R.id.btn_register_commit);
		assertEquals("两次输入的密码不同", shown.toast());

		// With matching passwords the request reaches the backend, which already holds "lisi", so
		// nothing is started.
		type(R.id.et_register_rpwd, "abc123");
		click(R.id.btn_register_commit);
		assertEquals("用户名已存在", shown.toast());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void theScannedInviteCodeGoesWithThePhoneRegistration() {
		click(R.id.tv_register_qr_code);
		// The scanner is opened for a result, and this intent is what the result is matched
		// against.
		ShadowActivity.IntentForResult scan = shadowOf(register).getNextStartedActivityForResult();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		((EditText) capture.findViewById(R.id.et_scanner_result)).setText("INVITE-88");
		capture.findViewById(R.id.btn_scanner_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// Feeds the scanner's result intent back, and the QR label then shows the code.
		shadowOf(register).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("INVITE-88", ((TextView) register.findViewById(R.id.tv_register_qr_code)).getText().toString());

		// sendCode runs before the code field is typed, so the phone number is already filled in.
		type(R.id.et_register_code, sendCode("13911113333"));
		click(R.id.btn_register_commit);
		// The invite code is stored on the user row as MBSN.
		assertEquals("INVITE-88", Store.strOf(registeredHome(), "MBSN"));
	}
}
