package com.dalreno.made.model;

import java.io.Serializable;

public class LongPostsTitleBean implements Serializable {
    private String title;

    public LongPostsTitleBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
