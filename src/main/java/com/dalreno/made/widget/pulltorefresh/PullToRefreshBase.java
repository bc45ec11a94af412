/*
 * Places a start loading layout, the wrapped view T and an end loading layout in a row along the
 * pull axis, and keeps both loading layouts just outside the visible area with negative padding.
 * Touch handling takes over a gesture once T sits at the end being pulled, then scrolls this
 * layout itself by half the finger's travel. Releasing at or beyond loadingSize calls
 * setRefreshing, which holds the layout in view and calls the listener; onRefreshComplete resets
 * both layouts and scrolls back to zero. The drag fields are shared by the intercept and touch
 * paths and are reset on each ACTION_DOWN.
 */
package com.dalreno.made.widget.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a scrollable view T between a start and an end loading layout. Pulling past the start (or
 * the end) of T shows the matching loading layout; releasing it once fully shown starts a refresh
 * and calls the OnRefreshListener, and onRefreshComplete hides it again. Subclasses create T and
 * say when T sits at its start or end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends may be pulled.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * Both checks are false for DISABLED, and both are true for BOTH.
         */
        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * The pulled distance is divided by this, so the layout follows the finger at half speed.
     */
    private static final float FRICTION = 2.0f;

    /**
     * By default only the start end can be pulled, so the end layout never shows until setMode
     * allows it.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private T refreshableView;
    private LoadingLayout headerLayout, footerLayout;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * Height of a vertical loading layout (width of a horizontal one), the scroll that counts as
     * "released to refresh", and the scroll a refresh holds.
     */
    private int loadingSize;
    private int touchSlop;
    private boolean isBeingDragged;
    private boolean isRefreshing;
    /**
     * True while the start end is pulled, false for the end end.
     */
    private boolean pullingStart;
    /**
     * The first two are read along the pull axis and the third across it; onDown and
     * checkPullStarted set them, and a pull is measured from initialMotion.
     */
    private float initialMotion, lastMotion, lastOtherMotion;
    /**
     * Kept so that a new smooth scroll can cancel one still running.
     */
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Both isHorizontal and createRefreshableView run inside the superclass constructor,
        // before a subclass's field initializers, so they must not rely on its fields.
        setOrientation(isHorizontal() ? HORIZONTAL : VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 72 dp in pixels; for example, density 2 gives 144.
        loadingSize = (int) (72 * getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        // The order header, T, footer is needed: the negative padding in onSizeChanged hides only
        // the first and last child.
        addView(headerLayout, loadingParams());
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(footerLayout, loadingParams());
    }

    /**
     * Thickness is loadingSize along the pull axis, and the layout spans the full cross axis.
     */
    private LayoutParams loadingParams() {
        return isHorizontal() ? new LayoutParams(loadingSize, LayoutParams.MATCH_PARENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, loadingSize);
    }

    /**
     * The wrapped view, created once during construction.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * True when T scrolls (and is pulled) sideways.
     */
    protected abstract boolean isHorizontal();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Labels set here apply to both loading layouts.
     */
    public ILoadingLayout getLoadingLayoutProxy() {
        // A new stateless forwarder is built on each call, and every setter reaches both loading
        // layouts.
        return new ILoadingLayout() {
            @Override
            public void setRefreshingLabel(CharSequence label) {
                headerLayout.setRefreshingLabel(label);
                footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                headerLayout.setReleaseLabel(label);
                footerLayout.setReleaseLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                headerLayout.setPullLabel(label);
                footerLayout.setPullLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                headerLayout.setLoadingDrawable(drawable);
                footerLayout.setLoadingDrawable(drawable);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                headerLayout.setTextTypeface(tf);
                footerLayout.setTextTypeface(tf);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                headerLayout.setLastUpdatedLabel(label);
                footerLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /**
     * Ends a refresh: the loading layout slides away.
     */
    public void onRefreshComplete() {
        // Does nothing when no refresh is running, so repeated calls are harmless.
        if (isRefreshing) {
            isRefreshing = false;
            headerLayout.reset();
            footerLayout.reset();
            smoothScrollTo(0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The loading layouts sit just outside the visible area (negative padding) and are
        // scrolled into view while pulling. T takes exactly the size of this layout.
        LayoutParams lp = (LayoutParams) refreshableView.getLayoutParams();
        // Padding of minus loadingSize pushes the header before the visible start; sizing T to the
        // whole view pushes the footer past the visible end.
        if (isHorizontal()) {
            setPadding(-loadingSize, 0, -loadingSize, 0);
            lp.width = w;
        } else {
            setPadding(0, -loadingSize, 0, -loadingSize);
            lp.height = h;
        }
        // The layout request is posted so that it runs after the current size change, and the new
        // padding and T size are then measured.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While a refresh runs, every event is left to T, so no second pull can begin.
        if (mode == Mode.DISABLED || isRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkPullStarted(event);
                break;
            // UP, CANCEL and other actions end any drag, so the next gesture starts fresh.
            default:
                isBeingDragged = false;
        }
        // Returning true takes the gesture from T; later events then reach onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (e.g. an empty list).
                onDown(event);
                // The DOWN is claimed only if a pull could start from here; otherwise the rest of
                // the gesture is not delivered.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    checkPullStarted(event);
                }
                if (isBeingDragged) {
                    lastMotion = isHorizontal() ? event.getX() : event.getY();
                    pullEvent();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // The threshold is measured on the actual scroll, so a drag that was held past
                    // loadingSize and then eased back below it springs back. Without a listener
                    // there is never a refresh.
                    if (Math.abs(getCurrentScroll()) >= loadingSize && onRefreshListener != null) {
                        setRefreshing();
                    } else {
                        headerLayout.reset();
                        footerLayout.reset();
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void onDown(MotionEvent event) {
        // Sets both the start and the last point to the DOWN position, and clears any earlier
        // drag.
        initialMotion = lastMotion = isHorizontal() ? event.getX() : event.getY();
        lastOtherMotion = isHorizontal() ? event.getY() : event.getX();
        isBeingDragged = false;
    }

    /**
     * A move along the pull axis beyond the touch slop, while T sits at that end, starts a pull.
     */
    private void checkPullStarted(MotionEvent event) {
        float motion = isHorizontal() ? event.getX() : event.getY();
        float other = isHorizontal() ? event.getY() : event.getX();
        float diff = motion - lastMotion;
        // A pull needs more travel than the touch slop and more travel along the axis than across
        // it. For example, with slop 16, moving 20 down and 5 sideways qualifies, but moving 20
        // down and 25 sideways does not.
        if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(other - lastOtherMotion)) {
            // Positive travel (down or right) pulls the start end and negative travel pulls the
            // end end, each only if the mode allows it and T is at that end.
            if (diff > 0 && mode.canPullStart() && isReadyForPullStart()) {
                pullingStart = true;
                isBeingDragged = true;
            } else if (diff < 0 && mode.canPullEnd() && isReadyForPullEnd()) {
                pullingStart = false;
                isBeingDragged = true;
            }
            if (isBeingDragged) {
                // Restarting from the current point keeps the slop travel out of the pull, so the
                // layout appears from zero.
                initialMotion = lastMotion = motion;
            }
        }
    }

    private void pullEvent() {
        // Negative values show the start layout, positive ones the end layout.
        float value = pullingStart ? Math.min(initialMotion - lastMotion, 0) : Math.max(initialMotion - lastMotion, 0);
        int scroll = Math.round(value / FRICTION);
        // The scroll is limited to twice loadingSize either way; with loadingSize 144, -400
        // becomes -288.
        scroll = Math.max(-loadingSize * 2, Math.min(scroll, loadingSize * 2));
        scrollToValue(scroll);
        LoadingLayout layout = pullingStart ? headerLayout : footerLayout;
        // The label switches as the scroll crosses loadingSize, matching the release test in
        // onTouchEvent.
        if (Math.abs(scroll) >= loadingSize) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
    }

    private void setRefreshing() {
        // The flag is set before the listener runs, so touches are already ignored even if the
        // listener returns at once.
        isRefreshing = true;
        (pullingStart ? headerLayout : footerLayout).refreshing();
        // The view settles at exactly loadingSize, so the whole loading layout stays visible
        // during the refresh.
        smoothScrollTo(pullingStart ? -loadingSize : loadingSize);
        // The listener is called as the animation starts, not when it ends. The check in
        // onTouchEvent makes sure the listener is non-null here.
        onRefreshListener.onRefresh(this);
    }

    private int getCurrentScroll() {
        return isHorizontal() ? getScrollX() : getScrollY();
    }

    private void scrollToValue(int value) {
        if (isHorizontal()) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    private void smoothScrollTo(int value) {
        // Cancelling first keeps two animators from moving the scroll at the same time.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        // The animation starts from the current scroll, so a release anywhere eases into place
        // over 200 ms.
        scrollAnimator = ValueAnimator.ofInt(getCurrentScroll(), value);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollToValue((Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /**
     * Icon, state label and last-updated label shown at one end while it is pulled.
     */
    private static class LoadingLayout extends LinearLayout implements ILoadingLayout {

        /**
         * Either imageView or progressBar is shown; the progress bar is shown only while
         * refreshing.
         */
        private ImageView imageView;
        private ProgressBar progressBar;
        private TextView label, subLabel;
        /**
         * Only one of the three stored texts is shown in label at a time, chosen by reset,
         * pullToRefresh, releaseToRefresh or refreshing.
         */
        private CharSequence pullLabel = "拉动刷新";
        private CharSequence releaseLabel = "松开刷新";
        private CharSequence refreshingLabel = "正在加载...";

        LoadingLayout(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            imageView = new ImageView(context);
            progressBar = new ProgressBar(context);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            addView(imageView, new LayoutParams(size, size));
            addView(progressBar, new LayoutParams(size, size));
            label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(12);
            subLabel = new TextView(context);
            subLabel.setGravity(Gravity.CENTER);
            subLabel.setTextSize(10);
            subLabel.setVisibility(GONE);
            addView(label);
            addView(subLabel);
            // The layout starts in its pull state with the progress bar hidden.
            reset();
        }

        void reset() {
            progressBar.setVisibility(GONE);
            // An icon that has no drawable stays gone, so it takes no space.
            imageView.setVisibility(imageView.getDrawable() != null ? VISIBLE : GONE);
            label.setText(pullLabel);
        }

        void pullToRefresh() {
            label.setText(pullLabel);
        }

        void releaseToRefresh() {
            label.setText(releaseLabel);
        }

        void refreshing() {
            imageView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            label.setText(refreshingLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            // The stored text appears only the next time refreshing() runs; setPullLabel instead
            // shows its text at once, even mid-refresh.
            refreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
            this.label.setText(label);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            imageView.setImageDrawable(drawable);
            // A new drawable stays hidden while the progress bar is showing; reset shows it later.
            imageView.setVisibility(drawable != null && progressBar.getVisibility() != VISIBLE ? VISIBLE : GONE);
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            label.setTypeface(tf);
            subLabel.setTypeface(tf);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            subLabel.setText(label);
            // A null or empty label removes the sub-line from the layout entirely.
            subLabel.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }
    }
}
