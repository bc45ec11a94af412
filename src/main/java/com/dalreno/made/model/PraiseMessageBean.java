package com.dalreno.made.model;

import java.io.Serializable;

public class PraiseMessageBean implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    private String time;
    private String postsId;
    private int postType;
    private String cover;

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

    public String getPostsId() {
        return postsId;
    }

    public int getPostType() {
        return postType;
    }

    public String getCover() {
        return cover;
    }
}
