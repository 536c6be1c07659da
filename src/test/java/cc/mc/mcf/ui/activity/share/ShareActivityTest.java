/*
 * Follows sharing an event to a chat contact. The event main screen starts the share screen, the
 * share screen's chat option starts the contact picker, and picking an owner and confirming the
 * dialog sends the card. Each screen is built by hand from the intent the previous one started.
 * The checks then read the stored message, its receiver and the URL inside its JSON content.
 */
package cc.mc.mcf.ui.activity.share;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.event.EventLinkmanShareActivity;
import cc.mc.mcf.ui.activity.event.EventMainActivity;
import cc.mc.mcf.util.MainParams;

import static backend.Store.strOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing an event to a tuliao contact: the card goes out as a chat message and is saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	@Test
	public void sharesTheEventToAnOwnerContact() {
		EventMainActivity main = cc.mc.mcf.ui.activity.event.EventMainActivityTest.open(1, "zhangsan");
		MainParams.putHXUserName("zhangsan");
		main.findViewById(R.id.tv_event_main_action).performClick();
		Backend.until(() -> shadowOf(main).peekNextStartedActivity() != null);
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		share.findViewById(R.id.share_tuliao).performClick();
		Intent intent = shadowOf(share).getNextStartedActivity();
		assertEquals(EventLinkmanShareActivity.class.getName(), intent.getComponent().getClassName());
		EventLinkmanShareActivity linkman = Robolectric.buildActivity(EventLinkmanShareActivity.class, intent).setup().get();
		Backend.until(() -> linkman.findViewById(R.id.smlv_linkman_owner) != null
				&& ((ListView) linkman.findViewById(R.id.smlv_linkman_owner)).getAdapter().getCount() > 1);
		ListView owners = (ListView) linkman.findViewById(R.id.smlv_linkman_owner);
		// Passing the header count as the position picks the first contact row below the headers;
		// a null view is enough for performItemClick here.
		owners.performItemClick(null, owners.getHeaderViewsCount(), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
		// The toast is checked at once, while the stored message is waited for separately below.
		assertEquals("分享成功", shown.toast());
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		com.google.gson.JsonObject message = backend.store().table("messages").get(0);
		assertEquals("lisi", strOf(message, "ReceiveUserName"));
		// The message content is the JSON of an EventShareModel, and its URL must point at the
		// event support page with this event's id and map key.
		String url = new com.google.gson.Gson().fromJson(strOf(message, "MessageContent"), cc.mc.lib.model.event.EventShareModel.class).getUrl();
		assertTrue(url, url.endsWith("/android/event/support.html?actid=1&mapkey=k1"));
		// The contact picker finishes after sharing.
		assertTrue(linkman.isFinishing());
	}
}
