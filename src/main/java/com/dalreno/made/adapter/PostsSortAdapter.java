/*
 * Shows the ordered parts of a post being composed, each one a text block, an image, or a video
 * thumbnail with a play overlay, and lets those parts be reordered in place. Binding reads each
 * AddPostsBean's type and content from the shared list. itemMove rearranges that same list and
 * reports the move, so the list a caller holds through getMyResults reflects the new order.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.utils.LoadImageUtils;

import java.util.Collections;
import java.util.List;

/**
 * 帖子排版Adapter
 */
public class PostsSortAdapter extends RecyclerView.Adapter<PostsSortAdapter.PostsSortHolder> {
    private Context context;
    private List<AddPostsBean> listData;
    public boolean isEdit = true;

    public PostsSortAdapter(Context context, List<AddPostsBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    public List<AddPostsBean> getMyResults() {
        return listData;
    }

    @Override
    public PostsSortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posts_sort_view, parent, false);
        return new PostsSortHolder(view);
    }

    @Override
    public void onBindViewHolder(PostsSortHolder holder, int position) {
        AddPostsBean addPostsBean = listData.get(position);
        // Every handled type sets the visibility of all three views, because holders are recycled.
        // A type other than 0, 1 or 2 leaves the holder showing whatever it displayed last.
        switch (addPostsBean.getType()){
            case 0://文本
                holder.itemImage.setVisibility(View.GONE);
                holder.itemText.setVisibility(View.VISIBLE);
                holder.videoPlay.setVisibility(View.GONE);
                holder.itemText.setText(addPostsBean.getContent());
                break;
            case 1://图片
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.itemText.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.GONE);
                LoadImageUtils.loadImage(context, addPostsBean.getContent(), holder.itemImage, R.mipmap.default_image);
                break;
            // Video parts load their content through the same image loader as a thumbnail; only
            // the visible play overlay sets them apart from image parts.
            case 2://视频
                holder.itemImage.setVisibility(View.VISIBLE);
                holder.itemText.setVisibility(View.GONE);
                holder.videoPlay.setVisibility(View.VISIBLE);
                LoadImageUtils.loadImage(context, addPostsBean.getContent(), holder.itemImage, R.mipmap.default_image);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class PostsSortHolder extends RecyclerView.ViewHolder {
        private TextView itemText;
        private ImageView itemImage;
        private RelativeLayout relativeLayout;
        private ImageView videoPlay;

        public PostsSortHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.text);
            itemImage = (ImageView) itemView.findViewById(R.id.image);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            videoPlay = (ImageView) itemView.findViewById(R.id.video_play);
        }
    }

    /**
     * 数据交换
     * @param fromPosition
     * @param toPosition
     */
    void itemMove(int fromPosition, int toPosition,PostsSortHolder holder) {
        // Moves the item by adjacent swaps so the other items keep their order. Moving 1 to 4
        // swaps (1,2), (2,3) and (3,4), which leaves the old items 2 to 4 at positions 1 to 3.
        // Equal positions run no swap.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(listData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(listData, i, i - 1);
            }
        }
        // Reported as a single move that matches the net effect of the swaps, so RecyclerView can
        // animate just that item.
        notifyItemMoved(fromPosition, toPosition);
    }
}
