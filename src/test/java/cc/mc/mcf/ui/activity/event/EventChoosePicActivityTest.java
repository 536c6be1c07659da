/*
 * Tests joining an event, step by step, from the event screen through the detail page, the tier
 * dialog and the picture grid to the create screen, each screen built from the intent the one
 * before it started. It then checks the published tugou and the picture it uses in the store.
 * Last, it sends the back intent to the first event screen through onNewIntent, first as is and
 * then after a shop's reply is added. This shows the status moving from waiting for replies to a
 * treasure map waiting to be activated.
 */
package cc.mc.mcf.ui.activity.event;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;

import static backend.Store.intOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joining an event: the rules page's first tier leads to the effect pictures; the chosen one is
 * published as an event tugou.
 */
@RunWith(RobolectricTestRunner.class)
public class EventChoosePicActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	@Test
	public void choosesAPictureAndPublishesItAsATugou() {
		EventMainActivity main = EventMainActivityTest.open(2, "lisi");
		main.findViewById(R.id.tv_event_main_action).performClick();
		EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		detail.findViewById(R.id.ll_event_detail_normal).performClick();
		// The first tier opens a dialog, and its button starts the picture chooser.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_event_btn).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		EventChoosePicActivity choose = Robolectric.buildActivity(EventChoosePicActivity.class, intent).setup().get();
		GridView grid = ((PullToRefreshGridView) choose.findViewById(R.id.gv_event_choose_picture)).getRefreshableView();
		// The grid shows three effect pictures, and the title counts from 1 of 3.
		Backend.until(() -> grid.getAdapter().getCount() == 3);
		assertEquals("选择图片(1/3)", EventMainActivityTest.text(choose, R.id.tv_title));

		// Position and id are both 2: that picture is already in use, so choosing it only shows a
		// toast.
		grid.performItemClick(null, 2, 2);
		assertEquals("该效果图已被使用，请选择其他效果图", shown.toast());
		choose.findViewById(R.id.tv_event_choose_next).performClick();
		// Next with nothing chosen only shows a toast and starts nothing.
		assertEquals("请先选择一张效果图", shown.toast());
		grid.performItemClick(null, 1, 1);
		choose.findViewById(R.id.tv_event_choose_next).performClick();
		EventCreateTuGouActivity create = Robolectric.buildActivity(EventCreateTuGouActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
		// The create screen shows the chosen picture's space, here 功能间>卧室.
		assertEquals("功能间>卧室", EventMainActivityTest.text(create, R.id.tv_event_create_tugou_space));
		create.findViewById(R.id.rl_back).performClick();
		// The back button starts the event screen later, so the test polls before taking the
		// intent.
		Backend.until(() -> shadowOf(create).peekNextStartedActivity() != null);
		Intent back = shadowOf(create).getNextStartedActivity();
		assertEquals(EventMainActivity.class.getName(), back.getComponent().getClassName());
		// The event screen is told the new status: waiting for replies.
		assertEquals(ActivityInfo.MineStatus.UNREPLY.intValue(), back.getIntExtra("eventStatus", 0));
		JsonObject tugou = backend.store().find("tugous", "XgtId", 2);
		assertNotNull(tugou);
		assertEquals(2, intOf(tugou, "UserId"));
		// The tugou is stored with XgtId 2 and user 2, and picture 2's TuGouId points at it.
		assertEquals(intOf(tugou, "Id"), intOf(backend.store().find("activityXgts", "Id", 2), "TuGouId"));

		// Back on the event screen the tugou waits for replies; a shop's reply gives a treasure map.
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
		Backend.until(() -> "尚未领取藏宝图".equals(EventMainActivityTest.text(main, R.id.tv_event_main_status)));
		JsonObject reply = new JsonObject();
		reply.addProperty("TGId", intOf(tugou, "Id"));
		reply.addProperty("ShopId", 1);
		reply.addProperty("IsAccepted", 0);
		// A shop-1 reply to the new tugou, not yet accepted, is stored before the event screen
		// reloads.
		backend.store().insert("tugouReplies", "Id", reply);
		ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
		// After the reply the status moves to a treasure map that is not yet activated, and the
		// action offers to activate it.
		Backend.until(() -> "暂未激活藏宝图".equals(EventMainActivityTest.text(main, R.id.tv_event_main_status)));
		assertEquals("前往激活藏宝图", EventMainActivityTest.text(main, R.id.tv_event_main_action));
	}
}
