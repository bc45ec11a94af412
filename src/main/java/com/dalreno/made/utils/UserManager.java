/*
 * Stores the logged-in user, the request token and the long-post draft in one private
 * SharedPreferences file. The single instance is built on the first getIns call from the
 * MyApplication context. It reads the stored user once and keeps it in memory. saveUserInfo and
 * clearUserInfo change that copy and the stored JSON together, while the token and draft go
 * straight to preferences.
 */
package com.dalreno.made.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalreno.made.application.MyApplication;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.SaveLongPostDto;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user (LoginData), the request token and the local long-post draft in
 * SharedPreferences (as JSON through Gson).
 */
public class UserManager {

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_POSTS = "posts";

    private static UserManager ins;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private LoginData user;

    private UserManager(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A user that was never saved, or saved as null, leaves user null, which getUser reports
        // as nobody logged in.
        String json = preferences.getString(KEY_USER, null);
        if (!TextUtils.isEmpty(json)) {
            user = gson.fromJson(json, LoginData.class);
        }
    }

    public static synchronized UserManager getIns() {
        if (ins == null) {
            ins = new UserManager(MyApplication.getInstance().getApplicationContext());
        }
        return ins;
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    public LoginData getUser() {
        return user;
    }

    public void saveUserInfo(LoginData loginData) {
        user = loginData;
        // apply writes asynchronously, but the field is set first, so getUser returns the new user
        // at once.
        preferences.edit().putString(KEY_USER, loginData == null ? null : gson.toJson(loginData)).apply();
    }

    public void clearUserInfo() {
        user = null;
        preferences.edit().remove(KEY_USER).apply();
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    public String getToken() {
        // Returns an empty string rather than null when no token was saved.
        return preferences.getString(KEY_TOKEN, "");
    }

    /**
     * Saves the long post being written as the local draft.
     */
    public void savePosts(SaveLongPostDto saveLongPostDto) {
        preferences.edit().putString(KEY_POSTS, gson.toJson(saveLongPostDto)).apply();
    }

    public void clearPosts() {
        preferences.edit().remove(KEY_POSTS).apply();
    }
}
