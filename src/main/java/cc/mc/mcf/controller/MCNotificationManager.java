/*
 * Posts status-bar notifications for chat events: offline messages from one contact, from several
 * contacts or from a group, friend requests and their answers, group invitations and removals from
 * a group. Each method builds its notification with the same app icon, message icon, default sound
 * and auto-cancel, then posts it through the system NotificationManager. Every method posts under
 * id 1, so a new notification replaces the one shown before it.
 */
package cc.mc.mcf.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import cc.mc.mcf.R;

/**
 * 状态栏消息提示
 */
public class MCNotificationManager {
	/**
	 * Only the context from the first getInstance call is kept, and it is used for the builders,
	 * the icon and the system service.
	 */
	private Context context;
	private NotificationManager manager;//系统消息管理类
	/**
	 * Decoded once from the launcher drawable and reused as the large icon of every notification.
	 */
	private Bitmap icon;
	private static MCNotificationManager instance;
	
	private MCNotificationManager(Context context){
		this.context = context;
		icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	/**
	 * Later context arguments are ignored once the instance exists.
	 */
	public static final MCNotificationManager getInstance(Context context){
		if (instance == null) {
			instance = new MCNotificationManager(context);
		}
		
		return instance;
	}
	
	/**
	 * 显示未接收到的好友消息
	 * @param linkmanName 联系人名称
	 * @param message 消息内容
	 * @param intent  点击后跳转的页面
	 */
	public void showUnreceivedMsgSingle(String linkmanName, String message, PendingIntent intent) {
		// Auto-cancel removes the notification when it is tapped, and the PendingIntent decides
		// which screen opens.
		NotificationCompat.Builder builder
		= new NotificationCompat.Builder(context)
							.setLargeIcon(icon)
							.setSmallIcon(R.drawable.msg_icon)
							.setContentTitle(linkmanName + "[离线消息]")
							.setContentText(message)
							.setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setContentIntent(intent);
		
		Notification notification = builder.build();
		// Id 1 is shared with every other method here, so this notification replaces any earlier
		// one from this class.
		manager.notify(1, notification);
	}

    //显示多个联系人发来的离线消息
    public void showUnreceivedMsgMulti(int linkSmanCount, int msgCount, PendingIntent intent) {
        // Shows counts only, with no names or message text, for messages from several contacts.
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(context)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.msg_icon)
                .setContentTitle("卖场网-图聊[离线消息]")
                .setContentText("有" + linkSmanCount + "个联系人给你发来" + msgCount + "条消息")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(intent);

        Notification notification = builder.build();
        manager.notify(1, notification);
    }
	
	/**
	 * 显示未接收到的群消息
	 * @param groupName 群名称
	 * @param unreceivedMsgNumber 未接收消息的数目
	 * @param lastMsg  最后一条消息
	 * @param intent  点击后跳转的页面
	 */
	public void showUnreceivedMsgGroup(String groupName,int unreceivedMsgNumber,String lastMsg, PendingIntent intent) {
		NotificationCompat.Builder builder
		= new NotificationCompat.Builder(context)
							.setLargeIcon(icon)
							.setSmallIcon(R.drawable.msg_icon)
							.setContentTitle(groupName + "(" + unreceivedMsgNumber + "条离线消息)")
							.setContentText(lastMsg)
							.setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setContentIntent(intent);
		
		Notification notification = builder.build();
		manager.notify(1, notification);
	}

	/**
	 * 我发起的加好友请求，有了回答之后的通知
	 * @param linkmanName  加我为好友的好友名称
	 * @param intent  点击后跳转的页面
	 */
	public void showMyAddAnswer(String linkmanName, PendingIntent intent) {
		NotificationCompat.Builder builder
		= new NotificationCompat.Builder(context)
							.setLargeIcon(icon)
							.setSmallIcon(R.drawable.msg_icon)
							.setContentTitle(linkmanName + "[通过你的好友请求]")
							.setContentText(linkmanName + "已添加你为好友")
							.setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setContentIntent(intent);
		
		Notification notification = builder.build();
		manager.notify(1, notification);
	}

	/**
	 * 加我为好友的好友通知
	 * @param linkmanName  加我为好友的好友名称
	 * @param verification  验证信息
	 * @param intent  点击后跳转的页面
	 */
	public void showAddMe(String linkmanName, String verification, PendingIntent intent) {
		NotificationCompat.Builder builder
		= new NotificationCompat.Builder(context)
							.setLargeIcon(icon)
							.setSmallIcon(R.drawable.msg_icon)
							.setContentTitle(linkmanName + "[请求添加你为好友]")
							.setContentText(verification)
							.setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND)
							.setContentIntent(intent);
		
		Notification notification = builder.build();
		manager.notify(1, notification);
	}


	/**
	 * 邀请我入群通知
	 * @param linkmanName  邀请我的联系人名称
	 * @param groupName  群名称
	 * @param intent  点击后跳转的页面
	 */
	public void showInviteMe(String linkmanName, String groupName, PendingIntent intent) {
		NotificationCompat.Builder builder
				= new NotificationCompat.Builder(context)
				.setLargeIcon(icon)
				.setSmallIcon(R.drawable.msg_icon)
				.setContentTitle(linkmanName + "邀请你加入" + groupName)
				.setContentText("")
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentIntent(intent);

		Notification notification = builder.build();
		manager.notify(1, notification);
	}


	/**
	 * 被踢出群通知
	 * @param linkmanName  被踢出的用户名称
	 * @param groupName  群名称
	 * @param intent  点击后跳转的页面
	 */
	public void showKickOutMe(String linkmanName, String groupName, PendingIntent intent) {
		NotificationCompat.Builder builder
				= new NotificationCompat.Builder(context)
				.setLargeIcon(icon)
				.setSmallIcon(R.drawable.msg_icon)
				.setContentTitle(linkmanName + "被踢出"  + groupName)
				.setContentText("")
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentIntent(intent);

		Notification notification = builder.build();
		// Posted under id 1 like the others, so it also replaces whatever this class showed last.
		manager.notify(1, notification);
	}
}
