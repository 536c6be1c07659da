/*
 * Logs in as user 1 and opens the favourites screen with favor_type 0 before each test. On the
 * tugou tab, clicking a row of the pull-to-refresh list starts the tugou detail. The goods and
 * shop tabs use swipe-menu lists, and favourites there are removed through synthetic touch events.
 * favors counts user 1's rows in the store by EntityType, so each test checks the change in the
 * store as well as the emptied list.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Store;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tugou.TuGouDetailActivity;
import cc.mc.mcf.ui.widget.PullToRefreshSwipeMenuListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My favourite tugous, goods and shops; goods and shops are unfavoured by a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFavorActivityTest {
	@Rule public Backend backend = new Backend();
	private UserFavorActivity favor;

	@Before
	public void open() {
		Me.login(backend.store(), 1);
		favor = Robolectric.buildActivity(UserFavorActivity.class, new Intent().putExtra("favor_type", 0)).setup().get();
	}

	private int favors(int type) {
		// The tests below use EntityType 2 for goods and 1 for shops.
		return backend.store().where("favors", f -> Store.intOf(f, "UserId") == 1 && Store.intOf(f, "EntityType") == type).size();
	}

	@Test
	public void opensAFavouriteTugou() {
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) favor.findViewById(R.id.lv_favor_tugou)).getRefreshableView();
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		// Position 1 is the first row after the header.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(favor).getNextStartedActivity();
		assertEquals(TuGouDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((TuGouDetailModel) detail.getSerializableExtra("TuGouDetail")).getTGId());
	}

	/** Shows the tab's list, swipes its first row left and taps the menu's button. */
	private void unfavourFirstRow(int tab, int listId, int type) {
		((ViewPager) favor.findViewById(R.id.pager_user_favor)).setCurrentItem(tab);
		SwipeMenuListView list = ((PullToRefreshSwipeMenuListView) favor.findViewById(listId)).getRefreshableView();
		// Rows are read as child views, so the wait is for a laid-out row past the headers, not
		// just an adapter count.
		Backend.until(() -> list.getChildCount() > list.getHeaderViewsCount());
		assertEquals(1, favors(type));
		View row = list.getChildAt(list.getHeaderViewsCount());
		// The touches run along the row's vertical centre, its top plus half its height.
		float y = row.getTop() + row.getHeight() / 2f;
		// A down at x 300, then a move and an up at x 100, 10 ms apart, make a 200-pixel leftward
		// drag meant to open the row's menu.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y, 0));
		ArrayList<View> buttons = new ArrayList<>();
		// The unfavour button is found by its text, and exactly one is expected.
		list.findViewsWithText(buttons, "取消收藏", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, buttons.size());
		buttons.get(0).performClick();
		// First the store loses the favourite, then the list is left with only its header and
		// footer views.
		Backend.until(() -> favors(type) == 0);
		Backend.until(() -> list.getChildCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
	}

	@Test
	public void unfavoursGoodsBySwipe() {
		unfavourFirstRow(1, R.id.lv_favor_goods, 2);
	}

	@Test
	public void unfavoursAShopBySwipe() {
		unfavourFirstRow(2, R.id.lv_favor_shop, 1);
	}
}
