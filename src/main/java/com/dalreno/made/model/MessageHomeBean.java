package com.dalreno.made.model;

import java.io.Serializable;

/**
 * Latest entry and unread count of each row of the message centre.
 */
public class MessageHomeBean implements Serializable {
    private MessageHomeItem comment;
    private MessageHomeItem praise;
    private MessageHomeItem fans;
    private MessageHomeItem works;
    private MessageHomeItem system;
    private MessageHomeItem notice;

    public MessageHomeItem getComment() {
        return comment;
    }

    public MessageHomeItem getPraise() {
        return praise;
    }

    public MessageHomeItem getFans() {
        return fans;
    }

    public MessageHomeItem getWorks() {
        return works;
    }

    public MessageHomeItem getSystem() {
        return system;
    }

    public MessageHomeItem getNotice() {
        return notice;
    }
}
