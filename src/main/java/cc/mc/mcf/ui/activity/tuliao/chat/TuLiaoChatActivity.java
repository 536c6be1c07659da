/*
 * Chat screen backed by a list of THXMessage rows. loadMessages reloads them from the local
 * message DAO for the chat partner, sorted by time, and refresh events on EventBus trigger it.
 * Each send path (text, picked image, picked video, collected goods and held-button voice) calls
 * an MCHXSDKHelper send method with a SendCallBack and passes the returned EMMessage to afterSend.
 * That callback later posts to the main handler to update the stored row and, on success, sync it
 * to the server. canSend gates every path. While open, the activity registers the partner name
 * with MCHXSDKHelper and registers itself on EventBus; onDestroy clears both.
 */
package cc.mc.mcf.ui.activity.tuliao.chat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.MessageRefreshEvent;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.exception.QueueOverflowException;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.goods.FavorGoodsInfo;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.TuLiaoMessageAdapter;
import cc.mc.mcf.adapter.tugou.EmojAddAdapter;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.logic.TuLiaoChatLogic;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.tuliao.group.TuliaoGroupInfoNewActivity;
import cc.mc.mcf.util.BitmapUtils;
import cc.mc.mcf.util.Toaster;

import com.easemob.chat.EMMessage;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天页：显示和对方（或群组）在本地消息表里的消息，发送文字、图片、语音（按住说话）、视频消息和收藏的商品。
 * 发出的消息先存为发送中，聊天SDK回调后改为成功或失败，成功的再同步到服务器；
 * 收到的消息由MCHXSDKHelper入库后通过EventBus通知本页刷新。
 */
public class TuLiaoChatActivity extends TitleBarActivity {
	private static final String TAG = "TuLiaoChatActivity";
	/**
	 * onActivityResult tells the three pickers' results apart by these request codes.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_PICK_VIDEO = 2;
	private static final int REQUEST_PICK_FAVOR = 3;
	/** 录音时话筒音量对应的图片，由小到大 */
	private static final int[] MIC_IMAGES = {R.drawable.record_animate_01, R.drawable.record_animate_02,
			R.drawable.record_animate_03, R.drawable.record_animate_04, R.drawable.record_animate_05,
			R.drawable.record_animate_06, R.drawable.record_animate_07, R.drawable.record_animate_08,
			R.drawable.record_animate_09, R.drawable.record_animate_10, R.drawable.record_animate_11,
			R.drawable.record_animate_12, R.drawable.record_animate_13, R.drawable.record_animate_14};

	/** 正在播放的语音消息id，由VoicePlayClickListener维护 */
	public String playMsgId;

	@ViewInject(R.id.lv_tuliao_chat)
	ListView lvTuliaoChat;
	@ViewInject(R.id.et_tuliao_chat_input)
	EditText etTuliaoChatInput;
	@ViewInject(R.id.gv_tuliao_chat_more)
	GridView gvTuliaoChatMore;
	@ViewInject(R.id.btn_tuliao_chat_speak)
	TextView btnTuliaoChatSpeak;
	@ViewInject(R.id.ll_tuliao_chat_recording)
	View llTuliaoChatRecording;
	@ViewInject(R.id.iv_tuliao_chat_mic)
	ImageView ivTuliaoChatMic;
	@ViewInject(R.id.tv_tuliao_chat_recording_hint)
	TextView tvTuliaoChatRecordingHint;

	private UserChatExtra userChatExtra;
	private EMMessage.ChatType chatType;
	private TuLiaoChatLogic chatLogic;
	private TuLiaoMessageAdapter messageAdapter;
	/**
	 * The adapter draws from this list; loadMessages clears and refills it in place, so the
	 * adapter keeps the same reference.
	 */
	private List<THXMessage> messages = new ArrayList<THXMessage>();
	private List<SendMoreModel> sendMoreModels = new ArrayList<SendMoreModel>();
	/**
	 * Created while the activity is constructed on the main thread, so posted callbacks and the
	 * mic polling run on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Non-null only between a successful startRecording and the next stopRecording.
	 */
	private MediaRecorder recorder;
	private File voiceFile;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tu_liao_chat;
	}

	@Override
	protected void initData() {
		super.initData();
		// Every later step reads userChatExtra, so the launching intent must carry it under
		// "UserChatExtra".
		userChatExtra = (UserChatExtra) getIntent().getSerializableExtra("UserChatExtra");
		// A chat type equal to GROUP means group chat; any other value means one-to-one chat.
		chatType = userChatExtra.getChatType() == THXMessage.MsgSource.GROUP.intValue()
				? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
		chatLogic = new TuLiaoChatLogic(mActivity);
		// This order fixes the grid positions that onMoreItemClick relies on: 0 is image, 1 is
		// video and 2 is collected goods.
		sendMoreModels.add(new SendMoreModel(android.R.drawable.ic_menu_gallery, "图片"));
		sendMoreModels.add(new SendMoreModel(android.R.drawable.ic_media_play, "视频"));
		sendMoreModels.add(new SendMoreModel(R.drawable.tuliao_chat_favor, "收藏"));
		// 正在和谁聊天：这个人的新消息不再计入最近联系人的未读数
		MCHXSDKHelper.getInstance().setChatUserName(userChatExtra.getChatToName());
		// EventBus delivers to the onEventMainThread methods on the main thread until onDestroy
		// unregisters them.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setTitle(userChatExtra.getChatToNickName());
		// 群聊：标题栏右侧图标打开群资料
		if (chatType == EMMessage.ChatType.GroupChat) {
			getTitleBar().setRightIconVisibility(View.VISIBLE)
					.setRightIconResource(R.drawable.bg_group_info_action)
					.setRightIconListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(mActivity, TuliaoGroupInfoNewActivity.class)
									.putExtra("groupId", userChatExtra.getChatToName()));
						}
					});
		}
	}

	@Override
	protected void setView() {
		super.setView();
		messageAdapter = new TuLiaoMessageAdapter(mActivity, userChatExtra, messages, this);
		lvTuliaoChat.setAdapter(messageAdapter);
		gvTuliaoChatMore.setAdapter(new EmojAddAdapter(sendMoreModels, mActivity));
		btnTuliaoChatSpeak.setOnTouchListener(new PressToSpeakListener());
		// Must follow the adapter's creation, because loadMessages notifies that adapter.
		loadMessages();
	}

	/** 从本地消息表读出和对方的全部消息，按时间排序 */
	private void loadMessages() {
		// Rows are matched on the chat_to column equal to the partner name, which for a group is
		// the same value this page passes on as groupId.
		List<THXMessage> list = HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", userChatExtra.getChatToName());
		Collections.sort(list, new Comparator<THXMessage>() {
			@Override
			public int compare(THXMessage lhs, THXMessage rhs) {
				// Sorts ascending by time, so the newest message ends up last, where the selection
				// below scrolls to.
				return lhs.getMsgTime() < rhs.getMsgTime() ? -1 : (lhs.getMsgTime() == rhs.getMsgTime() ? 0 : 1);
			}
		});
		messages.clear();
		messages.addAll(list);
		messageAdapter.notifyDataSetChanged();
		lvTuliaoChat.setSelection(messages.size() - 1);
	}

	public void onEventMainThread(MessageRefreshEvent event) {
		loadMessages();
	}

	public void onEventMainThread(NotifyEvent event) {
		// Only notify types 0 and 4 reload the list; other types are ignored here.
		if (event.getType() == 0 || event.getType() == 4) {
			loadMessages();
		}
	}

	@Override
	@OnClick({R.id.btn_tuliao_chat_send, R.id.btn_tuliao_chat_more, R.id.iv_tuliao_chat_voice})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_tuliao_chat_send:
				String text = etTuliaoChatInput.getText().toString().trim();
				// Empty or whitespace-only text is dropped before the mute check, so it raises no
				// toast. The input is cleared only after both checks pass.
				if (TextUtils.isEmpty(text) || !canSend()) {
					return;
				}
				etTuliaoChatInput.setText("");
				afterSend(MCHXSDKHelper.getInstance().sendTextMessage(text, chatType,
						userChatExtra.getChatToName(), new SendCallBack(THXMessage.MsgType.TEXT)), THXMessage.MsgType.TEXT);
				break;
			case R.id.btn_tuliao_chat_more:
				gvTuliaoChatMore.setVisibility(gvTuliaoChatMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.iv_tuliao_chat_voice:
				// 文字输入和按住说话来回切换
				boolean toVoice = btnTuliaoChatSpeak.getVisibility() != View.VISIBLE;
				btnTuliaoChatSpeak.setVisibility(toVoice ? View.VISIBLE : View.GONE);
				etTuliaoChatInput.setVisibility(toVoice ? View.GONE : View.VISIBLE);
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	@OnItemClick(R.id.gv_tuliao_chat_more)
	public void onMoreItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (canSend()) {
			// Position 2 opens the collected-goods picker; positions 0 and 1 share one system
			// content chooser and differ only in MIME type and request code.
			if (position == 2) {
				startActivityForResult(new Intent(mActivity, TuLiaoFavorActivity.class), REQUEST_PICK_FAVOR);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType(position == 0 ? "image/*" : "video/*");
			startActivityForResult(intent, position == 0 ? REQUEST_PICK_IMAGE : REQUEST_PICK_VIDEO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch requires RESULT_OK and non-null data, so a cancelled pick does nothing.
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
			String path = BitmapUtils.getAbsoluteImagePath(mActivity, data.getData());
			// When no file path can be resolved, nothing is sent and the panel stays open.
			if (!TextUtils.isEmpty(path)) {
				gvTuliaoChatMore.setVisibility(View.GONE);
				afterSend(MCHXSDKHelper.getInstance().sendImageMessage(path, chatType,
						userChatExtra.getChatToName(), new SendCallBack(THXMessage.MsgType.IMAGE)), THXMessage.MsgType.IMAGE);
			}
		} else if (requestCode == REQUEST_PICK_VIDEO && resultCode == Activity.RESULT_OK && data != null) {
			gvTuliaoChatMore.setVisibility(View.GONE);
			sendVideo(data.getData());
		} else if (requestCode == REQUEST_PICK_FAVOR && resultCode == Activity.RESULT_OK && data != null) {
			gvTuliaoChatMore.setVisibility(View.GONE);
			FavorGoodsInfo favorGoodsInfo = (FavorGoodsInfo) data.getSerializableExtra("FavorGoodsInfo");
			// The collected item comes back under "FavorGoodsInfo" and chatLogic turns it into a
			// custom attribute; the message text itself is empty.
			afterSend(MCHXSDKHelper.getInstance().sendCustomMessage("", THXMessage.MsgType.FAVOR_GOOD.name(), chatLogic.getFavorGoodAttrValue(favorGoodsInfo),
					chatType, userChatExtra.getChatToName(), new SendCallBack(THXMessage.MsgType.FAVOR_GOOD)), THXMessage.MsgType.FAVOR_GOOD);
		}
	}

	/** 相册选的视频：从媒体库查出文件和时长（文件Uri就是路径），截一帧存为预览图后发送 */
	private void sendVideo(Uri uri) {
		// The URI's own path is the fallback when the media store returns no row; in that case the
		// length stays 0.
		String path = uri.getPath();
		int length = 0;
		Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
				// DURATION is in milliseconds, and integer division gives whole seconds; for
				// example, 65400 becomes 65.
				length = cursor.getInt(1) / 1000;
			}
			cursor.close();
		}
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		if (thumb == null) {
			// 截不出画面时用视频图标作预览图
			thumb = BitmapFactory.decodeResource(getResources(), R.drawable.bg_message_video_play);
		}
		// The timestamp keeps each preview file name distinct inside the app's private files
		// directory.
		File thumbFile = new File(getFilesDir(), "thvideo" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(thumbFile);
			thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			Toaster.showShortToast("视频预览图保存失败");
			return;
		}
		afterSend(MCHXSDKHelper.getInstance().sendVideoMessage(path, thumbFile.getAbsolutePath(), length, chatType,
				userChatExtra.getChatToName(), new SendCallBack(THXMessage.MsgType.VIDEO)), THXMessage.MsgType.VIDEO);
	}

	/** 按住说话：按下开始录音，上滑松开取消，松开发送；录音时按话筒音量换图 */
	private class PressToSpeakListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Returning false on press means this gesture delivers no move or up events,
					// so there is no recording to stop.
					if (!canSend() || !startRecording()) {
						return false;
					}
					v.setPressed(true);
					tvTuliaoChatRecordingHint.setText("手指上滑，取消发送");
					llTuliaoChatRecording.setVisibility(View.VISIBLE);
					// Starts the mic polling, which reschedules itself every 100 ms until
					// stopRecording removes it.
					handler.post(micLevel);
					return true;
				case MotionEvent.ACTION_MOVE:
					// A negative Y means the finger is above the button's top edge, which is the
					// cancel zone.
					tvTuliaoChatRecordingHint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
					return true;
				case MotionEvent.ACTION_UP:
					// Length is whole seconds from press to release: 1900 ms gives 1 and sends,
					// while 900 ms gives 0 and is discarded as too short. Releasing above the
					// button cancels.
					stopRecording(v, event.getY() < 0, (int) ((event.getEventTime() - event.getDownTime()) / 1000));
					return true;
				default:
					// Any other action, such as ACTION_CANCEL, discards the recording.
					stopRecording(v, true, 0);
					return false;
			}
		}
	}

	private Runnable micLevel = new Runnable() {
		@Override
		public void run() {
			// getMaxAmplitude gives the peak since the previous call, from 0 to 0x7FFF, and this
			// scales it to an index from 0 to 13. For example, 16384 * 13 / 32767 = 6 selects the
			// seventh image, and 32767 selects the last.
			ivTuliaoChatMic.setImageResource(MIC_IMAGES[recorder.getMaxAmplitude() * (MIC_IMAGES.length - 1) / 0x7FFF]);
			handler.postDelayed(this, 100);
		}
	};

	private boolean startRecording() {
		// Each recording gets its own timestamped file, whose format is set below.
		voiceFile = new File(getFilesDir(), "voice" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(voiceFile.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
			return true;
		} catch (Exception e) {
			// A failed prepare or start releases the microphone and leaves recorder null, so
			// stopRecording returns early.
			recorder.release();
			recorder = null;
			Toaster.showShortToast("录音失败，请检查话筒");
			return false;
		}
	}

	/** 取消或不足1秒的录音删掉不发，其余作为语音消息发出 */
	private void stopRecording(View v, boolean cancel, int length) {
		v.setPressed(false);
		llTuliaoChatRecording.setVisibility(View.GONE);
		// The overlay and polling are reset before the null check, so they are cleared even when
		// no recording started.
		handler.removeCallbacks(micLevel);
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// 什么都没录到时stop会出错
			cancel = true;
		}
		recorder.release();
		recorder = null;
		if (cancel || length < 1) {
			// Both cancelled and too-short recordings delete the file; only the too-short case
			// shows a toast.
			voiceFile.delete();
			if (!cancel) {
				Toaster.showShortToast("录音时间太短");
			}
			return;
		}
		afterSend(MCHXSDKHelper.getInstance().sendVoiceMessage(voiceFile.getAbsolutePath(), length, chatType,
				userChatExtra.getChatToName(), new SendCallBack(THXMessage.MsgType.VOICE)), THXMessage.MsgType.VOICE);
	}

	/** 群里被禁言时不能发消息 */
	private boolean canSend() {
		// The speak flag comes from the intent's UserChatExtra and does not change while the page
		// is open.
		if (!userChatExtra.isCanSpeak()) {
			Toaster.showShortToast("您已被禁言");
			return false;
		}
		return true;
	}

	/** 发出的消息先以发送中存入本地 */
	private void afterSend(EMMessage emMessage, THXMessage.MsgType msgType) {
		// The row must be stored here before SendCallBack updates its status.
		chatLogic.saveSendMsgToDB(emMessage, userChatExtra, msgType);
	}

	/** SDK的发送结果放到主线程、在消息入库之后处理 */
	private class SendCallBack implements MCHXSDKHelper.SendMessageCallBack {
		private final THXMessage.MsgType msgType;

		SendCallBack(THXMessage.MsgType msgType) {
			this.msgType = msgType;
		}

		@Override
		public void success(final EMMessage msg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					chatLogic.updateSendMsg(msg, THXMessage.MsgStatus.SUCCESS);
					// A QueueOverflowException from the server sync only shows a toast; the local
					// row stays SUCCESS.
					try {
						chatLogic.saveSendMsgToServer(msg, userChatExtra, msgType);
					} catch (QueueOverflowException e) {
						Toaster.showShortToast("您点的太快，请休息下再尝试吧");
					}
				}
			});
		}

		@Override
		public void error(final EMMessage msg, int code, String error) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// A failed send is marked FAILURE and is not synced to the server.
					chatLogic.updateSendMsg(msg, THXMessage.MsgStatus.FAILURE);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clearing the name lets new messages from this partner count as unread again once the
		// page is gone.
		MCHXSDKHelper.getInstance().setChatUserName(null);
	}

	@Override
	protected String getName() {
		return TAG;
	}

	/** 聊天页“更多”面板里的一项：图标和名称 */
	public static class SendMoreModel {
		/**
		 * Drawable resource id for the item's icon.
		 */
		private int image;
		private String name;

		public SendMoreModel(int image, String name) {
			this.image = image;
			this.name = name;
		}

		public int getImage() {
			return image;
		}

		public String getName() {
			return name;
		}
	}
}
