/*
 * Read-only holder of a province id, a city id and a name. The class has getters only and never
 * assigns its fields itself.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String provinceId;
    private String cityId;
    private String thisName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getThisName() {
        return thisName;
    }
}
