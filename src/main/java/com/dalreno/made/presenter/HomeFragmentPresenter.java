/*
 * Loads paged lists of posts for the home view from two endpoints, recommended and official, ten
 * items per page. Both methods follow one rule: page 1 is a pull-to-refresh and ends with
 * finishRefresh, while any later page is a load-more and ends with finishLoadMore or
 * showNoMoreData. Requests run on the io scheduler, and results reach the view on the main thread.
 */
package com.dalreno.made.presenter;

import android.content.Context;
import android.util.Log;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IHomeView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragmentPresenter extends BasePresenter<IHomeView> {
    public HomeFragmentPresenter(Context context, IHomeView iView) {
        super(context, iView);
    }

    /**
     * Page size sent by both requests; because it is static, every instance sends the same value.
     */
    private static int size = 10;

    @Override
    public void release() {

    }

    /**
     * Page numbers start at 1; the page is captured as final so the callbacks can tell a refresh
     * from a load-more.
     */
    public void getRecommendPosts(final int page) {
        NetWorkClient.getInstance().recommendPosts(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<LongPostsDetailData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("onError", "onError: " + e.getMessage());
                        // On failure the error view is shown and the matching spinner is stopped,
                        // so the list does not stay in a loading state.
                        iView.showErrorView();
                        if (page > 1) {
                            iView.finishLoadMore();
                        }else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<LongPostsDetailData> longPostsDetailDataBaseListModel) {
                        super.onNext(longPostsDetailDataBaseListModel);
                        // The refresh indicator stops as soon as any first-page response arrives,
                        // before its status or contents are checked.
                        if (page==1){
                            iView.finishRefresh();
                        }
                        if (longPostsDetailDataBaseListModel.status) {
                            if (longPostsDetailDataBaseListModel.getList() != null && longPostsDetailDataBaseListModel.getList().size() > 0) {
                                // Only pages after the first stop the load-more spinner before the
                                // new items are handed to showList.
                                if (page>1){
                                    iView.finishLoadMore();
                                }
                                iView.showList(longPostsDetailDataBaseListModel.getList());
                            } else {
                                if (page>1){
                                    iView.showNoMoreData();
                                }else {
                                    iView.showList(new ArrayList<LongPostsDetailData>());
                                }
                            }
                        } else {
                            if (page>1){
                                iView.showNoMoreData();
                            }else {
                                iView.showList(new ArrayList<LongPostsDetailData>());
                            }
                        }

                    }
                });

    }


    /**
     * Same flow as getRecommendPosts, but against the official-posts endpoint and without logging
     * the error.
     */
    public void getofficialPosts(final int page) {
        NetWorkClient.getInstance().officialPosts(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<LongPostsDetailData>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iView.showErrorView();
                        if (page > 1) {
                            iView.finishLoadMore();
                        }else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<LongPostsDetailData> longPostsDetailDataBaseListModel) {
                        super.onNext(longPostsDetailDataBaseListModel);
                        if (page==1){
                            iView.finishRefresh();
                        }
                        if (longPostsDetailDataBaseListModel.status) {
                            if (longPostsDetailDataBaseListModel.getList() != null && longPostsDetailDataBaseListModel.getList().size() > 0) {
                                if (page>1){
                                    iView.finishLoadMore();
                                }
                                iView.showList(longPostsDetailDataBaseListModel.getList());
                            } else {
                                if (page>1){
                                    iView.showNoMoreData();
                                }else {
                                    iView.showList(new ArrayList<LongPostsDetailData>());
                                }
                            }
                        }else {
                            if (page>1){
                                iView.showNoMoreData();
                            }else {
                                iView.showList(new ArrayList<LongPostsDetailData>());
                            }
                        }

                    }
                });

    }

}
