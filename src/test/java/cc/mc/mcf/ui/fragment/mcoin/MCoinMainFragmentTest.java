/*
 * Opens the M-coin shop from the home mall tile against the test backend and checks what it loads.
 * The recommended goods form a horizontal strip, and an ad opens its goods. The category screen
 * lists one item per tab. openShop and shown are shared with the other shop tests: the shop's own
 * fragment sits in home's body, while its inner pages swap in and out of the shop's body. The last
 * test covers a category picked before the first category's reply arrives.
 */
package cc.mc.mcf.ui.fragment.mcoin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The M-coin shop from home: recommended goods, and the goods of each category.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinMainFragmentTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Waits for the shopping page to show inside the shop, then returns the shop fragment from
	 * home's body.
	 */
	public static MCoinMainFragment openShop(HomeActivity home) {
		home.findViewById(R.id.iv_home_mall_goods).performClick();
		Backend.until(() -> shown(home) instanceof MCoinShoppingFragment);
		return (MCoinMainFragment) home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment);
	}

	/** The fragment shown in the shop's body. */
	public static android.support.v4.app.Fragment shown(HomeActivity home) {
		// Returns null until a page has been added there.
		return home.getSupportFragmentManager().findFragmentById(R.id.rl_mcoin_shop_fragment);
	}

	private static ViewGroup hot(HomeActivity home) {
		// Goes through the scroll view to its single child, the row that holds one view per
		// recommended item.
		return (ViewGroup) ((ViewGroup) shown(home).getView().findViewById(R.id.hsv_mcoin_shopping_hot)).getChildAt(0);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void showsRecommendedGoodsByTheirSales() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		openShop(home);
		Backend.until(() -> hot(home).getChildCount() == 3);
		ViewGroup hot = hot(home);
		assertEquals("小区快递代收", text(hot.getChildAt(0), R.id.tv_mcoin_goods_name));
		assertEquals("200M", text(hot.getChildAt(1), R.id.tv_mcoin_goods_price));
		// the mall's ad opens its in-app target
		android.support.v4.view.ViewPager ads = (android.support.v4.view.ViewPager) shown(home).getView().findViewById(R.id.pager_mcoin_shopping_ad);
		// The wait covers three things: the adapter being set, holding one ad, and the ad view
		// being inflated.
		Backend.until(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 1 && ads.findViewById(R.id.acvp_home_header_ad) != null);
		ads.findViewById(R.id.acvp_home_header_ad).performClick();
		// The ad's click opens its target with GoodsId 1.
		assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("GoodsId", 0));
		// Tapping the second recommended item opens it with the goods model as a serializable
		// extra.
		hot.getChildAt(1).performClick();
		assertEquals("家居清洁套装", ((cc.mc.lib.model.mcoin.MCoinGoodsInfoModel) shadowOf(home).getNextStartedActivity()
				.getSerializableExtra("MCoinGoodsInfoModel")).getName());
	}

	@Test
	public void listsTheGoodsOfEachCategory() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		MCoinMainFragment main = openShop(home);
		// The category page replaces the shopping page, so the grid is looked up only after the
		// wait.
		main.getView().findViewById(R.id.iv_mcoin_category).performClick();
		Backend.until(() -> shown(home) instanceof MCoinCategoryFragment);
		View category = shown(home).getView();
		GridView grid = ((PullToRefreshGridView) category.findViewById(R.id.gv_mcoin_category_goods)).getRefreshableView();
		Backend.until(() -> grid.getAdapter().getCount() == 1);
		assertEquals("家居清洁套装", text(grid.getAdapter().getView(0, null, grid), R.id.tv_mcoin_goods_name));
		// Each tab reloads the grid, and the wait checks both the count and the first name, so a
		// leftover list from the previous tab does not pass.
		category.findViewById(R.id.tv_mcoin_category_service).performClick();
		Backend.until(() -> grid.getAdapter().getCount() == 1 && "上门量房服务".equals(text(grid.getAdapter().getView(0, null, grid), R.id.tv_mcoin_goods_name)));
		category.findViewById(R.id.tv_mcoin_category_convenience).performClick();
		Backend.until(() -> grid.getAdapter().getCount() == 1 && "小区快递代收".equals(text(grid.getAdapter().getView(0, null, grid), R.id.tv_mcoin_goods_name)));
	}

	/** A category picked before the first one's goods arrive shows only its own goods. */
	@Test
	public void aCategoryPickedWhileTheFirstLoadsShowsOnlyItsOwnGoods() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		openShop(home).getView().findViewById(R.id.iv_mcoin_category).performClick();
		// Runs the page swap at once, so the service tab is tapped before the first category's
		// goods come back.
		home.getSupportFragmentManager().executePendingTransactions();
		View category = shown(home).getView();
		category.findViewById(R.id.tv_mcoin_category_service).performClick();
		GridView grid = ((PullToRefreshGridView) category.findViewById(R.id.gv_mcoin_category_goods)).getRefreshableView();
		Backend.until(() -> grid.getAdapter().getCount() > 0);
		// Exactly one item means the first category's late reply did not add to or replace the
		// service list.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("上门量房服务", text(grid.getAdapter().getView(0, null, grid), R.id.tv_mcoin_goods_name));
		category.findViewById(R.id.tv_mcoin_category_consume).performClick();
		Backend.until(() -> grid.getAdapter().getCount() == 1 && "家居清洁套装".equals(text(grid.getAdapter().getView(0, null, grid), R.id.tv_mcoin_goods_name)));
	}
}
