/*
 * Supplies a fixed list of search result fragments to a ViewPager and pushes the current keyword
 * into each fragment whenever it is instantiated. Position 0 must hold a SearchSynthesizeFragment
 * and position 1 a SearchUserFragment. Every later position must hold a SearchPostsFragment, or
 * the casts in instantiateItem throw.
 */
package com.dalreno.made.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.ui.fragment.SearchPostsFragment;
import com.dalreno.made.ui.fragment.SearchSynthesizeFragment;
import com.dalreno.made.ui.fragment.SearchUserFragment;

import java.util.List;

/**
 * 综合查询 viewPage Adapter
 */

public class SearchViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * Keyword passed to each page through updateArguments on every instantiation.
     */
    private String keyword;

    public SearchViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String keyword) {
        super(fm);
        this.fragments = fragments;
        this.keyword = keyword;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged makes the pager instantiate each
        // page again and rerun the keyword update.
        return POSITION_NONE;
    }

    /**
     * FragmentPagerAdapter's instantiateItem reuses a fragment the FragmentManager already holds.
     * Calling updateArguments here is how a reused page gets the current keyword.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        BaseFragment baseFragment;

        switch (position) {
            case 0: {
                SearchSynthesizeFragment synthesizeFragment = (SearchSynthesizeFragment) super.instantiateItem(container, position);
                baseFragment = synthesizeFragment;
                synthesizeFragment.updateArguments(keyword);
                break;
            }

            case 1: {
                SearchUserFragment userFragment = (SearchUserFragment) super.instantiateItem(container, position);
                baseFragment = userFragment;
                userFragment.updateArguments(keyword);
                break;
            }

            default: {
                SearchPostsFragment postsFragment = (SearchPostsFragment) super.instantiateItem(container, position);
                baseFragment = postsFragment;
                postsFragment.updateArguments(keyword);
                break;
            }
        }


        return baseFragment;
    }
}
