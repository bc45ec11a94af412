/*
 * Shows the images of a post as squared thumbnails and opens the image pager on a tap. Every bind
 * loads one path with size query parameters and the default image resource. The tap passes the
 * full path list with the tapped position, so pager order matches list order.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.made.R;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.widget.SquaredImageView;

import java.util.List;

public class CommonPostsDetailImageAdapter extends RecyclerView.Adapter<CommonPostsDetailImageAdapter.ImageHolder> {

    private List<String> listData;
    private Context context;

    /**
     * Returns the backing list itself; edits through it change the pager input as well as the
     * rows.
     */
    public List<String> getMyResults() {
        return listData;
    }

    public CommonPostsDetailImageAdapter(Context context, List<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_posts_detail_image_view, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {

        // Only the thumbnail request carries w=300&h=300; the pager is given the plain paths from
        // listData.
        LoadImageUtils.loadImage(context, listData.get(position) + "?w=300&h=300", holder.image, R.mipmap.default_image);

        // The listener sits on the image view, not the item view, so only taps on the image open
        // the pager.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //设置预览图片的大小
                ImageSize imageSize = new ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(context, listData, position, imageSize, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        private SquaredImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = (SquaredImageView) itemView.findViewById(R.id.posts_image);
        }
    }
}
