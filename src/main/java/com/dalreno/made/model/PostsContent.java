/*
 * Wraps a list of AddPostsBean items as one Serializable object; the constructor and setter store
 * the given list reference as is.
 */
package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class PostsContent implements Serializable {
    private List<AddPostsBean> items;

    public PostsContent(List<AddPostsBean> items) {
        this.items = items;
    }

    public List<AddPostsBean> getItems() {
        return items;
    }

    public void setItems(List<AddPostsBean> items) {
        this.items = items;
    }
}
