/*
 * Immutable value holding a type, a content string, an edit flag, a position and a size given as
 * height and width. All values are fixed by one of three constructors.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class AddPostsBean implements Serializable {
    private int type;
    private String content;
    private boolean edit;
    private int position;
    private int height;
    private int width;

    /**
     * In every constructor the size arguments come in the order height, then width.
     */
    public AddPostsBean(int type, String content, boolean edit, int position, int height, int width) {
        this.type = type;
        this.content = content;
        this.edit = edit;
        this.position = position;
        this.height = height;
        this.width = width;
    }

    /**
     * Leaves position at 0, so callers that need a position must use the six-argument constructor.
     */
    public AddPostsBean(int type, String content, boolean edit, int height, int width) {
        this.type = type;
        this.content = content;
        this.edit = edit;
        this.height = height;
        this.width = width;
    }

    /**
     * Leaves edit false and position 0, the Java defaults.
     */
    public AddPostsBean(int type, String content, int height, int width) {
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

    public boolean isEdit() {
        return edit;
    }

    public int getPosition() {
        return position;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
