/*
 * Checks two things reached from the personal centre after TuLiao.login("zhangsan"). The cart
 * count is fetched into MainParams, and a new home's shop title badge shows it. The wallet screen
 * shows the balance, the month income and the record list once loaded. personalCentre builds home,
 * taps the wallet tile and waits for the personal centre fragment.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.mcoin.MCoinMineActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.fragment.user.PersonalCenterFragment;
import cc.mc.mcf.util.MainParams;

import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.next;
import static cc.mc.mcf.ui.activity.mcoin.MCoinGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;

/**
 * From the personal centre: the cart count it fetches for the shop's badge, and my M-coin wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinMineFragmentTest {
	@Rule
	public Backend backend = new Backend();

	private static HomeActivity personalCentre() {
		TuLiao.login("zhangsan");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_store_wallet).performClick();
		Backend.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment) instanceof PersonalCenterFragment);
		return home;
	}

	@Test
	public void theCartCountShowsOnTheShopsBadge() {
		HomeActivity home = personalCentre();
		// The count is fetched when the personal centre opens, and the shop built next reads the
		// saved value.
		Backend.until(() -> MainParams.getMcoinCartCount() == 2);
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MCoinMainFragment shop = MCoinMainFragmentTest.openShop(again);
		// the shop's own title badge (its pages' layouts hold one each too)
		android.view.ViewGroup title = (android.view.ViewGroup) ((android.view.ViewGroup) shop.getView()).getChildAt(0);
		TextView badge = null;
		for (int i = 0; i < title.getChildCount(); i++) if (title.getChildAt(i).getId() == R.id.rl_mcoin_title_cart) badge = (TextView) title.getChildAt(i).findViewById(R.id.tv_mcoin_title_cart_count);
		assertEquals("2", badge.getText().toString());
	}

	@Test
	public void theWalletShowsTheBalanceAndItsRecords() {
		HomeActivity home = personalCentre();
		home.findViewById(R.id.ll_personal_center_wallet).performClick();
		MCoinMineActivity wallet = next(home, MCoinMineActivity.class);
		ListView records = (ListView) wallet.findViewById(R.id.lv_wallet_detail);
		// Waits for the balance and the single record together, since both arrive from the
		// backend.
		Backend.until(() -> "1000".equals(text(wallet, R.id.tv_wallet_balance_value)) && records.getAdapter().getCount() == 1);
		assertEquals("0", text(wallet, R.id.tv_wallet_month_income_value));
	}
}
