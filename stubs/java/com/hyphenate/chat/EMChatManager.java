// Stand-in for the Hyphenate chat SDK's EMChatManager: conversations kept in memory per (user, peer).
// A sent message goes into both sides' conversations (unread for the receiver); the message listeners
// hear of it at once when the receiver is the logged-in user, else when the receiver next logs in.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<EMMessage>> pending = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversation with the given peer, made empty when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        return conversation(EMClient.getInstance().getCurrentUser(), username);
    }

    /** The logged-in user's conversations that hold messages, by peer id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> all = new LinkedHashMap<>();
        Map<String, EMConversation> mine = conversations.get(EMClient.getInstance().getCurrentUser());
        if (mine != null) {
            for (EMConversation c : mine.values()) {
                if (c.getAllMsgCount() > 0) {
                    all.put(c.conversationId(), c);
                }
            }
        }
        return all;
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : getAllConversations().values()) {
            count += c.getUnreadMsgCount();
        }
        return count;
    }

    /** Stores the message in both conversations; nothing is sent while no user is logged in. */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom(), to = message.getTo();
        if (from == null) {
            return;
        }
        EMMessage received = message.copyForReceiver();
        boolean online;
        synchronized (this) {
            conversation(from, to).add(message);
            conversation(to, from).add(received);
            online = to.equals(EMClient.getInstance().getCurrentUser());
            if (!online) {
                List<EMMessage> waiting = pending.get(to);
                if (waiting == null) {
                    pending.put(to, waiting = new ArrayList<>());
                }
                waiting.add(received);
            }
        }
        if (online) {
            notifyReceived(Collections.singletonList(received));
        }
    }

    void deliverPending(String username) {
        List<EMMessage> waiting;
        synchronized (this) {
            waiting = pending.remove(username);
        }
        if (waiting != null) {
            notifyReceived(waiting);
        }
    }

    private void notifyReceived(List<EMMessage> messages) {
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> byPeer = conversations.get(owner);
        if (byPeer == null) {
            conversations.put(owner, byPeer = new LinkedHashMap<>());
        }
        EMConversation c = byPeer.get(peer);
        if (c == null) {
            byPeer.put(peer, c = new EMConversation(peer));
        }
        return c;
    }
}
