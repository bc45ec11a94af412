/*
 * ViewPager made vertical by swapping touch coordinates, scaled by the view size, before the
 * ViewPager logic sees them, with DefaultTransformer set as the page transformer. It intercepts
 * moves that are mainly vertical on screen. When scrolling is turned off with setScroll(false), it
 * consumes touches without paging.
 */
package com.dalreno.made.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalreno.made.widget.transforms.DefaultTransformer;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setPageTransformer(false, new DefaultTransformer());
    }

    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Maps each axis onto the other in proportion. In a 1080x1920 view, a touch at (540,480)
        // becomes (480/1920*1080=270, 540/1080*1920=960). The event is changed in place and
        // returned.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The super result is discarded and interception rests only on the
        // vertical-versus-horizontal test below. The super call still lets ViewPager follow the
        // gesture in swapped coordinates.
        super.onInterceptTouchEvent(swapTouchEvent(event));
        boolean intercepted = false;
        // 再次交换，恢复原始坐标
        swapTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            int moveDistanceX = (int) event.getX() - downX;
            int moveDistanceY = (int) event.getY() - downY;
            // 判断上下滑动
            if (Math.abs(moveDistanceY) > Math.abs(moveDistanceX)) {
                // 上下滑动，拦截
                intercepted= true;
            } else {
                // 左右滑动，我不拦截哟~~
                intercepted= false;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is off, returning true claims the gesture, so the parent does not receive
        // it even though no paging happens.
        return isScroll ? super.onTouchEvent(swapTouchEvent(ev)) : true;
    }

    private int downX, downY;
    private boolean isScroll = true;

    /**
     * 设置是否允许滑动，禁止时消费touchEvent但不滑动
     *
     * @param isScroll
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

}
