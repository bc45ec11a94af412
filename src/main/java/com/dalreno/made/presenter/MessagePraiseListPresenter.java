package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.model.PraiseMessageBean;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessagePraiseView;

/**
 * Loads the like messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessagePraiseListPresenter extends MessageListPresenter<IMessagePraiseView, PraiseMessageBean> {

    public MessagePraiseListPresenter(Context context, IMessagePraiseView iView) {
        super(context, iView);
    }

    public void getPraiseMessage(int page){
        load(NetWorkClient.getInstance().messagePraiseList(page,size), page);
    }

}
