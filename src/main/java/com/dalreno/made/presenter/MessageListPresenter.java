/*
 * Shared paging logic for the message screens. Each subclass hands load() a request built with the
 * shared page size and its page number. load() runs the request on an IO thread and delivers the
 * reply on the main thread to the view's callbacks. The page number alone decides which indicator
 * closes.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.ui.iView.IMessageListView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one message list page by page. Page 1 counts as a refresh and any higher page as
 * load-more. The callbacks close the matching indicator.
 */
public abstract class MessageListPresenter<V extends IMessageListView<T>, T> extends BasePresenter<V> {

    /**
     * Page size that every subclass sends with its request. Being static, it is one value for all
     * message lists.
     */
    protected static int size = 10;

    public MessageListPresenter(Context context, V iView) {
        super(context, iView);
    }

    protected void load(Observable<BaseListModel<T>> request, final int page) {
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<T>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error closes the indicator that the request opened: load-more for
                        // page 2 or later, otherwise refresh.
                        if (page > 1){
                            iView.finishLoadMore();
                        }else{
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<T> model) {
                        super.onNext(model);
                        // Page 1 closes refresh before the status check, so a failed or empty
                        // first page still stops the spinner.
                        if (page == 1)
                            iView.finishRefresh();
                        if (model.status){
                            if (model.getList() != null && model.getList().size() > 0){
                                if (page > 1){
                                    iView.finishLoadMore();
                                }
                                iView.showData(model.getList());
                            }else{
                                // An empty later page, such as page 3 with no items, reports the
                                // end of the list instead of calling finishLoadMore.
                                if (page > 1)
                                    iView.showNoMoreData();
                            }
                        }else if (page > 1){
                            iView.finishLoadMore();
                        }
                    }
                });
    }
}
