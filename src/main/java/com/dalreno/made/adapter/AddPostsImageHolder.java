/*
 * Caches one image row's views, the picture and two text views with the exchange and delete ids;
 * binding and click handling are left to the adapter that creates it.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;

public class AddPostsImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView editImage, deleteImage;

    public AddPostsImageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.posts_image);
        editImage = itemView.findViewById(R.id.exchange_image);
        deleteImage = itemView.findViewById(R.id.delete_image);
    }
}
