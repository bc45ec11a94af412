// Stand-in for ShareSDK's Platform: sharing completes at once, and sign-in (showUser) completes
// with a local identity kept per platform (see PlatformDb). The listener is called on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final String idPrefix;
    private PlatformActionListener listener;
    private PlatformDb db;

    protected Platform(String name, String idPrefix) {
        this.name = name;
        this.idPrefix = idPrefix;
    }

    /** The account store of the application MobSDK was last set up with. */
    public synchronized PlatformDb getDb() {
        if (db == null || db.context != com.mob.MobSDK.getContext()) {
            db = new PlatformDb(name);
        }
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** No platform client is involved, so single sign-on on or off signs in the same way. */
    public void SSOSetting(boolean disabled) {
    }

    public void removeAccount(boolean removeCookie) {
        getDb().removeAccount();
    }

    public void showUser(String account) {
        complete(ACTION_USER_INFOR, getDb().signIn(idPrefix));
    }

    /** Completes with the shared parameters as the result. */
    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<>(params.values));
    }

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onComplete(Platform.this, action, result);
                }
            });
        }
    }

    public static class ShareParams {
        final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
