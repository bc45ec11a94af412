/*
 * Serves a ViewPager one page per string in imageList, each an ImageView created on demand and
 * filled by LoadImageUtils. instantiateItem returns the view itself as the page key. That is why
 * isViewFromObject compares by identity, and why destroyItem can cast the key back to a View and
 * remove it.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalreno.made.utils.LoadImageUtils;

import java.util.List;

/**
 * The full-screen pages of ImagePagerActivity: one fit-centre image per address or path.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> imageList;

    public ImagePagerAdapter(Context context, List<String> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        LoadImageUtils.loadFitCenterImage(context, imageList.get(position), imageView);
        // The page fills the whole pager. A PagerAdapter must add the page to the container
        // itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
