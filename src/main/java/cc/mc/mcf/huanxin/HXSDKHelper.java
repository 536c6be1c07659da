/*
 * Abstract base that starts the EMChat SDK once, creates the notifier and registers the
 * connection, event, contact and group listeners. These listeners forward SDK callbacks into the
 * protected no-op hooks at the end, which subclasses override to react. onInit() must run before
 * the notifier is used, because initHXOptions() creates it there and initialises it with the
 * context stored by onInit(). It also keeps a list of activities, newest first.
 */
package cc.mc.mcf.huanxin;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class HXSDKHelper {
	private static final String TAG = "HXSDKHelper";

	/** 全局环境 */
	protected Context appContext = null;

	protected EMConnectionListener connectionListener = null;

	/** 是否初始化 */
	private boolean sdkInited = false;

	protected HXNotifier notifier = null;

	protected EMEventListener eventListener = null;

	protected EMContactListener contactListener = null;

	protected GroupChangeListener groupChangeListener = null;

	/**
	 * The most recently pushed activity sits at index 0, and no activity appears twice.
	 */
	protected List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * activity入列表
	 */
	public void pushActivity(Activity activity) {
		// Example: pushing A, then B, then A again leaves the list as [B, A], because the second
		// push of A is ignored.
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	/**
	 * activity出列表
	 */
	public void popActivity(Activity activity) {
		// Removing an activity that is not in the list does nothing.
		activityList.remove(activity);
	}

	public synchronized boolean onInit(Context context) {
		// The synchronized method and the flag together make sure the SDK is initialised only
		// once. The method returns true in every case.
		if (!sdkInited) {
			appContext = context;
			EMChat.getInstance().init(context);
			EMChat.getInstance().setDebugMode(true);
			// Runs after EMChat init because it reads the chat manager's options, and it needs
			// appContext already set.
			initHXOptions();
			sdkInited = true;
		}

		return true;
	}

	/**
	 * 初始化环信设置
	 */
	protected void initHXOptions() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// set if accept the invitation automatically
		options.setAcceptInvitationAlways(false);
		// set if you use the roster
		options.setUseRoster(true);
		// set if you need read ack and delivery ack
		options.setRequireAck(false);
		options.setRequireDeliveryAck(false);
		options.setNumberOfMessagesLoaded(1);

		// createNotifier() is a hook, so a subclass can supply its own HXNotifier. It is
		// initialised with the stored context before getNotifier() can return it.
		notifier = createNotifier();
		notifier.init(appContext);
	}

	/**添加通知栏*/
	protected HXNotifier createNotifier() {
		return new HXNotifier();
	}

	/**
	 * Returns null until onInit() has run.
	 */
	public HXNotifier getNotifier() {
		return notifier;
	}

	/**
	 * 设置好友request监听 以及连接的listener
	 */
	public void initListener() {
		// All four listeners are created and registered inside this block, so once
		// connectionListener is set, later calls do nothing.
		if (connectionListener == null) {
			// 设置连接监听
			connectionListener = new EMConnectionListener() {
				public void onDisconnected(int error) {
					// The two listed codes go to their own hooks. Every other code reaches
					// onConnectionDisconnected unchanged.
					if (error == -1023) { // 账号被移除
						onCurrentAccountRemoved();
					} else if (error == -1014) { // 账号在别处登录
						onConnectionConflict();
					} else {
						onConnectionDisconnected(error);
					}
				}

				public void onConnected() {
					onConnectionConnected();
				}
			};

			// 设置event监听
			eventListener = new EMEventListener() {
				@Override
				public void onEvent(EMNotifierEvent event) {
					EMMessage message = null;
					switch (event.getEvent()) {
					case EventNewMessage:
						message = (EMMessage) event.getData();
						onReceiveNewMessage(message);
						break;
					case EventOfflineMessage:
						// Offline delivery passes a List<EMMessage> to the same hook that
						// otherwise receives a single EMMessage, so an override of
						// onReceiveNewMessage must check which type it got.
						List<EMMessage> messages = (List<EMMessage>) event.getData();
						onReceiveNewMessage(messages);
						break;
					default:
						break;
					}
				}
			};

			// 设置contact监听
			contactListener = new EMContactListener() {
				@Override
				public void onContactRefused(String username) {
				}

				@Override
				public void onContactInvited(String username, String reason) {
					onContactInvite(username, reason);
				}

				@Override
				public void onContactDeleted(List<String> usernameList) {
					onContactDelate(usernameList);
				}

				@Override
				public void onContactAgreed(String username) {
					// Both agreed and added contacts lead to onContactChange with no user names.
					// Refused requests are ignored.
					onContactChange();
				}

				@Override
				public void onContactAdded(List<String> usernameList) {
					onContactChange();
				}
			};

			// Every group callback is empty, so the registered listener reacts to nothing.
			groupChangeListener = new GroupChangeListener() {

				@Override
				public void onInvitationReceived(String id, String name,
						String srcUserId, String srcUserName) {
				}

				@Override
				public void onApplicationReceived(String id, String name,
						String srcUserId, String srcUserName) {
				}

				@Override
				public void onApplicationAccept(String id, String name,
						String srcUserId) {
				}

				@Override
				public void onInvitationAccpted(String id, String name,
						String srcUserId) {
				}

				@Override
				public void onInvitationDeclined(String id, String name,
						String srcUserId) {
				}

				@Override
				public void onUserRemoved(String id, String name) {
				}

				@Override
				public void onGroupDestroy(String id, String name) {
				}

				@Override
				public void onApplicationDeclined(String id, String name,
						String srcUserId, String srcUserName) {
				}
			};

			// 添加监听
			EMChatManager.getInstance().addConnectionListener(connectionListener);
			EMChatManager.getInstance().registerEventListener(eventListener);
			EMContactManager.getInstance().setContactListener(contactListener);
			EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

			// Called only after every listener is registered, inside the same one-time block.
			EMChat.getInstance().setAppInited();
		}

	}

	// connect conflict
	protected void onConnectionConflict() {

	}

	// remove the current account
	protected void onCurrentAccountRemoved() {

	}

	// after being connected
	protected void onConnectionConnected() {

	}

	// call when there is connection error
	protected void onConnectionDisconnected(int error) {

	}

	// called when there is a new message
	protected <T> void onReceiveNewMessage(T t) {

	}

	// there is a new invite received
	protected void onContactInvite(String username, String reason) {

	}

	// a contact was added or agreed
	protected void onContactChange() {

	}
	// contacts were deleted
	protected void onContactDelate(List<String> usernameList) {

	}

}
