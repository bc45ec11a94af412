/*
 * Handles the long-post title screen. A non-empty title is sent back over RxBus as a
 * LongPostsTitleBean and the screen closes.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.LongPostsTitleBean;
import com.dalreno.made.ui.iView.IEditPostsTitleView;
import com.dalreno.made.utils.RxBus;

public class EditPostsTitlePresenter extends BasePresenter<IEditPostsTitleView> {
    public EditPostsTitlePresenter(Context context, IEditPostsTitleView iView) {
        super(context, iView);
    }

    /**
     * A null or empty title only shows a prompt and keeps the activity open; nothing is posted.
     */
    public void toComplete(Activity activity, String title) {
        if (TextUtils.isEmpty(title)) {
            showToast("请输入帖子标题");
        } else {
            LongPostsTitleBean rxBus = new LongPostsTitleBean(title);
            RxBus.getInstance().post(rxBus);
            activity.finish();
        }
    }
}
