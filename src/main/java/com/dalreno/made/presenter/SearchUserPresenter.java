/*
 * Pages through users matching a keyword, ten per page, and tells the view to end a refresh or a
 * load-more and to show rows, an empty state or an end-of-list marker. Page 1 counts as a refresh
 * and higher pages as load-more; the caller chooses and tracks the page number.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SearchUsersBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.ISearchUserView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchUserPresenter extends BasePresenter<ISearchUserView> {
    /**
     * Page size sent with each request, static so one value serves every instance.
     */
    private static int size = 10;

    public SearchUserPresenter(Context context, ISearchUserView iView) {
        super(context, iView);
    }


    //搜索用户列表
    public void getSearchUserData(String keyword, final int page) {

        NetWorkClient.getInstance().searchUser(keyword, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<SearchUsersBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On failure the page decides which indicator stops: page 1 or lower ends
                        // the refresh, higher pages the load-more.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<SearchUsersBean> searchUsersBeanBaseListModel) {
                        super.onNext(searchUsersBeanBaseListModel);

                        // A first-page reply ends the refresh before status is checked; later
                        // pages end load-more only when rows arrive.
                        if (page == 1) {
                            iView.finishRefresh();
                        }

                        if (searchUsersBeanBaseListModel.status) {
                            if (searchUsersBeanBaseListModel.getList() != null && searchUsersBeanBaseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    iView.finishLoadMore();
                                }

                                iView.showData(searchUsersBeanBaseListModel.getList());
                            } else {
                                // Passing an empty list lets the view clear its rows; page 1 then
                                // shows the error view while page 2 onward shows no-more-data.
                                iView.showData(new ArrayList<SearchUsersBean>());
                                if (page > 1) {
                                    iView.showNoMoreData();
                                } else {
                                    iView.showErrorView();
                                }
                            }
                        } else {
                            // A false status takes the same empty-state branch but skips showData,
                            // leaving existing rows in place.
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
