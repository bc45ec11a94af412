/*
 * A node in an area tree: an id, a name, a merged name and child areas of the same type, so the
 * tree can nest to any depth.
 */
package com.dalreno.made.model;

import java.io.Serializable;
import java.util.List;

public class AreaAllBean implements Serializable {
    private List<AreaAllBean> children;
    private String id;
    private String name;
    private String mergerName;

    public List<AreaAllBean> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMergerName() {
        return mergerName;
    }
}
