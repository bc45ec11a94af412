// Stand-in for the Hyphenate chat SDK's EMClient: an in-process chat client. Login takes any non-empty id
// (the password is not checked); with auto-login on, the logged-in id is kept in SharedPreferences.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private SharedPreferences prefs;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Called by EaseUI.init: restores the id logged in before when auto-login is on. */
    public void init(Context context, EMOptions options) {
        if (options.getAutoLogin()) {
            prefs = context.getApplicationContext().getSharedPreferences("em_client", Context.MODE_PRIVATE);
            currentUser = prefs.getString("user", null);
        }
    }

    public void setDebugMode(boolean debugMode) {
    }

    /** Succeeds for a non-empty id, then tells the message listeners of messages sent to it meanwhile. */
    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username)) {
            callback.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        setCurrentUser(username);
        callback.onSuccess();
        chatManager.deliverPending(username);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        setCurrentUser(null);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** One process, one device: no connection drops and no other device takes the login, so nothing calls it. */
    public void addConnectionListener(EMConnectionListener listener) {
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    private void setCurrentUser(String user) {
        currentUser = user;
        if (prefs != null) {
            prefs.edit().putString("user", user).apply();
        }
    }
}
