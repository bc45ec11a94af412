/*
 * Read-only holder of two counts, integral and follow, and a check flag, exposed through getters
 * only.
 */
package com.dalreno.made.model;

import java.io.Serializable;

public class CheckSigninBean implements Serializable {
    private int integral;
    private int follow;
    private boolean check;

    public int getIntegral() {
        return integral;
    }

    public int getFollow() {
        return follow;
    }

    public boolean isCheck() {
        return check;
    }
}
