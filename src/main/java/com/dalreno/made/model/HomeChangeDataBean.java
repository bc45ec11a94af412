/*
 * Carries a post's comment count, agree count and agree flag as one Serializable value, so the
 * three can be passed around together; nothing validates or links the counts.
 */
package com.dalreno.made.model;

import java.io.Serializable;

/**
 * 社区赞和评论交互数据实体
 */

public class HomeChangeDataBean implements Serializable {
    private int comments;
    private boolean isAgree;
    private int agrees;

    public HomeChangeDataBean(int comments, boolean isAgree, int agrees) {
        this.comments = comments;
        this.isAgree = isAgree;
        this.agrees = agrees;
    }

    public int getAgrees() {
        return agrees;
    }

    public void setAgrees(int agrees) {
        this.agrees = agrees;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean isAgree() {
        return isAgree;
    }

    /**
     * Named setAgree, not setIsAgree, so it pairs with isAgree() as the JavaBean accessors of one
     * boolean property called agree.
     */
    public void setAgree(boolean agree) {
        isAgree = agree;
    }
}
