/*
 * Home feed of posts in a horizontally snapping pull-to-refresh list, where snapping to an item
 * plays its video and hands the next item's video URL to the application's proxy.
 * HomeFragmentPresenter fetches recommended or official posts by page and reports back through
 * showList, showErrorView and the finish methods; results pile up in allData, which is copied into
 * the adapter each time. index tracks the current item: it decides which post id goes to
 * MyApplication along with a "REFRESH_HOME_DETAIL" RxBus event, and which entry is overwritten by
 * HomeChangeDataBean events from the bus. The host learns whether the feed has data through
 * MyDataRefreshListener.
 */
package com.dalreno.made.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.dalreno.made.R;
import com.dalreno.made.adapter.HomeAdapter;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.base.BaseFragment;
import com.dalreno.made.model.HomeChangeDataBean;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.presenter.HomeFragmentPresenter;
import com.dalreno.made.ui.iView.IHomeView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.pulltorefresh.PullToRefreshBase;
import com.dalreno.made.widget.pulltorefresh.PullToReshHorizontalRecycleView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment<HomeFragmentPresenter> implements IHomeView {


    @BindView(R.id.home_RecyclerView)
    PullToReshHorizontalRecycleView homeRecyclerView;
    private HomeAdapter homeAdapter;
    private int page = 1;
    /**
     * Item height taken from the arguments and passed on to HomeAdapter.
     */
    private int height;
    private List<LongPostsDetailData> allData = new ArrayList<>();
    /**
     * Decides which presenter call a pull repeats: recommended posts when true, official posts
     * when false.
     */
    private boolean isRecommend = true;
    private HomeAdapter.HomeHolder viewHolder;
    /**
     * Position of the current item in allData; the snap listener, autoPlayVideo, onResume,
     * refreshPageView and bus updates all read it.
     */
    private int index = 0;
    private HomeFragmentPresenter presenter;
    /**
     * Set through onClickListener; every use is null-checked, so a host may leave it unset.
     */
    public MyDataRefreshListener mListener;
    private Subscription detailSubscription;


    public static HomeFragment newInstance(int height) {

        Bundle args = new Bundle();
        args.putInt("height", height);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initPrersenter() {
        presenter = new HomeFragmentPresenter(getActivity(), this);
        presenter.init();
        Log.e(TAG, "initPrersenter: ");
    }

    @Override
    public void initView() {
        Log.e(TAG, "initView: ");
        Bundle bundle = getArguments();
        if (bundle != null) {
            height = (int) bundle.get("height");
        }
        homeRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        homeAdapter = new HomeAdapter(getActivity(), new ArrayList<>(), height, getActivity());
        homeRecyclerView.setAdapter(homeAdapter);
        homeRecyclerView.onPostionChangeListener(new PullToReshHorizontalRecycleView.MySnapPostionChangeListener() {
            @Override
            public void onSnapPostionChange(int targetPos, int velocityX) {
                Log.e(TAG, "onSnapPostionChange: " + "targetPos---->" + targetPos + "   velocityX--->" + velocityX);
                JZVideoPlayer.releaseAllVideos();
                // Goes on only when targetPos is a valid index, and the inner check also needs a
                // following item: with 5 items, targetPos 3 hands item 4 to the proxy, while
                // targetPos 4 hands nothing.
                if (allData.size() >= targetPos + 1) {
                    if (allData.size() >= targetPos + 2) {
                        if (allData.get(targetPos + 1).getCoverType() > 0) {
                            MyApplication.getInstance();
                            // Passes the next item's video URL to the application's proxy when
                            // that item's cover type is above 0; the returned URL is not kept.
                            MyApplication.getProxy(getActivity()).getProxyUrl(allData.get(targetPos + 1).getVideo());
                        }
                    }

                    // Picks the attached child that holds the new item: moving forward (index 2 to
                    // 3) plays child 1, moving back plays child 0, and with no change in index the
                    // sign of velocityX decides.
                    if (targetPos > index) {
                        playVideo(targetPos, 1);
                    } else if (targetPos < index) {
                        playVideo(targetPos, 0);
                    } else {
                        if (velocityX > 0) {
                            playVideo(targetPos, 1);
                        } else {
                            playVideo(targetPos, 0);
                        }
                    }

                    // index changes only after playVideo, so the comparison above sees the
                    // previous position.
                    index = targetPos;
                    if (null != allData && allData.size() > 0) {
                        MyApplication.getInstance().setPostId(allData.get(targetPos).getPostsId());
                        RxBus.getInstance().post("REFRESH_HOME_DETAIL");
                    }
                }
            }
        });
        //监听接口
        homeRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                //设置刷新时间
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                Log.e(TAG, "initView: " + homeAdapter.getPosition() + " --" + homeAdapter.getItemCount());
                // Pulling on the last item loads the next page and appends it: with 10 items and
                // position 9, page becomes 2. From any other position the feed restarts at page 1.
                if (homeAdapter.getPosition() == homeAdapter.getItemCount() - 1) {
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
        // The first load always requests recommended posts; detailCallBack then subscribes to bus
        // updates for the current item.
        page = 1;
        allData.clear();
        presenter.getRecommendPosts(page);
        detailCallBack();
    }


    @Override
    public void finishRefresh() {
        homeRecyclerView.onRefreshComplete();
    }

    @Override
    public void showErrorView() {
        // Reports true when data is held or a later page failed, and false only when the list is
        // empty and page 1 failed.
        if (null != allData && allData.size() > 0) {
            if (null != mListener) {
                mListener.onRefresh(true);
            }
        } else {
            if (page == 1) {
                if (null != mListener) {
                    mListener.onRefresh(false);
                }
            } else {
                if (null != mListener) {
                    mListener.onRefresh(true);
                }
            }
        }
        // Undoes the increment made by the pull so the next attempt asks for the same page again:
        // a failed page 3 leaves page at 2.
        if (page > 1) {
            page--;
        }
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
        // New items are appended; every caller that starts over clears allData first.
        allData.addAll(mList);
        if (null != allData && allData.size() > 0) {
            if (null != mListener) {
                mListener.onRefresh(true);
            }
            // A first page resets the current position to the first item and announces its post id
            // before video playback is enabled.
            if (page == 1) {
                index = 0;
                MyApplication.getInstance().setPostId(allData.get(0).getPostsId());
                RxBus.getInstance().post("REFRESH_HOME_DETAIL");
                homeAdapter.setIsPlayVideo(true);
            }

        } else {
            if (page == 1) {
                if (null != mListener) {
                    mListener.onRefresh(false);
                }
            } else {
                if (null != mListener) {
                    mListener.onRefresh(true);
                }
            }
        }


        // The adapter's list is replaced wholesale from allData and redrawn.
        homeAdapter.getMyResults().clear();
        homeAdapter.getMyResults().addAll(allData);
        homeAdapter.notifyDataSetChanged();

    }

    private void detailCallBack() {
        detailSubscription = RxBus.getInstance().toObservable(HomeChangeDataBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeChangeDataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeChangeDataBean homeChangeDataBean) {
                        // Copies the comment count, the user's own agree flag and the agree count
                        // from the bus event into the entry at index, then redraws.
                        allData.get(index).setComments(homeChangeDataBean.getComments());
                        allData.get(index).setSelfAgree(homeChangeDataBean.isAgree());
                        allData.get(index).setAgree(homeChangeDataBean.getAgrees());
                        homeAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void refreshPageView() {
        // Adds one to the current item's view count and redraws.
        allData.get(index).setViews(allData.get(index).getViews() + 1);
        homeAdapter.notifyDataSetChanged();
    }

    /**
     * 推荐post
     */
    public void getRecommendPosts(boolean b) {
        // Stores the flag exactly as passed, then restarts at page 1 with a recommended-posts
        // request.
        isRecommend = b;
        page = 1;
        allData.clear();
        presenter.getRecommendPosts(page);
    }

    /**
     * 官方post
     */
    public void getofficialPosts(boolean b) {
        isRecommend = b;
        page = 1;
        allData.clear();
        presenter.getofficialPosts(page);
    }


    public void releaseAllVideos() {
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Both messages reload recommended posts from page 1 without changing isRecommend.
        if (messageType.equals("REFRESH_HOME")) {
            page = 1;
            allData.clear();
            presenter.getRecommendPosts(page);
        } else if (messageType.equals("LONG_POSTS_RELEASE_SUCCESS")) {
            page = 1;
            allData.clear();
            presenter.getRecommendPosts(page);
        }
    }

    public void autoPlayVideo() {
        if (null != allData && allData.size() > 0) {
            if (homeRecyclerView.getRecyclerView() != null) {
                if (allData.get(index).getCoverType() > 0) {
                    Log.e(TAG, "autoPlayVideo: " + index);
                    // Takes child 0 as the current item's holder; clicking its start button begins
                    // playback.
                    viewHolder = (HomeAdapter.HomeHolder) homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(0));
                    viewHolder.videoPlayer.startButton.performClick();
                }
            }
        }
    }


    /**
     * childAt picks the attached child whose player is started; an item whose cover type is not
     * above 0 stops all players instead.
     */
    private void playVideo(int targetPos, int childAt) {
        if (homeRecyclerView.getRecyclerView() != null) {
            if (allData.get(targetPos).getCoverType() > 0) {
                viewHolder = (HomeAdapter.HomeHolder) homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(childAt));
                viewHolder.videoPlayer.startButton.performClick();
            } else {
                JZVideoPlayer.releaseAllVideos();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
        // Restarts the current video only when the application's recorded pager position is 0,
        // using the same child-0 lookup as autoPlayVideo.
        if (MyApplication.getInstance().getViewpagerPosition() == 0) {
            if (null != allData && allData.size() > 0) {
                if (homeRecyclerView.getRecyclerView() != null) {
                    if (allData.get(index).getCoverType() > 0) {
                        viewHolder = (HomeAdapter.HomeHolder) homeRecyclerView.getRecyclerView().getChildViewHolder(homeRecyclerView.getRecyclerView().getChildAt(0));
                        viewHolder.videoPlayer.startButton.performClick();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause: ");
        // Every player is released on pause; onResume may start the current one again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops bus events from reaching allData and the adapter once the view is
        // gone.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
            detailSubscription = null;
        }
    }

    public void onClickListener(MyDataRefreshListener mLitener) {
        this.mListener = mLitener;
    }

    /**
     * isData is true when the feed holds items or a later page was involved, and false when page 1
     * came back empty or failed.
     */
    public interface MyDataRefreshListener {
        void onRefresh(boolean isData);
    }
}
