package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.widget.ListView;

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
 * Job 165: the secretary's messages by type, a reply opening its tugou.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgSecretaryActivityTest {
	@Rule public Backend backend = new Backend();

	private static int rows(ListView list) {
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void showsMessagesByTypeAndOpensTheTugouOfAReply() {
		Me.login(backend.store(), 1);
		MsgSecretaryActivity msg = Robolectric.buildActivity(MsgSecretaryActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) msg.findViewById(R.id.lv_msg_secretary)).getRefreshableView();
		Backend.until(() -> rows(list) == 3);
		int[] tabs = {R.id.rl_msg_admin, R.id.rl_msg_notification, R.id.rl_msg_find};
		for (int i = 0; i < tabs.length; i++) {
			int type = 3 - i;
			msg.findViewById(tabs[i]).performClick();
			Backend.until(() -> rows(list) == 1 && ((SecretaryMsgModel) list.getAdapter().getItem(list.getHeaderViewsCount())).getMsgType() == type);
		}
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(msg).getNextStartedActivity();
		assertEquals(TuGouDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, ((TuGouDetailModel) detail.getSerializableExtra("TuGouDetail")).getTGId());
	}
}
