/*
 * Read-only pair of an area code and its short name.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class AreaListBean implements Serializable {
    private String areaCode;
    private String shortName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getShortName() {
        return shortName;
    }
}
