// Stand-in for the Hyphenate chat SDK's EMMessage: a one-to-one text message of the in-process chat.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's messages can carry images, voice and files, also in group chats. Here every message is
 * one-to-one text, attributes hold only strings, and the sender's and receiver's copies share one
 * body object.
 */
public class EMMessage {
    public enum Type { TXT }

    public enum ChatType { Chat }

    private final String msgId, from, to;
    private final long msgTime;
    private final EMTextMessageBody body;
    private final boolean received;
    private final Map<String, String> attributes;
    private volatile boolean unread;

    private EMMessage(String msgId, String from, String to, long msgTime, EMTextMessageBody body,
                      boolean received, Map<String, String> attributes) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
        this.body = body;
        this.received = received;
        this.attributes = attributes;
    }

    /** A text message from the logged-in user to the given user id. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(UUID.randomUUID().toString(), EMClient.getInstance().getCurrentUser(), username,
                System.currentTimeMillis(), new EMTextMessageBody(content), false, new HashMap<String, String>());
    }

    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(msgId, from, to, msgTime, body, true, new HashMap<>(attributes));
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other side of the message: the sender of a received one, the receiver of a sent one. */
    public String getUserName() {
        return received ? from : to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return Type.TXT;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public boolean isUnread() {
        return unread;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }
}
