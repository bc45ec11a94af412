package com.dalreno.made.model;

import java.io.Serializable;

public class SystemMessageBean implements Serializable {
    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
