/*
 * Drives the M-coin purchase flow through Robolectric, then checks the records kept by the backend
 * rule's store. The static helpers chain screens: each taps a control and takes the activity it
 * started through next. back then delivers a finished child's result code and intent to its parent
 * through the parent's shadow, which is the step a running task would otherwise perform. buyNow
 * and addAddress are also called from the order detail test, so changing their tap sequence
 * affects those tests too. Each test logs a user in first, and the order and wallet checks read
 * that user's rows from backend.store().
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.user.PayPasswordActivity;
import cc.mc.mcf.ui.fragment.mcoin.MCoinMainFragmentTest;
import cc.mc.mcf.ui.fragment.mcoin.MCoinOrderListFragment;
import cc.mc.mcf.ui.fragment.mcoin.MCoinOrderListFragmentTest;

import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.confirm;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.next;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.text;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying an M-coin goods: the order confirmation, its addresses, the pay password and the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinOrderCommitActivityTest {
	/**
	 * JUnit builds a new test object for each test, so each test gets its own rule instance
	 * through this field.
	 */
	@Rule
	public Backend backend = new Backend();

	/** Taps "buy now" on the recommended goods at the position: the order confirmation screen. */
	static MCoinOrderCommitActivity buyNow(int position) {
		// Builds and sets up a new home screen the caller never sees; tests that later need to
		// deliver an intent to home use the overload that takes one.
		return buyNow(Robolectric.buildActivity(HomeActivity.class).setup().get(), position);
	}

	/**
	 * Opens the goods detail at the position through the goods-detail test's helper; on that
	 * screen the cart button is the one that starts the order confirmation.
	 */
	static MCoinOrderCommitActivity buyNow(HomeActivity home, int position) {
		MCoinGoodsDetailActivity detail = MCoinGoodsDetailActivityTest.open(home, position);
		detail.findViewById(R.id.btn__mcoin_goods_detail_cart).performClick();
		return next(detail, MCoinOrderCommitActivity.class);
	}

	/** Hands the result the child finished with back to the screen that started it. */
	static void back(Activity parent, Activity child) {
		// The child's own launching intent stands in as the request the parent sees, with the
		// result code and intent the child set; call it only after the child has finished.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * The row view is built at the index with no recycled view and clicked directly, so the click
	 * reaches the listener set on the row itself.
	 */
	private static void pick(MCoinRegionActivity region, int row) {
		ListView list = (ListView) region.findViewById(R.id.lv_mcoin_region);
		list.getAdapter().getView(row, null, list).performClick();
	}

	/**
	 * Walks the user's orders in the order the store returns them and keeps the last one, so a
	 * newly added order wins over older ones. It returns null when the user has none, which is why
	 * the wait below checks for null before reading Status.
	 */
	private JsonObject order(int userId) {
		JsonObject last = null;
		for (JsonObject o : backend.store().where("mcoinOrders", o -> o.get("UserId").getAsInt() == userId)) last = o;
		return last;
	}

	/** Adds a new address from the confirmation screen, its region from the picker. */
	static void addAddress(MCoinOrderCommitActivity commit) {
		commit.findViewById(R.id.ll_mcoin_receive_add_address).performClick();
		MCoinCreateAddressActivity create = next(commit, MCoinCreateAddressActivity.class);
		type(create, R.id.et_mcoin_address_receiver, "张三");
		type(create, R.id.et_mcoin_address_phone, "13800000001");
		type(create, R.id.et_mcoin_address_street, "天河路1号天河公馆2栋");
		create.findViewById(R.id.rl_mcoin_receive_address_region).performClick();
		MCoinRegionActivity region = next(create, MCoinRegionActivity.class);
		// One pick of the first row for each of the region's three levels; the third pick finishes
		// the picker, which the next assertion checks.
		pick(region, 0);
		pick(region, 0);
		pick(region, 0);
		assertTrue(region.isFinishing());
		// The picker's result has to reach the form before the form's region text can be read.
		back(create, region);
		assertEquals("广东、广州、天河区", text(create, R.id.tv_mcoin_receive_address_region));
		create.findViewById(R.id.btn_mcoin_address_action).performClick();
		// Saving the address goes through the backend, so the test waits for the form to close
		// before handing its result to the confirmation screen.
		Backend.until(create::isFinishing);
		back(commit, create);
	}

	/**
	 * User 1 starts with no address and no pay password. The add-address link is shown and the
	 * address row hidden, and the action button creates the order and then asks for a pay password
	 * before payment.
	 */
	@Test
	public void buysWithANewAddressSetsThePayPasswordAndPays() {
		TuLiao.login("zhangsan");
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		MCoinOrderCommitActivity commit = buyNow(home.get(), 1);
		assertEquals(View.VISIBLE, commit.findViewById(R.id.ll_mcoin_receive_add_address).getVisibility());
		assertEquals(View.GONE, commit.findViewById(R.id.rl_mcoin_receive_address).getVisibility());

		addAddress(commit);
		JsonObject address = backend.store().find("mcoinAddresses", "ReceiveName", "张三");
		assertEquals(1, address.get("UserId").getAsInt());
		assertEquals("张三", text(commit, R.id.tv_receive_name));
		// The address line joins the three region names with no separators and appends the street
		// typed into the form.
		assertEquals("广东广州天河区天河路1号天河公馆2栋", text(commit, R.id.tv_receive_address));

		// the order, then the pay password it asks for first
		commit.findViewById(R.id.btn_mcoin_action).performClick();
		// An order record with status 1 exists before the password prompt is answered; the null
		// check comes first because order(1) is null until the request lands.
		Backend.until(() -> order(1) != null && order(1).get("Status").getAsInt() == 1);
		assertEquals(200, order(1).get("TotalPrice").getAsInt());
		// confirm() accepts the dialog offering to set a pay password, which opens the password
		// screen.
		confirm();
		PayPasswordActivity password = next(commit, PayPasswordActivity.class);
		type(password, R.id.cet_pay_password_pwd, "abc123");
		type(password, R.id.cet_pay_password_rpwd, "abc123");
		password.findViewById(R.id.btn_pay_password_commit).performClick();
		MCoinPayActivity pay = next(password, MCoinPayActivity.class);
		// Once the password is set, the user's record has the pay-password flag set and the
		// payment screen opens straight away.
		assertTrue(backend.store().find("users", "Id", 1).get("IsHavePayPwd").getAsBoolean());

		// the payment moves the balance and the order's status
		type(pay, R.id.et_mcoin_pay_password, "abc123");
		pay.findViewById(R.id.btn_mcoin_pay).performClick();
		Backend.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent toHome = shadowOf(pay).getNextStartedActivity();
		assertEquals(2, order(1).get("Status").getAsInt());
		// Paying the 200 price moves the order to status 2 and leaves the wallet at 800.
		assertEquals(800, backend.store().find("mcoinWallets", "UserId", 1).get("MBit").getAsInt());
		// home (one task) turns the shop to my orders, the paid one awaiting delivery
		home.newIntent(toHome);
		Backend.until(() -> MCoinMainFragmentTest.shown(home.get()) instanceof MCoinOrderListFragment);
		ListView orders = MCoinOrderListFragmentTest.list(home.get());
		Backend.until(() -> orders.getAdapter().getCount() == 4);
		assertEquals("待发货", ((android.widget.TextView) MCoinOrderListFragmentTest.row(orders, 0).findViewById(R.id.tv_mcion_order_status)).getText().toString());
	}

	/**
	 * User 2 already has a default address and a pay password, so the action button goes straight
	 * to payment with no prompt.
	 */
	@Test
	public void aWrongPayPasswordAndAShortBalanceAreRefused() {
		TuLiao.login("lisi");
		MCoinOrderCommitActivity commit = buyNow(1);
		// lisi's default address comes from the server
		assertEquals("李四", text(commit, R.id.tv_receive_name));
		commit.findViewById(R.id.btn_mcoin_action).performClick();
		MCoinPayActivity pay = next(commit, MCoinPayActivity.class);
		type(pay, R.id.et_mcoin_pay_password, "000000");
		pay.findViewById(R.id.btn_mcoin_pay).performClick();
		// A wrong password is refused with a toast, and the field is cleared for another try.
		Backend.until(() -> "支付密码错误".equals(toast()));
		assertEquals("", text(pay, R.id.et_mcoin_pay_password));
		type(pay, R.id.et_mcoin_pay_password, "654321");
		pay.findViewById(R.id.btn_mcoin_pay).performClick();
		// The right password still fails because the wallet's 100 is less than the 200 price, so
		// the order stays at status 1 and the balance is untouched.
		Backend.until(() -> "M币余额不足".equals(toast()));
		assertEquals(1, order(2).get("Status").getAsInt());
		assertEquals(100, backend.store().find("mcoinWallets", "UserId", 2).get("MBit").getAsInt());
	}
}
