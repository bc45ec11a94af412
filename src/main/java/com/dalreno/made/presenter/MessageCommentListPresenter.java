package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.CommentMessageBean;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageCommentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the comment messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageCommentListPresenter extends BasePresenter<IMessageCommentView> {

    /**
     * Page size sent with every request. It is static, so all instances share it.
     */
    private static int size = 10;

    public MessageCommentListPresenter(Context context, IMessageCommentView iView) {
        super(context, iView);
    }

    public void getCommentMessageList(int page){
        NetWorkClient.getInstance().messageCommentList(page,size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<CommentMessageBean>>(context) {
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
                    public void onNext(BaseListModel<CommentMessageBean> commentMessageBeanBaseListModel) {
                        super.onNext(commentMessageBeanBaseListModel);
                        // The refresh indicator closes before the status check, so a failed first
                        // page still stops refreshing.
                        if (page == 1)
                            iView.finishRefresh();
                        if (commentMessageBeanBaseListModel.status){
                            if (commentMessageBeanBaseListModel.getList() != null && commentMessageBeanBaseListModel.getList().size() > 0){
                                if (page > 1){
                                    iView.finishLoadMore();
                                }
                                iView.showData(commentMessageBeanBaseListModel.getList());
                            }else{
                                if (page > 1)
                                    iView.showNoMoreData();
                            }
                        }
                    }
                });
    }

}
