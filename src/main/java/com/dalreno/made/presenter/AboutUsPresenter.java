package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IAboutUsView;

/**
 * Presenter of the about-us screen. The screen fills itself, so this adds nothing to
 * BasePresenter.
 */
public class AboutUsPresenter extends BasePresenter<IAboutUsView> {

    public AboutUsPresenter(Context context, IAboutUsView iView) {
        super(context, iView);
    }
}
