// Stand-in for the EaseUI kit's EaseUI: sets up the in-process chat client, holds the profile and settings
// providers and the notifier, and counts the app's started activities to know whether one is in the foreground.
package com.hyphenate.easeui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * Neither provider gets a default here, so getUserProfileProvider and getSettingsProvider return
 * null until set. The foreground test counts only activities started after the first init, and
 * only when the application context is an Application.
 */
public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();
    private boolean inited;
    private volatile int startedActivities;
    private EaseNotifier notifier;
    private EaseUserProfileProvider userProfileProvider;
    private EaseSettingsProvider settingsProvider;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** True on the first call, which does the set-up; false on later calls. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (inited) {
            return false;
        }
        inited = true;
        Context app = context.getApplicationContext();
        EMClient.getInstance().init(app, options);
        notifier = new EaseNotifier(app);
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityStarted(Activity activity) {
                    startedActivities++;
                }

                public void onActivityStopped(Activity activity) {
                    startedActivities--;
                }

                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        return true;
    }

    public boolean hasForegroundActivies() {
        return startedActivities > 0;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider provider) {
        settingsProvider = provider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }
}
