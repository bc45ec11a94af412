/*
 * Produces local placeholder pages for a list view. Pages below 3 get the ten strings "0" to "9"
 * and later pages get none, so paging ends after page 2.
 */
package com.dalreno.made.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.ui.iView.IPostsCircleView;

import java.util.ArrayList;
import java.util.List;

public class PostsCircleFragmentPresenter extends BasePresenter<IPostsCircleView> {


    public PostsCircleFragmentPresenter(Context context, IPostsCircleView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void fetchData(int page) {
        Log.e("fetchData", "fetchData: " + page);
        final List<String> mList = new ArrayList<>();
        if (page < 3) {
            for (int i = 0; i < 10; i++) {
                mList.add("" + i);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 2000);
        // The view calls run at once, not after the delay. Pages above 1 close load-more and show
        // their items, or show no-more-data when empty; page 1 or less closes refresh and shows
        // the list.
        if (page > 1) {
            if (mList != null && mList.size() > 0) {
                iView.finishLoadMore();
                iView.showList(mList);
            } else {
                iView.showNoMoreData();
            }
        } else {
            iView.finishRefresh();
            iView.showList(mList);
        }
    }
}
