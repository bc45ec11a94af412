package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.model.SystemMessageBean;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageAnnouncementView;

/**
 * Loads the announcements page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageAnnouncementPresenter extends MessageListPresenter<IMessageAnnouncementView, SystemMessageBean> {

    public MessageAnnouncementPresenter(Context context, IMessageAnnouncementView iView) {
        super(context, iView);
    }

    public void getAnnounceMessage(int page){
        load(NetWorkClient.getInstance().messageAnnounceList(page,size), page);
    }

}
