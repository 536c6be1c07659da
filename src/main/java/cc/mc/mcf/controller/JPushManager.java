/*
 * Keeps the JPush setup and the device alias for the whole app in one shared instance. Startup
 * initializes JPush and clears any alias. addAlias and cancelAlias set the alias asynchronously.
 * When JPush reports a non-zero status, the wanted alias is stored in pendingAlias, and
 * pushOnReseum retries it on the next activity resume. Callers are expected to call pushOnReseum
 * and pushOnPause from their activity's onResume and onPause.
 */
package cc.mc.mcf.controller;

import android.content.Context;

import cc.mc.mcf.McApp;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * JPush注册管理类
 */
public class JPushManager {
    /**
     * Created on the first getInstance call and then shared by all callers.
     */
    private static JPushManager pushManager;
    public static final String KEY_TUGOU_DETAIL_ID = "TgId";
    /**
     * Alias still to be set after a failed attempt ("" means clear); null when nothing is pending.
     */
    private volatile String pendingAlias;

    private JPushManager() {

    }

    public static JPushManager getInstance() {
        if (pushManager == null) {
            pushManager = new JPushManager();
        }

        return pushManager;
    }

    /**
     * Always starts by clearing the alias, so no user id stays bound until addAlias runs.
     */
    public void initJpushInterface(){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(McApp.getMcApp().getApplicationContext());  // 初始化 JPush

        // Keeps at most five of the latest notifications.
        JPushInterface.setLatestNotificationNumber(McApp.getMcApp().getApplicationContext(), 5);

        cancelAlias();
    }

    /**
     * Runs any pending alias change at most once per resume; a retry that fails again sets
     * pendingAlias once more for the next resume.
     */
    public void pushOnReseum(Context context) {
        JPushInterface.onResume(context);
        // Reading the field into a local first means a callback that sets it during this block
        // cannot change the value being handled.
        String alias = pendingAlias;
        if (alias != null) {
            pendingAlias = null;
            if (alias.isEmpty()) {
                cancelAlias();
            } else {
                addAlias(alias);
            }
        }
    }

    public void pushOnPause(Context context) {
        JPushInterface.onPause(context);
    }

    public void clearNotification(Context context) {
        JPushInterface.clearAllNotifications(context);
        JPushInterface.clearLocalNotifications(context);
    }

    /**
     * 添加别名
     *
     * @param myUserId 别名
     */
    public void addAlias(final String myUserId) {
        // The callback may run after later calls, so it is the last result to arrive that decides
        // pendingAlias.
        JPushInterface.setAlias(McApp.getMcApp().getApplicationContext(), myUserId, new TagAliasCallback() {

            @Override
            public void gotResult(int status, String alias, Set<String> tags) {
                switch (status) {
                    case 0: // 别名添加成功
                        pendingAlias = null;
                        break;
                    default: // 不成功则继续注册
                        // Any non-zero status is retried on the next pushOnReseum, using myUserId.
                        pendingAlias = myUserId;
                        break;
                }
            }
        });
    }

    /**
     * 取消别名
     */
    public void cancelAlias() {
        JPushInterface.setAlias(McApp.getMcApp().getApplicationContext(), "", new TagAliasCallback() {

            @Override
            public void gotResult(int status, String alias, Set<String> tags) {
                switch (status) {
                    case 0: // 别名删除成功
                        pendingAlias = null;
                        break;
                    default: // 不成功则继续删除
                        // Retried on the next pushOnReseum until JPush reports status 0.
                        pendingAlias = "";
                        break;
                }
            }
        });
    }
}
