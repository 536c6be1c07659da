/*
 * Exercises the order detail reached from my order list: its state label, the buttons that dial
 * the seller, the per-goods comment button, cancel and delete, and paying from the detail.
 * openFirst builds a home, opens the order list with the expected number of orders and taps the
 * first goods of the first order. It then waits until the detail shows its order number. Tests
 * that need an unpaid order first create one with the commit test's buyNow, leave payment with its
 * cancel button, then reopen the order here. The store's order status reads 2 after payment, 5
 * after cancelling and 8 after deleting.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.fragment.mcoin.MCoinOrderListFragmentTest;

import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.confirm;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.next;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An order's detail, opened from my order list: comment on its goods, call the seller, cancel and delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinOrderDetailActivityTest {
	@Rule
	public Backend backend = new Backend();

	/** Taps the first order's goods in my order list (of the given length): its detail once loaded. */
	private static MCoinOrderDetailActivity openFirst(int orders) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = MCoinOrderListFragmentTest.openOrders(home, orders);
		ListView goods = (ListView) MCoinOrderListFragmentTest.row(list, 0).findViewById(R.id.lv_item_mcoin_center);
		// The goods sit in a list nested inside the order row; an item click on that inner list,
		// with its row view built at index 0, opens the detail.
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		MCoinOrderDetailActivity detail = next(home, MCoinOrderDetailActivity.class);
		// The order number text is empty until the detail's data arrives, so a non-empty number
		// marks a finished load.
		Backend.until(() -> !text(detail, R.id.tv_mcoin_order_number).isEmpty());
		return detail;
	}

	@Test
	public void commentsOnTheGoodsOfADoneOrderAndCallsTheSeller() {
		TuLiao.login("zhangsan");
		MCoinOrderDetailActivity detail = openFirst(1);
		assertEquals("已完成", text(detail, R.id.tv_mcoin_order_state));
		assertEquals("订单编号：M201505200001", text(detail, R.id.tv_mcoin_order_number));
		detail.findViewById(R.id.btn_mcoin_order_detail_chat).performClick();
		// The chat button starts an activity whose data is a tel: URI with the seller's number.
		assertEquals("tel:02088880001", shadowOf(detail).getNextStartedActivity().getDataString());

		ListView goods = (ListView) detail.findViewById(R.id.lv_mcoin_order_detail_projects);
		// getView with a null recycled view builds the row fresh from the adapter's data, which is
		// why the same call after commenting sees the new state.
		View comment = goods.getAdapter().getView(0, null, goods).findViewById(R.id.btn_mcoin_order_project_comment);
		assertEquals(View.VISIBLE, comment.getVisibility());
		comment.performClick();
		MCoinCommandActivity command = next(detail, MCoinCommandActivity.class);
		assertEquals("家居清洁套装", text(command, R.id.tv_mcoin_order_name));
		((EditText) command.findViewById(R.id.et_mcoin_command_input)).setText("包装很好，东西齐全");
		command.findViewById(R.id.btn_mcoin_action).performClick();
		// Submitting goes to the backend, and the screen finishes once the comment has been
		// handled.
		Backend.until(command::isFinishing);
		assertEquals(1, backend.store().find("mcoinComments", "Content", "包装很好，东西齐全").get("UserId").getAsInt());
		// Commenting marks the whole order as commented. A rebuilt row then hides the button with
		// INVISIBLE, which keeps its space in the row layout.
		assertTrue(backend.store().find("mcoinOrders", "Id", 1).get("IsComment").getAsBoolean());
		assertEquals(View.INVISIBLE, goods.getAdapter().getView(0, null, goods).findViewById(R.id.btn_mcoin_order_project_comment).getVisibility());
	}

	@Test
	public void cancelsAnUnpaidOrderThenDeletesIt() {
		TuLiao.login("lisi");
		// User 2 buys the goods at position 1 and backs out on the pay screen, which leaves one
		// unpaid order.
		MCoinOrderCommitActivity commit = MCoinOrderCommitActivityTest.buyNow(1);
		commit.findViewById(R.id.btn_mcoin_action).performClick();
		MCoinPayActivity pay = next(commit, MCoinPayActivity.class);
		pay.findViewById(R.id.btn_mcoin_pay_cancel).performClick();

		MCoinOrderDetailActivity detail = openFirst(1);
		assertEquals("待支付", text(detail, R.id.tv_mcoin_order_state));
		// An unpaid order shows the pending-payment label and a pay button.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_mcoin_order_detail_pay).getVisibility());
		detail.findViewById(R.id.btn_mcoin_order_detail_cancle).performClick();
		// Cancel and delete each ask for confirmation in a dialog that confirm() accepts.
		confirm();
		Backend.until(() -> "已取消".equals(text(detail, R.id.tv_mcoin_order_state)));
		JsonObject order = backend.store().find("mcoinOrders", "UserId", 2);
		// Cancelling sets status 5 and offers deletion; deleting sets status 8 and closes the
		// detail.
		assertEquals(5, order.get("Status").getAsInt());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_mcoin_order_detail_delete).getVisibility());
		detail.findViewById(R.id.btn_mcoin_order_detail_delete).performClick();
		confirm();
		Backend.until(detail::isFinishing);
		assertEquals(8, order.get("Status").getAsInt());
	}

	@Test
	public void aPaymentMadeFromTheDetailShowsOnIt() {
		TuLiao.login("lisi");
		// Raising user 2's wallet to 1000 lets the 200 payment go through, where a balance of 100
		// is refused in the commit test.
		backend.store().find("mcoinWallets", "UserId", 2).addProperty("MBit", 1000);
		MCoinOrderCommitActivity commit = MCoinOrderCommitActivityTest.buyNow(1);
		commit.findViewById(R.id.btn_mcoin_action).performClick();
		// Cancelling payment right after the order is made keeps it unpaid, so the detail offers
		// its pay button.
		next(commit, MCoinPayActivity.class).findViewById(R.id.btn_mcoin_pay_cancel).performClick();
		MCoinOrderDetailActivity detail = openFirst(1);
		detail.findViewById(R.id.btn_mcoin_order_detail_pay).performClick();
		MCoinPayActivity pay = next(detail, MCoinPayActivity.class);
		((EditText) pay.findViewById(R.id.et_mcoin_pay_password)).setText("654321");
		pay.findViewById(R.id.btn_mcoin_pay).performClick();
		// A successful payment starts home. The detail opened earlier is still alive and now shows
		// the paid label with its pay button gone.
		next(pay, HomeActivity.class);
		assertEquals("已支付", text(detail, R.id.tv_mcoin_order_state));
		assertEquals(View.GONE, detail.findViewById(R.id.btn_mcoin_order_detail_pay).getVisibility());
	}

	@Test
	public void paysFromTheDetailAfterCreatingThePayPasswordThenAsksForAReturn() {
		TuLiao.login("zhangsan");
		// User 1 has no pay password, so after ordering, the prompt to create one appears and is
		// dismissed with the dialog's cancel button.
		MCoinOrderCommitActivity commit = MCoinOrderCommitActivityTest.buyNow(1);
		MCoinOrderCommitActivityTest.addAddress(commit);
		commit.findViewById(R.id.btn_mcoin_action).performClick();
		// The prompt is a SweetAlertDialog, and the test waits until it is the latest dialog
		// before pressing its cancel button.
		Backend.until(() -> cn.pedant.SweetAlert.SweetAlertDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog()));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();

		// User 1 now has two orders, the earlier completed one and this unpaid one, and row 0
		// opens the unpaid one.
		MCoinOrderDetailActivity detail = openFirst(2);
		detail.findViewById(R.id.btn_mcoin_order_detail_pay).performClick();
		// Without a pay password, paying from the detail opens the pay-password creation screen
		// first, and that screen then opens payment.
		MCoinCreatePayPwdActivity password = next(detail, MCoinCreatePayPwdActivity.class);
		((EditText) password.findViewById(R.id.et_mcoin_pay_pwd)).setText("abc123");
		((EditText) password.findViewById(R.id.et_mcoin_pay_rpwd)).setText("abc123");
		password.findViewById(R.id.btn_mcoin_confirm).performClick();
		MCoinPayActivity pay = next(password, MCoinPayActivity.class);
		((EditText) pay.findViewById(R.id.et_mcoin_pay_password)).setText("abc123");
		pay.findViewById(R.id.btn_mcoin_pay).performClick();
		next(pay, HomeActivity.class);
		JsonObject order = backend.store().find("mcoinOrders", "Id", 2);
		// The new order has id 2 and reaches status 2 once paid.
		assertEquals(2, order.get("Status").getAsInt());

		MCoinOrderDetailActivity paid = openFirst(2);
		// A paid order reads as awaiting delivery, and its return button dials the same seller
		// number as the chat button in the first test.
		assertEquals("待发货", text(paid, R.id.tv_mcoin_order_state));
		paid.findViewById(R.id.btn_mcoin_order_detail_return).performClick();
		assertEquals("tel:02088880001", shadowOf(paid).getNextStartedActivity().getDataString());
		ListView goods = (ListView) paid.findViewById(R.id.lv_mcoin_order_detail_projects);
		// Tapping a goods row in the detail opens that goods' own page, whose name and parameter
		// grid load from the backend.
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		MCoinGoodsDetailActivity again = next(paid, MCoinGoodsDetailActivity.class);
		Backend.until(() -> "家居清洁套装".equals(text(again, R.id.tv_mcoin_goods_basic_name)));
		assertEquals(View.VISIBLE, again.findViewById(R.id.gv_mcoin_goods_basic_parameters).getVisibility());
	}
}
