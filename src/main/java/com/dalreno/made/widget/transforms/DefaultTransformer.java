package com.dalreno.made.widget.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for VerticalViewPager: it cancels the horizontal offset ViewPager gives each
 * page and moves the page vertically by the same fraction, so pages slide up and down.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        view.setAlpha(1);
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
