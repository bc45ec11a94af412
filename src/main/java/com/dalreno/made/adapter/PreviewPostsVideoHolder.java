/*
 * Holds a video row's play icon and cover image for the post preview list. The adapter shown here
 * loads only the cover, and the play icon keeps whatever state its layout gives it.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalreno.made.R;

public class PreviewPostsVideoHolder extends RecyclerView.ViewHolder {
    public ImageView videoPlay, videooCover;

    public PreviewPostsVideoHolder(View itemView) {
        super(itemView);
        videoPlay = (ImageView) itemView.findViewById(R.id.video_play_ImageView);
        videooCover = (ImageView) itemView.findViewById(R.id.posts_video_cover);
    }
}
