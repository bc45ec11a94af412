package com.dalreno.made.model;

import java.io.Serializable;

public class SettingData implements Serializable {
    private String linkPhone;

    public String getLinkPhone() {
        return linkPhone;
    }
}
