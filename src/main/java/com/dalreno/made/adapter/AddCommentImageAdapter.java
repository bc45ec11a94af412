/*
 * Shows comment images in a RecyclerView and, when editing is allowed, adds one extra cell for
 * picking more. When usertype is 2 the list is read-only: every cell shows an image, and a tap
 * reports a preview. For any other usertype, each image cell has a delete button and reports
 * delete (type 1) or preview (type 2) through OnCallBack. While fewer than size paths are held, a
 * trailing cell opens the image or camera chooser for the remaining slots. The adapter reads the
 * caller's filePaths list directly, so the caller must notify the adapter after changing that
 * list.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalreno.made.R;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.LoadImageUtils;

import java.util.List;

/**
 * 评论图片适配器
 */
public class AddCommentImageAdapter extends RecyclerView.Adapter<AddCommentImageAdapter.CommentImageHolder> {
    private Context context;
    private List<String> filePaths;
    /**
     * A value of 2 means view-only; any other value enables adding and deleting.
     */
    private int usertype;
    private Activity activity;
    /**
     * The maximum number of images; it also sets how many more the chooser may return.
     */
    private int size;

    public AddCommentImageAdapter(Context context, Activity activity, List<String> filePaths, int usertype, int size) {
        this.context = context;
        this.filePaths = filePaths;
        this.usertype = usertype;
        this.activity = activity;
        this.size = size;
    }

    @Override
    public CommentImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentImageHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommentImageHolder viewHolder, final int position) {
        if (usertype == 2) {
            viewHolder.delete.setVisibility(View.GONE);
            LoadImageUtils.loadImage(context, filePaths.get(position), viewHolder.commentImage, R.mipmap.default_image);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onChoose(view, position, 2);
                    }
                }
            });
        } else {
            // This position exists only when getItemCount added the extra slot, so it is the add
            // cell; for example, 2 paths with size 3 give 3 items, and position 2 lands here.
            if (position == filePaths.size()) {
                viewHolder.delete.setVisibility(View.GONE);
                // Holders are recycled between image cells and the add cell, so each branch resets
                // the visibility of every view it depends on.
                viewHolder.commentImage.setVisibility(View.GONE);
                viewHolder.addImage.setVisibility(View.VISIBLE);
                viewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Constants.isChooseImage = true;
                        // Limits the chooser to the slots left; for example, size 9 with 4 paths
                        // already chosen allows 5 more.
                        CommonUtils.chooseAndCameraImages(activity, context, size - filePaths.size());
                    }
                });
            } else {
                viewHolder.delete.setVisibility(View.VISIBLE);
                viewHolder.commentImage.setVisibility(View.VISIBLE);
                viewHolder.imageLayout.setVisibility(View.VISIBLE);
                viewHolder.addImage.setVisibility(View.GONE);
                // Appends a w=300&h=300 query to the path before loading, unlike the read-only
                // branch, which loads the plain path.
                LoadImageUtils.loadImage(context, filePaths.get(position) + "?w=300&h=300", viewHolder.commentImage, R.mipmap.default_image);
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击删除事件
                        if (callBack != null) {
                            // Reports the position captured when this holder was bound; it matches
                            // filePaths only until the list changes and the cells are rebound.
                            callBack.onChoose(view, position, 1);
                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击图片事件
                        if (callBack != null) {
                            callBack.onChoose(view, position, 2);
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add cell only when editing is allowed and the list is below the
        // limit; with size 3, 2 paths give 3 items and 3 paths give 3 items with no add cell.
        return ((usertype != 2) && (filePaths.size() <= size - 1)) ? filePaths.size() + 1 : filePaths.size();
    }

    /**
     * Caches one cell's views; imageLayout is made visible only in image cells.
     */
    class CommentImageHolder extends RecyclerView.ViewHolder {
        private ImageView commentImage, delete, addImage;
        private RelativeLayout imageLayout;

        public CommentImageHolder(View itemView) {
            super(itemView);
            commentImage = itemView.findViewById(R.id.comment_ImageView);
            delete = itemView.findViewById(R.id.delete_ImageView);
            addImage = itemView.findViewById(R.id.add_comment_ImageView);
            imageLayout = itemView.findViewById(R.id.image_Layout);
        }
    }

    /**
     * 处理图片的删除和预览
     */
    OnCallBack callBack = null;

    /**
     * Stores a single listener; while it is null, every tap does nothing, because each click
     * handler checks it first.
     */
    public void setonChoose(OnCallBack cBack) {
        callBack = cBack;
    }

    /**
     * The view passed in is the tapped delete icon or the whole cell.
     */
    public interface OnCallBack {
        /**
         * @param type 类型：1 删除照片 2 预览照片
         */
        void onChoose(View view, int position, int type);
    }
}
