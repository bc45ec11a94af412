package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.model.SystemMessageBean;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageSystemView;

/**
 * Loads the system messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageSystemListPresenter extends MessageListPresenter<IMessageSystemView, SystemMessageBean> {

    public MessageSystemListPresenter(Context context, IMessageSystemView iView) {
        super(context, iView);
    }

    public void getSystemMessage(int page){
        load(NetWorkClient.getInstance().messageSystemList(page,size), page);
    }

}
