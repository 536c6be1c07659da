/*
 * Connects the app to the com.easemob chat SDK through a single shared helper. It reacts to SDK
 * events that arrive through the HXSDKHelper base, such as new messages, contact invites, contact
 * changes or deletions, a login conflict and a removed account, by updating local DAO tables,
 * MCLibApp refresh flags and MainParams counters, then posting EventBus NotifyEvents and calling
 * the notifier. It also offers calls for login, logout, contacts, blacklisting, group blocking and
 * sending each message type. Every outgoing message carries a "sut_user" JSON attribute describing
 * the current user, and incoming handling reads that same attribute back as a UserChatExtra.
 */
package cc.mc.mcf.huanxin;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.dao.HxDao;
import cc.mc.lib.model.event.NotifyEvent;
import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.lib.model.tuliao.Group;
import cc.mc.lib.model.tuliao.THXMessage;
import cc.mc.lib.model.tuliao.TNewFriend;
import cc.mc.lib.model.tuliao.TUserContact;
import cc.mc.lib.utils.NickNameUtil;
import cc.mc.mcf.logic.RecentContactLogic;
import cc.mc.mcf.logic.TuLiaoChatLogic;
import cc.mc.mcf.ui.activity.ConflictLoginActivity;
import cc.mc.mcf.ui.activity.LoginActivity;
import cc.mc.mcf.util.MainParams;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * The constructor is private, so getInstance is the only way to get an instance.
 */
public class MCHXSDKHelper extends HXSDKHelper{
	private TuLiaoChatLogic mChatLogic;
	private String chatUserName;
	
	/**
	 * Callers of the send*Message methods pass this in. success receives the sent message; error
	 * receives the same message with the SDK's error code and text.
	 */
	public interface SendMessageCallBack{
		void success(EMMessage msg);
		void error(EMMessage msg,int code,String error);
	}
	
	private MCHXSDKHelper(){
	}

	private static MCHXSDKHelper instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MCHXSDKHelper getInstance(){
		if(instance==null){
			instance = new MCHXSDKHelper();
		}
		return instance;
	}
	
    private static final String TAG = "DemoHXSDKHelper";

	/**
	 * Values of Message.what that the background threads in addContact, shieldUser and shieldGroup
	 * use to report whether their SDK call finished or threw EaseMobException.
	 */
	private static final int HX_SUCCESS = 0;
	
	private static final int HX_ERROR = 1;
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the singleton, and callbacks run there. Each message's obj is a two-slot array:
	 * the caller's EMCallBack at index 0, and at index 1 either null or the EaseMobException the
	 * call threw.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object[] result = (Object[]) msg.obj;
			EMCallBack callBack = (EMCallBack) result[0];
			switch (msg.what) {
			case HX_SUCCESS:
				// The result goes to the callback passed to the addContact, shieldUser or
				// shieldGroup call that sent this message.
				callBack.onSuccess();
				break;
			case HX_ERROR:
				EaseMobException e = (EaseMobException)result[1];
				// Falls back to code -1 and a fixed text when no exception was stored in slot 1.
				if(e == null){
					callBack.onError(-1, "未知错误");
				}else{
					callBack.onError(e.getErrorCode(), e.getMessage());
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	protected void onConnectionConflict() {
		MainParams.doLogout();
		Intent intent = new Intent(appContext, ConflictLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}
	
	@Override
	protected void onCurrentAccountRemoved() {
		Intent intent = new Intent(appContext, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}
	
	@Override
	protected <T> void onReceiveNewMessage(T msg) {
		super.onReceiveNewMessage(msg);
		EMMessage emNewMassage = null;
		List<EMMessage> msgList  = null;
		// Stays 1 when a single message arrives.
		int recentCount = 1;
		if(msg instanceof EMMessage){
			emNewMassage = (EMMessage)msg;
		}else if(msg instanceof List<?>){
			 msgList  = (List<EMMessage>)msg;
			 emNewMassage = msgList.get(msgList.size()-1);
			 recentCount = msgList.size();
		}
		try {
			Gson gson = new Gson();
			// Parses the sender description that the send methods attach under "sut_user", then
			// marks it as a user chat by default.
			UserChatExtra chatExtra = gson.fromJson(emNewMassage.getStringAttribute("sut_user"), UserChatExtra.class);
			chatExtra.setChatType(THXMessage.MsgSource.USER.intValue());
			// For a group chat, the chat target becomes the group id from getTo, so the
			// conversation is keyed by the group rather than by the sender.
			if(emNewMassage.getChatType() == EMMessage.ChatType.GroupChat){
				chatExtra.setChatToName(emNewMassage.getTo());
				chatExtra.setChatType(THXMessage.MsgSource.GROUP.intValue());
			}
			if(TextUtils.isEmpty(chatExtra.getChatToNickName())){
				chatExtra.setChatToNickName(chatExtra.getChatToName());
			}
			// The messages are stored before the group-name override below, so stored rows keep
			// the nickname chosen so far. Only the recent contact and the notification see the
			// group name.
			if(msgList!=null){
				new TuLiaoChatLogic(appContext).insertReceivedMsgToDB(msgList,chatExtra);
			}else{
				new TuLiaoChatLogic(appContext).insertReceivedMsgToDB(emNewMassage,chatExtra);
			}
			/**群，取Group**/
			if(emNewMassage.getTo().equalsIgnoreCase(MainParams.getGroupId())){
				chatExtra.setChatToNickName(MainParams.getGroupName());
			}else{
				// When no local Group matches getTo, the nickname set above stays as it is.
				Group group = HxDao.getInstance().getGroupDao().queryForId(emNewMassage.getTo());
				if(group != null){
					chatExtra.setChatToNickName(group.getName());
				}
			}
			// Posts the NotifyEvent only after the recent-contact row is written, so subscribers
			// that reload recent contacts see the new entry.
			RecentContactLogic.addRecentContact(emNewMassage, chatExtra,recentCount);
			EventBus.getDefault().post(new NotifyEvent(chatExtra.getChatToName(), 0));
			getNotifier().onNewMsg(emNewMassage,chatExtra);
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	@Override
	protected void onContactInvite(String from, String reason) {
		super.onContactInvite(from, reason);
		Gson gson = new Gson();
		TNewFriend friend = gson.fromJson(reason, TNewFriend.class);
		if(friend!=null){
			friend.setNameOrId(from);
			friend.setStatus(TNewFriend.Status.PENDING.intValue());
			HxDao.getInstance().getNewFriendDao().createOrUpdate(friend);
			getNotifier().onContactMsg(NickNameUtil.getNickName(friend), friend.getReason());
			MainParams.setUndeardFriendSize(MainParams.getUndeardFriendSize()+1);
			EventBus.getDefault().post(new NotifyEvent(1));
		}
	}
	
	@Override
	protected void onContactChange() {
		super.onContactChange();
		MCLibApp.needRefreshBusinessContacts = true;
		MCLibApp.needRefreshOwnerContacts = true;
		EventBus.getDefault().post(new NotifyEvent(2));
	}
	
	@Override
	protected void onContactDelate(List<String> list) {
		String userName = null;
		for(Iterator<String> iterator = list.iterator();iterator.hasNext();){
			userName = iterator.next();
			MCLibApp.getInstance().removeUser(userName,TUserContact.UserType.MC_USER.intValue());
			MCLibApp.getInstance().removeUser(userName, TUserContact.UserType.SHOP_USER.intValue());
			HxDao.getInstance().getRecentContactDao().deleteById(userName);
			//从未读列表删除
			HxDao.getInstance().getUserMessageDao().delete(
					HxDao.getInstance().getUserMessageDao().queryForEq("chat_to", userName.toLowerCase()) );
		}
		//通知数据更新
		MCLibApp.needRefreshBusinessContacts = true;
		MCLibApp.needRefreshOwnerContacts = true;
		//删除好友，通知会话和联系人界面更新
		EventBus.getDefault().post(new NotifyEvent(list,3));
	}
	
    // 登陆环信
    public void login(String userName, String pwd, EMCallBack callback) {
    	// The SDK reports the outcome only through callback; this method returns nothing of its
    	// own.
    	EMChatManager.getInstance().login(userName, pwd, callback);
    }
    
    //从服务器获取可以用的群
    public void getGroupsFromServer(){
    	// Runs the SDK fetch on a new thread. Callers get no result, and an EaseMobException just
    	// ends the thread.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (EaseMobException e) {
				}
			}
		}).start();
    }
    
    //退出环信
    public void logout(final EMCallBack callback){
    	EMChatManager.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
				// The caller's callback may be null. It hears success, progress and errors.
				if(callback != null){
					callback.onSuccess();
				}
			}
			
			@Override
			public void onProgress(int progress, String status) {
				if(callback != null){
					callback.onProgress(progress, status);
				}
			}
			
			@Override
			public void onError(int code, String message) {
				if(callback != null){
					callback.onError(code, message);
				}
			}
		});
    }
    
    //判断是否已登录
    public boolean isLogined(){
    	return EMChat.getInstance().isLoggedIn();
    }
    
    //同意好友请求
    public void acceptInvitation(final String userName){
    	// Runs on a new thread and gives no result. An EaseMobException is caught inside the
    	// thread and goes no further.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMChatManager.getInstance().acceptInvitation(userName);
				} catch (EaseMobException e) {
				}
			}
		}).start();
    }
    
    //删除好友
    public void deleteContact(final String username){
    	// Same pattern as acceptInvitation: a new thread, no result, and an EaseMobException stops
    	// there.
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					EMContactManager.getInstance().deleteContact(username);
				} catch (EaseMobException e) {
				}
			}
		}).start();
    }
    
    //添加好友
    public void addContact(final String username,final String reason,EMCallBack callBack){
    	// The Message is built before the thread starts. Slot 1 is filled only when addContact
    	// throws. The finally block posts it to handler in both outcomes, so callBack hears once,
    	// on the handler's thread.
    	final Message msg = new Message();
    	msg.obj = new Object[]{callBack, null};
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					EMContactManager.getInstance().addContact(username, reason);
					msg.what = HX_SUCCESS;
				} catch (EaseMobException e) {
					msg.what = HX_ERROR;
					((Object[]) msg.obj)[1] = e;
				}finally{
					handler.sendMessage(msg);
				}
			}
		}).start();
    }
    
    //屏蔽或取消屏蔽好友
    public void shieldUser(final String username, final TUserContact.Relationship relationship,EMCallBack callBack){
    	// SHIELDED adds username to the SDK blacklist. Any other Relationship value removes the
    	// name from it. The result returns through handler, as in addContact.
    	final Message msg = new Message();
    	msg.obj = new Object[]{callBack, null};
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(relationship == TUserContact.Relationship.SHIELDED){
						EMContactManager.getInstance().addUserToBlackList(username, false);
					}else{
						EMContactManager.getInstance().deleteUserFromBlackList(username);
					}
					msg.what = HX_SUCCESS;
				} catch (EaseMobException e) {
					msg.what = HX_ERROR;
					((Object[]) msg.obj)[1] = e;
				}finally{
					handler.sendMessage(msg);
				}
			}
		}).start();
    }
    
    //屏蔽或取消屏蔽群
    public void shieldGroup(final String groupId,final boolean isShield,EMCallBack callBack){
    	// isShield true blocks the group's messages and false unblocks them. The outcome is
    	// reported through handler, as in addContact.
    	final Message msg = new Message();
    	msg.obj = new Object[]{callBack, null};
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					if(isShield){
						EMGroupManager.getInstance().blockGroupMessage(groupId);
					}else{
						EMGroupManager.getInstance().unblockGroupMessage(groupId);
					}
					msg.what = HX_SUCCESS;
				} catch (EaseMobException e) {
					msg.what = HX_ERROR;
					((Object[]) msg.obj)[1] = e;
				}finally{
					handler.sendMessage(msg);
				}
			}
		}).start();
    }
    
    /**发送文本消息
    * @param textContent
    * @param chattype
    * @param tousername
    * @return 
    */
    public EMMessage sendTextMessage(String textContent, EMMessage.ChatType chattype,String tousername,final SendMessageCallBack callBack) {
		// Builds a TXT message, attaches the "sut_user" extra and sets tousername as receiver. It
		// adds the message to the local conversation before sending, so it appears in history
		// whatever the send result. The send runs asynchronously and progress is ignored. The
		// message is returned before success or error arrives. callBack is called without a null
		// check.
		EMConversation conversation = EMChatManager.getInstance().getConversation(tousername);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(chattype);
		Gson gson = new Gson();
		// The nickname falls back to the account name when MainParams has an empty one.
		// onReceiveNewMessage on the receiving side parses this same JSON.
		String meChatExtraJson = gson.toJson(new UserChatExtra(MainParams.getName(), MainParams.getHXUserType(), MainParams.getAvatorurl(), TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName()));
		message.setAttribute("sut_user", meChatExtraJson);
		TextMessageBody txtBody = new TextMessageBody(textContent);
		message.addBody(txtBody);
		message.setReceipt(tousername);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				callBack.success(message);
			}
			
			@Override
			public void onProgress(int i, String s) {
				
			}
			
			@Override
			public void onError(int i, String s) {
				callBack.error(message, i, s);
			}
		});
		return message;
    }
    
    /**发送文本消息，带有自定义属性的
    * @param textContent
    * @param attrName
    * @param attrValue
    * @return 
    */
    public EMMessage sendCustomMessage(String textContent, String attrName,String attrValue,EMMessage.ChatType chattype,String tousername,final SendMessageCallBack callBack){
		// Works like sendTextMessage but adds one caller-chosen string attribute first. If
		// attrName is "sut_user", the extra set a few lines later overwrites the caller's value.
		EMConversation conversation = EMChatManager.getInstance().getConversation(tousername);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(chattype);
		message.setAttribute(attrName, attrValue);
		Gson gson = new Gson();
		String meChatExtraJson = gson.toJson(new UserChatExtra(MainParams.getName(), MainParams.getHXUserType(), MainParams.getAvatorurl(), TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName()));
		message.setAttribute("sut_user", meChatExtraJson);
		TextMessageBody txtBody = new TextMessageBody(textContent);
		message.addBody(txtBody);
		message.setReceipt(tousername);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				callBack.success(message);
			}
			
			@Override
			public void onProgress(int i, String s) {
				
			}
			
			@Override
			public void onError(int i, String s) {
				callBack.error(message, i, s);
			}
		});
		return message;
    }
    
    /**发送图片消息
    * @param imageFilePath
    * @return 
    */
    public EMMessage sendImageMessage(String imageFilePath,EMMessage.ChatType chattype,String tousername,final SendMessageCallBack callBack) {
		// The image is wrapped as a File from imageFilePath. Conversation insertion, sending and
		// callbacks follow sendTextMessage.
		EMConversation conversation = EMChatManager.getInstance().getConversation(tousername);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setChatType(chattype);
		Gson gson = new Gson();
		String meChatExtraJson = gson.toJson(new UserChatExtra(MainParams.getName(), MainParams.getHXUserType(), MainParams.getAvatorurl(), TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName()));
		message.setAttribute("sut_user", meChatExtraJson);
		ImageMessageBody body = new ImageMessageBody(new File(imageFilePath));
		message.addBody(body);
		message.setReceipt(tousername);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				callBack.success(message);
			}
			
			@Override
			public void onProgress(int i, String s) {
				
			}
			
			@Override
			public void onError(int i, String s) {
				callBack.error(message, i, s);
			}
		});
		return message;
    }
    
    
    /**发送声音消息
    * @param filePath 声音文件路径
    * @param len      声音长度
    * @param chattype
    * @param tousername
    * @return 
    */
    public EMMessage sendVoiceMessage(String filePath, int len,EMMessage.ChatType chattype,String tousername,final SendMessageCallBack callBack){
		// len is handed to VoiceMessageBody as the voice length. The other steps match
		// sendTextMessage.
		EMConversation conversation = EMChatManager.getInstance().getConversation(tousername);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		message.setChatType(chattype);
		Gson gson = new Gson();
		String meChatExtraJson = gson.toJson(new UserChatExtra(MainParams.getName(), MainParams.getHXUserType(), MainParams.getAvatorurl(), TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName()));
		message.setAttribute("sut_user", meChatExtraJson);
		VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
		message.addBody(body);
		message.setReceipt(tousername);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				callBack.success(message);
			}
			
			@Override
			public void onProgress(int i, String s) {
				
			}

			@Override
			public void onError(int i, String s) {
				callBack.error(message, i, s);
			}
		});
		return message;
    }
    
    
    /**发送视频消息
    * @param videoPath   视频路径
    * @param thumbPath   视频预览图路径
    * @param length      视频时间长度
    * @param chattype
    * @param tousername
    * @return 
    */
    public EMMessage sendVideoMessage(String videoPath,String thumbPath,int length,EMMessage.ChatType chattype,String tousername,final SendMessageCallBack callBack){
		// length is the duration given to VideoMessageBody. videoFile.length() is the file size in
		// bytes, and it is 0 if the path does not exist.
		EMConversation conversation = EMChatManager.getInstance().getConversation(tousername);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		message.setChatType(chattype);
		final File videoFile = new File(videoPath);
		Gson gson = new Gson();
		String meChatExtraJson = gson.toJson(new UserChatExtra(MainParams.getName(), MainParams.getHXUserType(), MainParams.getAvatorurl(), TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName()));
		message.setAttribute("sut_user", meChatExtraJson);
		VideoMessageBody body = new VideoMessageBody(videoFile, thumbPath, length, videoFile.length());
		message.addBody(body);
		message.setReceipt(tousername);
		conversation.addMessage(message);
		// "videolength" holds the file size in bytes as a string, not the duration; for example,
		// 2048576 bytes gives "2048576". It is set after the conversation insert but before
		// sendMessage.
		message.setAttribute("videolength", videoFile.length()+"");
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				callBack.success(message);
			}
			
			@Override
			public void onProgress(int i, String s) {
				
			}
			
			@Override
			public void onError(int i, String s) {
				callBack.error(message, i, s);
			}
		});
		return message;
    }
    
    
    /**发送位置消息
    * @param locationAddress 位置描述
    * @param latitude
    * @param longitude
    * @param chattype
    * @param tousername
    * @return 
    */
    public EMMessage sendLocationMessage(String locationAddress,double latitude,double longitude,EMMessage.ChatType chattype,String tousername,final SendMessageCallBack callBack){
		// The address text and coordinates go into a LocationMessageBody. The other steps match
		// sendTextMessage.
		EMConversation conversation = EMChatManager.getInstance().getConversation(tousername);
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
		message.setChatType(chattype);
		Gson gson = new Gson();
		String meChatExtraJson = gson.toJson(new UserChatExtra(MainParams.getName(), MainParams.getHXUserType(), MainParams.getAvatorurl(), TextUtils.isEmpty(MainParams.getNickName()) ? MainParams.getName() : MainParams.getNickName()));
		message.setAttribute("sut_user", meChatExtraJson);
		LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
		message.addBody(locBody);
		message.setReceipt(tousername);
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				callBack.success(message);
			}
			@Override
			public void onProgress(int i, String s) {
			}
			@Override
			public void onError(int i, String s) {
				callBack.error(message, i, s);
			}
		});
		return message;
    }
    
    /**
     * Returns null when the SDK gives no conversation for the name or group id; otherwise it
     * returns that conversation's last message.
     */
    public EMMessage getLatestMessage(String usernameOrGroupId){
		EMConversation conversation = EMChatManager.getInstance().getConversation(usernameOrGroupId);
		return conversation == null?null:conversation.getLastMessage();
    }

	/**
	 * Only stored and returned here. Since the helper is a singleton, every caller shares one
	 * value.
	 */
	public String getChatUserName() {
		return chatUserName;
	}

	public void setChatUserName(String chatUserName) {
		this.chatUserName = chatUserName;
	}
    
}
