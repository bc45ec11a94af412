/*
 * Shows a horizontally paged feed of posts, where each page holds an inner list whose position 0
 * is the summary and position 1 the detail, with posts loaded page by page from either the
 * recommend or the official feed. The presenter delivers results to showList, which appends them
 * to allData and copies the whole list into the adapter. Snap callbacks from the inner lists
 * (through the adapter) and from the outer list hide or restore the search icon, title bar, the
 * activity's tool bar and the status bar mode, and they keep childIndex, isDetail and index in
 * step. When the outer page changes, playing videos are released, the next post's video is
 * requested through the application's cache proxy, and the first inner cell of the arriving page
 * starts playing if the post's cover type is positive.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.danikula.videocache.CacheListener;
import com.dalreno.made.R;
import com.dalreno.made.adapter.HomeContent1Holder;
import com.dalreno.made.adapter.RecommendAdapter;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.presenter.RecommendPresenter;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.SearchActivity;
import com.dalreno.made.ui.iView.IHomeView;
import com.dalreno.made.utils.AnimationUtils;
import com.dalreno.made.utils.StatusBarUtil;
import com.dalreno.made.widget.pulltorefresh.PullToRefreshBase;
import com.dalreno.made.widget.pulltorefresh.PullToReshHorizontalRecycleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends BaseFragment<RecommendPresenter> implements IHomeView {

    @BindView(R.id.home_RecyclerView)
    PullToReshHorizontalRecycleView homeRecyclerView;

    private RecommendPresenter presenter;
    /**
     * One-based page number sent to the presenter; it is reset to 1 by a reload or a tab switch
     * and incremented when a pull happens at the last item.
     */
    private int page = 1;
    /**
     * Every post loaded for the current feed across pages; the adapter keeps its own list, which
     * showList refills from this one.
     */
    private List<LongPostsDetailData> allData = new ArrayList<>();
    private RecommendAdapter recommendAdapter;
    /**
     * Chooses which feed a pull-to-refresh requests; it is set by the tab clicks and starts true
     * to match the initial recommend load.
     */
    private boolean isRecommend = true;
    private int height;
    @BindView(R.id.search_ImageView)
    ImageView searchImageView;
    @BindView(R.id.recommend_TextView)
    TextView recommendTextView;
    @BindView(R.id.official_TextView)
    TextView officialTextView;
    @BindView(R.id.title_Layout)
    LinearLayout titleLayout;
    @BindView(R.id.content_Layout)
    LinearLayout contentLayout;
    /**
     * Outer position from the last accepted snap, compared with each new target to tell forward
     * from backward movement.
     */
    private int index = 0;
    private RecommendAdapter.RecommendHolder viewHolder;
    /**
     * Inner position last reported by the adapter's snap listener; 0 is the summary and 1 is the
     * detail.
     */
    private int childIndex = 0;
    /**
     * True while the chrome is hidden for the detail position; it blocks page-change playback and
     * auto-play on resume.
     */
    private boolean isDetail = false;
    /**
     * Only logs cache progress; it is registered for at most one upcoming video URL at a time and
     * is dropped in onDestroy.
     */
    private CacheListener cacheListener = new CacheListener() {
        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            Log.e("", String.format("onCacheAvailable. percents: %d, file: %s, url: %s", percentsAvailable, cacheFile, url));
        }
    };

    /**
     * The height travels in the argument bundle, and initView reads it back from there.
     */
    public static RecommendFragment newInstance(int height) {
        RecommendFragment recommedFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("height", height);
        recommedFragment.setArguments(bundle);
        return recommedFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recomment;
    }

    @Override
    protected void initPrersenter() {
        // initView and every callback call into this presenter, so it must be created before them.
        presenter = new RecommendPresenter(getActivity(), this);
        presenter.init();
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unboxes the stored value; with no arguments at all, height stays 0.
            height = (int) bundle.get("height");
        }
        //设置Adapter
        homeRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts empty, and showList fills it.
        recommendAdapter = new RecommendAdapter(getActivity(), new ArrayList<LongPostsDetailData>(), height, getActivity(), homeRecyclerView);
        homeRecyclerView.setAdapter(recommendAdapter);

        recommendAdapter.onPostionChangeListener(new RecommendAdapter.MySnapPostionChangeListener() {


            @Override
            public void onSnapPostionChange(int targetPos, int velocityY) {
                // The childIndex checks mean a repeated snap to the same inner position does not
                // replay the hide or show animations.
                if (targetPos == 1) {
                    if (childIndex != targetPos){
                        JZVideoPlayer.releaseAllVideos();
                        AnimationUtils.showAndHiddenAnimation(searchImageView, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        AnimationUtils.showAndHiddenAnimation(titleLayout, AnimationUtils.AnimationState.STATE_HIDDEN, 500);
                        ((MainActivity) getActivity()).hideToolsBar();
                        StatusBarUtil.StatusBarLightMode(getActivity(), StatusBarUtil.StatusBarLightMode(getActivity()), true);
                        isDetail = true;
                    }
                } else if (targetPos == 0) {
                    if (childIndex != targetPos){
                        AnimationUtils.showAndHiddenAnimation(searchImageView, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        AnimationUtils.showAndHiddenAnimation(titleLayout, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        ((MainActivity) getActivity()).showToolsBar();
                        StatusBarUtil.StatusBarLightMode(getActivity(), StatusBarUtil.StatusBarLightMode(getActivity()), false);
                        isDetail = false;
                    }
                }
                // Stored for every target, including positions other than 0 and 1, so the next
                // callback compares against the latest inner position.
                childIndex = targetPos;

            }
        });

        recommendAdapter.onClickListener(new RecommendAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Type 0 is the back action, which restores the chrome without checking
                // childIndex; any other type is ignored.
                switch (type) {
                    case 0://返回
                        childIndex = 0;
                        isDetail = false;
                        AnimationUtils.showAndHiddenAnimation(searchImageView, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        AnimationUtils.showAndHiddenAnimation(titleLayout, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        ((MainActivity) getActivity()).showToolsBar();
                        StatusBarUtil.StatusBarLightMode(getActivity(), StatusBarUtil.StatusBarLightMode(getActivity()), false);
                        break;

                }
            }
        });

        homeRecyclerView.onPostionChangeListener(new PullToReshHorizontalRecycleView.MySnapPostionChangeListener() {
            @Override
            public void onSnapPostionChange(int targetPos, int velocityX) {
                Log.e(TAG, "onSnapPostionChange: targetPos---->" + targetPos + "   velocityX--->" + velocityX);
                // The target must index into allData, for example targetPos 4 needs at least 5
                // posts; otherwise the whole callback is skipped, including the update of index.
                if (allData != null && allData.size() >= targetPos + 1) {

                    // On a page change, videos are released and the new page starts at its
                    // summary, so any hidden chrome is restored and isDetail is cleared before the
                    // playback check below.
                    if (targetPos != index) {
                        JZVideoPlayer.releaseAllVideos();
                        childIndex = 0;
                        if (isDetail){
                            AnimationUtils.showAndHiddenAnimation(searchImageView, AnimationUtils.AnimationState.STATE_SHOW, 500);
                            AnimationUtils.showAndHiddenAnimation(titleLayout, AnimationUtils.AnimationState.STATE_SHOW, 500);
                            ((MainActivity) getActivity()).showToolsBar();
                            StatusBarUtil.StatusBarLightMode(getActivity(), StatusBarUtil.StatusBarLightMode(getActivity()), false);
                            isDetail = false;
                        }
                    }
                    // Prefetches only when a following post exists and has a positive cover type;
                    // with 5 posts and targetPos 3, post 4's video URL is passed through the
                    // proxy.
                    if (allData.size() >= targetPos + 2 && allData.get(targetPos + 1).getCoverType() > 0) {
                        //启动缓存
                        MyApplication.getInstance().getProxy(getActivity()).getProxyUrl(allData.get(targetPos + 1).getVideo());

                        // Unregistering first keeps the listener attached to only the newest URL.
                        MyApplication.getInstance().getProxy(getActivity()).unregisterCacheListener(cacheListener);
                        MyApplication.getInstance().getProxy(getActivity()).registerCacheListener(cacheListener, allData.get(targetPos + 1).getVideo());

                    }
                    Log.e(TAG, "onSnapPostionChange: " + isDetail);
                    // Because a page change already cleared isDetail, this only skips playback for
                    // a snap back to the same page while its detail is showing.
                    if (!isDetail) {
                        // Moving forward resets the first attached outer child's inner list to its
                        // top and plays in the second child; moving back resets the second child
                        // and plays in the first.
                        if (targetPos > index) {
                            viewHolder = (RecommendAdapter.RecommendHolder) homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(0));
                            viewHolder.contentRecyclerView.scrollToPosition(0);
                            playVideo(targetPos, 1);
                        } else if (targetPos < index) {
                            viewHolder = (RecommendAdapter.RecommendHolder) homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(1));
                            viewHolder.contentRecyclerView.scrollToPosition(0);
                            playVideo(targetPos, 0);
                        } else {
                            // On a snap back to the same page, the velocity sign picks the child,
                            // for example velocityX 1200 plays child 1 and -800 plays child 0.
                            if (velocityX > 0) {
                                playVideo(targetPos, 1);
                            } else {
                                playVideo(targetPos, 0);
                            }
                        }
                    }
                    // Updated only after a target that passed the bounds check.
                    index = targetPos;
                }
            }
        });
        // With mode BOTH, one listener serves both ends: at the adapter's last position it loads
        // the next page, and anywhere else it reloads page 1. For example, with 10 items, position
        // 9 requests page 2 and position 3 clears and requests page 1.
        homeRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                CharSequence text = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(text.toString());
                Log.e(TAG, "initView: " + recommendAdapter.getPosition() + " --" + recommendAdapter.getItemCount());
                if (recommendAdapter.getPosition() == recommendAdapter.getItemCount() - 1) {
                    page++;
                    if (isRecommend) {
                        presenter.getRecommendPosts(page);
                    } else {
                        presenter.getofficialPosts(page);
                    }
                } else {
                    page = 1;
                    allData.clear();
                    if (isRecommend) {
                        presenter.getRecommendPosts(page);
                    } else {
                        presenter.getofficialPosts(page);
                    }
                }
            }
        });

        // The first load always uses the recommend feed, matching isRecommend's initial value.
        page = 1;
        allData.clear();
        presenter.getRecommendPosts(page);
    }

    /**
     * The officialTextView case does nothing; official_TextView is the tab that switches feeds.
     */
    @OnClick({R.id.officialTextView, R.id.recommend_TextView, R.id.search_ImageView, R.id.official_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.officialTextView:
                break;
            case R.id.official_TextView:
                // Page, index and allData are reset before the request so showList starts from an
                // empty list; the selected tab gets size 20 in white and the other size 17 in the
                // semi-transparent colour.
                page = 1;
                index = 0;
                allData.clear();
                presenter.getofficialPosts(page);
                recommendTextView.setTextSize(17);
                recommendTextView.setTextColor(getResources().getColor(R.color.color_66ffffff));
                officialTextView.setTextSize(20);
                officialTextView.setTextColor(getResources().getColor(R.color.color_white));
                isRecommend = false;
                break;
            case R.id.recommend_TextView:
                page = 1;
                index = 0;
                allData.clear();
                presenter.getRecommendPosts(page);
                recommendTextView.setTextSize(20);
                recommendTextView.setTextColor(getResources().getColor(R.color.color_white));
                officialTextView.setTextSize(17);
                officialTextView.setTextColor(getResources().getColor(R.color.color_66ffffff));
                isRecommend = true;
                break;
            case R.id.search_ImageView:
                startActivity(SearchActivity.class);
                break;
        }
    }

    /**
     * The same indicator serves pulls at both ends, so finishLoadMore and showNoMoreData below
     * simply stop it as well.
     */
    @Override
    public void finishRefresh() {
        homeRecyclerView.onRefreshComplete();
    }

    @Override
    public void showErrorView() {
    }

    @Override
    public void finishLoadMore() {
        homeRecyclerView.onRefreshComplete();
    }

    @Override
    public void showNoMoreData() {
        homeRecyclerView.onRefreshComplete();
    }

    @Override
    public void showList(List<LongPostsDetailData> mList) {
        searchImageView.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        allData.addAll(mList);
        recommendAdapter.getMyResults().clear();
        recommendAdapter.getMyResults().addAll(allData);
        recommendAdapter.notifyDataSetChanged();
    }

    /**
     * childAt is the index of an attached child of the outer list (0 or 1), not an adapter
     * position, while targetPos indexes allData to read the cover type. The first inner cell is
     * cast to HomeContent1Holder only when the cover type is positive.
     */
    private void playVideo(int targetPos, int childAt) {
        if (homeRecyclerView.getRecyclerView() == null) {
            return;
        }
        if (allData.get(targetPos).getCoverType() > 0) {
            viewHolder = (RecommendAdapter.RecommendHolder)
                    homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(childAt));
            HomeContent1Holder homeContent1Holder = (HomeContent1Holder) viewHolder.contentRecyclerView.getChildViewHolder(viewHolder.contentRecyclerView.getChildAt(0));
            homeContent1Holder.videoPlayer.startVideo();
        } else {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Plays the current page, index, in the first attached child by clicking the player's start
     * button; it returns early when there is no data or no inner RecyclerView.
     */
    public void autoPlayVideo() {
        if (allData == null || allData.size() <= 0) {
            return;
        }
        if (homeRecyclerView.getRecyclerView() == null) {
            return;
        }
        if (allData.get(index).getCoverType() > 0) {
            viewHolder = (RecommendAdapter.RecommendHolder)
                    homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(0));
            HomeContent1Holder homeContent1Holder = (HomeContent1Holder) viewHolder.contentRecyclerView.getChildViewHolder(viewHolder.contentRecyclerView.getChildAt(0));
            homeContent1Holder.videoPlayer.startButton.performClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Only auto-plays when the summary is showing.
        if (!isDetail) {
            autoPlayVideo();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Players are released here, and onResume's auto-play starts one again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so the proxy stops calling the listener.
        MyApplication.getInstance().getProxy(getActivity()).unregisterCacheListener(cacheListener);
        super.onDestroy();
    }
}
