// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Contacts and black list of the device. With no server, an invitation sent reaches nobody. */
public class EMContactManager {
    private static EMContactManager instance;

    private final Set<String> contacts = new HashSet<String>();
    private final Set<String> blackList = new HashSet<String>();
    private EMContactListener contactListener;

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    public synchronized void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public void addContact(String userName, String reason) throws EaseMobException {
        if (userName == null || userName.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
    }

    public synchronized void deleteContact(String userName) throws EaseMobException {
        contacts.remove(userName);
    }

    public synchronized void addUserToBlackList(String userName, boolean both) throws EaseMobException {
        blackList.add(userName);
    }

    public synchronized void deleteUserFromBlackList(String userName) throws EaseMobException {
        blackList.remove(userName);
    }

    void added(final String userName) {
        final EMContactListener listener;
        synchronized (this) {
            contacts.add(userName);
            listener = contactListener;
        }
        if (listener != null) {
            EMChatManager.post(new Runnable() {
                @Override
                public void run() {
                    listener.onContactAdded(Collections.singletonList(userName));
                }
            });
        }
    }
}
