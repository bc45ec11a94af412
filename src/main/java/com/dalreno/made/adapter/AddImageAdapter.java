/*
 * Shows picked images in square cells, with an optional trailing upload cell. When usertype is 2
 * the cells are preview-only. For other usertypes, each image can be deleted, and while fewer than
 * size paths are held, the last cell opens the gallery chooser for the remaining slots. Deletes
 * and previews go to OnCallBack as type 1 or type 2, with the position captured at binding. The
 * adapter renders the caller's filePaths list directly.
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
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.widget.SquaredImageView;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.AddImageHolder> {
    private Context context;
    private List<String> filePaths;
    private int usertype;
    private Activity activity;
    private int size;

    public AddImageAdapter(Context context, Activity activity, List<String> filePaths, int usertype, int size) {
        this.context = context;
        this.filePaths = filePaths;
        this.usertype = usertype;
        this.activity = activity;
        this.size = size;
    }

    @Override
    public AddImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddImageHolder(LayoutInflater.from(context).inflate(R.layout.item_add_image_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final AddImageHolder viewHolder, final int position) {
        if (usertype == 2) {
            viewHolder.delete.setVisibility(View.GONE);
            // Read-only cells load the path with the same w=300&h=300 query that editable cells
            // use.
            LoadImageUtils.loadImage(context, filePaths.get(position) + "?w=300&h=300", viewHolder.imageView, R.mipmap.default_image);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.onChoose(view, position, 2);
                    }
                }
            });
        } else {
            // This position is reached only when getItemCount added the upload slot, for example 4
            // paths with size 9.
            if (position == filePaths.size()) {
                viewHolder.delete.setVisibility(View.GONE);
                viewHolder.imageView.setImageResource(R.color.color_f7f7f7);
                // The upload icon is drawn into the square image view itself, so a recycled image
                // cell is turned into the upload cell here.
                viewHolder.imageView.setImageResource(R.mipmap.upload_image);
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the gallery-only chooser, limited to size minus the current count.
                        CommonUtils.chooseImages(activity, context, size - filePaths.size());
                    }
                });
            } else {
                viewHolder.delete.setVisibility(View.VISIBLE);
                // A recycled upload cell would keep its chooser listener on the image view.
                // Clearing that listener and making the view non-clickable lets taps reach the
                // itemView preview handler.
                viewHolder.imageView.setOnClickListener(null);
                viewHolder.imageView.setClickable(false);
                LoadImageUtils.loadImage(context, filePaths.get(position) + "?w=300&h=300", viewHolder.imageView, R.mipmap.default_image);
                viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击删除事件
                        if (callBack != null) {
                            callBack.onChoose(view, position, 1);
                        }
                    }
                });
                // Previews are reported from the whole cell, and deletes from the delete icon
                // alone.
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
        // One extra slot is added only when editing is allowed and the list is below the limit;
        // size 3 with 3 paths gives 3 cells and no upload cell.
        return ((usertype != 2) && (filePaths.size() <= size - 1)) ? filePaths.size() + 1 : filePaths.size();
    }

    /**
     * Caches the square image view and the delete icon for one cell.
     */
    class AddImageHolder extends RecyclerView.ViewHolder {
        SquaredImageView imageView;
        ImageView delete;

        public AddImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.add_image);
            delete = itemView.findViewById(R.id.delete_ImageView);
        }
    }

    /**
     * 处理图片的删除和预览
     */
    OnCallBack callBack = null;

    /**
     * Stores a single listener; while it is null, taps are ignored.
     */
    public void setonChoose(OnCallBack cBack) {
        callBack = cBack;
    }

    /**
     * The view passed in is the delete icon for type 1, or the tapped cell for type 2.
     */
    public interface OnCallBack {
        /**
         * @param type 类型：1 删除照片 2 预览照片
         */

        void onChoose(View view, int position, int type);
    }
}
