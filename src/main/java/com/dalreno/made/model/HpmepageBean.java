package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class HpmepageBean implements Serializable {
    private String nickName;
    private String headImg;
    private String signature;
    private String easemobId;
    private boolean vip;
    private boolean attention;
    private List<String> goods;
    private int numberOfPosts;
    private int numberOfFavorites;
    private int numberOfFollowers;
    private int numberOfFans;
    private int numberOfWonPraise;

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSignature() {
        return signature;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isAttention() {
        return attention;
    }

    public List<String> getGoods() {
        return goods;
    }

    public int getNumberOfPosts() {
        return numberOfPosts;
    }

    public int getNumberOfFavorites() {
        return numberOfFavorites;
    }

    public int getNumberOfFollowers() {
        return numberOfFollowers;
    }

    public int getNumberOfFans() {
        return numberOfFans;
    }

    public int getNumberOfWonPraise() {
        return numberOfWonPraise;
    }
}
