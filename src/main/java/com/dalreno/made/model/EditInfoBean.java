package com.dalreno.made.model;

import java.io.Serializable;

public class EditInfoBean implements Serializable {
    private String headImg;
    private String nickName;
    private String signature;
    private Integer sex;
    private String addressId;
    private String profession;
    private String birthday;

    public EditInfoBean(String headImg, String nickName, String signature, Integer sex, String addressId, String profession, String birthday) {
        this.headImg = headImg;
        this.nickName = nickName;
        this.signature = signature;
        this.sex = sex;
        this.addressId = addressId;
        this.profession = profession;
        this.birthday = birthday;
    }
}
