/*
 * Pages through posts matching a label name, ten per page, and tells the view whether to end a
 * refresh or a load-more and whether to show rows, an empty state or an end-of-list marker. Page 1
 * is treated as a refresh and any higher page as load-more; callers pass the page number and track
 * it themselves.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SearchPostsBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.ISearchPostsView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPostsPresenter extends BasePresenter<ISearchPostsView> {
    /**
     * Page size sent with every request; being static, it is shared by all instances.
     */
    private static int size = 10;

    public SearchPostsPresenter(Context context, ISearchPostsView iView) {

        super(context, iView);
    }


    public void getSearchPostsData(String labelName, final int page) {

        NetWorkClient.getInstance().searchPosts(labelName, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<SearchPostsBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // The page number picks which indicator stops: 1 or lower ends the
                        // refresh, 2 and up ends the load-more.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<SearchPostsBean> searchPostsBeanBaseListModel) {
                        super.onNext(searchPostsBeanBaseListModel);

                        // Page 1 ends its refresh as soon as any reply arrives, before status is
                        // checked; later pages end load-more only when rows come back.
                        if (page == 1) {
                            iView.finishRefresh();
                        }

                        if (searchPostsBeanBaseListModel.status) {
                            if (searchPostsBeanBaseListModel.getList() != null && searchPostsBeanBaseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }

                                iView.showData(searchPostsBeanBaseListModel.getList());
                            } else {
                                // An empty result still calls showData with an empty list; page 1
                                // then shows the error view, while a later page, say page 3, shows
                                // the no-more-data state.
                                iView.showData(new ArrayList<SearchPostsBean>());
                                if (page > 1) {
                                    iView.showNoMoreData();
                                } else {
                                    iView.showErrorView();
                                }
                            }
                        } else {
                            // A false status is handled like an empty page but without calling
                            // showData, so rows already on screen stay.
                            if (page > 1) {
                                iView.showNoMoreData();
                            } else {
                                iView.showErrorView();
                            }
                        }
                    }
                });
    }
}
