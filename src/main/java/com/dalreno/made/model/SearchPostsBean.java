package com.dalreno.made.model;

import java.io.Serializable;

public class SearchPostsBean implements Serializable {
    private String postsId;
    private int type;
    private String title;
    private String cover;
    private String userName;
    private String headImg;
    private int numberOfComments;
    private int numberOfAgree;

    public String getPostsId() {
        return postsId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public int getNumberOfAgree() {
        return numberOfAgree;
    }
}
