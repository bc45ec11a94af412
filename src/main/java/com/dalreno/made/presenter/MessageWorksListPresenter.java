package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.WorksMessageBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageWorksView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Page 1 counts as a refresh and any higher page as load-more. The callbacks close the matching
 * indicator.
 */
public class MessageWorksListPresenter extends BasePresenter<IMessageWorksView> {

    /**
     * Page size sent with every request. It is static, so all instances share it.
     */
    private static int size = 10;

    public MessageWorksListPresenter(Context context, IMessageWorksView iView) {
        super(context, iView);
    }

    public void getWorksMessageData(int page){
        NetWorkClient.getInstance().messageWorksList(page,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<WorksMessageBean>>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error closes whichever indicator the request opened. Page 1 and below
                        // count as refresh.
                        if (page > 1){
                            iView.finishLoadMore();
                        }else{
                            iView.finishRefresh();
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<WorksMessageBean> worksMessageBeanBaseListModel) {
                        super.onNext(worksMessageBeanBaseListModel);
                        // The refresh indicator closes before the status check, so a failed first
                        // page still stops refreshing.
                        if (page == 1)
                            iView.finishRefresh();
                        if (worksMessageBeanBaseListModel.status){
                            if (worksMessageBeanBaseListModel.getList() != null && worksMessageBeanBaseListModel.getList().size() > 0){
                                if (page > 1){
                                    iView.finishLoadMore();
                                }
                                iView.showData(worksMessageBeanBaseListModel.getList());
                            }else{
                                if (page > 1)
                                    iView.showNoMoreData();
                            }
                        }
                    }
                });
    }

}
