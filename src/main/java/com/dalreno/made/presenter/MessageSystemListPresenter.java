package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SystemMessageBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageSystemView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the system messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageSystemListPresenter extends BasePresenter<IMessageSystemView> {

    /**
     * Page size sent with every request. It is static, so all instances share it.
     */
    private static int size = 10;

    public MessageSystemListPresenter(Context context, IMessageSystemView iView) {
        super(context, iView);
    }

    public void getSystemMessage(int page){
        NetWorkClient.getInstance().messageSystemList(page,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<SystemMessageBean>>(context) {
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
                    public void onNext(BaseListModel<SystemMessageBean> systemMessageBeanBaseListModel) {
                        super.onNext(systemMessageBeanBaseListModel);
                        // The refresh indicator closes before the status check, so a failed first
                        // page still stops refreshing.
                        if (page == 1)
                            iView.finishRefresh();
                        if (systemMessageBeanBaseListModel.status){
                            if (systemMessageBeanBaseListModel.getList() != null && systemMessageBeanBaseListModel.getList().size() > 0){
                                if (page > 1){
                                    iView.finishLoadMore();
                                }
                                iView.showData(systemMessageBeanBaseListModel.getList());
                            }else{
                                if (page > 1)
                                    iView.showNoMoreData();
                            }
                        }
                    }
                });
    }

}
