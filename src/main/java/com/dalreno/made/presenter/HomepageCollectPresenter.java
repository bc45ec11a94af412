/*
 * Loads one page of a user's favorited posts and drives the list view's refresh, load-more,
 * no-more-data and empty states from the reply. Page 1 is treated as a refresh and any higher page
 * as load-more.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.HomepagePostsBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IHomepageCollectView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomepageCollectPresenter extends BasePresenter<IHomepageCollectView> {
    /**
     * Page size sent with every request; being static, it is shared by all instances.
     */
    private static int size = 10;

    public HomepageCollectPresenter(Context context, IHomepageCollectView iView) {
        super(context, iView);
    }

    public void getUserFavoriteList(String userId, final int page) {
        NetWorkClient.getInstance().userFavoriteList(userId, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseListModel<HomepagePostsBean>>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the indicator matching the page is stopped.
                if (page > 1) {
                    iView.finishLoadMore();
                } else {
                    iView.finishRefresh();
                }
            }

            @Override
            public void onNext(BaseListModel<HomepagePostsBean> homepagePostsBeanBaseListModel) {
                super.onNext(homepagePostsBeanBaseListModel);
                // On page 1 the refresh indicator stops first, whatever the status.
                if (page == 1) {
                    iView.finishRefresh();
                }
                if (homepagePostsBeanBaseListModel.status) {
                    if (homepagePostsBeanBaseListModel.getList() != null && homepagePostsBeanBaseListModel.getList().size() > 0) {
                        if (page > 1) {
                            iView.finishLoadMore();
                        }
                        iView.showList(homepagePostsBeanBaseListModel.getList());
                    } else {
                        // An empty reply on a later page marks the end of the list; on page 1 the
                        // list is replaced with an empty one and the empty view is shown.
                        if (page > 1) {
                            iView.showNoMoreData();
                        } else {
                            iView.showList(new ArrayList<HomepagePostsBean>());
                            iView.showEmptyView();
                        }
                    }
                } else if (page > 1) {
                    // A failed page-1 reply needs nothing more, since its refresh already finished
                    // above.
                    iView.finishLoadMore();
                }
            }
        });
    }
}
