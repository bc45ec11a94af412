/*
 * Shows a grid of picture paths, optionally preceded by a camera tile, and reports taps through
 * MyItemClickListener. When showCamera is set, every adapter position is one past its index in
 * listData, and getItemCount and onBindViewHolder both apply that shift. The selected list is only
 * read here: its order decides the number shown on each ticked picture. The grid must be rebound
 * after selected changes.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.utils.LoadImageUtils;

import java.util.List;

/**
 * The picture grid of MyMultiImageSelectorActivity. With showCamera the first tile takes a photo;
 * in multi mode each picture shows its place in the selected list.
 */
public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.ImageHolder> {

    private Context context;
    private List<String> listData;
    private List<String> selected;
    private boolean multi;
    private boolean showCamera;
    /**
     * Taps call this without a null check, so it must be set through onClickListener before the
     * grid can be tapped.
     */
    private MyItemClickListener mListener;

    public MultiImageAdapter(Context context, List<String> listData, List<String> selected, boolean multi, boolean showCamera) {
        this.context = context;
        this.listData = listData;
        this.selected = selected;
        this.multi = multi;
        this.showCamera = showCamera;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_multi_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        if (showCamera && position == 0) {
            // Holders are recycled, so the camera tile clears any picture and hides any check
            // badge left by a previous bind.
            holder.image.setImageDrawable(null);
            holder.check.setVisibility(View.GONE);
            holder.camera.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera tile reports a null path, which is how the listener tells it
                    // apart from a picture.
                    mListener.onItemClick(v, position, null);
                }
            });
            return;
        }
        // Example: with showCamera on and three paths there are four items, and position 2 shows
        // listData.get(1).
        final String path = listData.get(showCamera ? position - 1 : position);
        holder.camera.setVisibility(View.GONE);
        LoadImageUtils.loadImage(context, path, holder.image, R.mipmap.default_image);
        holder.check.setVisibility(multi ? View.VISIBLE : View.GONE);
        // Badge numbers are 1-based: the first selected path shows "1". An unselected picture gets
        // an empty badge.
        holder.check.setText(selected.contains(path) ? String.valueOf(selected.indexOf(path) + 1) : "");
        // Selected pictures get an opaque highlight colour, and the others a translucent dark
        // overlay.
        holder.check.setBackgroundColor(selected.contains(path) ? 0xFFDEAF48 : 0x66000000);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the adapter position, so with the camera tile it is one more than the
                // path's index in listData.
                mListener.onItemClick(v, position, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size() + (showCamera ? 1 : 0);
    }

    public void onClickListener(MyItemClickListener mLitener) {
        mListener = mLitener;
    }

    /**
     * path is the tapped picture, or null for the camera tile.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position, String path);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView check;
        private TextView camera;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_ImageView);
            check = itemView.findViewById(R.id.check_TextView);
            camera = itemView.findViewById(R.id.camera_TextView);
        }
    }
}
