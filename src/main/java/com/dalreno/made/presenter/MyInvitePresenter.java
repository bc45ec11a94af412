/*
 * Loads one page of the user's invite list and maps each outcome onto the invite view's refresh,
 * load-more, data, empty and no-more-data states. The request runs on an IO thread and its
 * callbacks run on the Android main thread, so every view call happens on the UI thread. Page 1 is
 * treated as a pull-to-refresh and any later page as a load-more, which decides which spinner is
 * stopped.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.InviteListBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.RuleDescriptionActivity;
import com.dalreno.made.ui.iView.IMyInviteView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyInvitePresenter extends BasePresenter<IMyInviteView> {

    /**
     * Page size sent with every request; it is static, so all instances share it.
     */
    private static int size = 10;

    public MyInvitePresenter(Context context, IMyInviteView iView) {
        super(context, iView);
    }

    //获取我的邀请列表
    public void fetchData(int page) {
        // Page 1 stops the refresh spinner and higher pages stop the load-more spinner, on both
        // the error path and the success path.
        NetWorkClient.getInstance()
                .myInviteList(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<InviteListBean>>(context) {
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
                    public void onNext(BaseObjectModel<InviteListBean> inviteListBeanBaseObjectModel) {
                        super.onNext(inviteListBeanBaseObjectModel);
                        // Page 1 ends the refresh before the response is checked, so the spinner
                        // stops even when status is false.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (inviteListBeanBaseObjectModel.status) {
                            if (inviteListBeanBaseObjectModel.getObject() != null) {
                                // With a non-empty list a later page stops load-more before the
                                // rows are added; with an empty list it gets showNoMoreData
                                // instead of finishLoadMore.
                                if (inviteListBeanBaseObjectModel.getObject().getList() != null && inviteListBeanBaseObjectModel.getObject().getList().size() > 0) {
                                    if (page > 1) {
                                        iView.finishLoadMore();
                                    }
                                    iView.showData(inviteListBeanBaseObjectModel.getObject());
                                } else {
                                    // An empty list is still passed to showData before the empty
                                    // or no-more state is shown, e.g. page 3 returning zero rows
                                    // calls showData then showNoMoreData.
                                    iView.showData(inviteListBeanBaseObjectModel.getObject());
                                    if (page > 1) {
                                        iView.showNoMoreData();
                                    } else {
                                        iView.showEmptyView();
                                    }
                                }
                            } else {
                                if (page > 1) {
                                    iView.showNoMoreData();
                                } else {
                                    iView.showEmptyView();
                                }
                            }

                        } else if (page > 1) {
                            // A failed status on page 1 is already handled by the finishRefresh
                            // call above, so only later pages need their spinner stopped here.
                            iView.finishLoadMore();
                        }
                    }
                });
    }

    public void startRuleDescription(String url, String title) {
        RuleDescriptionActivity.startRuleActivity(context, url, title);
    }
}
