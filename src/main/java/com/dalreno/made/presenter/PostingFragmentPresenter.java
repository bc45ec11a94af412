/*
 * Binds an IPostingView to a context through the base presenter and keeps no state of its own;
 * release has nothing to free.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IPostingView;

public class PostingFragmentPresenter extends BasePresenter<IPostingView> {
    public PostingFragmentPresenter(Context context, IPostingView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }
}
