/*
 * Detail of one post: author fields, follow state, title, content, cover, images and time, plus
 * counts for agree, favorite and comments and the viewer's own agree and favorite flags. Author
 * and content fields are read-only. The counts and the two self flags have setters, so a screen
 * can update them in place after a like, favourite or comment.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class CommonPostsDetailData implements Serializable {
    private String userId;
    private String userName;
    private String headImg;
    private boolean attention;
    private String title;
    private String content;
    private String cover;
    /**
     * Unlike the list fields in other beans, images is a single String, and any splitting is left
     * to whoever reads it.
     */
    private String images;
    private String time;
    private int agree;
    private boolean selfAgree;
    private int favorite;
    private boolean selfFavorite;
    private int comments;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isAttention() {
        return attention;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getImages() {
        return images;
    }

    public String getTime() {
        return time;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public boolean isSelfAgree() {
        return selfAgree;
    }

    public void setSelfAgree(boolean selfAgree) {
        this.selfAgree = selfAgree;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public boolean isSelfFavorite() {
        return selfFavorite;
    }

    public void setSelfFavorite(boolean selfFavorite) {
        this.selfFavorite = selfFavorite;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
