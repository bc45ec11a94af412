/*
 * Holds the single image view of an image row in the post preview list, looked up once when the
 * holder is created.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalreno.made.R;

public class PreviewPostsImageHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public PreviewPostsImageHolder(View itemView) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.posts_image);
    }
}
