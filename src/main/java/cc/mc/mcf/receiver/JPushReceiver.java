/*
 * Handles a tapped push notification by starting the home activity, and ignores every other
 * broadcast action. When the notification carries an extra JSON string, its value under
 * KEY_TUGOU_DETAIL_ID is copied onto the home intent under the same key.
 */
package cc.mc.mcf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.ui.activity.HomeActivity;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送通知点击：打开首页，并带上推送附加字段中的图购ID（TgId），由 HomeActivity.getPushIntent 打开该图购。
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        Intent home = new Intent(context, HomeActivity.class);
        try {
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (extra != null) {
                JSONObject extras = new JSONObject(extra);
                // optString returns an empty string when the key is absent, so the extra is still
                // put, just empty.
                home.putExtra(JPushManager.KEY_TUGOU_DETAIL_ID, extras.optString(JPushManager.KEY_TUGOU_DETAIL_ID));
            }
        } catch (JSONException e) {
            // 无附加字段时只打开首页
        }
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP with
        // SINGLE_TOP reuses a home activity already on top, which then receives this intent
        // through onNewIntent instead of being recreated.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(home);
    }
}
