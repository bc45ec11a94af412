package com.dalreno.made.model;

import java.io.Serializable;

public class normalPostDto implements Serializable {
    private String content;
    private String images;
    private String title;
    private String postsId;

    public normalPostDto(String content, String images, String title, String postsId) {
        this.content = content;
        this.images = images;
        this.title = title;
        this.postsId = postsId;
    }
}
