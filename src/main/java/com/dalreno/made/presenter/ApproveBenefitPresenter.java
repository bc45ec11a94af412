/*
 * Adds nothing to BasePresenter; its constructor only passes the context and view to the base
 * class.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IApproveBenefitView;

public class ApproveBenefitPresenter extends BasePresenter<IApproveBenefitView> {
    public ApproveBenefitPresenter(Context context, IApproveBenefitView iView) {
        super(context, iView);
    }
}
