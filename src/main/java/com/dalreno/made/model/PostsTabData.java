package com.dalreno.made.model;

import java.io.Serializable;

public class PostsTabData implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
