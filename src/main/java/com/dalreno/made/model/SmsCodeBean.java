package com.dalreno.made.model;

import java.io.Serializable;

public class SmsCodeBean implements Serializable {
    private String code;
    private boolean exist;

    public String getCode() {
        return code;
    }

    public boolean isExist() {
        return exist;
    }
}
