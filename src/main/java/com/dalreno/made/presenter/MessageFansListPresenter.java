package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.model.FansMessageBean;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageFansView;

/**
 * Loads the new-fan messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageFansListPresenter extends MessageListPresenter<IMessageFansView, FansMessageBean> {

    public MessageFansListPresenter(Context context, IMessageFansView iView) {
        super(context, iView);
    }

    public void getFansMessageList(int page){
        load(NetWorkClient.getInstance().messageAttentionList(page,size), page);
    }

}
