package com.dalreno.made.presenter;

import android.content.Context;

import com.dalreno.made.model.CommentMessageBean;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IMessageCommentView;

/**
 * Loads the comment messages page by page. Page 1 counts as a refresh and any higher
 * page as load-more. The callbacks close the matching indicator.
 */
public class MessageCommentListPresenter extends MessageListPresenter<IMessageCommentView, CommentMessageBean> {

    public MessageCommentListPresenter(Context context, IMessageCommentView iView) {
        super(context, iView);
    }

    public void getCommentMessageList(int page){
        load(NetWorkClient.getInstance().messageCommentList(page,size), page);
    }

}
