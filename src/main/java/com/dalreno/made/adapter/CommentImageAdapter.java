/*
 * Shows a row of comment image thumbnails and opens the full image pager when one is tapped. Each
 * bind loads the path at that position with size query parameters added. A tap hands the pager the
 * untouched path list, the tapped index and the measured size of the tapped item view.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalreno.made.R;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.utils.LoadImageUtils;

import java.util.List;

public class CommentImageAdapter extends RecyclerView.Adapter<CommentImageAdapter.ImageHolder> {

    private Context context;
    private List<String> filePaths;
    /**
     * Used only as the launch context for the image pager, while inflation and image loading use
     * context.
     */
    private Activity activity;

    public CommentImageAdapter(Context context, Activity activity, List<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
        this.activity = activity;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_show_comment_image_view, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, final int position) {
        // Appends w=300&h=300 to the stored path for the thumbnail; the list passed to the pager
        // below keeps the paths without these parameters.
        LoadImageUtils.loadImage(context, filePaths.get(position) + "?w=300&h=300", holder.commentImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置预览图片的大小
                ImageSize imageSize = new ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(activity, filePaths, position, imageSize, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        private ImageView commentImage;

        public ImageHolder(View itemView) {
            super(itemView);
            commentImage = (ImageView) itemView.findViewById(R.id.comment_ImageView);

        }
    }
}
