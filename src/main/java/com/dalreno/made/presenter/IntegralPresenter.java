/*
 * Fetches the integral list one page at a time and maps each result or error to the view's refresh
 * and load-more indicators, showData and showNoMoreData. It also sends an integral record request
 * whose response is handled only by BaseSubscriber, and opens the rule description screen.
 * Requests run on the io scheduler with callbacks on the Android main thread.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.IntegralListBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.RuleDescriptionActivity;
import com.dalreno.made.ui.iView.IntegralView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralPresenter extends BasePresenter<IntegralView> {

    /**
     * Page size for every integral list request, shared by all instances because it is static.
     */
    private static int size = 10;

    public IntegralPresenter(Context context, IntegralView iView) {
        super(context, iView);
    }

    //获取积分列表
    public void fetchData(int page) {
        NetWorkClient.getInstance().integralList(page, size).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<IntegralListBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure page 1 or less stops refresh; higher pages stop load-more.
                        if (page > 1) {
                            iView.finishLoadMore();
                        } else {
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseObjectModel<IntegralListBean> integralListBeanBaseObjectModel) {
                        super.onNext(integralListBeanBaseObjectModel);
                        // Refresh stops on page 1 for any response. Load-more stops when page
                        // > 1 returns a non-empty list or a failure status.
                        if (page == 1) {
                            iView.finishRefresh();
                        }
                        if (integralListBeanBaseObjectModel.status) {
                            // The whole object goes to showData even when its list is empty. Trace
                            // for page 2: three items stop load-more then show data; an empty list
                            // shows data then calls showNoMoreData; a null object only calls
                            // showNoMoreData.
                            if (integralListBeanBaseObjectModel.getObject() != null) {
                                if (integralListBeanBaseObjectModel.getObject().getList() != null &&
                                        integralListBeanBaseObjectModel.getObject().getList().size() > 0) {
                                    if (page > 1) {
                                        iView.finishLoadMore();
                                    }
                                    iView.showData(integralListBeanBaseObjectModel.getObject());
                                } else {
                                    iView.showData(integralListBeanBaseObjectModel.getObject());
                                    if (page > 1) {
                                        iView.showNoMoreData();
                                    }
                                }
                            } else {
                                // A null object on page 1 leaves the view unchanged apart from the
                                // refresh stop above.
                                if (page > 1) {
                                    iView.showNoMoreData();
                                }
                            }
                        } else if (page > 1) {
                            iView.finishLoadMore();
                        }
                    }
                });
    }

    public void getIntegralRecord() {
        // Only BaseSubscriber's own onNext sees the response; nothing reaches the view.
        NetWorkClient.getInstance().integralRecord(0)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                    }
                });
    }

    public void startRuleDescription(String url, String title) {
        // Delegates to the activity's static starter with the presenter's context.
        RuleDescriptionActivity.startRuleActivity(context, url, title);

    }
}
