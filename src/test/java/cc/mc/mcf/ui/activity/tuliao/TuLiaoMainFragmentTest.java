package cc.mc.mcf.ui.activity.tuliao;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TRecentContact;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Tuliao's main screen: reached from home's chat tiles; recent conversations and new friends. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoMainFragmentTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void chatTileOpensTuliao() {
		HomeActivity home = TuLiao.open("zhangsan");
		assertNotNull(home.findViewById(R.id.vp_tuliao_main));
	}

	/** zhangsan writes to 李四 while 李四 is away; 李四 logs in and finds it among recent chats. */
	@Test
	public void receivedMessageIsARecentConversationWithUnreadCount() {
		HomeActivity home = TuLiao.open("zhangsan");
		UserChatExtra lisi = new UserChatExtra();
		lisi.setChatToName("lisi");
		lisi.setChatToNickName("李四");
		lisi.setChatType(THXMessage.MsgSource.USER.intValue());
		TuLiaoChatActivity chat = Robolectric.buildActivity(TuLiaoChatActivity.class,
				new Intent(home, TuLiaoChatActivity.class).putExtra("UserChatExtra", lisi)).setup().get();
		((EditText) chat.findViewById(R.id.et_tuliao_chat_input)).setText("周末看房吗");
		chat.findViewById(R.id.btn_tuliao_chat_send).performClick();
		Backend.until(() -> !backend.store().table("messages").isEmpty());

		HomeActivity lisiHome = TuLiao.open("lisi");
		ListView recent = (ListView) lisiHome.findViewById(R.id.lv_tuliao_recently_list);
		Backend.until(() -> recent.getAdapter().getCount() > 0);
		TRecentContact fromZhangsan = (TRecentContact) recent.getAdapter().getItem(0);
		assertEquals("zhangsan", fromZhangsan.getUserName());
		assertTrue(fromZhangsan.getUnReadCount() >= 1);
		assertTrue(fromZhangsan.getMsgContent().contains("周末看房吗"));
	}
}
