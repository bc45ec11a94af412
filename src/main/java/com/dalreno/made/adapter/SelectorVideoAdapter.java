/*
 * Shows a video picker grid where the first cell is an "add video" tile and every later cell shows
 * a video thumbnail with its formatted duration. Taps are reported to a listener with a type code:
 * 0 for the add tile and 1 for a thumbnail. The list must keep an element at index 0, because that
 * position is still read from listData even though it is rendered as the add tile.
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
import com.dalreno.made.model.Material;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.TimeUtil;

import java.util.List;

/**
 * 视频选择
 */

public class SelectorVideoAdapter extends RecyclerView.Adapter<SelectorVideoAdapter.SelectorVideoHolder> {

    private Context context;

    private List<Material> listData;

    public List<Material> getMyResults() {
        return listData;
    }

    private MyItemClickListener myItemClickListener;

    public SelectorVideoAdapter(Context context, List<Material> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public SelectorVideoAdapter.SelectorVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_selector_video_view, parent, false);
        return new SelectorVideoHolder(rootView);
    }

    @Override
    public void onBindViewHolder(SelectorVideoHolder holder, final int position) {

        final Material material = listData.get(position);

        // Position 0 always renders as the add tile and ignores its Material fields. Each branch
        // resets the visibility of all three views because holders are recycled.
        if (position == 0) {
            holder.addVideo.setVisibility(View.VISIBLE);
            holder.video.setVisibility(View.GONE);
            holder.videoTime.setVisibility(View.GONE);
        } else {
            holder.addVideo.setVisibility(View.GONE);
            holder.video.setVisibility(View.VISIBLE);
            holder.videoTime.setVisibility(View.VISIBLE);

            // Loads the thumbnail from the local file path, with the default image as placeholder.
            LoadImageUtils.loadImage(context, material.getFilePath(), holder.video, R.mipmap.default_image);

            // The duration is formatted by TimeUtil.msTotime.
            holder.videoTime.setText(TimeUtil.msTotime(material.getDuration()));
        }

        // Type 1 means a thumbnail was tapped, and the Material bound to that row is passed along.
        holder.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemClickListener != null)
                    myItemClickListener.onItemClick(v, 1, material);
            }
        });

        // Type 0 means the add tile was tapped. The Material passed is whatever sits at index 0.
        holder.addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myItemClickListener != null)
                    myItemClickListener.onItemClick(v, 0, material);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int type, Material material);
    }

    class SelectorVideoHolder extends RecyclerView.ViewHolder {

        private ImageView video;

        private RelativeLayout addVideo;

        private TextView videoTime;

        public SelectorVideoHolder(View itemView) {
            super(itemView);

            video = (ImageView) itemView.findViewById(R.id.video_image);

            addVideo = (RelativeLayout) itemView.findViewById(R.id.add_video);

            videoTime = (TextView) itemView.findViewById(R.id.video_time_TextView);
        }
    }

    public void onClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
