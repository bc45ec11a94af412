/*
 * Presenter for the image pager view that only hands its context and view to BasePresenter and
 * adds no behaviour.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.ImagePagerIView;

public class ImagePagerPresenter extends BasePresenter<ImagePagerIView> {

    public ImagePagerPresenter(Context context, ImagePagerIView iView) {
        super(context, iView);
    }


}
