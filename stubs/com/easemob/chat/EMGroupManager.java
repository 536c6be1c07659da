// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import cc.mc.lib.net.action.BaseAction;

import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

/** The groups held on the device (none: nothing creates one without a server), the blocked group ids, and the user's groups as the app's server keeps them. */
public class EMGroupManager {
    private static EMGroupManager instance;

    private final List<EMGroup> groups = new ArrayList<EMGroup>();
    private final Set<String> blocked = new HashSet<String>();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static synchronized EMGroupManager getInstance() {
        if (instance == null) {
            instance = new EMGroupManager();
        }
        return instance;
    }

    public synchronized List<EMGroup> getGroupsFromServer() throws EaseMobException {
        return new ArrayList<EMGroup>(groups);
    }

    /** Hands the held groups to the callback on the main thread. */
    public void asyncGetGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        final List<EMGroup> result;
        synchronized (this) {
            result = new ArrayList<EMGroup>(groups);
        }
        EMChatManager.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The ids of the user's groups: the chat server knows the groups the app's server keeps, so
     * this asks that server (GetGroup at the app's base URL); none when it can't be reached.
     */
    List<String> groupIdsOf(String userName) {
        List<String> ids = new ArrayList<String>();
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(BaseAction.baseUrl + "GetGroup").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            JSONObject body = new JSONObject().put("currUserName", userName);
            OutputStream out = http.getOutputStream();
            out.write(new JSONObject().put("body", body).toString().getBytes("UTF-8"));
            out.close();
            Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A");
            JSONObject reply = new JSONObject(in.hasNext() ? in.next() : "{}");
            in.close();
            JSONArray groups = reply.optJSONObject("Body") == null ? null : reply.getJSONObject("Body").optJSONArray("Groups");
            for (int i = 0; groups != null && i < groups.length(); i++) {
                ids.add(groups.getJSONObject(i).getString("GroupId").toLowerCase());
            }
        } catch (Exception e) {
            EMLog.e("EMGroupManager", "groups of " + userName + ": " + e);
        }
        return ids;
    }

    public synchronized void addGroupChangeListener(GroupChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void blockGroupMessage(String groupId) throws EaseMobException {
        blocked.add(groupId);
    }

    public synchronized void unblockGroupMessage(String groupId) throws EaseMobException {
        blocked.remove(groupId);
    }

    synchronized boolean isBlocked(String groupId) {
        return blocked.contains(groupId);
    }
}
