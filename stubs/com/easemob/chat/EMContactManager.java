// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Contacts and black list of the device. An invitation is kept for the invited user, as the chat
 * server keeps it, and the contact listener hears it when that user logs in on this device.
 */
public class EMContactManager {
    private static EMContactManager instance;

    private final Set<String> contacts = new HashSet<String>();
    private final Set<String> blackList = new HashSet<String>();
    private EMContactListener contactListener;
    private final Map<String, Map<String, String>> invitations = new HashMap<String, Map<String, String>>();

    public static synchronized EMContactManager getInstance() {
        if (instance == null) {
            instance = new EMContactManager();
        }
        return instance;
    }

    public synchronized void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public synchronized void addContact(String userName, String reason) throws EaseMobException {
        if (userName == null || userName.length() == 0) {
            throw new EaseMobException(-1, "empty user name");
        }
        Map<String, String> invites = invitations.get(userName.toLowerCase());
        if (invites == null) {
            invites = new LinkedHashMap<String, String>();
            invitations.put(userName.toLowerCase(), invites);
        }
        invites.put(EMChatManager.getInstance().getCurrentUser(), reason);
    }

    /** The user logged in: the listener hears the invitations kept for them. */
    void loggedIn(String userName) {
        final Map<String, String> invites;
        final EMContactListener listener;
        synchronized (this) {
            invites = invitations.remove(userName.toLowerCase());
            listener = contactListener;
        }
        if (invites != null && listener != null) {
            for (Map.Entry<String, String> e : invites.entrySet()) {
                listener.onContactInvited(e.getKey(), e.getValue());
            }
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
