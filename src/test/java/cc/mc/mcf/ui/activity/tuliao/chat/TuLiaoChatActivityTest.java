/*
 * Robolectric tests drive the chat screen with the same taps a user makes, then check three
 * things: the Backend store's "messages" table (the server's copy), the rows in the chat list's
 * adapter, and the Intents the screen starts. The helpers chain screens by taking the next started
 * Intent from a shadow activity and building the target activity with it. Backend.until polls
 * until asynchronous loading or sending has finished. Tests of received messages first log in
 * wangwu and send through MCHXSDKHelper, then open lisi's home and tap the first recent chat. The
 * Gallery provider and the Microphone shadow supply the picture path and the recorder file that
 * the screen reads.
 */
package cc.mc.mcf.ui.activity.tuliao.chat;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.easemob.chat.EMMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.Store;
import cc.mc.lib.model.event.ActivityInfo;
import cc.mc.lib.model.event.EventShareModel;
import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.event.EventCreatePointSupportActivity;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.listener.VoicePlayClickListener;
import cc.mc.mcf.util.MessageStringUtil;
import cc.mc.mcf.ui.activity.DestLocationActivity;
import cc.mc.mcf.ui.activity.MCGoodsDetailActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.dialog.TuliaoShareDialog;
import cc.mc.mcf.ui.activity.tuliao.userprofile.TuLiaoMcUserDetailActivity;
import device.PictureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screen: sending, the server's copy, and what the other side receives. */
@RunWith(RobolectricTestRunner.class)
public class TuLiaoChatActivityTest {
	/**
	 * JUnit creates a new test-class instance for each test, so each test gets its own Backend.
	 * Its store tables are what the assertions read as the server's state.
	 */
	@Rule
	public Backend backend = new Backend();
	/**
	 * Gives access to the last toast through shown.toast(), which is how refusals such as a
	 * speaking ban or a too-short recording are checked.
	 */
	@Rule
	public Shown shown = new Shown();

	/** zhangsan opens 李四's profile from contacts and taps "send message". */
	private TuLiaoChatActivity chatWithLisi() {
		HomeActivity home = TuLiao.open("zhangsan");
		home.findViewById(R.id.tv_tuliao_tab_linkman).performClick();
		ListView list = (ListView) home.findViewById(R.id.smlv_linkman_owner);
		// The contacts list fills asynchronously. Once the count passes the header count, at least
		// one contact row exists, and position getHeaderViewsCount() is the first contact (with
		// one header, position 1). The test relies on that contact being lisi.
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// getNextStartedActivity pops the Intent that the click started. Building the profile from
		// it with setup() runs create, start and resume, so its views exist before the send button
		// is clicked.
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
		// Sending is asynchronous, so the server's copy is awaited before its fields are read.
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		JsonObject saved = backend.store().table("messages").get(0);
		// The server stores a text message as the prefix txt: followed by the text in double
		// quotes.
		assertEquals("txt:\"你好，李四\"", Store.strOf(saved, "MessageContent"));
		assertEquals("lisi", Store.strOf(saved, "ReceiveUserName"));
		ListView messages = (ListView) chat.findViewById(R.id.lv_tuliao_chat);
		// The chat shows only the message just sent, and its status reads SUCCESS once the send
		// has completed.
		assertEquals(1, messages.getAdapter().getCount());
		THXMessage shown = (THXMessage) messages.getAdapter().getItem(0);
		assertEquals(THXMessage.MsgStatus.SUCCESS.intValue(), shown.getStatus());
	}
	/** The device's gallery: answers a picture's file path under MediaStore's DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Robolectric.setupContentProvider instantiates the provider itself, so the test passes
		 * the file path through this static field, which must be set before the provider is
		 * registered.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns the same single row with only the DATA column, whatever the Uri
			// or projection. Any content Uri the chat resolves therefore gives this path.
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {path});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void sendPictureFromGalleryAndOpenItBig() throws Exception {
		TuLiaoChatActivity chat = chatWithLisi();
		File picture = new File(chat.getCacheDir(), "sofa.png");
		Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		// The authority "media" matches the one under which Gallery is registered below, so
		// resolving this Uri reaches Gallery.query.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		Gallery.path = picture.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");

		chat.findViewById(R.id.btn_tuliao_chat_more).performClick();
		GridView more = (GridView) chat.findViewById(R.id.gv_tuliao_chat_more);
		// Position 0 of the more panel is taken to be the picture entry, which is checked by the
		// pick Intent's action being ACTION_GET_CONTENT.
		more.performItemClick(null, 0, 0);
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Delivers RESULT_OK with the Uri to the chat's onActivityResult, as if the system picker
		// had returned it.
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		assertEquals(THXMessage.MsgType.IMAGE.intValue(), Store.intOf(backend.store().table("messages").get(0), "MessageContentType"));

		ListView messages = (ListView) chat.findViewById(R.id.lv_tuliao_chat);
		// getView with a null convertView inflates a new row for position 0, and that row's click
		// listener is then exercised.
		messages.getAdapter().getView(0, null, messages).findViewById(R.id.iv_sendPicture).performClick();
		Intent big = shadowOf(chat).getNextStartedActivity();
		assertEquals(picture.getAbsolutePath(), big.getStringExtra("IMAGE_PATH"));
		TuLiaoBigImageActivity image = Robolectric.buildActivity(TuLiaoBigImageActivity.class, big).setup().get();
		image.findViewById(R.id.big_photo_rl).performClick();
		// A tap anywhere on the big photo's layout finishes the activity.
		assertTrue(image.isFinishing());
	}
	/** zhangsan picks a picture in the device's album (stubs/device), as the system routes the chat's request, and sends it to 李四. */
	private File sendAlbumPicture() {
		// Takes the file that the album returned as the result Intent's data Uri, which is the
		// file the chat sent.
		return new File(shadowOf(fromAlbum(chatWithLisi(), "图片")).getResultIntent().getData().getPath());
	}

	/** The more panel's entry asks the device's album (stubs/device), as the system routes it; its answer is sent. */
	private PictureActivity fromAlbum(TuLiaoChatActivity chat, String entry) {
		chat.findViewById(R.id.btn_tuliao_chat_more).performClick();
		GridView more = (GridView) chat.findViewById(R.id.gv_tuliao_chat_more);
		// Clicks whichever entry has the given name. If no entry matches, nothing is clicked.
		for (int i = 0; i < more.getAdapter().getCount(); i++)
			if (entry.equals(((TuLiaoChatActivity.SendMoreModel) more.getAdapter().getItem(i)).getName())) more.performItemClick(null, i, 0);
		Intent pick = shadowOf(chat).getNextStartedActivity();
		// Checks that the pick Intent is resolved through the package manager to PictureActivity,
		// so the routing depends on intent filters rather than on an explicit class.
		assertEquals(PictureActivity.class.getName(), chat.getPackageManager().resolveActivity(pick, 0).activityInfo.name);
		// The album is built from a copy of the pick Intent, and its result code and result Intent
		// are then handed back to the chat as the system would.
		PictureActivity album = Robolectric.buildActivity(PictureActivity.class, new Intent(pick)).setup().get();
		shadowOf(chat).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		// Callers read the album's result or its cache directory to find the file that was sent.
		return album;
	}

	@Test
	public void albumPictureIsSent() {
		File picture = sendAlbumPicture();
		JsonObject saved = backend.store().table("messages").get(0);
		assertEquals(THXMessage.MsgType.IMAGE.intValue(), Store.intOf(saved, "MessageContentType"));
		// The server's copy of an image message keeps the sender's local path after localurl:.
		assertTrue(Store.strOf(saved, "MessageContent").contains("localurl:" + picture.getAbsolutePath()));
	}

	/** 李四, logged in on the same device, opens zhangsan's picture big. */
	@Test
	public void receivedPictureOpensBig() {
		File picture = sendAlbumPicture();
		TuLiaoChatActivity chat = lisiOpensRecent();
		lastRow(chat).findViewById(R.id.iv_sendPicture).performClick();
		Intent big = shadowOf(chat).getNextStartedActivity();
		assertEquals("file://" + picture.getAbsolutePath(), big.getStringExtra("IMAGE_PATH"));
		TuLiaoBigImageActivity image = Robolectric.buildActivity(TuLiaoBigImageActivity.class, big).setup().get();
		// The progress bar goes GONE when loading ends. The next line then checks that the big
		// image's drawable was not created from R.drawable.mc_login.
		Backend.until(() -> image.findViewById(R.id.big_photo_progress_pb).getVisibility() == View.GONE);
		assertNotEquals(R.drawable.mc_login, shadowOf(((ImageView) image.findViewById(R.id.big_image)).getDrawable()).getCreatedFromResId());
	}
	/** zhangsan shares an event card with 李四; 李四 opens it from the chat. */
	@Test
	public void receivedEventCardOpensTheSupportPage() {
		HomeActivity home = TuLiao.open("zhangsan");
		ActivityInfo event = new ActivityInfo();
		event.setTitle("晒出我家客厅");
		event.setDescription("为我助力");
		event.setImgUrl("");
		// The mapkey query value k9 in this share URL is what reaches the support page's
		// ShareUrlModel in the final assertion.
		event.setShareUrl("http://localhost/share?mapkey=k9&actid=1");
		UserChatExtra lisi = new UserChatExtra();
		lisi.setChatToName("lisi");
		lisi.setChatToNickName("李四");
		// The dialog's share button is clicked without the dialog being shown. That sends the
		// event card to the UserChatExtra target, lisi.
		new TuliaoShareDialog(home, new EventShareModel(event), lisi).findViewById(R.id.tv_share).performClick();
		Backend.until(() -> !backend.store().table("messages").isEmpty());

		HomeActivity lisiHome = TuLiao.open("lisi");
		ListView recent = (ListView) lisiHome.findViewById(R.id.lv_tuliao_recently_list);
		Backend.until(() -> recent.getAdapter().getCount() > 0);
		recent.performItemClick(null, 0, 0);
		TuLiaoChatActivity chat = Robolectric.buildActivity(TuLiaoChatActivity.class, shadowOf(lisiHome).getNextStartedActivity()).setup().get();
		ListView messages = (ListView) chat.findViewById(R.id.lv_tuliao_chat);
		// The newest message is the adapter's last position. With one message this is count 1 - 1
		// = 0.
		int last = messages.getAdapter().getCount() - 1;
		View card = messages.getAdapter().getView(last, null, messages);
		assertEquals("晒出我家客厅", ((TextView) card.findViewById(R.id.tv_favor_goods_name)).getText().toString());
		card.findViewById(R.id.rl_item_chat_goods).performClick();
		Intent support = shadowOf(chat).getNextStartedActivity();
		assertEquals(EventCreatePointSupportActivity.class.getName(), support.getComponent().getClassName());
		assertEquals("k9", ((ShareUrlModel) support.getSerializableExtra("ShareUrlModel")).getMapkey());
	}
	/** Another client (a shop's app) sends 李四 a message while 李四 is away; 李四 opens it from recent chats. */
	private TuLiaoChatActivity lisiOpens(java.util.function.Consumer<MCHXSDKHelper.SendMessageCallBack> send) {
		// Logging in as wangwu makes the SDK send from that account. The callback ignores both
		// outcomes, and lisiOpensRecent waits for the result instead.
		TuLiao.login("wangwu");
		send.accept(new MCHXSDKHelper.SendMessageCallBack() {
			@Override
			public void success(EMMessage msg) {
			}

			@Override
			public void error(EMMessage msg, int code, String error) {
			}
		});
		return lisiOpensRecent();
	}

	/**
	 * Opens lisi's home and taps the first recent chat, which the tests take to be the
	 * conversation that has just been sent to.
	 */
	private static TuLiaoChatActivity lisiOpensRecent() {
		HomeActivity lisiHome = TuLiao.open("lisi");
		ListView recent = (ListView) lisiHome.findViewById(R.id.lv_tuliao_recently_list);
		// The recent list loads asynchronously, so it is awaited before its first row is clicked.
		Backend.until(() -> recent.getAdapter().getCount() > 0);
		recent.performItemClick(null, 0, 0);
		return Robolectric.buildActivity(TuLiaoChatActivity.class, shadowOf(lisiHome).getNextStartedActivity()).setup().get();
	}

	/**
	 * Inflates a new view for the last adapter position. The caller must ensure at least one
	 * message exists, because an empty adapter would ask for position -1.
	 */
	private static View lastRow(TuLiaoChatActivity chat) {
		ListView messages = (ListView) chat.findViewById(R.id.lv_tuliao_chat);
		return messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
	}

	@Test
	public void receivedLocationOpensTheMap() {
		// The location name is shown on the row. The coordinates 23.13 and 113.33 travel with the
		// message to the map screen.
		TuLiaoChatActivity chat = lisiOpens(cb -> MCHXSDKHelper.getInstance().sendLocationMessage("红星美凯龙天河店", 23.13, 113.33, EMMessage.ChatType.Chat, "lisi", cb));
		View row = lastRow(chat);
		assertEquals("红星美凯龙天河店", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
		row.findViewById(R.id.iv_location).performClick();
		Intent map = shadowOf(chat).getNextStartedActivity();
		assertEquals(DestLocationActivity.class.getName(), map.getComponent().getClassName());
		// Building DestLocationActivity from the Intent checks that the map screen can set up from
		// the extras the chat passed.
		Robolectric.buildActivity(DestLocationActivity.class, map).setup();
	}

	@Test
	public void receivedVideoPlays() throws Exception {
		File video = File.createTempFile("clip", ".mp4");
		Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
		// The thumbnail path is empty and the length is 5. The test checks only that playback gets
		// the original local path back.
		TuLiaoChatActivity chat = lisiOpens(cb -> MCHXSDKHelper.getInstance().sendVideoMessage(video.getAbsolutePath(), "", 5, EMMessage.ChatType.Chat, "lisi", cb));
		lastRow(chat).findViewById(R.id.chatting_content_iv).performClick();
		Intent play = shadowOf(chat).getNextStartedActivity();
		assertEquals(VideoShowActivity.class.getName(), play.getComponent().getClassName());
		// Sender and receiver share the device, so the player is given the sender's own file path.
		assertEquals(video.getAbsolutePath(), play.getStringExtra("localpath"));
		Robolectric.buildActivity(VideoShowActivity.class, play).setup();
	}
	@Test
	public void memberBannedFromSpeakingCannotSendToTheGroup() {
		TuLiao.login("zhangsan");
		UserChatExtra group = new UserChatExtra();
		group.setChatToName("g1");
		group.setChatToNickName("天河公馆业主群");
		// The group chat type with setCanSpeak(false) is what makes the send button refuse.
		group.setChatType(THXMessage.MsgSource.GROUP.intValue());
		group.setCanSpeak(false);
		TuLiaoChatActivity chat = Robolectric.buildActivity(TuLiaoChatActivity.class,
				new Intent().putExtra("UserChatExtra", group)).setup().get();
		((EditText) chat.findViewById(R.id.et_tuliao_chat_input)).setText("有人吗");
		chat.findViewById(R.id.btn_tuliao_chat_send).performClick();
		assertEquals("您已被禁言", shown.toast());
		// A refused message is neither shown in the list nor sent to the server.
		assertEquals(0, ((ListView) chat.findViewById(R.id.lv_tuliao_chat)).getAdapter().getCount());
		assertTrue(backend.store().table("messages").isEmpty());
	}
	/** A shop's message with a goods link: its picture opens the goods. */
	@Test
	public void receivedGoodsLinkOpensTheGoods() {
		// Content holds the placeholder {0}, which Ext entry Index 0 fills with its Show text.
		// "新品{0}到店" therefore becomes "新品布艺三人沙发到店". Obj is itself a JSON string, and its GoodsId 1
		// is the GoodsId extra the goods screen receives.
		String goodsLink = "{\"Content\":\"新品{0}到店\",\"Image\":\"{0}\",\"Ext\":[{\"Index\":0,\"Show\":\"布艺三人沙发\",\"Type\":4,"
				+ "\"Obj\":\"{\\\"GoodsId\\\":1,\\\"ShopId\\\":1}\",\"ImageUrl\":\"\"}]}";
		TuLiaoChatActivity chat = lisiOpens(cb -> MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.custom.name(), goodsLink, EMMessage.ChatType.Chat, "lisi", cb));
		View row = lastRow(chat);
		assertEquals("新品布艺三人沙发到店", ((TextView) row.findViewById(R.id.tv_custom_text)).getText().toString());
		row.findViewById(R.id.iv_custom_picture).performClick();
		Intent goods = shadowOf(chat).getNextStartedActivity();
		assertEquals(MCGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(1, goods.getIntExtra("GoodsId", 0));
	}

	/** Share cards without a map key open as web pages; only the app's own pages get 李四's id and token. */
	@Test
	public void eventCardFromAnotherSiteOpensWithoutMyToken() {
		String card = "{\"Title\":\"晒出我家客厅\",\"Url\":\"%s\"}";
		TuLiaoChatActivity chat = lisiOpens(cb -> MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.SHARE.name(),
				String.format(card, "http://elsewhere.example/page?x=1"), EMMessage.ChatType.Chat, "lisi", cb));
		lastRow(chat).findViewById(R.id.rl_item_chat_goods).performClick();
		// A card outside the app's own HTML base URL opens with its URL unchanged.
		assertEquals("http://elsewhere.example/page?x=1", shadowOf(chat).getNextStartedActivity().getStringExtra("url"));

		// A second card whose URL lies under Config.getHtmlBaseUrl() opens with "&token="
		// appended, which is lisi's token.
		chat = lisiOpens(cb -> MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.SHARE.name(),
				String.format(card, cc.mc.mcf.config.Config.getHtmlBaseUrl() + "event/about.html"), EMMessage.ChatType.Chat, "lisi", cb));
		lastRow(chat).findViewById(R.id.rl_item_chat_goods).performClick();
		assertTrue(shadowOf(chat).getNextStartedActivity().getStringExtra("url").contains("&token="));
	}

	/** A shop's reply to 李四's tugou says so; another tugou message bound into that row does not. */
	@Test
	public void aTugouMessageInARowRecycledFromAReplyShowsNoReplyStatus() {
		// Fills Type and Title. The first message uses type 1 "客厅沙发" and the second type 2 "卧室床".
		// Only the row named 客厅沙发 is expected to show "已回复".
		String tugou = "{\"Type\":%d,\"Title\":\"%s\",\"UserName\":\"王五\",\"ShopName\":\"顾家家居\",\"ImageUrl\":\"\"}";
		TuLiaoChatActivity chat = lisiOpens(cb -> {
			MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.TuGou.name(), String.format(tugou, 1, "客厅沙发"), EMMessage.ChatType.Chat, "lisi", cb);
			MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.TuGou.name(), String.format(tugou, 2, "卧室床"), EMMessage.ChatType.Chat, "lisi", cb);
		});
		ListView messages = (ListView) chat.findViewById(R.id.lv_tuliao_chat);
		View row = null;
		for (int i = 0; i < messages.getAdapter().getCount(); i++) {
			// Passes the previous row back in as convertView, so each message after the first is
			// bound into a recycled row. Leftover status text would fail the assertion.
			row = messages.getAdapter().getView(i, row, messages);
			String status = ((TextView) row.findViewById(R.id.tv_tugou_status)).getText().toString();
			assertEquals(((TextView) row.findViewById(R.id.tv_tugou_name)).getText().toString().contains("客厅沙发") ? "已回复" : "", status);
			// The bonus view is visible only when the status is empty. So the 客厅沙发 row hides it,
			// and a 卧室床 row bound into the same view must show it again.
			assertEquals(status.isEmpty() ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_tugou_bouns).getVisibility());
		}
	}

	/** The device's microphone: what it hears is in the recorder's file once recording stops. */
	@Implements(MediaRecorder.class)
	public static class Microphone extends ShadowMediaRecorder {
		@Override
		@Implementation
		protected void stop() {
			super.stop();
			try {
				// After the real stop, a few bytes are written to the file path the screen gave
				// the recorder, so the voice message has a non-empty file to send.
				Files.write(new File(getOutputPath()).toPath(), "#!AMR\n".getBytes());
			} catch (IOException e) {
				// stop() cannot declare IOException, so a failed write is rethrown unchecked and
				// fails the test.
				throw new IllegalStateException(e);
			}
		}
	}

	private static void touch(View v, int action, long downFor, float y) {
		// downTime is always 0 and eventTime is downFor, so downFor is how long after the press
		// the event claims to occur. x is 10, and y is relative to the view, so -100 lies above
		// its top edge.
		v.dispatchTouchEvent(MotionEvent.obtain(0, downFor, action, 10, y, 0));
	}

	@Test
	@Config(shadows = Microphone.class)
	public void holdToTalkSendsAVoiceThatLisiPlays() {
		TuLiaoChatActivity chat = chatWithLisi();
		// Switches the input to voice mode, which makes the speak button the one receiving the
		// touches.
		chat.findViewById(R.id.iv_tuliao_chat_voice).performClick();
		View speak = chat.findViewById(R.id.btn_tuliao_chat_speak);
		touch(speak, MotionEvent.ACTION_DOWN, 0, 10);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_tuliao_chat_recording).getVisibility());
		// Released 3000 ms after the press, which is long enough to be sent, unlike the 500 ms
		// press in the next test.
		touch(speak, MotionEvent.ACTION_UP, 3000, 10);
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		assertEquals(THXMessage.MsgType.VOICE.intValue(), Store.intOf(backend.store().table("messages").get(0), "MessageContentType"));

		// Every media source reports 3000 ms to MediaPlayer, and the received row shows the length
		// as 3".
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		View row = lastRow(lisiOpensRecent());
		assertEquals("3\"", ((TextView) row.findViewById(R.id.tv_length)).getText().toString());
		row.findViewById(R.id.iv_voice).performClick();
		// isPlaying is a static flag, set by the first tap on the voice icon.
		assertTrue(VoicePlayClickListener.isPlaying);
		row.findViewById(R.id.iv_voice).performClick(); // stops it
	}

	@Test
	public void voiceTooShortOrSlidUpIsNotSent() {
		TuLiaoChatActivity chat = chatWithLisi();
		chat.findViewById(R.id.iv_tuliao_chat_voice).performClick();
		View speak = chat.findViewById(R.id.btn_tuliao_chat_speak);
		touch(speak, MotionEvent.ACTION_DOWN, 0, 10);
		// A press of only 500 ms is rejected with the too-short toast.
		touch(speak, MotionEvent.ACTION_UP, 500, 10);
		assertEquals("录音时间太短", shown.toast());
		touch(speak, MotionEvent.ACTION_DOWN, 0, 10);
		// Sliding 100 pixels above the button while holding switches the hint to "release to
		// cancel". Releasing there sends nothing.
		touch(speak, MotionEvent.ACTION_MOVE, 2000, -100);
		assertEquals("松开手指，取消发送", ((TextView) chat.findViewById(R.id.tv_tuliao_chat_recording_hint)).getText().toString());
		touch(speak, MotionEvent.ACTION_UP, 3000, -100);
		assertEquals(0, ((ListView) chat.findViewById(R.id.lv_tuliao_chat)).getAdapter().getCount());
		assertTrue(backend.store().table("messages").isEmpty());
	}

	@Test
	public void sendVideoFromTheAlbumWithItsThumbnail() {
		TuLiaoChatActivity chat = chatWithLisi();
		// The album's "视频" entry returns a video file, and the chat sends it together with a
		// thumbnail.
		PictureActivity album = fromAlbum(chat, "视频");
		JsonObject saved = backend.store().table("messages").get(0);
		assertEquals(THXMessage.MsgType.VIDEO.intValue(), Store.intOf(saved, "MessageContentType"));
		// The thumbnail path is parsed from the server's message content and must exist as a local
		// file.
		assertTrue(new File(MessageStringUtil.getVideoLocalThumb(Store.strOf(saved, "MessageContent"))).exists());

		lastRow(chat).findViewById(R.id.chatting_content_iv).performClick();
		Intent play = shadowOf(chat).getNextStartedActivity();
		// Playback uses album.mp4 from the album's cache directory, which is the file the album
		// returned.
		assertEquals(new File(album.getCacheDir(), "album.mp4").getAbsolutePath(), play.getStringExtra("localpath"));
	}

	/** zhangsan sends 李四 a goods from his favourites; 李四 opens it from the chat. */
	@Test
	public void sendFavouriteGoodsThatLisiOpens() {
		TuLiaoChatActivity chat = chatWithLisi();
		chat.findViewById(R.id.btn_tuliao_chat_more).performClick();
		((GridView) chat.findViewById(R.id.gv_tuliao_chat_more)).performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		TuLiaoFavorActivity favor = Robolectric.buildActivity(TuLiaoFavorActivity.class, pick.intent).setup().get();
		ListView list = ((PullToRefreshListView) favor.findViewById(R.id.lv_tu_liao_favor)).getRefreshableView();
		// The favourites load asynchronously. The wait ends once rows beyond the headers and
		// footers exist, and the first of those rows is then clicked.
		Backend.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		// The result goes back with the pick's own request code, which is how the chat recognises
		// it as a favourites result.
		shadowOf(chat).callOnActivityResult(pick.requestCode, shadowOf(favor).getResultCode(), shadowOf(favor).getResultIntent());
		Backend.until(() -> !backend.store().table("messages").isEmpty());
		assertEquals(THXMessage.MsgType.FAVOR_GOOD.intValue(), Store.intOf(backend.store().table("messages").get(0), "MessageContentType"));
		assertEquals(THXMessage.MsgStatus.SUCCESS.intValue(), ((THXMessage) ((ListView) chat.findViewById(R.id.lv_tuliao_chat)).getAdapter().getItem(0)).getStatus());

		TuLiaoChatActivity lisiChat = lisiOpensRecent();
		View row = lastRow(lisiChat);
		// The goods name and GoodsId 3 come from the backend's favourites for zhangsan, forwarded
		// inside the message.
		assertEquals("1.8米双人床", ((TextView) row.findViewById(R.id.tv_goods_name)).getText().toString());
		row.findViewById(R.id.rl_item_chat_goods).performClick();
		Intent goods = shadowOf(lisiChat).getNextStartedActivity();
		assertEquals(MCGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(3, goods.getIntExtra("GoodsId", 0));
	}
}
