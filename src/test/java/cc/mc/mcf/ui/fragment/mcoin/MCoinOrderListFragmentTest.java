/*
 * Covers the M-coin order tab of the shop. A logged-in user sees the order list, can call the
 * seller and can delete an order. A logged-out user is sent to login and the shop stays on its
 * shopping page. openOrders, list and row are public so other tests can reach the same list. The
 * adapter count always runs two above the number of orders.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;

import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My M-coin orders, from the shop's order tab: the list, the seller's phone, deleting an order.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinOrderListFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/** Logs in, opens the shop from home and its order tab; the list once its rows are in. */
	public static ListView openOrders(HomeActivity home, int rows) {
		// The caller logs in, since nothing here does.
		MCoinMainFragment main = MCoinMainFragmentTest.openShop(home);
		main.getView().findViewById(R.id.iv_mcoin_order).performClick();
		Backend.until(() -> MCoinMainFragmentTest.shown(home) instanceof MCoinOrderListFragment
				&& list(home).getAdapter() != null && list(home).getAdapter().getCount() == rows + 2);
		return list(home);
	}

	public static ListView list(HomeActivity home) {
		return ((PullToRefreshListView) MCoinMainFragmentTest.shown(home).getView().findViewById(R.id.xlv_mcoin_order_list)).getRefreshableView();
	}

	/** The row of the order (the list's first row is its pull header). */
	public static View row(ListView list, int order) {
		return list.getAdapter().getView(order + 1, null, list);
	}

	@Test
	public void listsMyOrdersCallsTheSellerAndDeletes() {
		TuLiao.login("zhangsan");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView list = openOrders(home, 1);
		View row = row(list, 0);
		assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_mcion_order_status)).getText().toString());
		assertEquals("200.0M", ((TextView) row.findViewById(R.id.tv_item_mcoin_order_price)).getText().toString());

		// The back-call button starts an intent with the seller's tel: URI.
		row.findViewById(R.id.tv_item_mcoin_order_back).performClick();
		assertEquals("tel:02088880001", shadowOf(home).getNextStartedActivity().getDataString());

		row.findViewById(R.id.iv_mcoin_order_delete).performClick();
		// Confirms through MCoinGoodsDetailActivityTest.confirm, then waits for the list to fall
		// back to its two extra entries.
		confirm();
		Backend.until(() -> list.getAdapter().getCount() == 2);
		// The order row stays in the store with Status set to 8.
		assertEquals(8, backend.store().find("mcoinOrders", "Id", 1).get("Status").getAsInt());
	}

	@Test
	public void aLoggedOutUserIsSentToLogInFirst() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MCoinMainFragment main = MCoinMainFragmentTest.openShop(home);
		main.getView().findViewById(R.id.iv_mcoin_order).performClick();
		android.content.Intent login = shadowOf(home).getNextStartedActivity();
		assertEquals(cc.mc.mcf.ui.activity.LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login intent carries IsLoginToHome false.
		assertFalse(login.getBooleanExtra("IsLoginToHome", true));
		assertTrue(MCoinMainFragmentTest.shown(home) instanceof MCoinShoppingFragment);
	}
}
