/*
 * Displays recommended posts as pages, and each page holds its own vertical RecyclerView with a
 * new HomeContentAdapter created on every bind. A PagerSnapHelper on that inner list watches
 * flings. Snapping to inner position 1 fetches the post's full detail from the network and hands
 * it to the inner adapter, and snapping to position 0 starts the cover video when the post has
 * one. Clicks reported by the inner adapter either update the shared item's agree state or comment
 * count, or scroll the inner list back to the top and auto-play the video once it stops. Two
 * optional callbacks pass snap positions and top-scroll events out to the owner.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.made.R;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.widget.HomeRecyclerView;
import com.dalreno.made.widget.pulltorefresh.PullToReshHorizontalRecycleView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendHolder> {

    private Context context;
    private List<LongPostsDetailData> listData;
    private int bottomHeight;
    /**
     * Overwritten on every bind, so it holds the position passed to the most recent bind rather
     * than any tracked page.
     */
    private int Index;
    private Activity activity;

    private PullToReshHorizontalRecycleView reshHorizontalRecycleView;

    private MySnapPostionChangeListener mPostionChangeListener;
    private MyItemClickListener mListener;
    private boolean isFirst;
    /**
     * Set when a scroll to the top starts and cleared when that scroll goes idle, so auto-play
     * runs only after a scroll started here.
     */
    private boolean mScrollListener = false;

    public List<LongPostsDetailData> getMyResults() {
        return listData;
    }

    public RecommendAdapter(Context context, List<LongPostsDetailData> listData, int bottomHeight, Activity activity,
                            PullToReshHorizontalRecycleView reshHorizontalRecycleView) {
        this.context = context;
        this.listData = listData;
        this.bottomHeight = bottomHeight;
        this.activity = activity;
        this.reshHorizontalRecycleView = reshHorizontalRecycleView;
        isFirst = true;
    }

    public int getPosition() {
        return Index;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_view, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecommendHolder holder, final int position) {
        final LongPostsDetailData longPostsDetailData = listData.get(position);
        Index = position;
        // A new layout manager and inner adapter are created on every bind, so the inner scroll
        // position and any loaded detail do not carry over when the holder is reused for another
        // post.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.contentRecyclerView.setLayoutManager(linearLayoutManager);
        final HomeContentAdapter homeContentAdapter = new HomeContentAdapter(context, longPostsDetailData, activity, 2, reshHorizontalRecycleView, listData);
        holder.contentRecyclerView.setAdapter(homeContentAdapter);

        homeContentAdapter.onClickListener(new HomeContentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(int comments, boolean isAgree, int type) {
                switch (type) {
                    case 0:
                        // agree
                        listData.get(position).setSelfAgree(isAgree);
                        break;
                    case 1:
                        // comment
                        listData.get(position).setComments(comments);
                        break;
                    case 2:
                        // location - top
                        holder.contentRecyclerView.smoothScrollToPosition(0);

                        // Tells the owner about the scroll to the top, passing a null view, this
                        // page's position and type 0.
                        if (mListener != null) {
                            mListener.onItemClick(null, position, 0);
                        }

                        mScrollListener = true;
                        // The listener removes itself as soon as the scroll goes idle, so it
                        // reacts to this one scroll only.
                        holder.contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                Log.e("onScrollStateChanged", "onScrollStateChanged: newState--->" + newState);
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    recyclerView.removeOnScrollListener(this);
                                }
                                if (mScrollListener) {
                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        mScrollListener = false;
                                        //视频自动播放
                                        if (holder.getAdapterPosition() == position && listData.get(position).getCoverType() > 0) {
                                            HomeContent1Holder videoHolder = (HomeContent1Holder)
                                                    holder.contentRecyclerView.getChildViewHolder(holder.contentRecyclerView.getChildAt(0));
                                            videoHolder.videoPlayer.startButton.performClick();
                                        }

                                    }
                                }
                            }
                        });
                        break;
                }
            }
        });

        // find position
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Inner position 1 is the detail page, so snapping to it requests the full post.
                // Inner position 0 is the cover, and on a video post snapping there clicks the
                // start button, provided the first holder really is a video holder.
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                Log.e("findTargetSnapPosition", "findTargetSnapPosition: " + targetPos + "  velocityY---->" + velocityY);
                if (targetPos == 1) {
                    // 访问数据
                    getLongPostsDetail(longPostsDetailData.getPostsId(), homeContentAdapter, position);

                } else if (targetPos == 0) {
                    //Video
                    if (listData.get(position).getCoverType() > 0) {
                        RecyclerView.ViewHolder firstHolder = holder.contentRecyclerView.findViewHolderForAdapterPosition(0);
                        if (firstHolder instanceof HomeContent1Holder) {
                            ((HomeContent1Holder) firstHolder).videoPlayer.startButton.performClick();
                        }

                    }
                }

                // Passes the target position and the vertical fling velocity to the owner on every
                // snap computation, whatever the target.
                if (mPostionChangeListener != null) {
                    mPostionChangeListener.onSnapPostionChange(targetPos, velocityY);
                }

                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };

        // find position - one SnapHelper one RecyclerView
        holder.contentRecyclerView.setOnFlingListener(null);
        // The fling listener is cleared first because attachToRecyclerView throws when an on-fling
        // listener is already set, which a recycled holder keeps from its previous bind.
        snapHelper.attachToRecyclerView(holder.contentRecyclerView);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Only one snap listener is kept; a later call replaces the earlier one.
     */
    public void onPostionChangeListener(MySnapPostionChangeListener mPostionChangeListener) {
        this.mPostionChangeListener = mPostionChangeListener;
    }

    /**
     * Only one click listener is kept; a later call replaces the earlier one.
     */
    public void onClickListener(MyItemClickListener mLitener) {
        this.mListener = mLitener;
    }

    public interface MySnapPostionChangeListener {
        void onSnapPostionChange(int position, int velocity);
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position, int type);
    }

    public void getLongPostsDetail(String postsId, final HomeContentAdapter homeContentAdapter, final int position) {
        // The item is captured by reference before the request, so the view count goes to that
        // object even if list positions shift before the response arrives.
        final LongPostsDetailData requestedItem = listData.get(position);
        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where touching the adapter is allowed.
        NetWorkClient.getInstance().longPostsDetail(postsId)
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<LongPostsDetailData>>(context, false) {
                    @Override
                    public void onNext(BaseObjectModel<LongPostsDetailData> longPostsDetailDataBaseObjectModel) {
                        super.onNext(longPostsDetailDataBaseObjectModel);
                        // Only a successful status with a non-null object counts a view and
                        // replaces the inner adapter's detail; any other response leaves both
                        // unchanged.
                        if (longPostsDetailDataBaseObjectModel.status && longPostsDetailDataBaseObjectModel.getObject() != null) {
                            // Counts the view locally, so a post showing 10 views shows 11 after a
                            // successful load.
                            requestedItem.setViews(requestedItem.getViews() + 1);
                            LongPostsDetailData longPostsDetailData = longPostsDetailDataBaseObjectModel.getObject();
                            homeContentAdapter.setDetailData(longPostsDetailData);
                            // The whole inner list is refreshed because the detail data behind
                            // every inner row has changed.
                            homeContentAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    public class RecommendHolder extends RecyclerView.ViewHolder {
        public HomeRecyclerView contentRecyclerView;

        public RecommendHolder(View itemView) {
            super(itemView);
            contentRecyclerView = (HomeRecyclerView) itemView.findViewById(R.id.recommend_content_RecyclerView);
        }
    }
}
