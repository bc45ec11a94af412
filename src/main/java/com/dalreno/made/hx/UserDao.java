/*
 * Keeps chat contacts in the SQLite table "uers" of hx_chat.db, keyed by chat id. saveContactList
 * writes a batch in one transaction, and getContactList reads the whole table back into a map
 * keyed by chat id. Every UserDao and InviteMessgeDao shares one DbOpenHelper, so they all use the
 * same database.
 */
package com.dalreno.made.hx;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Local store of chat contacts (chat id, nickname, avatar) so conversations can show who wrote.
 */
public class UserDao {

    /**
     * These names are used both by the schema in DbOpenHelper.onCreate and by the queries below,
     * so both follow any change made here.
     */
    static final String TABLE_USERS = "uers";
    static final String COLUMN_NAME_ID = "username";
    static final String COLUMN_NAME_NICK = "nick";
    static final String COLUMN_NAME_AVATAR = "avatar";

    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = DbOpenHelper.getInstance(context);
    }

    /**
     * Adds the users, replacing stored users with the same chat id.
     */
    public void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // One transaction covers the whole list. Either every row is stored or, if an exception
        // escapes, none are. An empty list commits an empty transaction.
        db.beginTransaction();
        try {
            for (EaseUser user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, user.getUsername());
                values.put(COLUMN_NAME_NICK, user.getNick());
                values.put(COLUMN_NAME_AVATAR, user.getAvatar());
                // replace() removes any row with the same username primary key before inserting,
                // so saving a contact twice keeps only the newest nickname and avatar.
                db.replace(TABLE_USERS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Package-private; code outside this package goes through HxModel.getContactList. Returns an
     * empty map when the table has no rows.
     */
    Map<String, EaseUser> getContactList() {
        Map<String, EaseUser> users = new Hashtable<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE_USERS,
                new String[]{COLUMN_NAME_ID, COLUMN_NAME_NICK, COLUMN_NAME_AVATAR}, null, null, null, null, null);
        try {
            // Column indexes 0 to 2 follow the projection order above: id, nick, avatar.
            while (cursor.moveToNext()) {
                EaseUser user = new EaseUser(cursor.getString(0));
                user.setNick(cursor.getString(1));
                user.setAvatar(cursor.getString(2));
                users.put(user.getUsername(), user);
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a user throws.
            cursor.close();
        }
        return users;
    }

    /**
     * The chat database.
     */
    static class DbOpenHelper extends SQLiteOpenHelper {

        private static DbOpenHelper instance;

        /**
         * Synchronized so two threads cannot each create a helper. The application context is kept
         * so that the long-lived singleton holds no Activity.
         */
        static synchronized DbOpenHelper getInstance(Context context) {
            if (instance == null) {
                instance = new DbOpenHelper(context.getApplicationContext());
            }
            return instance;
        }

        private DbOpenHelper(Context context) {
            // Database version 1. Raising this number makes SQLiteOpenHelper call onUpgrade on an
            // existing database.
            super(context, "hx_chat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created. Using username as primary key is
            // what lets replace() update a contact instead of adding a duplicate.
            db.execSQL("CREATE TABLE " + TABLE_USERS + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                    + COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_AVATAR + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
