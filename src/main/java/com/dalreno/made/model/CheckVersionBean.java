/*
 * Read-only description of a build: its integer version code, text content, a download address and
 * a download size held as a long.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class CheckVersionBean implements Serializable {
    private int versionCode;
    private String content;
    private String downloadUrl;
    private long downloadSize;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadSize() {
        return downloadSize;
    }
}
