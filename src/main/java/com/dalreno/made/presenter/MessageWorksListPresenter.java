/*
 * Loads one page of works messages by passing the network client's works-message request for that
 * page, with the inherited size, to the parent presenter's shared load.
 */
package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.model.WorksMessageBean;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageWorksView;

public class MessageWorksListPresenter extends MessageListPresenter<IMessageWorksView, WorksMessageBean> {

    public MessageWorksListPresenter(Context context, IMessageWorksView iView) {
        super(context, iView);
    }

    public void getWorksMessageData(int page){
        load(NetWorkClient.getInstance().messageWorksList(page,size), page);
    }

}
