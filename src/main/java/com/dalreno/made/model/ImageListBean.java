package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class ImageListBean implements Serializable {
    private List<String> imageList;

    public ImageListBean(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
