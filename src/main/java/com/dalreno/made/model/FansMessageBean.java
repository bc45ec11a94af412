package com.dalreno.made.model;

import java.io.Serializable;

public class FansMessageBean implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    private String time;
    private int attention;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getTime() {
        return time;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }
}
