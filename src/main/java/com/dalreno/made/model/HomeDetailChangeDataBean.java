/*
 * Holds the same three fields as HomeChangeDataBean: comment count, agree flag and agree count. It
 * is a separate Serializable type with no shared supertype, so moving a value between the two
 * means copying it field by field.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class HomeDetailChangeDataBean implements Serializable{
    private int comments;
    private boolean isAgree;
    private int agrees;

    public HomeDetailChangeDataBean(int comments, boolean isAgree, int agrees) {
        this.comments = comments;
        this.isAgree = isAgree;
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

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public int getAgrees() {
        return agrees;
    }

    public void setAgrees(int agrees) {
        this.agrees = agrees;
    }
}
