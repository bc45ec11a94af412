/*
 * Contact for robot accounts whose username is always lowercased.
 */
package com.dalreno.made.hx;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
