package com.dalreno.made.model;

import java.io.Serializable;

public class PostsCommetsData implements Serializable {
    private CommentBean comment;
    private CommentBean parent;

    public CommentBean getComment() {
        return comment;
    }

    public CommentBean getParent() {
        return parent;
    }
}
