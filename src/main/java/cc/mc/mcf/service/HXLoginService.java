/*
 * A background service that logs into the chat server with the stored chat credentials, then loads
 * the user's groups and stops itself. onStartCommand reads the credentials and turns a password
 * shorter than 32 characters into a lowercase MD5 hex string before calling login. A login error
 * and a group-fetch error each retry the same step after 500 ms. Retrying continues while
 * reTryLogin is true; it is set true on each start and false in onDestroy, so stopping the service
 * ends the retry loops.
 */
package cc.mc.mcf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cc.mc.lib.utils.MD5;
import cc.mc.mcf.huanxin.MCHXSDKHelper;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.StringUtils;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.List;

public class HXLoginService extends Service {

    private boolean reTryLogin;

    public HXLoginService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        reTryLogin = true;

        String userName = MainParams.getHXUserName();
        String password = MainParams.getHXPassword();

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            // A 32-character lowercase hex MD5 string is passed through unchanged, while a plain
            // password such as "abc123" is hashed to one.
            if (password.length() < 32) { // 密码小于32位，则不是MD5加密过的
                password = MD5.encode(password).toLowerCase();
            }

            if (StringUtils.isBlank(userName) || StringUtils.isBlank(password)) {
                stopService(intent);
            }
            login(userName, password);
        } else {
            // Without both credentials no login is tried and this start request ends at once.
            stopSelf(startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void login(final String userName, final String password) {
        // 调用sdk登陆方法登陆聊天服务器
        MCHXSDKHelper.getInstance().login(userName, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // 注册监听
                MCHXSDKHelper.getInstance().initListener();
                getGroupsFromServer();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                if (reTryLogin) {
                    try {
                        // Waits 500 ms between attempts. The number of attempts has no limit; only
                        // the reTryLogin flag ends them.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    login(userName, password);
                }
            }
        });
    }

    private void getGroupsFromServer() {
        EMGroupManager.getInstance().asyncGetGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {
            @Override
            public void onSuccess(List<EMGroup> value) {
                // Loading the groups is the last step; stopping here leads to onDestroy, which
                // clears reTryLogin.
                stopSelf();
            }

            @Override
            public void onError(int error, String errorMsg) {
                if (reTryLogin) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getGroupsFromServer();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reTryLogin = false;
    }
}
