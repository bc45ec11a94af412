/*
 * A NestedScrollView that passes each scroll offset change to one optional listener, together with
 * itself and the new and old x and y. The listener can then set the title bar's fade from y. The
 * base class handles the change first.
 */
package com.dalreno.made.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports every scroll change to a listener, so a screen can fade its title
 * bar.
 */
public class GradationNestedScrollView extends NestedScrollView {

    /**
     * Only one listener is kept; setting another replaces it, and null stops reporting.
     */
    private ScrollViewListener scrollViewListener = null;

    public GradationNestedScrollView(Context context) {
        super(context);
    }

    public GradationNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Runs first so that the base class has handled the change before the listener hears of
        // it.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(GradationNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
