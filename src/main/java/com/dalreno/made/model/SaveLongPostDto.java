package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class SaveLongPostDto implements Serializable {
    private String postsId;
    private String title;
    // 0 image, 1 video; null until a cover is chosen
    private Integer coverType;
    private String cover;
    private String labels;
    private int height;
    private int width;
    private List<PostsLongItemDto> postsLongItems;
    private List<ProductDto> productDto;

    public SaveLongPostDto() {
    }

    public SaveLongPostDto(List<ProductDto> productDto) {
        this.productDto = productDto;
    }

    public SaveLongPostDto(String postsId, String title, Integer coverType, String cover, String labels, List<PostsLongItemDto> postsLongItems, List<ProductDto> productDto) {
        this.postsId = postsId;
        this.title = title;
        this.coverType = coverType;
        this.cover = cover;
        this.labels = labels;
        this.postsLongItems = postsLongItems;
        this.productDto = productDto;
    }

    public SaveLongPostDto(String postsId, String title, Integer coverType, String cover, String labels, int height, int width, List<PostsLongItemDto> postsLongItems, List<ProductDto> productDto) {
        this.postsId = postsId;
        this.title = title;
        this.coverType = coverType;
        this.cover = cover;
        this.labels = labels;
        this.height = height;
        this.width = width;
        this.postsLongItems = postsLongItems;
        this.productDto = productDto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCoverType() {
        return coverType;
    }

    public void setCoverType(Integer coverType) {
        this.coverType = coverType;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public List<PostsLongItemDto> getPostsLongItems() {
        return postsLongItems;
    }

    public void setPostsLongItems(List<PostsLongItemDto> postsLongItems) {
        this.postsLongItems = postsLongItems;
    }

    public List<ProductDto> getProductDto() {
        return productDto;
    }

    public void setProductDto(List<ProductDto> productDto) {
        this.productDto = productDto;
    }
}
