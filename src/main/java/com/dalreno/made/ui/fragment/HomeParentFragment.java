/*
 * Hosts two child fragments in a vertical pager, a feed at page 0 and a post-detail page at page
 * 1, and keeps the title bar, the activity's toolbar and video playback in step with them.
 * initView builds the pair, reusing children the child fragment manager already holds, and wires
 * callbacks so the feed can lock paging and the detail page can jump back to page 0. Each page
 * change is recorded both here and in the application singleton, then shows or hides the title and
 * search icon and the toolbar, and chooses which child's videos are released or resumed. Taps on
 * the two title labels switch the feed between two post sources and restyle the labels.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.dalreno.made.R;
import com.dalreno.made.adapter.MyViewPagerAdapter;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.presenter.HomeParentPresenter;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.SearchActivity;
import com.dalreno.made.ui.iView.IHomeParentView;
import com.dalreno.made.utils.AnimationUtils;
import com.dalreno.made.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class HomeParentFragment extends BaseFragment<HomeParentPresenter> implements IHomeParentView, ViewPager.OnPageChangeListener {

    @BindView(R.id.recommend_TextView)
    TextView recommendTextView;
    @BindView(R.id.official_TextView)
    TextView officialTextView;
    @BindView(R.id.search_ImageView)
    ImageView searchImageView;

    @BindView(R.id.title_Layout)
    LinearLayout titleLayout;
    @BindView(R.id.home_ViewPager)
    VerticalViewPager homeViewPager;

    private List<Fragment> fragments;
    private HomeFragment homeFragment;
    private HomePostsDetailFragment homePostsDetailFragment;
    private MyViewPagerAdapter myViewPagerAdapter;

    private Subscription subscription;
    private HomeParentPresenter presenter;

    private boolean isRecommend = true;
    private int viewpagerPosition = 0;
    private int height;

    /**
     * The height travels in the arguments bundle rather than a constructor, so Android can
     * recreate the fragment with it; initView reads it back and passes it to the feed fragment.
     */
    public static HomeParentFragment newInstance(int height) {
        HomeParentFragment fragment = new HomeParentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_parent;
    }

    @Override
    protected void initPrersenter() {
        presenter = new HomeParentPresenter(getActivity(), this);
        presenter.init();
    }


    @Override
    public void initView() {

        Bundle bundle = getArguments();
        // Without arguments, height keeps its default of 0 and the feed is created with 0.
        if (bundle != null) {
            height = (int) bundle.get("height");
        }


        // The pager starts on page 0, so the shared position is reset to match viewpagerPosition
        // before any page event arrives.
        MyApplication.getInstance().setViewpagerPosition(0);
        viewpagerPosition = 0;
        // Reuses children the child fragment manager already holds, for instance after the
        // fragment is recreated, so a second instance is not added beside a restored one.
        homePostsDetailFragment = findChild(HomePostsDetailFragment.class);
        if (homePostsDetailFragment == null) {
            homePostsDetailFragment = HomePostsDetailFragment.newInstance();
        }
        homeFragment = findChild(HomeFragment.class);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance(height);
        }
        fragments = new ArrayList<>();
        fragments.clear();
        homeViewPager.removeAllViewsInLayout();
        // Insertion order fixes the page indices: 0 is the feed and 1 the detail page, which is
        // what onPageScrolled and onPageSelected test for.
        fragments.add(homeFragment);
        fragments.add(homePostsDetailFragment);

        myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        homeViewPager.setAdapter(myViewPagerAdapter);
        homeViewPager.addOnPageChangeListener(this);

        // The feed decides when vertical paging is allowed by passing a flag straight to the
        // pager's setScroll.
        homeFragment.onClickListener(new HomeFragment.MyDataRefreshListener() {
            @Override
            public void onRefresh(boolean isScroll) {
                homeViewPager.setScroll(isScroll);
            }
        });

        // The detail page's stick callback sends the pager back to the feed.
        homePostsDetailFragment.onClickListener(new HomePostsDetailFragment.MyStickListener() {
            @Override
            public void onStick() {
                homeViewPager.setCurrentItem(0);
            }
        });
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While page 1 is the current top page during a drag, the detail page's own scrolling is
        // turned off.
        if (position == 1) {
            homePostsDetailFragment.canScroll(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        MyApplication.getInstance().setViewpagerPosition(position);
        viewpagerPosition = position;
        Log.e(TAG, "onPageSelected: " + position);
        // On page 1 the search icon and title fade out over 1000 ms, feed videos stop and the
        // toolbar hides. Any other page reverses this, stops detail videos, restores detail
        // scrolling and restarts and refreshes the feed.
        if (position == 1) {
            AnimationUtils.showAndHiddenAnimation(searchImageView, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
            AnimationUtils.showAndHiddenAnimation(titleLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
            homeFragment.releaseAllVideos();
            homePostsDetailFragment.canScroll(false);
            ((MainActivity) getActivity()).hideToolsBar();
        } else {

            AnimationUtils.showAndHiddenAnimation(searchImageView, AnimationUtils.AnimationState.STATE_SHOW, 1000);
            AnimationUtils.showAndHiddenAnimation(titleLayout, AnimationUtils.AnimationState.STATE_SHOW, 1000);
            homePostsDetailFragment.releaseAllVideos();
            homePostsDetailFragment.canScroll(true);
            ((MainActivity) getActivity()).showToolsBar();
            homeFragment.autoPlayVideo();
            homeFragment.refreshPageView();
        }
    }

    /**
     * Lets outside callers restart feed playback without reaching into the child fragment.
     */
    public void autoPlayVideo() {
        homeFragment.autoPlayVideo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Last selected page, 0 after initView; the same value is stored in the application singleton.
     */
    public int getViewpagerPosition() {
        return viewpagerPosition;
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        switch (messageType) {
            case "CALLBACK_HOME_TO_COVER":
                break;
        }
    }

    @OnClick({R.id.recommend_TextView, R.id.official_TextView, R.id.search_ImageView})
    public void onViewClicked(View view) {
        // The chosen label becomes size 20 in white and the other size 17 in color_66ffffff. All
        // players are released so videos from the previous list stop.
        switch (view.getId()) {
            case R.id.recommend_TextView:
                homeFragment.getRecommendPosts(true);
                recommendTextView.setTextSize(20);
                recommendTextView.setTextColor(getResources().getColor(R.color.color_white));
                officialTextView.setTextSize(17);
                officialTextView.setTextColor(getResources().getColor(R.color.color_66ffffff));
                isRecommend = true;
                JZVideoPlayer.releaseAllVideos();
                break;
            case R.id.official_TextView:
                homeFragment.getofficialPosts(false);
                recommendTextView.setTextSize(17);
                recommendTextView.setTextColor(getResources().getColor(R.color.color_66ffffff));
                officialTextView.setTextSize(20);
                officialTextView.setTextColor(getResources().getColor(R.color.color_white));
                isRecommend = false;
                JZVideoPlayer.releaseAllVideos();
                break;
            case R.id.search_ImageView:
                startActivity(SearchActivity.class);
                break;
        }
    }

    public void setViewPagerScroll(boolean isScroll) {
        homeViewPager.setScroll(isScroll);
    }

    /**
     * Matches children by runtime type and returns the first match, or null when there is none.
     */
    private <T extends Fragment> T findChild(Class<T> type) {
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }
}
