package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class SearchUsersBean implements Serializable {
    private String userId;
    private String userName;
    private String headImg;
    private String signature;
    private List<String> goods;
    private int attention;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSignature() {
        return signature;
    }

    public List<String> getGoods() {
        return goods;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }
}
