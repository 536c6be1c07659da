/*
 * Opens a tugou's detail screen the way a list opens it, then checks what the screen shows and
 * what it writes back to the Backend store. The screen holds a pager: page 1 lists shops' replies
 * and page 2 lists discussions on the accepted replies. Every test goes through open(), which logs
 * in, launches the detail from a plain Activity through UIHelper and waits for the title to load.
 * page() and row() then reach into the pager lists past their header. Actions behind a SweetAlert
 * dialog are finished by confirm(), and store changes are awaited with Backend.until before they
 * are asserted.
 */
package cc.mc.mcf.ui.activity.tugou;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.CreateTugouFragmentTest;
import cc.mc.mcf.ui.activity.MCGoodsDetailActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tugou's detail: its picture, title and parameters, favouring it, the shops' replies (accept,
 * compare, open the goods), and the discussions of the accepted ones.
 */
@RunWith(RobolectricTestRunner.class)
public class TuGouDetailActivityTest {
	/**
	 * JUnit creates this rule again for each test. The tables read below (favors, tugouReplies,
	 * discussions) belong to its store.
	 */
	@Rule
	public Backend backend = new Backend();

	/** Opened as a list opens it: with the list's copy of the tugou. */
	private TuGouDetailActivity open(int tgId, int ownerId) {
		// Logging in comes first; favoured() counts favour rows with UserId 1, and the owner
		// checks depend on who is logged in.
		CreateTugouFragmentTest.logIn();
		// The model carries only the id and the owner. Everything else on screen is fetched, which
		// is why open() waits for the title.
		TuGouDetailModel listed = new TuGouDetailModel();
		listed.setTGId(tgId);
		listed.setUserId(ownerId);
		// A plain Activity launches the detail so the intent UIHelper builds can be taken from it
		// and replayed into the real screen.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.toTuGouDetauil(list, listed, false);
		Intent started = shadowOf(list).getNextStartedActivity();
		TuGouDetailActivity detail = Robolectric.buildActivity(TuGouDetailActivity.class, started).setup().get();
		Backend.until(() -> titleShown(detail));
		return detail;
	}

	/**
	 * Checks for null because the title row may not be inflated yet while polling. The value is
	 * the second child of the row's first LinearLayout.
	 */
	private static boolean titleShown(TuGouDetailActivity detail) {
		ViewGroup title = (ViewGroup) detail.findViewById(R.id.item_tugou_basic_parmeter_title);
		return title != null && ((TextView) ((LinearLayout) title.getChildAt(0)).getChildAt(1)).getText().length() > 0;
	}

	/**
	 * Returns null when the id is missing or the view is not a TextView, rather than throwing.
	 */
	private static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/**
	 * Uses the same row layout as titleShown but without a null check, so call it only after
	 * open() has returned.
	 */
	private static String field(TuGouDetailActivity detail, int id) {
		ViewGroup row = (ViewGroup) detail.findViewById(id);
		return ((TextView) ((LinearLayout) row.getChildAt(0)).getChildAt(1)).getText().toString();
	}

	/** The list of a page of the detail pager, once that page is shown. */
	private static ListView page(TuGouDetailActivity detail, int page, int listId, int rows) {
		((ViewPager) detail.findViewById(R.id.pager_tugou_detail)).setCurrentItem(page);
		// A one-element array lets the lambda hand the list out, since captured locals must be
		// effectively final. The list is fetched again on every poll because the pager page may
		// not exist before it is shown.
		ListView[] list = new ListView[1];
		Backend.until(() -> {
			list[0] = ((PullToRefreshListView) detail.findViewById(listId)).getRefreshableView();
			// The count is the rows plus two extra entries: for example, 2 replies give 4.
			return list[0].getAdapter().getCount() == rows + 2;
		});
		return list[0];
	}

	/** Row i of a pull-to-refresh list (after its header), as the list draws it. */
	private static View row(ListView list, int i) {
		// The +1 skips the header. A null convertView builds a new view on every call, so re-call
		// row() after data changes, as the accept test does, instead of keeping an old view.
		return list.getAdapter().getView(i + 1, null, list);
	}

	private static void confirm() {
		// Clicks the newest dialog, so call it right after the action that opens the confirmation.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}

	@Test
	public void showsTheTugou() {
		// Tugou 1 belongs to user 1, the owner case that the accept and discussion tests also use.
		TuGouDetailActivity detail = open(1, 1);
		assertEquals("求推荐客厅沙发", field(detail, R.id.item_tugou_basic_parmeter_title));
		assertEquals("布艺沙发", field(detail, R.id.item_tugou_basic_parmeter_what));
		assertEquals("天河区,越秀区", field(detail, R.id.item_tugou_basic_parmeter_where));
		assertEquals("天河公馆", text(detail, R.id.tv_tugou_basic_building));
		ListView parameters = (ListView) detail.findViewById(R.id.lv_tugou_basic_parameter);
		assertEquals(1, parameters.getAdapter().getCount());
	}

	/** Back hands the tugou to the list that opened it; other keys, such as volume, go on to the system. */
	@Test
	public void backHandsTheTugouBackAndOtherKeysGoToTheSystem() {
		TuGouDetailActivity detail = open(1, 1);
		// Returning false passes the key on to the system, and the screen keeps running.
		assertFalse(detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(detail.isFinishing());
		assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(detail.isFinishing());
		// Back finishes with RESULT_OK and the tugou under "TuGouDetail", which lets the opening
		// list pick up its changes.
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		assertEquals(1, ((TuGouDetailModel) shadowOf(detail).getResultIntent().getSerializableExtra("TuGouDetail")).getTGId());
	}

	/**
	 * Counts favour rows for user 1 on entity 2 with EntityType 7, as the app stores a favoured
	 * tugou. Tugou 2 is the one favoured in favoursAndUnfavoursIt.
	 */
	private int favoured() {
		return backend.store().where("favors", f -> f.get("UserId").getAsInt() == 1
				&& f.get("EntityType").getAsInt() == 7 && f.get("EntityId").getAsInt() == 2).size();
	}

	@Test
	public void favoursAndUnfavoursIt() {
		TuGouDetailActivity detail = open(2, 2);
		// The same button toggles, and each tap asks for confirmation: the first confirmed tap
		// gives 1 row and the second gives 0.
		detail.findViewById(R.id.tv_right).performClick();
		confirm();
		Backend.until(() -> favoured() == 1);
		detail.findViewById(R.id.tv_right).performClick();
		confirm();
		Backend.until(() -> favoured() == 0);
	}

	@Test
	public void acceptsAReplyAndComparesIt() {
		TuGouDetailActivity detail = open(1, 1);
		// Page 1 of the pager holds replies, and tugou 1 has 2 of them.
		ListView replies = page(detail, 1, R.id.lv_tugou_reply, 2);
		assertEquals("真皮沙发", ((TextView) row(replies, 1).findViewById(R.id.tv_tugou_reply_goods_name)).getText().toString());
		// Row 1 is reply Id 2. The wait on the store comes before the wait on the redrawn accepted
		// icon, because the icon follows the saved state.
		row(replies, 1).findViewById(R.id.ll_tugou_reply_accept).performClick();
		confirm();
		Backend.until(() -> backend.store().find("tugouReplies", "Id", 2).get("IsAccepted").getAsInt() == 1);
		Backend.until(() -> row(replies, 1).findViewById(R.id.iv_tugou_reply_accepted).getVisibility() == View.VISIBLE);

		// The compare panel shows at once on tap. Hiding it after cancel is awaited instead, since
		// it is not immediate.
		row(replies, 1).findViewById(R.id.ll_tugou_reply_contrast).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_compare).getVisibility());
		detail.findViewById(R.id.tv_compare_cancel).performClick();
		Backend.until(() -> detail.findViewById(R.id.ll_compare).getVisibility() == View.GONE);
	}

	@Test
	public void opensTheRepliedGoodsAndRoutesToTheShop() {
		TuGouDetailActivity detail = open(1, 1);
		ListView replies = page(detail, 1, R.id.lv_tugou_reply, 2);
		// Position 1 is the first reply after the header. Its goods and shop ids, 1 and 1, travel
		// as extras.
		replies.performItemClick(null, 1, 0);
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(MCGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(1, goods.getIntExtra("GoodsId", 0));
		assertEquals(1, goods.getIntExtra("shopId", 0));

		// the route to the replying shop, in the map app
		row(replies, 0).findViewById(R.id.ll_tugou_reply_loc).performClick();
		// The route intent starts only after asynchronous work. peekNextStartedActivity waits
		// without consuming the intent, which getNextStartedActivity then takes.
		Backend.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
		String route = shadowOf(detail).getNextStartedActivity().toUri(0);
		assertTrue(route, route.contains("destination=latlng:23.13,113.33"));
	}

	@Test
	public void chatsWithTheReplyingShop() {
		TuGouDetailActivity detail = open(1, 1);
		ListView replies = page(detail, 1, R.id.lv_tugou_reply, 2);
		// The chat icon of the first reply opens a chat addressed to wangwu, the replying shop's
		// chat name.
		row(replies, 0).findViewById(R.id.iv_tugou_reply_chat).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		assertEquals(TuLiaoChatActivity.class.getName(), chat.getComponent().getClassName());
		UserChatExtra extra = (UserChatExtra) chat.getSerializableExtra("UserChatExtra");
		assertEquals("wangwu", extra.getChatToName());
	}

	@Test
	public void othersCannotAcceptAReply() {
		// Tugou 2 is owned by user 2, so the accept tap opens no dialog and reply 3 stays
		// unaccepted.
		TuGouDetailActivity detail = open(2, 2);
		ListView replies = page(detail, 1, R.id.lv_tugou_reply, 1);
		row(replies, 0).findViewById(R.id.ll_tugou_reply_accept).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, backend.store().find("tugouReplies", "Id", 3).get("IsAccepted").getAsInt());
	}

	@Test
	public void discussesAnAcceptedReply() {
		TuGouDetailActivity detail = open(1, 1);
		// Page 2 holds the discussions, with one row for tugou 1's accepted reply.
		ListView discussions = page(detail, 2, R.id.lv_tugou_discuss, 1);
		View row = row(discussions, 0);
		// a blank discussion is not sent
		((EditText) row.findViewById(R.id.et_tugou_discuss_content)).setText("  ");
		row.findViewById(R.id.btn_tugou_discuss_commit).performClick();
		// An always-true condition gives the blank commit the same pass through Backend.until
		// before the store is checked for no discussion.
		Backend.until(() -> true);
		assertTrue(backend.store().table("discussions").isEmpty());
		((EditText) row.findViewById(R.id.et_tugou_discuss_content)).setText("沙发很舒服，推荐");
		row.findViewById(R.id.btn_tugou_discuss_commit).performClick();
		// After a real commit, three things follow in order: the row is stored, the input is
		// hidden, and the text shows in the row's content view.
		Backend.until(() -> backend.store().table("discussions").size() == 1);
		Backend.until(() -> row(discussions, 0).findViewById(R.id.et_tugou_discuss_content).getVisibility() == View.GONE);
		assertEquals("沙发很舒服，推荐", ((TextView) row(discussions, 0).findViewById(R.id.tv_tugou_discuss_content)).getText().toString());
	}
}
