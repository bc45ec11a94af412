/*
 * Presenter for the image crop view; it passes the context and view to BasePresenter and defines
 * no logic.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.ICropImageView;

public class CropImagePresenter extends BasePresenter<ICropImageView> {
    public CropImagePresenter(Context context, ICropImageView iView) {
        super(context, iView);
    }
}
