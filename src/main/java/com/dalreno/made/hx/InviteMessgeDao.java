package com.dalreno.made.hx;

import android.content.Context;

/**
 * Chat invitation messages would be kept in the chat database; the app only opens it, since
 * nothing reads or writes invitations.
 */
public class InviteMessgeDao {

    private final UserDao.DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = UserDao.DbOpenHelper.getInstance(context);
    }
}
