// Stand-in for EaseUI's EaseSmileUtils: the stand-in has no emoticon set, so the text is returned as a Spannable
// with no image spans.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
