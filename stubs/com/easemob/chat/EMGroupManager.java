// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import com.easemob.EMValueCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The groups held on the device (none: nothing creates one without a server) and the blocked group ids. */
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
