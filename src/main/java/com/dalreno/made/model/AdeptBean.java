/*
 * Immutable pair of an id and a checked flag, both fixed by the constructor.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class AdeptBean implements Serializable {
    private boolean checked;
    private String id;

    public AdeptBean(boolean checked, String id) {
        this.checked = checked;
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getId() {
        return id;
    }
}
