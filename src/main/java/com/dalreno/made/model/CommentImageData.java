/*
 * Wraps a list of image strings in a Serializable object. The constructor stores the list it is
 * given rather than a copy.
 */
package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class CommentImageData implements Serializable {
    private List<String> images;

    public CommentImageData(List<String> images) {
        this.images = images;
    }

    public List<String> getImages() {
        return images;
    }
}
