package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

/**
 * One comment: its id, author name and head image, text, time string and a list of image strings.
 * Only the agree count and the hasAgree flag have setters. A like can therefore be shown by
 * changing this object in place, while every other field stays as first read.
 */
public class CommentBean implements Serializable {
    private String commentId;
    private String name;
    private String headimg;
    private String content;
    private String time;
    private List<String> images;
    private int agree;
    private boolean hasAgree;

    public String getCommentId() {
        return commentId;
    }

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImages() {
        return images;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public boolean isHasAgree() {
        return hasAgree;
    }

    public void setHasAgree(boolean hasAgree) {
        this.hasAgree = hasAgree;
    }
}
