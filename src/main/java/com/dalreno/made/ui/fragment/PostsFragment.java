/*
 * Hosts three list pages in a ViewPager whose order (0 all, 1 followed, 2 circle) must match both
 * the tab clicks in onViewClicked and the tabs array styled in onPageSelected. Tab clicks move the
 * pager, and each page change restyles the tabs. Search, filter and feedback clicks go to the
 * presenter. A filter result comes back through showFilter, which broadcasts it on RxBus instead
 * of calling a page directly. Only the followed page is kept in a field, since it is the one
 * reloaded when shown.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.MyViewPagerAdapter;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.CommunityFilterBean;
import com.dalreno.made.presenter.PostsFragmentPresenter;
import com.dalreno.made.ui.iView.IPostsView;
import com.dalreno.made.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts tab: all posts, posts of followed users and circles in a pager, with search, filter
 * and feedback. A chosen filter goes to the lists as a CommunityFilterBean on RxBus.
 */
public class PostsFragment extends BaseFragment<PostsFragmentPresenter> implements IPostsView, ViewPager.OnPageChangeListener {

    @BindView(R.id.all_TextView)
    TextView allTextView;
    @BindView(R.id.attention_TextView)
    TextView attentionTextView;
    @BindView(R.id.circle_TextView)
    TextView circleTextView;
    @BindView(R.id.posts_ViewPager)
    ViewPager postsViewPager;

    private PostsFragmentPresenter presenter;
    /**
     * Kept so that onPageSelected and onHiddenChanged can reload the followed page; it is set in
     * initView, so both of those methods rely on initView having run.
     */
    private PostsAttentionFragment postsAttentionFragment;

    public static PostsFragment newInstance() {
        Bundle args = new Bundle();
        PostsFragment fragment = new PostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_posts;
    }

    @Override
    protected void initPrersenter() {
        presenter = new PostsFragmentPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        postsAttentionFragment = PostsAttentionFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PostsInterviewFragment.newInstance());
        fragments.add(postsAttentionFragment);
        fragments.add(PostsCircleFragment.newInstance());
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping back
        // does not rebuild a list or lose its loaded items.
        postsViewPager.setOffscreenPageLimit(2);
        postsViewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), fragments));
        postsViewPager.addOnPageChangeListener(this);
        // Called by hand because adding the listener does not report the page already shown;
        // position 0 styles the first tab and skips the followed-page reload.
        onPageSelected(0);
    }

    @Override
    public void showFilter(int position) {
        // Both fields of the bean get the same position, and PostsInterviewFragment reads
        // getAllType() as its new list type.
        RxBus.getInstance().post(new CommunityFilterBean(position, position));
    }

    @OnClick({R.id.all_TextView, R.id.attention_TextView, R.id.circle_TextView, R.id.search_TextView, R.id.filter_TextView, R.id.feedback_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_TextView:
                postsViewPager.setCurrentItem(0);
                break;
            case R.id.attention_TextView:
                postsViewPager.setCurrentItem(1);
                break;
            case R.id.circle_TextView:
                postsViewPager.setCurrentItem(2);
                break;
            case R.id.search_TextView:
                presenter.toSearch();
                break;
            case R.id.filter_TextView:
                presenter.filterPosts(getActivity());
                break;
            case R.id.feedback_TextView:
                presenter.toFeedback();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Same order as the pages; for example, position 2 gives the circle tab size 20 and the
        // selected color, and the other two tabs get 17 and the other color.
        TextView[] tabs = {allTextView, attentionTextView, circleTextView};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextSize(i == position ? 20 : 17);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.color_140606 : R.color.color_999999));
        }
        // Showing the followed posts reloads them, which clears the new-posts badge.
        if (position == 1) {
            postsAttentionFragment.refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The followed posts are reloaded whenever the tab comes back while they are the page shown.
        if (!hidden && postsViewPager.getCurrentItem() == 1) {
            postsAttentionFragment.refreshData();
        }
    }

    /**
     * Required by OnPageChangeListener; only page selection matters here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
