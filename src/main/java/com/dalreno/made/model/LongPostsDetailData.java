package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class LongPostsDetailData implements Serializable {
    private String postsId;
    private String userId;
    private String userName;
    private String headImg;
    private boolean attention;
    private String title;
    // 0 image, 1 video (video holds its url, cover its picture)
    private int coverType;
    private String cover;
    private String video;
    private int height;
    private int width;
    private String labels;
    private String time;
    private int views;
    private int agree;
    private boolean selfAgree;
    private int favorite;
    private boolean selfFavorite;
    private int comments;
    private List<PostsLongItemsBean> postsLongItems;
    private List<ProductDtoBean> productDto;

    public String getPostsId() {
        return postsId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getTitle() {
        return title;
    }

    public int getCoverType() {
        return coverType;
    }

    public String getCover() {
        return cover;
    }

    public String getVideo() {
        return video;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getLabels() {
        return labels;
    }

    public String getTime() {
        return time;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    public boolean isSelfAgree() {
        return selfAgree;
    }

    public void setSelfAgree(boolean selfAgree) {
        this.selfAgree = selfAgree;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public boolean isSelfFavorite() {
        return selfFavorite;
    }

    public void setSelfFavorite(boolean selfFavorite) {
        this.selfFavorite = selfFavorite;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public List<PostsLongItemsBean> getPostsLongItems() {
        return postsLongItems;
    }

    public List<ProductDtoBean> getProductDto() {
        return productDto;
    }

    public static class PostsLongItemsBean implements Serializable {
        private int type;
        private String content;
        private String thumbnail;
        private int height;
        private int width;

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    public static class ProductDtoBean implements Serializable {
        private String productId;
        private String name;
        private String picture;
        private boolean wantBuy;
        private int numberOfWantBuy;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public boolean isWantBuy() {
            return wantBuy;
        }

        public void setWantBuy(boolean wantBuy) {
            this.wantBuy = wantBuy;
        }

        public int getNumberOfWantBuy() {
            return numberOfWantBuy;
        }

        public void setNumberOfWantBuy(int numberOfWantBuy) {
            this.numberOfWantBuy = numberOfWantBuy;
        }
    }
}
