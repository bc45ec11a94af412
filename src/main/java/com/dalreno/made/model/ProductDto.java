package com.dalreno.made.model;

import java.io.Serializable;

public class ProductDto implements Serializable {
    private String name;
    private String picture;

    public ProductDto(String name, String picture) {
        this.name = name;
        this.picture = picture;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }
}
