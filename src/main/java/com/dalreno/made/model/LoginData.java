package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class LoginData implements Serializable {
    private String id;
    private String token;
    private String easemobId;
    private String nickName;
    private String headImg;
    private String signature;
    private Integer sex;
    private String birthday;
    private String profession;
    private String areaCode;
    private String addressId;
    private AddressBean address;
    private List<String> goods;
    private boolean vip;
    private int auditStatus;
    private int integral;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getEasemobId() {
        return easemobId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getProfession() {
        return profession;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAddressId() {
        return addressId;
    }

    public AddressBean getAddress() {
        return address;
    }

    public List<String> getGoods() {
        return goods;
    }

    public boolean isVip() {
        return vip;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getIntegral() {
        return integral;
    }
}
