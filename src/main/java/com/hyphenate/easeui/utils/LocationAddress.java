package com.hyphenate.easeui.utils;

/**
 * Plain data holder for a located place: the full address, its city, and the latitude and
 * longitude.
 */
public class LocationAddress {
    //本地地址
    public String address;
    //本地地址 省市区的 市级
    public String city;

    //纬度
    public double latitude;
    //经度
    public double longitude;
}
