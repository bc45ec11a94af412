// Stand-in for EaseUI's EaseCommonUtils: the one-line digest of a message.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {
    /** No-op: nothing in the app reads a user's index letter. */
    public static void setUserInitialLetter(EaseUser user) {
    }

    /** The text of a text message (the only kind the chat stand-in carries). */
    public static String getMessageDigest(EMMessage message, Context context) {
        return message.getBody().getMessage();
    }
}
