/*
 * Supplies the three pages of a first-run guide to a ViewPager. Each page inflates the same layout
 * and sets its own image. Only the last page responds to taps: it starts MainActivity and finishes
 * the hosting activity so the guide is left behind.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dalreno.made.R;
import com.dalreno.made.ui.activity.MainActivity;

public class MyGuideAdapter extends PagerAdapter {

    private Activity activity;
    private Context context;
    LayoutInflater inflater = null;

    public MyGuideAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, matching the three branches in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is used as the page key, so a view matches only the object returned
        // for it.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Inflated without a parent; the page is added to the container by hand further down.
        View view = inflater.inflate(R.layout.view_guide_viewpager, null);
        ImageView imageView = view.findViewById(R.id.guide_ImageView);

        // Positions 0 to 2 pick guide1 to guide3, and no other position can occur with a count of
        // three.
        if (position == 0) {
            imageView.setImageResource(R.mipmap.guide1);
        } else if (position == 1) {
            imageView.setImageResource(R.mipmap.guide2);
        } else if (position == 2) {
            imageView.setImageResource(R.mipmap.guide3);
            // Finishing the activity after starting MainActivity keeps the back button from
            // returning to the guide.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    activity.finish();
                }
            });
        }

        ((ViewPager) container).addView(view, 0);
        return view;
    }
}
