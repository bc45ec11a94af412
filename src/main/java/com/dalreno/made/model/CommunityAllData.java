package com.dalreno.made.model;

import java.io.Serializable;

public class CommunityAllData implements Serializable {
    private String postsId;
    private int type;
    private String title;
    private String userId;
    private String userName;
    private String updateTime;
    private int numberOfAgree;
    private int numberOfView;
    private boolean official;
    private boolean vip;
    private boolean hasImage;
    private boolean hasVideo;
    private boolean hasProduct;
    private boolean recommended;

    public String getPostsId() {
        return postsId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getNumberOfAgree() {
        return numberOfAgree;
    }

    public int getNumberOfView() {
        return numberOfView;
    }

    public boolean isOfficial() {
        return official;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public boolean isHasProduct() {
        return hasProduct;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
