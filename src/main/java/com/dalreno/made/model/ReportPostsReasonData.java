package com.dalreno.made.model;

import java.io.Serializable;

public class ReportPostsReasonData implements Serializable {
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
