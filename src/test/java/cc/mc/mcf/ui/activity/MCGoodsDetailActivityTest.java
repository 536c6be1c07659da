/*
 * Robolectric tests that drive the goods detail screen the way a user reaches it. openFromSearch
 * builds the search screen, clicks list position 1 and builds the detail activity from the intent
 * that click started. The text, tab and rows helpers read views, like and the table checks read
 * the Backend rule's store, and confirm presses a dialog's confirm button. Most tests change the
 * store or the MainParams prefs before opening a screen, then poll with Backend.until until the UI
 * shows the result. The other test classes reuse the static helpers loggedIn, openFromSearch, text
 * and rows.
 */
package cc.mc.mcf.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.sougou.search.SGSearchGoodActivity;
import cc.mc.mcf.ui.fragment.goods.GoodsCommentFragment;
import cc.mc.mcf.ui.fragment.goods.GoodsDetailFragment;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.UploadDialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail opened from the search results: basic info, shops, detail and comment tabs, likes, favourite. */
@RunWith(RobolectricTestRunner.class)
public class MCGoodsDetailActivityTest {
	/**
	 * JUnit makes a new test instance for each test, so every test gets its own Backend, whose
	 * store both feeds the screens and is checked by the assertions.
	 */
	@Rule
	public Backend backend = new Backend();

	/** Logs in as the seed's user 1 the way a login leaves it (prefs). */
	static void loggedIn() {
		// Tests call this before building any screen; likesAndUnlikesAComment then overrides the
		// id with putId(2), so the like is made as user 2.
		MainParams.putIsLogin(true);
		MainParams.putId(1);
		MainParams.putBuildingId(1);
		MainParams.putBuildingStatus(2);
		MainParams.putCityId(1);
	}

	/** Searches the text and taps the first result, as a user does; returns the detail screen. */
	static MCGoodsDetailActivity openFromSearch(String text) {
		// setup() takes the activity through create, start and resume, so it runs its search for
		// the SearchStr extra at once.
		SGSearchGoodActivity result = Robolectric.buildActivity(SGSearchGoodActivity.class, new Intent().putExtra("SearchStr", text)).setup().get();
		ListView list = (ListView) result.findViewById(R.id.prlv_sou_gou_search_mall);
		// Waits for more than two adapter entries before clicking position 1, which the docstring
		// calls the first result; a null view is enough for performItemClick to reach the item
		// listener.
		Backend.until(() -> list.getAdapter().getCount() > 2);
		list.performItemClick(null, 1, 0);
		// getNextStartedActivity removes the intent the click started, and the detail activity is
		// built from it so it gets the same extras as in real navigation.
		Intent detail = shadowOf(result).getNextStartedActivity();
		MCGoodsDetailActivity activity = Robolectric.buildActivity(MCGoodsDetailActivity.class, detail).setup().get();
		// Returns only once the goods name is filled in, so callers can read the basic info right
		// away.
		Backend.until(() -> text(activity, R.id.tv_goods_basic_name).length() > 0);
		return activity;
	}

	/**
	 * Returns "" when the view is absent, so until-conditions can poll before the layout holds it;
	 * the id must name a TextView because of the cast.
	 */
	static String text(android.app.Activity a, int id) {
		View v = a.findViewById(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** Switches to the tab and returns the list of the tab's fragment. */
	static ListView tab(MCGoodsDetailActivity a, int page, Class<?> type) {
		((ViewPager) a.findViewById(R.id.pager_goods_detail)).setCurrentItem(page);
		// Tab fragments are children of the MCGoodsDetailFragment, so the search goes through its
		// child fragment manager; the first child of the requested type wins, and both tab types
		// keep their list under lv_goods_comment.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof MCGoodsDetailFragment) for (Fragment t : f.getChildFragmentManager().getFragments()) {
				if (type.isInstance(t)) return ((PullToRefreshListView) t.getView().findViewById(R.id.lv_goods_comment)).getRefreshableView();
			}
		}
		// Reached when the pager has not yet created a fragment of that type.
		throw new AssertionError("no tab " + type);
	}

	/** The texts of one view in each row of the list's adapter (headers included). */
	static String rows(ListView list, int id) {
		// Each row is built with a null convertView, so it reflects the adapter's current data;
		// rows without the view, such as headers, add nothing.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list).findViewById(id);
			// Each text gets a trailing ';', so two rows give "a;b;" and split(";") gives 2
			// because String.split drops the trailing empty part.
			if (v != null) sb.append(((TextView) v).getText()).append(';');
		}
		return sb.toString();
	}

	/**
	 * Returns the first likes row whose ParentId is the comment and whose UserId is the user, or
	 * null if there is none.
	 */
	private com.google.gson.JsonObject like(int comment, int user) {
		for (com.google.gson.JsonObject l : backend.store().table("likes"))
			if (l.get("ParentId").getAsInt() == comment && l.get("UserId").getAsInt() == user) return l;
		return null;
	}

	private static void confirm() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The button id comes from the SweetAlert library's resources, not from the app's R.
		d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}

	@Test
	public void showsTheBasicInfoAndTheShopsSellingIt() {
		MCGoodsDetailActivity detail = openFromSearch("三人沙发");
		assertEquals("布艺三人沙发", text(detail, R.id.tv_goods_basic_name));
		assertEquals("布艺三人沙发", text(detail, R.id.tv_title));
		ListView shops = (ListView) detail.findViewById(R.id.lv_goods_shops);
		Backend.until(() -> shops.getAdapter() != null);
		// The searched goods is sold by exactly one shop in the store.
		assertEquals(1, shops.getAdapter().getCount());
		View row = shops.getAdapter().getView(0, null, shops);
		assertEquals("顾家家居(天河店)", ((TextView) row.findViewById(R.id.tv_goods_detail_shop_name)).getText().toString());
	}

	@Test
	public void showsTheDetailTabAndTheComments() {
		// The avatar URL is set before the screen opens; the assertion below checks only the path,
		// not the {server} prefix.
		backend.store().find("users", "Id", 2).addProperty("AvatorUrl", "{server}/images/lisi-avatar.png");
		MCGoodsDetailActivity detail = openFromSearch("三人沙发");
		ListView parts = tab(detail, 1, GoodsDetailFragment.class);
		Backend.until(() -> rows(parts, R.id.tv_goods_detail_content).contains("可拆洗"));
		// Two ';'-ended texts mean the detail tab shows two parts.
		assertEquals(2, rows(parts, R.id.tv_goods_detail_content).split(";").length);
		ListView comments = tab(detail, 2, GoodsCommentFragment.class);
		Backend.until(() -> rows(comments, R.id.tv_goods_detail_comment_content).length() > 0);
		assertEquals("评价：坐感很舒服，颜色和图片一致;", rows(comments, R.id.tv_goods_detail_comment_content));
		assertEquals("李四\t越秀花园;", rows(comments, R.id.tv_goods_detail_comment_title));
		assertEquals("1热度;", rows(comments, R.id.tv_goods_detail_comment_support));
		// getHeaderViewsCount skips the list's header rows, so this is the first comment row.
		View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
		ImageView avatar = (ImageView) row.findViewById(R.id.iv_goods_comment_user_avator);
		// ImageLoader records the URI it is loading into each view, which shows the avatar was
		// requested from the stored URL.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(avatar).contains("/images/lisi-avatar.png"));
	}

	@Test
	public void showsDetailPartsThatLackATitleOrAText() {
		// The store is changed before the screen opens: the first part loses its Title and the
		// second its Content.
		com.google.gson.JsonArray parts = backend.store().find("goods", "Id", 1).getAsJsonArray("Details");
		parts.get(0).getAsJsonObject().remove("Title");
		parts.get(1).getAsJsonObject().remove("Content");
		ListView list = tab(openFromSearch("三人沙发"), 1, GoodsDetailFragment.class);
		Backend.until(() -> rows(list, R.id.tv_goods_detail_content).contains("可拆洗"));
		// The expected string fixes what each row shows in the content view: the first part's text
		// led by two spaces, then 尺寸 for the second part.
		assertEquals("  进口棉麻混纺，可拆洗;尺寸;", rows(list, R.id.tv_goods_detail_content));
	}

	@Test
	public void likesAndUnlikesAComment() {
		loggedIn();
		MainParams.putId(2);
		MCGoodsDetailActivity detail = openFromSearch("三人沙发");
		ListView comments = tab(detail, 2, GoodsCommentFragment.class);
		// 1热度 is the comment's count before user 2 likes it; waiting for it makes sure the comment
		// is loaded before the click.
		Backend.until(() -> rows(comments, R.id.tv_goods_detail_comment_support).equals("1热度;"));
		int row = comments.getHeaderViewsCount();
		// The row is rebuilt from the adapter before each click, so the click hits a view bound to
		// the current data.
		comments.getAdapter().getView(row, null, comments).findViewById(R.id.tv_goods_detail_comment_support).performClick();
		Backend.until(() -> rows(comments, R.id.tv_goods_detail_comment_support).equals("2热度;"));
		// The like must be stored for comment 1 by user 2, not only counted on screen.
		assertNotNull(like(1, 2));
		comments.getAdapter().getView(row, null, comments).findViewById(R.id.tv_goods_detail_comment_support).performClick();
		Backend.until(() -> rows(comments, R.id.tv_goods_detail_comment_support).equals("1热度;"));
		// The second click takes the like back: the count returns to 1 and the row for user 2 is
		// gone.
		assertNull(like(1, 2));
	}

	@Test
	public void favoursAndUnfavoursTheGoods() {
		loggedIn();
		MCGoodsDetailActivity detail = openFromSearch("三人沙发");
		View favor = detail.findViewById(R.id.iv_right);
		favor.performClick();
		// The favour is only sent after the dialog's confirm button is pressed.
		confirm();
		// The favour is stored as EntityId 1 with EntityType 2, and exactly one such row may
		// exist.
		Backend.until(() -> backend.store().where("favors", f -> f.get("EntityId").getAsInt() == 1 && f.get("EntityType").getAsInt() == 2).size() == 1);
		// The second click waits until the button is enabled again.
		Backend.until(() -> favor.isEnabled());
		favor.performClick();
		confirm();
		Backend.until(() -> backend.store().where("favors", f -> f.get("EntityId").getAsInt() == 1 && f.get("EntityType").getAsInt() == 2).isEmpty());
	}

	@Test
	public void favouringOrLikingWithoutLoginOpensLogin() {
		MCGoodsDetailActivity detail = openFromSearch("三人沙发");
		detail.findViewById(R.id.iv_right).performClick();
		// Without loggedIn, the favourite button starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		ListView comments = tab(detail, 2, GoodsCommentFragment.class);
		Backend.until(() -> rows(comments, R.id.tv_goods_detail_comment_support).equals("1热度;"));
		comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).findViewById(R.id.tv_goods_detail_comment_support).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The likes table still has the single row it started with, so the click wrote no like.
		assertTrue(backend.store().table("likes").size() == 1);
	}

	/** 三人沙发's shops on the map, the first one's window shown. */
	private MCGoodsDetailActivity openShopsMap() {
		MCGoodsDetailActivity detail = openFromSearch("三人沙发");
		ListView shops = (ListView) detail.findViewById(R.id.lv_goods_shops);
		// The map icon is clicked only after the shop list has an adapter.
		Backend.until(() -> shops.getAdapter() != null);
		detail.findViewById(R.id.iv_goods_shops_map).performClick();
		// The map screen counts as ready once an info window title is filled in.
		Backend.until(() -> text(detail, R.id.tv_inforindow_title).length() > 0);
		return detail;
	}

	@Test
	public void showsTheShopsSellingItOnAMapAndRoutesToOne() {
		MCGoodsDetailActivity detail = openShopsMap();
		assertEquals("顾家家居(天河店)", text(detail, R.id.tv_inforindow_title));
		assertEquals("距离我的位置6.7千米", text(detail, R.id.tv_inforindow_detail));
		detail.findViewById(R.id.btn_infowindow_go).performClick();
		// The route activity starts later than the click, so the test polls with peek, which
		// leaves the intent in place, then takes it.
		Backend.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		assertEquals("com.baidu.BaiduMap", shadowOf(detail).getNextStartedActivity().getPackage());
	}

	@Test
	public void theLocationButtonKeepsTheShopsOnTheMap() {
		MCGoodsDetailActivity detail = openShopsMap();
		detail.findViewById(R.id.iv_map_location).performClick();
		// Waits until no upload dialog is showing, meaning the location request has ended, then
		// checks that the shop window is still there.
		Backend.until(() -> !UploadDialogUtil.isShowing());
		assertEquals("顾家家居(天河店)", text(detail, R.id.tv_inforindow_title));
	}

	@Test
	public void aGoodsTakenOffTheShelfSaysSoAndCloses() {
		// Goods 2 gets Status 0, and the screen is built straight from a GoodsId extra instead of
		// from the search.
		backend.store().find("goods", "Id", 2).addProperty("Status", 0);
		Intent intent = new Intent().putExtra("GoodsId", 2);
		MCGoodsDetailActivity detail = Robolectric.buildActivity(MCGoodsDetailActivity.class, intent).setup().get();
		Backend.until(() -> ShopDetailActivityTest.alert("该商品已下架") != null);
		ShopDetailActivityTest.alert("该商品已下架").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		// Confirming the alert must finish the activity.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void aFavouredGoodsOffersToCancelTheFavour() {
		loggedIn();
		// the seed's user 1 favours goods 3
		MCGoodsDetailActivity detail = openFromSearch("双人床");
		// The favourite button is clicked again on every poll, so a click made before the screen
		// is ready does not decide the result; the wait ends once the cancel alert is shown.
		Backend.until(() -> {
			detail.findViewById(R.id.iv_right).performClick();
			return ShopDetailActivityTest.alert("取消收藏？") != null;
		});
	}
}
