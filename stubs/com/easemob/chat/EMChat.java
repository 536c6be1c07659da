// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import android.app.Application;
import android.content.Context;

import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

/** SDK entry: init, debug mode and the login state held by EMChatManager. */
public class EMChat {
    private static EMChat instance;

    public static synchronized EMChat getInstance() {
        if (instance == null) {
            instance = new EMChat();
        }
        return instance;
    }

    /** Starts following which activity is on top, for EasyUtils.getTopActivityName. */
    public void init(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            EasyUtils.watch((Application) app);
        }
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    /** The app says its listeners are in place; nothing here waits for that. */
    public void setAppInited() {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().isLoggedIn();
    }
}
