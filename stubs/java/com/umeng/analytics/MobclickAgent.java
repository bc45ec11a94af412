// Stand-in for the Umeng analytics MobclickAgent: page timing is not collected, so the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
