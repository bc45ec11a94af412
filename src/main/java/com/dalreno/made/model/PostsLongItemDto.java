package com.dalreno.made.model;

import java.io.Serializable;

public class PostsLongItemDto implements Serializable {
    private int type;
    private String content;
    private int height;
    private int width;

    public PostsLongItemDto(int type, String content, int height, int width) {
        this.type = type;
        this.content = content;
        this.height = height;
        this.width = width;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
