// Stand-in for EaseUI's EaseUserUtils: looks users up through EaseUI's profile provider and shows avatars with Glide.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /** Loads the user's avatar; the app's default_avatar image (when it has one) stands while loading and in its place. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        EaseUser user = getUserInfo(username);
        String avatar = user == null || TextUtils.isEmpty(user.getAvatar()) ? null : user.getAvatar();
        int defaultAvatar = context.getResources().getIdentifier("default_avatar", "mipmap", context.getPackageName());
        RequestOptions options = new RequestOptions();
        if (defaultAvatar != 0) {
            options = options.placeholder(defaultAvatar).error(defaultAvatar).fallback(defaultAvatar);
        }
        Glide.with(context).load(avatar).apply(options).into(imageView);
    }
}
