/*
 * Holds the views of one home feed row so binding code can fill them without repeated lookups. The
 * constructor resolves every field once from the inflated row, and the fields are public so the
 * binding code assigns to them directly.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.dalreno.made.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeContent1Holder extends RecyclerView.ViewHolder{

    public CircleImageView avatar;
    public TextView title, label, readCount, commentCount;
    public ImageView coverImage, homeLikeImage, homeCommentImage, homeShareImage;
    /**
     * Like every field here, this is null when the inflated layout has no view with the matching
     * id, so binding code must use a layout that contains all ten ids.
     */
    public JZVideoPlayerStandard videoPlayer;

    public HomeContent1Holder(View itemView) {
        super(itemView);
        avatar = itemView.findViewById(R.id.posts_avatar);
        title = itemView.findViewById(R.id.posts_title_TextView);
        label = itemView.findViewById(R.id.posts_label_TextView);
        readCount = itemView.findViewById(R.id.posts_read_count_TextView);
        commentCount = itemView.findViewById(R.id.posts_comment_count_TextView);
        coverImage = itemView.findViewById(R.id.posts_cover_ImageView);
        homeLikeImage = itemView.findViewById(R.id.home_like_ImageView);
        homeCommentImage = itemView.findViewById(R.id.home_comment_ImageView);
        homeShareImage = itemView.findViewById(R.id.home_share_ImageView);
        videoPlayer = itemView.findViewById(R.id.posts_video);
    }
}
