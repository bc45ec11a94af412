package com.dalreno.made.model;

import java.io.Serializable;

public class ThreeUserInfo implements Serializable {
    private String openId;
    private String userName;
    private String userIcon;
    private String gender;
    private String unionid;

    public ThreeUserInfo(String openId, String userName, String userIcon, String gender, String unionid) {
        this.openId = openId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.gender = gender;
        this.unionid = unionid;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
