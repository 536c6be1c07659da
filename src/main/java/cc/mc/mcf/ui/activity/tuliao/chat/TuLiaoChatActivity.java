package cc.mc.mcf.ui.activity.tuliao.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.MessageRefreshEvent;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.exception.QueueOverflowException;
import cc.mc.lib.model.extra.UserChatExtra;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天页：显示和对方（或群组）在本地消息表里的消息，发送文字和图片消息。
 * 发出的消息先存为发送中，聊天SDK回调后改为成功或失败，成功的再同步到服务器；
 * 收到的消息由MCHXSDKHelper入库后通过EventBus通知本页刷新。
 */
public class TuLiaoChatActivity extends TitleBarActivity {
	private static final String TAG = "TuLiaoChatActivity";
	private static final int REQUEST_PICK_IMAGE = 1;

	/** 正在播放的语音消息id，由VoicePlayClickListener维护 */
	public String playMsgId;

	@ViewInject(R.id.lv_tuliao_chat)
	ListView lvTuliaoChat;
	@ViewInject(R.id.et_tuliao_chat_input)
	EditText etTuliaoChatInput;
	@ViewInject(R.id.gv_tuliao_chat_more)
	GridView gvTuliaoChatMore;

	private UserChatExtra userChatExtra;
	private EMMessage.ChatType chatType;
	private TuLiaoChatLogic chatLogic;
	private TuLiaoMessageAdapter messageAdapter;
	private List<THXMessage> messages = new ArrayList<THXMessage>();
	private List<SendMoreModel> sendMoreModels = new ArrayList<SendMoreModel>();
	private Handler handler = new Handler();

	@Override
	public int getLayoutResId() {
		return R.layout.activity_tu_liao_chat;
	}

	@Override
	protected void initData() {
		super.initData();
		userChatExtra = (UserChatExtra) getIntent().getSerializableExtra("UserChatExtra");
		chatType = userChatExtra.getChatType() == THXMessage.MsgSource.GROUP.intValue()
				? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
		chatLogic = new TuLiaoChatLogic(mActivity);
		sendMoreModels.add(new SendMoreModel(android.R.drawable.ic_menu_gallery, "图片"));
		// 正在和谁聊天：这个人的新消息不再计入最近联系人的未读数
		MCHXSDKHelper.getInstance().setChatUserName(userChatExtra.getChatToName());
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
		loadMessages();
	}

	/** 从本地消息表读出和对方的全部消息，按时间排序 */
	private void loadMessages() {
		List<THXMessage> list = HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", userChatExtra.getChatToName());
		Collections.sort(list, new Comparator<THXMessage>() {
			@Override
			public int compare(THXMessage lhs, THXMessage rhs) {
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
		if (event.getType() == 0) {
			loadMessages();
		}
	}

	@Override
	@OnClick({R.id.btn_tuliao_chat_send, R.id.btn_tuliao_chat_more})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_tuliao_chat_send:
				String text = etTuliaoChatInput.getText().toString().trim();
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
			default:
				super.onClick(v);
				break;
		}
	}

	@OnItemClick(R.id.gv_tuliao_chat_more)
	public void onMoreItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (canSend()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
			String path = BitmapUtils.getAbsoluteImagePath(mActivity, data.getData());
			if (!TextUtils.isEmpty(path)) {
				gvTuliaoChatMore.setVisibility(View.GONE);
				afterSend(MCHXSDKHelper.getInstance().sendImageMessage(path, chatType,
						userChatExtra.getChatToName(), new SendCallBack(THXMessage.MsgType.IMAGE)), THXMessage.MsgType.IMAGE);
			}
		}
	}

	/** 群里被禁言时不能发消息 */
	private boolean canSend() {
		if (!userChatExtra.isCanSpeak()) {
			Toaster.showShortToast("您已被禁言");
			return false;
		}
		return true;
	}

	/** 发出的消息先以发送中存入本地 */
	private void afterSend(EMMessage emMessage, THXMessage.MsgType msgType) {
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
					chatLogic.updateSendMsg(msg, THXMessage.MsgStatus.FAILURE);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		MCHXSDKHelper.getInstance().setChatUserName(null);
	}

	@Override
	protected String getName() {
		return TAG;
	}

	/** 聊天页“更多”面板里的一项：图标和名称 */
	public static class SendMoreModel {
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
