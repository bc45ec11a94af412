package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.FansMessageBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageFansView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the new-fan messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageFansListPresenter extends BasePresenter<IMessageFansView> {

    /**
     * Page size sent with every request. It is static, so all instances share it.
     */
    private static int size = 10;

    public MessageFansListPresenter(Context context, IMessageFansView iView) {
        super(context, iView);
    }

    public void getFansMessageList(int page){
        NetWorkClient.getInstance().messageAttentionList(page,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<FansMessageBean>>(context) {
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
                    public void onNext(BaseListModel<FansMessageBean> fansMessageBeanBaseListModel) {
                        super.onNext(fansMessageBeanBaseListModel);
                        // The refresh indicator closes before the status check, so a failed first
                        // page still stops refreshing.
                        if (page == 1)
                            iView.finishRefresh();
                        if (fansMessageBeanBaseListModel.status){
                            if (fansMessageBeanBaseListModel.getList() != null && fansMessageBeanBaseListModel.getList().size() > 0){
                                if (page > 1){
                                    iView.finishLoadMore();
                                }
                                iView.showData(fansMessageBeanBaseListModel.getList());
                            }else{
                                if (page > 1)
                                    iView.showNoMoreData();
                            }
                        }
                    }
                });
    }

}
