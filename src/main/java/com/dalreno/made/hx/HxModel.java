/*
 * Stores chat preferences in the private SharedPreferences file "hx_settings" and reads stored
 * contacts through UserDao. The four flags are booleans. The muted user and group ids are kept as
 * string sets and handed out as new lists.
 */
package com.dalreno.made.hx;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Chat settings (notification, sound, vibration, speaker; muted users and groups) kept in
 * SharedPreferences, and the stored contacts.
 */
public class HxModel {

    private static final String KEY_NOTIFICATION = "setting_msg_notification";
    private static final String KEY_SOUND = "setting_msg_sound";
    private static final String KEY_VIBRATE = "setting_msg_vibrate";
    private static final String KEY_SPEAKER = "setting_msg_speaker";
    private static final String KEY_DISABLED_IDS = "disabled_ids";
    private static final String KEY_DISABLED_GROUPS = "disabled_groups";

    private final SharedPreferences preferences;

    public HxModel(Context context) {
        // The file name is fixed, so every HxModel built from any context reads and writes the
        // same values.
        preferences = context.getSharedPreferences("hx_settings", Context.MODE_PRIVATE);
    }

    public Map<String, EaseUser> getContactList(Context context) {
        return new UserDao(context).getContactList();
    }

    /**
     * Chat robots: none are ever stored, so the list is empty.
     */
    public Map<String, RobotUser> getRobotList(Context context) {
        return new Hashtable<>();
    }

    public void setSettingMsgNotification(boolean paramBoolean) {
        // apply() writes to disk in the background, but later reads through the same preferences
        // already see the new value.
        preferences.edit().putBoolean(KEY_NOTIFICATION, paramBoolean).apply();
    }

    public boolean getSettingMsgNotification() {
        // Each flag defaults to true, so every option counts as on until false has been stored
        // under its key.
        return preferences.getBoolean(KEY_NOTIFICATION, true);
    }

    public boolean getSettingMsgSound() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public boolean getSettingMsgVibrate() {
        return preferences.getBoolean(KEY_VIBRATE, true);
    }

    public boolean getSettingMsgSpeaker() {
        return preferences.getBoolean(KEY_SPEAKER, true);
    }

    public List<String> getDisabledIds() {
        // The set returned by getStringSet must not be modified, so it is copied. Callers get a
        // list they can change without affecting storage, in no fixed order.
        return new ArrayList<>(preferences.getStringSet(KEY_DISABLED_IDS, new HashSet<String>()));
    }

    public List<String> getDisabledGroups() {
        return new ArrayList<>(preferences.getStringSet(KEY_DISABLED_GROUPS, new HashSet<String>()));
    }
}
