/*
 * Holds the two community-feed filter codes as plain mutable ints. The constructor sets both, and
 * nothing checks that a value falls inside the coded ranges.
 */
package com.dalreno.made.model;

public class CommunityFilterBean {
    //分享类型-1全部2自创模型3转贴
    private int allType;
    //是否只看关注-0全部 1关注
    private int attentionType;

    public CommunityFilterBean(int allType, int attentionType) {
        this.allType = allType;
        this.attentionType = attentionType;
    }

    public int getAllType() {
        return allType;
    }

    public void setAllType(int allType) {
        this.allType = allType;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }
}
