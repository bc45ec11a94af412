/*
 * Loads pages of community items from the network and drives the view's refresh, load-more,
 * no-more-data and empty states. Page 1 is treated as a refresh and higher pages as load-more.
 * Each request asks for size items, with the given type passed through unchanged.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.CommunityAllData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IPostsInterViewView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostsInterviewFragmentPresenter extends BasePresenter<IPostsInterViewView> {

    /**
     * Page size, shared by every instance because it is static.
     */
    private static int size = 10;

    public PostsInterviewFragmentPresenter(Context context, IPostsInterViewView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    public void fetchData(final int page, Integer type) {
        NetWorkClient.getInstance()
                .communityAll(page, size, type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<CommunityAllData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        // On failure only the matching spinner is stopped, and no list call is
                        // made.
                        super.onError(e);
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<CommunityAllData> communityAllDataBaseListModel) {
                        super.onNext(communityAllDataBaseListModel);
                        // Refresh is closed first on page 1 whatever the status, so a false-status
                        // first page never leaves the spinner running.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (communityAllDataBaseListModel.status) {
                            if (communityAllDataBaseListModel.getList() != null && communityAllDataBaseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }
                                iView.showList(communityAllDataBaseListModel.getList());
                            } else {
                                // An empty later page shows no-more-data without closing
                                // load-more. An empty page 1 replaces the list with an empty one
                                // and shows the empty view.
                                if (page > 1) {
                                    iView.showNoMoreData();
                                } else {
                                    iView.showList(new ArrayList<CommunityAllData>());
                                    iView.showEmptyView();
                                }
                            }
                        } else if (page > 1) {
                            // A false status on a later page only closes load-more.
                            iView.finishLoadMore();
                        }
                    }
                });
    }
}
