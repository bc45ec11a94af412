/*
 * Searches topics by label name with ten results per page, rejecting an empty query before any
 * request is made. Page 1 acts as a refresh and higher pages as load-more, and the view is told to
 * show rows, an empty state or an end-of-list marker. A reply with a false status is handled
 * differently here than in the post and user searches.
 */
package com.dalreno.made.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SearchPostsBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.ISearchTopicView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchTopicPresenter extends BasePresenter<ISearchTopicView> {
    /**
     * Fixed page size sent with every request, shared by all instances as a static field.
     */
    private static int size = 10;

    public SearchTopicPresenter(Context context, ISearchTopicView iView) {
        super(context, iView);
    }


    //搜索话题
    public void searchLabel(String labelName, final int page) {
        // A null or empty label shows a toast and sends nothing, so neither refresh nor load-more
        // is ended by this method on that path.
        if (TextUtils.isEmpty(labelName)) {
            showToast("请输入搜索关键字");
        } else {
            NetWorkClient.getInstance().searchLabel(labelName, page, size)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseListModel<SearchPostsBean>>(context) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            // Page 1 or below ends the refresh, any later page ends the load-more.
                            if (page > 1) {
                                iView.finishLoadMore();
                            } else {
                                iView.finishRefresh();
                            }
                        }

                        @Override
                        public void onNext(BaseListModel<SearchPostsBean> searchPostsBeanBaseListModel) {
                            super.onNext(searchPostsBeanBaseListModel);

                            // Page 1 ends its refresh on any reply, before status is read.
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

                                    // An empty page still calls showData with an empty list, so a
                                    // refresh that finds nothing clears the old results, as in the
                                    // posts and user searches.
                                    iView.showData(new ArrayList<SearchPostsBean>());
                                    // For an empty page, page 1 shows the error view and a later
                                    // page, such as page 2, shows no-more-data.
                                    if (page > 1) {
                                        iView.showNoMoreData();
                                    } else {
                                        iView.showErrorView();
                                    }
                                }
                            } else if (page > 1) {
                                // With a false status a later page only ends its load-more without
                                // marking the list finished, and page 1 gets no call beyond its
                                // ended refresh, so old rows stay and no error view appears.
                                iView.finishLoadMore();
                            }
                        }
                    });
        }
    }
}
