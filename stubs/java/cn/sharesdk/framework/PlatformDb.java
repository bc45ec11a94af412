// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, in SharedPreferences. The
// local identity's id (prefix + random UUID) is made once per platform and survives removeAccount.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.UUID;

public class PlatformDb {
    private static final String STABLE_ID = "stableId";
    private final String platformName;
    private final SharedPreferences prefs;
    final Context context = MobSDK.getContext();

    PlatformDb(String platformName) {
        this.platformName = platformName;
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    /** Signs the local identity in and returns its fields. */
    synchronized HashMap<String, Object> signIn(String idPrefix) {
        String id = prefs.getString(STABLE_ID, null);
        if (id == null) {
            id = idPrefix + UUID.randomUUID();
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("userId", id);
        user.put("unionid", id);
        user.put("userName", platformName + "-" + id.substring(id.length() - 6));
        user.put("userIcon", "");
        user.put("userGender", "");
        user.put("token", UUID.randomUUID().toString());
        SharedPreferences.Editor editor = prefs.edit().putString(STABLE_ID, id);
        for (String key : user.keySet()) {
            editor.putString(key, (String) user.get(key));
        }
        editor.apply();
        return user;
    }

    synchronized void removeAccount() {
        prefs.edit().clear().putString(STABLE_ID, prefs.getString(STABLE_ID, null)).apply();
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    public String getUserGender() {
        return get("userGender");
    }

    public String getToken() {
        return get("token");
    }

    public String getPlatformNname() {
        return platformName;
    }
}
