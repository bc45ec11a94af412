package com.dalreno.made.utils;

/**
 * Share targets; getType() is the "code" a share-list entry carries.
 */
public enum ShareType {
    WECHAT("wechat"), Moments("wechatMoments"), WEIBO("sinaWeibo"), QQFriends("qq"), QQSpace("qzone");

    private final String type;

    ShareType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
