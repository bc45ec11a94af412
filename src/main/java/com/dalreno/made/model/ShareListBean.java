package com.dalreno.made.model;

import java.io.Serializable;

public class ShareListBean implements Serializable {
    private String id;
    private String code;
    private String title;
    private String icon;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
