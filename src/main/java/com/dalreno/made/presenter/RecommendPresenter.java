/*
 * Loads paged lists of long posts for an IHomeView from two requests, recommended posts and
 * official posts. Both methods send the same page size and share the same reply handling, which
 * maps the page number and the reply onto view calls. Page 1 is treated as a refresh and later
 * pages as load-more. An empty list, a null list and a failed status all lead to the same outcome:
 * an empty list for page 1, or a no-more-data signal for later pages.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IHomeView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecommendPresenter extends BasePresenter<IHomeView> {

    /**
     * 默认每页大小
     */
    private static int size = 10;

    public RecommendPresenter(Context context, IHomeView iView) {
        super(context, iView);
    }

    /**
     * 长帖全部推荐集合
     *
     * @param page
     */
    public void getRecommendPosts(int page) {
        // The request runs on an io thread and the reply is observed on the main thread, so every
        // iView call below happens on the UI thread.
        NetWorkClient.getInstance().recommendPosts(page, size).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseListModel<LongPostsDetailData>>
                (context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any page not above 1, including 0, counts as a refresh here, whereas onNext
                // finishes the refresh only for exactly page 1.
                if (page > 1) {
                    iView.finishLoadMore();
                } else {
                    iView.finishRefresh();
                }

            }

            @Override
            public void onNext(BaseListModel<LongPostsDetailData> longPostsDetailDataBaseListModel) {
                super.onNext(longPostsDetailDataBaseListModel);

                // The refresh is finished before status is checked, so page 1 ends its refresh
                // whether or not the reply succeeded.
                if (page == 1) {
                    iView.finishRefresh();
                }

                if (longPostsDetailDataBaseListModel.status) {
                    if (longPostsDetailDataBaseListModel.getList() != null && longPostsDetailDataBaseListModel
                            .getList().size
                                    () > 0) {
                        // finishLoadMore is called only when a later page brought items; for an
                        // empty later page, showNoMoreData is called instead.
                        if (page > 1) {
                            iView.finishLoadMore();
                        }
                        iView.showList(longPostsDetailDataBaseListModel.getList());
                    } else {
                        // Example: page 3 returning a null or empty list calls showNoMoreData,
                        // while page 1 returning nothing passes a fresh empty ArrayList to
                        // showList.
                        if (page > 1) {
                            iView.showNoMoreData();
                        } else {
                            iView.showList(new ArrayList<LongPostsDetailData>());
                        }

                    }
                } else {
                    // A reply with status false is treated exactly like an empty list.
                    if (page > 1) {
                        iView.showNoMoreData();
                    } else {
                        iView.showList(new ArrayList<LongPostsDetailData>());
                    }

                }

            }

        });

    }

    /**
     * 获得官方的长帖
     */
    public void getofficialPosts(int page) {
        // This follows the same flow as getRecommendPosts, only against the official-posts
        // request; any change to the page handling has to be made in both methods.
        NetWorkClient.getInstance().officialPosts(page, size).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseListModel<LongPostsDetailData>>
                (context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (page > 1) {
                    iView.finishLoadMore();
                } else {
                    iView.finishRefresh();
                }

            }

            @Override
            public void onNext(BaseListModel<LongPostsDetailData> longPostsDetailDataBaseListModel) {
                super.onNext(longPostsDetailDataBaseListModel);

                if (page == 1) {
                    iView.finishRefresh();
                }
                if (longPostsDetailDataBaseListModel.status) {
                    if (longPostsDetailDataBaseListModel.getList() != null && longPostsDetailDataBaseListModel
                            .getList().size
                                    () > 0) {
                        if (page > 1) {
                            iView.finishLoadMore();
                        }
                        iView.showList(longPostsDetailDataBaseListModel.getList());
                    } else {
                        if (page > 1) {
                            iView.showNoMoreData();
                        } else {
                            iView.showList(new ArrayList<LongPostsDetailData>());
                        }

                    }
                } else {
                    if (page > 1) {
                        iView.showNoMoreData();
                    } else {
                        iView.showList(new ArrayList<LongPostsDetailData>());
                    }

                }

            }

        });
    }
}
