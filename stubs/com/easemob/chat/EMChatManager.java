// Stand-in for the EaseMob (Huanxin) IM SDK, written from the app's calls: no chat server, state kept in memory on the device.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login state, conversations and listeners. There is no server: login and logout always succeed,
 * a sent message is stored in its conversation and reported sent, and callbacks and listeners are
 * called on the main thread after the call returns. A one-to-one message is also kept for its
 * receiver, as the chat server keeps offline messages, and a group message for the group's members
 * (the app server's groups); they reach the event listeners when that user logs in on this device.
 */
public class EMChatManager {
    private static EMChatManager instance;

    private final EMChatOptions chatOptions = new EMChatOptions();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final List<EMEventListener> eventListeners = new ArrayList<EMEventListener>();
    private final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();
    private final Map<String, List<EMMessage>> groupMessages = new HashMap<String, List<EMMessage>>();
    /** How many of a group's messages each user ("user/group") has been handed. */
    private final Map<String, Integer> groupSeen = new HashMap<String, Integer>();
    private String currentUser;

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    synchronized boolean isLoggedIn() {
        return currentUser != null;
    }

    /** Logs in as userName: the callback hears onSuccess, then each connection listener onConnected. */
    public void login(final String userName, String password, final EMCallBack callback) {
        final List<EMConnectionListener> listeners;
        synchronized (this) {
            currentUser = userName;
            listeners = new ArrayList<EMConnectionListener>(connectionListeners);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                for (EMConnectionListener l : listeners) {
                    l.onConnected();
                }
            }
        });
        // After the callback, which registers the listeners: the messages and invitations kept
        // while offline, then those of the user's groups not yet seen (the groups are the app
        // server's, asked off the main thread).
        post(new Runnable() {
            @Override
            public void run() {
                final List<EMMessage> kept;
                synchronized (EMChatManager.this) {
                    kept = offline.remove(userName.toLowerCase());
                }
                deliver(userName, kept, new ArrayList<String>());
                EMContactManager.getInstance().loggedIn(userName);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> groups = EMGroupManager.getInstance().groupIdsOf(userName);
                post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(userName, null, groups);
                    }
                });
            }
        }).start();
    }

    /** Hands the user's kept messages and unseen group messages to the event listeners, one event per conversation. */
    private void deliver(String userName, List<EMMessage> kept, List<String> groups) {
        final Map<String, List<EMMessage>> byConversation = new LinkedHashMap<String, List<EMMessage>>();
        final List<EMEventListener> listeners;
        synchronized (this) {
            String user = userName.toLowerCase();
            if (kept != null) {
                for (EMMessage m : kept) {
                    conversationOf(byConversation, m.getFrom()).add(m);
                }
            }
            for (String group : groups) {
                List<EMMessage> sent = groupMessages.get(group);
                Integer seen = groupSeen.get(user + "/" + group);
                for (int i = seen == null ? 0 : seen; sent != null && i < sent.size(); i++) {
                    if (!sent.get(i).getFrom().equalsIgnoreCase(user)) {
                        conversationOf(byConversation, group).add(sent.get(i));
                    }
                }
                groupSeen.put(user + "/" + group, sent == null ? 0 : sent.size());
            }
            listeners = new ArrayList<EMEventListener>(eventListeners);
        }
        for (List<EMMessage> messages : byConversation.values()) {
            for (EMEventListener l : listeners) {
                l.onEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, messages));
            }
        }
    }

    private static List<EMMessage> conversationOf(Map<String, List<EMMessage>> byConversation, String key) {
        List<EMMessage> list = byConversation.get(key);
        if (list == null) {
            list = new ArrayList<EMMessage>();
            byConversation.put(key, list);
        }
        return list;
    }

    /** Logs out and drops the account's conversations from memory. */
    public void logout(final EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            conversations.clear();
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** Keeps the listener; while logged in it hears onConnected at once. */
    public void addConnectionListener(final EMConnectionListener listener) {
        synchronized (this) {
            connectionListeners.add(listener);
        }
        if (isLoggedIn()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected();
                }
            });
        }
    }

    /** Keeps the listener for incoming messages (those kept for the user arrive at login). */
    public synchronized void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    /** The one conversation with this user or group id, made empty on first use. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    /** Puts the message in the conversation of its receiver and reports it sent. */
    public void sendMessage(EMMessage message, final EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        synchronized (this) {
            Map<String, List<EMMessage>> store = message.getChatType() == EMMessage.ChatType.Chat ? offline : groupMessages;
            List<EMMessage> kept = store.get(message.getTo().toLowerCase());
            if (kept == null) {
                kept = new ArrayList<EMMessage>();
                store.put(message.getTo().toLowerCase(), kept);
            }
            kept.add(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** A group message is silent when the group is blocked (EMGroupManager.blockGroupMessage). */
    public boolean isSlientMessage(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat
                && EMGroupManager.getInstance().isBlocked(message.getTo());
    }

    /** Accepting an invitation makes the user a contact; the contact listener hears onContactAdded. */
    public void acceptInvitation(String userName) throws EaseMobException {
        EMContactManager.getInstance().added(userName);
    }
}
