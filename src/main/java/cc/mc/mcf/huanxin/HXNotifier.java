/*
 * Turns chat messages and contact requests into one status-bar notification, plus a vibration and
 * the default notification sound. init() must run first to capture the context and the system
 * services. onNewMsg() and onContactMsg() build the text and pass it to sendNotification(), which
 * picks the screen to open from the running counters msgNum and msgUsers. The counters keep
 * growing across messages until reset() clears them and removes the notification. All
 * notifications use one fixed ID, so each new one replaces the previous one instead of stacking.
 */
package cc.mc.mcf.huanxin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cc.mc.lib.model.extra.UserChatExtra;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;
import cc.mc.mcf.util.MainParams;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import java.util.HashSet;

/**
 * 新消息提醒及处理类
 */
public class HXNotifier {
	private final static String TAG = "notify";

	/**
	 * Fixed ID used to post and to cancel every chat and contact notification. It is also the
	 * request code of the PendingIntent.
	 */
	protected static int notifyID = 341; // 通知栏
	protected static int foregroundNotifyID = 365; // 前台service通知栏

	protected Context appContext;
	protected NotificationManager notificationManager = null;
	protected AudioManager audioManager;
	protected Vibrator vibrator;
	protected String packageName;
	/**
	 * Time of the last sound and vibration attempt, used to limit them to one per second.
	 */
	protected long lastNotifiyTime;

	/* 消息声音 */
	Ringtone ringtone = null;

	/* 消息和集群 */
	protected HashSet<String> msgUsers = new HashSet<String>();
	/**
	 * Number of messages since the last reset. Together with msgUsers, which holds distinct
	 * nicknames, it decides the notification wording.
	 */
	protected int msgNum = 0;

	// 获取图片
	private Bitmap icon;

	@SuppressWarnings("deprecation")
	public HXNotifier init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		packageName = appContext.getApplicationInfo().packageName;
		audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		return this;
	}

    /**
     * 处理完成之后调用
     *
     */
    public void reset() {
        // The counters are cleared as well as the notification, so the next message after a reset
        // counts as a single new message.
        resetNotificationCount();
        cancelNotificaton();
    }

    /**
     * 处理完成之后调用
     *
     */
    void resetNotificationCount() {
        msgNum = 0;
        msgUsers.clear();
    }

    /**
     * 取消通知栏
     *
     */
    void cancelNotificaton() {
        if (notificationManager != null)
            notificationManager.cancel(notifyID);
    }

    /**
     * new message
     * @param message
     */
    public synchronized void onNewMsg(EMMessage message, UserChatExtra extra) {
        // Messages that the chat manager reports as silent are dropped before counting, so they
        // never raise msgNum or add to msgUsers.
        if ((EMChatManager.getInstance().isSlientMessage(message))){  // 免打扰消息不提醒
            return;
        }

        // The nickname plus the message digest becomes both the ticker text and, for a single
        // message, the content text.
        String notifyText = extra.getChatToNickName() + ":" + CommonUtils.getMessageDigest(message, appContext);
        msgNum++;
        msgUsers.add(extra.getChatToNickName());

        sendNotification(true, notifyText, extra, message);
    }

    /**
     * 好友请求
     * @param username
     * @param reason
     */
    public synchronized void onContactMsg(String username, String reason) {
        String notifyText = username + ":发来好友请求";

        // Contact requests leave the counters untouched and pass a null extra and message. The
        // non-message branch never reads either.
        sendNotification(false, notifyText, null, null);
    }

    /**
     * 发送通知栏提示
     *
     */
    public void sendNotification(boolean isMessage, String notifyText, UserChatExtra userChatExtra, EMMessage message) {

        // Master switch from MainParams. When it is off, nothing is posted and no sound or
        // vibration plays, yet the counters raised by onNewMsg stay raised.
        if (!MainParams.getNeedNotification()) {  // 通知总开关没开
            return;
        }

        PackageManager packageManager = null;
        String appname = "";
        packageManager = appContext.getPackageManager();
        // The application's label becomes the notification title.
        appname = (String) packageManager.getApplicationLabel(appContext.getApplicationInfo());

        String contentTitle = appname;
        String contentText;

        // 设置显示参数的Intent
        Intent intent = new Intent();
        Class<?> openClass = null;
        if (isMessage) {   // 如果是消息
            // Example: the first message from A gives msgNum 1, so tapping opens the chat screen
            // with A's extra and the text is the digest.
            if (msgNum == 1) {  // 单条消息
                openClass = TuLiaoChatActivity.class;
                intent.putExtra("UserChatExtra", userChatExtra);
                contentText = notifyText;
            } else if (msgUsers.size() == 1) { // 来自同一个人的多条消息
                openClass = TuLiaoChatActivity.class;
                intent.putExtra("UserChatExtra", userChatExtra);
                contentText = userChatExtra.getChatToNickName() + "发来" + msgNum + "条消息";
            } else { // 来自不同人的消息
                // Example: three messages from A and B give 2 users and msgNum 3, passed to
                // receive_new_message in that order. The home screen opens with the tuliao flag.
                openClass = HomeActivity.class;
                intent.putExtra("tuliao", true);
                contentText = String.format(appContext.getString(R.string.receive_new_message), msgUsers.size(), msgNum);
            }
        } else {  // 如果是好友请求
            contentText = notifyText;
            openClass = HomeActivity.class;
            intent.putExtra("tuliao", true);
            intent.putExtra("index", 2);
        }

        intent.setClass(appContext, openClass);
        // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of any earlier
        // pending intent, so a tap follows the latest notification's target.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 设置标题、跑马灯文字和内容
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(appContext)
                .setContentTitle(contentTitle)
                .setTicker(notifyText)
                .setContentText(contentText)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.msg_icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        Notification notification = mBuilder.build();
        notificationManager.notify(notifyID, notification);

        String nowActivity = EasyUtils.getTopActivityName(appContext);

        // When a chat screen is on top, the notification is removed right after it is posted. The
        // vibration and sound below still run.
        if (nowActivity.startsWith("cc.mc.mcf.ui.activity.TuLiao")
                || nowActivity.startsWith("cc.mc.mcf.ui.activity.tuliao.chat.")) {   // 如果正在图聊
            notificationManager.cancel(notifyID);    // 除去系统状态栏中的信息
        }

        viberateAndPlayTone();
    }

    /**
     * 手机震动和声音提示
     */
    public void viberateAndPlayTone() {

        // Calls within 1000 ms of the previous one are ignored. Example: a burst of several
        // messages produces a single alert.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
            return;
        }
        try {
            // The time is stamped before the silent-mode check, so even a call made in silent mode
            // restarts the one-second window.
            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                EMLog.e(TAG, "in slient mode now");
                return;
            }

            // 震动
            long[] pattern = new long[]{0, 180, 80, 120};
            // The pattern waits 0 ms, vibrates 180 ms, pauses 80 ms and vibrates 120 ms. The -1
            // plays it once without repeating.
            vibrator.vibrate(pattern, -1);

            // 播放通知铃声
            if (ringtone == null) {
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The ringtone is looked up once and kept in the field. If none is found, the
                // method returns and the lookup is tried again on the next call.
                ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
                if (ringtone == null) {
                    EMLog.d(TAG, "cant find ringtone at:" + notificationUri.getPath());
                    return;
                }
            }
            // Does not replay the tone while an earlier one is still sounding.
            if (!ringtone.isPlaying()) {
                String vendor = Build.MANUFACTURER;

                ringtone.play();
                // samsung手机上3秒后停止播放
                if (vendor != null && vendor.toLowerCase().contains("samsung")) {  // 供应商
                    // On devices whose manufacturer name contains "samsung", a separate thread
                    // stops the tone after 3000 ms if it is still playing. Any exception in that
                    // thread is ignored.
                    Thread ctlThread = new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying()) {
                                    ringtone.stop();
                                }
                            } catch (Exception e) {
                            }
                        }
                    };
                    ctlThread.start();
                }
            }
        } catch (Exception e) {
            // A failure in vibration or playback is only printed, and any notification already
            // posted stays.
            e.printStackTrace();
        }
    }
}
