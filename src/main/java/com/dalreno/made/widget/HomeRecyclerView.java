/*
 * RecyclerView that stops its parent from intercepting at the start of each touch. While the
 * finger moves, it lets the parent intercept only when the drag from the down point is not mainly
 * vertical.
 */
package com.dalreno.made.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeRecyclerView extends RecyclerView {
    int screenY;
    int screenX;
    private int downX, downY;

    public HomeRecyclerView(Context context) {
        super(context);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // 记录按下时的坐标
                screenY = (int) ev.getY();
                screenX = (int) ev.getX();
                // 通知父控件不要干扰
                // requestDisallowInterceptTouchEvent多层嵌套解决滑动冲突
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveDistanceX = (int) ev.getX() - screenX;
                int moveDistanceY = (int) ev.getY() - screenY;
                // 判断上下滑动
                if (Math.abs(moveDistanceY) > Math.abs(moveDistanceX)) {
                    // 上下滑动，拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // 左右滑动，我不拦截哟~~
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;


        }
        return super.dispatchTouchEvent(ev);
    }
}
