package com.dalreno.made.model;

import java.io.Serializable;

/**
 * One row of MessageHomeBean: who wrote the latest entry, its text and time, and the unread count.
 */
public class MessageHomeItem implements Serializable {
    private String nickName;
    private String content;
    private String time;
    private int unreadCount;

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
