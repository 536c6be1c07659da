package cc.mc.mcf.ui.activity.tuliao.chat;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen: sending, the server's copy, and what the other side receives. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoChatActivityTest {
	@Rule
	public Backend backend = new Backend();

	/** zhangsan opens 李四's profile from contacts and taps "send message". */
	private TuLiaoChatActivity chatWithLisi() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		ListView list = (ListView) home.findViewById(R.id.smlv_linkman_owner);
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent profile = shadowOf(home).getNextStartedActivity();
		TuLiaoMcUserDetailActivity detail = Robolectric.buildActivity(TuLiaoMcUserDetailActivity.class, profile).setup().get();
		detail.findViewById(R.id.tv_linkman_owner_friend_send).performClick();
		Intent chat = shadowOf(detail).getNextStartedActivity();
		return Robolectric.buildActivity(TuLiaoChatActivity.class, chat).setup().get();
	}

	@Test
	public void sendTextShowsItAndTheServerKeepsACopy() {
		TuLiaoChatActivity chat = chatWithLisi();
		((EditText) chat.findViewById(R.id.et_tuliao_chat_input)).setText("你好，李四");
		chat.findViewById(R.id.btn_tuliao_chat_send).performClick();
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		JsonObject saved = backend.store().table("messages").get(0);
		assertEquals("txt:\"你好，李四\"", Store.strOf(saved, "MessageContent"));
		assertEquals("lisi", Store.strOf(saved, "ReceiveUserName"));
		ListView messages = (ListView) chat.findViewById(R.id.lv_tuliao_chat);
		assertEquals(1, messages.getAdapter().getCount());
		THXMessage shown = (THXMessage) messages.getAdapter().getItem(0);
		assertEquals(THXMessage.MsgStatus.SUCCESS.intValue(), shown.getStatus());
	}
}
