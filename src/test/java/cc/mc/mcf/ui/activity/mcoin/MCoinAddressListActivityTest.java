/*
 * Covers the delivery-address screens behind an M-coin order confirmation, using helpers from the
 * goods and order tests. open reaches the address list as the app does: it logs in, buys goods 1,
 * taps the address row and takes the list screen that was started. next takes each started screen,
 * and back returns from a screen to its caller. Changes are checked both on screen and in the
 * mcoinAddresses rows of the Backend store.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;

import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.next;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.text;
import static cc.mc.mcf.ui.activity.mcoin.MCoinOrderCommitActivityTest.back;
import static cc.mc.mcf.ui.activity.mcoin.MCoinOrderCommitActivityTest.buyNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The delivery addresses behind the order confirmation: pick one, edit one, delete one.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinAddressListActivityTest {
	@Rule
	public Backend backend = new Backend();

	private static ListView list(MCoinAddressListActivity addresses) {
		return (ListView) addresses.findViewById(R.id.lv_mcoin_address_list);
	}

	/**
	 * Unlike the event lists, this adapter has no header offset, so row r is read at position r.
	 */
	private static String row(MCoinAddressListActivity addresses, int row) {
		ListView list = list(addresses);
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_receive_address)).getText().toString();
	}

	/** lisi's order confirmation, and his address list opened from its address row. */
	private static MCoinAddressListActivity open() {
		TuLiao.login("lisi");
		MCoinOrderCommitActivity commit = buyNow(1);
		commit.findViewById(R.id.rl_mcoin_receive_address).performClick();
		MCoinAddressListActivity addresses = next(commit, MCoinAddressListActivity.class);
		// The list loads asynchronously, and two rows mean both stored addresses have arrived.
		Backend.until(() -> list(addresses).getAdapter().getCount() == 2);
		return addresses;
	}

	@Test
	public void picksAnotherAddressForTheOrder() {
		TuLiao.login("lisi");
		MCoinOrderCommitActivity commit = buyNow(1);
		// The order starts out with the first address.
		assertEquals("广东省广州市越秀区中山五路8号越秀花园3栋", text(commit, R.id.tv_receive_address));
		commit.findViewById(R.id.rl_mcoin_receive_address).performClick();
		MCoinAddressListActivity addresses = next(commit, MCoinAddressListActivity.class);
		Backend.until(() -> list(addresses).getAdapter().getCount() == 2);
		assertEquals("广东省广州市天河区体育西路9号公司前台", row(addresses, 1));
		// Tapping position 1 picks the second address.
		list(addresses).performItemClick(null, 1, 1);
		back(commit, addresses);
		assertEquals("广东省广州市天河区体育西路9号公司前台", text(commit, R.id.tv_receive_address));
	}

	@Test
	public void editsThenDeletesAnAddress() {
		MCoinAddressListActivity addresses = open();
		ListView list = list(addresses);
		// The image on the right of a row opens that address for editing.
		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_right_image).performClick();
		MCoinEditAddressActivity edit = next(addresses, MCoinEditAddressActivity.class);
		assertEquals("体育西路9号公司前台", text(edit, R.id.et_mcoin_address_street));
		((EditText) edit.findViewById(R.id.et_mcoin_address_street)).setText("体育西路10号");
		edit.findViewById(R.id.btn_mcoin_address_action).performClick();
		// The edit screen finishes only after the save request, so the test waits for isFinishing
		// before reading the store.
		Backend.until(edit::isFinishing);
		assertEquals("体育西路10号", backend.store().find("mcoinAddresses", "Id", 2).get("Street").getAsString());
		// The update must keep the address's owner, user 2.
		assertEquals(2, backend.store().find("mcoinAddresses", "Id", 2).get("UserId").getAsInt());
		back(addresses, edit);
		// The row joins the region prefix to the new street.
		assertEquals("广东省广州市天河区体育西路10号", row(addresses, 1));

		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_right_image).performClick();
		MCoinEditAddressActivity delete = next(addresses, MCoinEditAddressActivity.class);
		delete.findViewById(R.id.btn_mcoin_address_delete).performClick();
		// As with saving, deletion finishes the screen once the request is done.
		Backend.until(delete::isFinishing);
		assertNull(backend.store().find("mcoinAddresses", "Id", 2));
		back(addresses, delete);
		// The same ListView is reused, and its adapter now holds one row.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aNewAddressNeedsAMobileNumberAndARegion() {
		TuLiao.login("lisi");
		MCoinCreateAddressActivity create = org.robolectric.Robolectric.buildActivity(MCoinCreateAddressActivity.class).setup().get();
		((EditText) create.findViewById(R.id.et_mcoin_address_receiver)).setText("李四");
		((EditText) create.findViewById(R.id.et_mcoin_address_phone)).setText("02088880001");
		((EditText) create.findViewById(R.id.et_mcoin_address_street)).setText("中山五路8号");
		// The number given is a landline rather than a mobile number, so saving stops with a
		// toast.
		create.findViewById(R.id.btn_mcoin_address_action).performClick();
		Backend.until(() -> "请输入正确的手机号".equals(MCoinGoodsDetailActivityTest.toast()));
		((EditText) create.findViewById(R.id.et_mcoin_address_phone)).setText("13800000002");
		create.findViewById(R.id.btn_mcoin_address_action).performClick();
		// No region was ever picked, so the next check refuses as well.
		Backend.until(() -> "所在地区不能为空".equals(MCoinGoodsDetailActivityTest.toast()));
		// Neither attempt wrote a row, so the table keeps its two addresses.
		assertEquals(2, backend.store().table("mcoinAddresses").size());
	}
}
