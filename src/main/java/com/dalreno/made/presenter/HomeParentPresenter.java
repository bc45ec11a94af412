/*
 * Presenter for the home parent view; it only forwards the context and view to BasePresenter and
 * adds no behavior.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IHomeParentView;

public class HomeParentPresenter extends BasePresenter<IHomeParentView> {
    public HomeParentPresenter(Context context, IHomeParentView iView) {
        super(context, iView);
    }


}
