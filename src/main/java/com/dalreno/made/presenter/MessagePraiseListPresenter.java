package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.PraiseMessageBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessagePraiseView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the like messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessagePraiseListPresenter extends BasePresenter<IMessagePraiseView> {

    /**
     * Page size sent with every request. It is static, so all instances share it.
     */
    private static int size = 10;

    public MessagePraiseListPresenter(Context context, IMessagePraiseView iView) {
        super(context, iView);
    }

    public void getPraiseMessage(int page){
        NetWorkClient.getInstance().messagePraiseList(page,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<PraiseMessageBean>>(context) {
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
                    public void onNext(BaseListModel<PraiseMessageBean> praiseMessageBeanBaseListModel) {
                        super.onNext(praiseMessageBeanBaseListModel);
                        // The refresh indicator closes before the status check, so a failed first
                        // page still stops refreshing.
                        if (page == 1)
                            iView.finishRefresh();
                        if (praiseMessageBeanBaseListModel.status){
                            if (praiseMessageBeanBaseListModel.getList() != null && praiseMessageBeanBaseListModel.getList().size() > 0){
                                if (page > 1){
                                    iView.finishLoadMore();
                                }
                                iView.showData(praiseMessageBeanBaseListModel.getList());
                            }else{
                                if (page > 1)
                                    iView.showNoMoreData();
                            }
                        }
                    }
                });
    }

}
