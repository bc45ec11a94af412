package com.dalreno.made.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal RecyclerView that pages one item at a time, with pull-to-refresh at both ends. When a
 * swipe settles on a page, MySnapPostionChangeListener gets the page and the fling velocity; it is
 * told while the old and the new page are both still attached (children 0 and 1): a fling's target
 * once the list has begun to move towards it.
 */
public class PullToReshHorizontalRecycleView extends PullToRefreshBase<RecyclerView> {

    private MySnapPostionChangeListener mListener;
    /**
     * Last page reported to the listener.
     */
    private int lastPosition;
    /**
     * Target of a fling not yet told, and its velocity.
     */
    private int flingPosition = RecyclerView.NO_POSITION;
    private int flingVelocity;

    public PullToReshHorizontalRecycleView(Context context) {
        super(context);
        setUpSnap();
    }

    public PullToReshHorizontalRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpSnap();
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    private void setUpSnap() {
        new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // A fling: its target, even when it is the current page, is reported on the first
                // scroll step, when the page next to the old one is attached.
                flingPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                flingVelocity = velocityX;
                return flingPosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // A slow drag released: the page it settles on, if it changed.
                View view = super.findSnapView(layoutManager);
                if (view != null) {
                    int position = layoutManager.getPosition(view);
                    if (position != lastPosition) {
                        notifyPosition(position, 0);
                    }
                }
                return view;
            }
        }.attachToRecyclerView(getRefreshableView());
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A layout reports (0, 0) too; the target is told on a real step, outside layout,
                // so a listener may set adapters.
                if (flingPosition != RecyclerView.NO_POSITION && dx != 0) {
                    int position = flingPosition;
                    flingPosition = RecyclerView.NO_POSITION;
                    notifyPosition(position, flingVelocity);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    flingPosition = RecyclerView.NO_POSITION;
                }
            }
        });
    }

    private void notifyPosition(int position, int velocityX) {
        lastPosition = position;
        if (mListener != null) {
            mListener.onSnapPostionChange(position, velocityX);
        }
    }

    public RecyclerView getRecyclerView() {
        return getRefreshableView();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void onPostionChangeListener(MySnapPostionChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollHorizontally(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollHorizontally(1);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }

    public interface MySnapPostionChangeListener {
        void onSnapPostionChange(int targetPos, int velocityX);
    }
}
