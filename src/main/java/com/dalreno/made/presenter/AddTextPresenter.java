/*
 * Checks the text entered for a post and, if it is non-empty, broadcasts it on the RxBus as a text
 * item, then closes the screen. Null or empty text only shows a prompt toast and leaves the
 * activity open.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.ui.iView.IAddTextView;
import com.dalreno.made.utils.PostsItemType;
import com.dalreno.made.utils.RxBus;

public class AddTextPresenter extends BasePresenter<IAddTextView> {

    public AddTextPresenter(Context context, IAddTextView iView) {
        super(context, iView);
    }

    public void complete(Activity activity, String text, boolean expland, int position) {
        if (TextUtils.isEmpty(text))
            showToast("请输入文字内容");
        else {
            // The item type is the ordinal of PostsItemType.TEXT, so reordering that enum changes
            // the value subscribers receive.
            AddPostsBean addPosts = new AddPostsBean(PostsItemType.TEXT.ordinal(), text, expland, position, 0, 0);
            RxBus.getInstance().post(addPosts);
            activity.finish();
        }
    }
}
