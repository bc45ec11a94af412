/*
 * Caches one video row's views, a cover ImageView and text views for exchanging or deleting the
 * video, all looked up once when the holder is built.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;

public class AddPostsVideoHolder extends RecyclerView.ViewHolder {
    public ImageView videoImage;
    public TextView editVideo, deleteVideo;

    public AddPostsVideoHolder(View itemView) {
        super(itemView);
        videoImage = itemView.findViewById(R.id.video_image);
        editVideo = itemView.findViewById(R.id.exchange_TextView);
        deleteVideo = itemView.findViewById(R.id.delete_video);
    }
}
