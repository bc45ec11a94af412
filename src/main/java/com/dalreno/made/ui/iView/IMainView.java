package com.dalreno.made.ui.iView;

import com.dalreno.made.base.IBaseView;

import java.util.List;

/**
 * delegate
 */
public interface IMainView extends IBaseView {

    //s设置未读消息数量
    void showMessageCountUnread(int countUnread);

    //聊天未读消息数量
    void showChatCountUnread(int countUnread);

    //展示发表评论的图片数据
    void showCommentImageData(List<String> data);
    //未读的长帖数量
    void showNumberOfUnreadPosts(int data);
}
