/*
 * Presenter for the guide view that passes the context and view to BasePresenter and adds no
 * behavior of its own.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IGuideView;

public class GuidePresenter extends BasePresenter<IGuideView> {
    public GuidePresenter(Context context, IGuideView iView) {
        super(context, iView);
    }


}
