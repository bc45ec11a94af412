package com.dalreno.made.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

/**
 * NestedScrollView that decides on each touch whether its parent may take over the gesture, and
 * reports every scroll change to an optional ScrollViewListener. On down it records the scroll
 * offset and finger y and blocks the parent. On move it releases the parent only when the content
 * was at the top both at down and now and the finger is moving downward.
 */
public class HomeDetailScrollView extends NestedScrollView {

    public HomeDetailScrollView(Context context) {
        super(context);
    }


    public HomeDetailScrollView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }


    public HomeDetailScrollView(Context context, AttributeSet attrs,

                            int defStyle) {

        super(context, attrs, defStyle);

    }

    private int mOldScrollY, mCurScrollY;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Saved at down so the move branch can check that the content was already at the
                // top when the gesture started.
                mOldScrollY = getScrollY();
                screenoldY = (int) ev.getY();
                // requestDisallowInterceptTouchEvent用于子View通知父View，事件如何处理
                getParent().requestDisallowInterceptTouchEvent(true);
                break;


            case MotionEvent.ACTION_MOVE:


                mCurScrollY = getScrollY();
                screenY = (int) ev.getY();
                Log.e("dispatchTouchEvent", "---------: screenY-->" + screenY + "  screenoldY--->" + screenoldY);
                Log.e("dispatchTouchEvent", "ACTION_MOVE: mOldScrollY-->" + mOldScrollY + "  mCurScrollY--->" + mCurScrollY);
                // 在顶部且向下拉时交给父控件处理
                if (mOldScrollY <= 0 && mCurScrollY <= 0) {
                    if (screenoldY > screenY) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);

                }


                break;
        }

        // The super call runs for every action, so the view still scrolls whatever the parent is
        // allowed to do.
        return super.dispatchTouchEvent(ev);
    }


    int screenY;
    int screenoldY;
    private ScrollViewListener scrollViewListener = null;


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {

        this.scrollViewListener = scrollViewListener;

    }


    @Override

    protected void onScrollChanged(int x, int y, int oldx, int oldy) {

        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null) {

            // Forwards the same values NestedScrollView reports, with this view passed as the
            // source.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);

        }

    }


    //接口

    public interface ScrollViewListener {
        void onScrollChanged(HomeDetailScrollView scrollView,
                             int x, int y, int oldx, int oldy);
    }
}
