/*
 * Drives the secretary message screen under Robolectric against the Backend rule's store, logging
 * in as user 1 through Me.login before each activity is built. Each test reads rows from the inner
 * ListView of the pull-to-refresh list and waits with Backend.until, because pages arrive after
 * the activity is set up. The tests cover the unfiltered list, the three type tabs, a reply row
 * opening its tugou, a message subtype with no layout of its own, and a tab tapped before the
 * first page has come back.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.general.SecretaryMsgModel;
import cc.mc.lib.model.tugou.TuGouDetailModel;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tugou.TuGouDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The secretary's messages by type, a reply opening its tugou.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSecretaryActivityTest {
	@Rule public Backend backend = new Backend();

	/**
	 * Counts data rows only, taking away the header and footer views that the list carries. Before
	 * any adapter is set it returns -1, so a wait that compares it to a positive count keeps
	 * waiting instead of throwing.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsMessagesByTypeAndOpensTheTugouOfAReply() {
		Me.login(backend.store(), 1);
		MsgSecretaryActivity msg = Robolectric.buildActivity(MsgSecretaryActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) msg.findViewById(R.id.lv_msg_secretary)).getRefreshableView();
		// User 1's seeded messages fill three rows before any tab is chosen.
		Backend.until(() -> rows(list) == 3);
		int[] tabs = {R.id.rl_msg_admin, R.id.rl_msg_notification, R.id.rl_msg_find};
		for (int i = 0; i < tabs.length; i++) {
			// Tabs map to types in reverse order: index 0 (admin) expects type 3, index 1 type 2
			// and index 2 (find) type 1. Each tab is expected to leave exactly one row, of its own
			// type.
			int type = 3 - i;
			msg.findViewById(tabs[i]).performClick();
			// The first data item sits after the header views, so its adapter position is
			// getHeaderViewsCount(), not 0.
			Backend.until(() -> rows(list) == 1 && ((SecretaryMsgModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getMsgType() == type);
		}
		// Position 1 is the first row after the header. After the loop this is the find tab's
		// type-1 message, and its click must start TuGouDetailActivity for tugou 1.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(msg).getNextStartedActivity();
		assertEquals(TuGouDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((TuGouDetailModel) detail.getSerializableExtra("TuGouDetail")).getTGId());
	}

	@Test
	public void showsAMessageOfASubtypeWithNoLayoutOfItsOwn() {
		Me.login(backend.store(), 1);
		// The extra message is inserted before the activity is built, so the first page already
		// contains it.
		JsonObject other = new JsonObject();
		other.addProperty("UserId", 1);
		other.addProperty("MsgType", 2);
		other.addProperty("MsgSubType", 1003);
		other.addProperty("CreateAt", "2015-05-24 09:00:00");
		backend.store().insert("secretaryMsgs", "Id", other);
		MsgSecretaryActivity msg = Robolectric.buildActivity(MsgSecretaryActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) msg.findViewById(R.id.lv_msg_secretary)).getRefreshableView();
		// Four rows means the three seeded ones plus the insert, and the assertion expects the
		// inserted message to be the first data row, with its CreateAt as the timestamp.
		Backend.until(() -> rows(list) == 4);
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("2015-05-24 09:00:00", ((TextView) row.findViewById(R.id.timestamp)).getText().toString());
	}

	/** A tab tapped while the first page is still on its way (the server busy): its messages replace that page. */
	@Test
	public void aTabTappedWhileLoadingShowsItsMessages() {
		Me.login(backend.store(), 1);
		MsgSecretaryActivity msg;
		// The initial load and the tab's request are both issued inside this lock, so neither is
		// answered before the tap has happened.
		synchronized (backend.store()) { // the server answers once the store is free
			msg = Robolectric.buildActivity(MsgSecretaryActivity.class).setup().get();
			msg.findViewById(R.id.rl_msg_find).performClick();
		}
		ListView list = ((PullToRefreshListView) msg.findViewById(R.id.lv_msg_secretary)).getRefreshableView();
		// Passes only if the find tab's type-1 result is what the list ends up showing, rather
		// than the unfiltered page that was requested first.
		Backend.until(() -> rows(list) == 1 && ((SecretaryMsgModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getMsgType() == 1);
	}
}
