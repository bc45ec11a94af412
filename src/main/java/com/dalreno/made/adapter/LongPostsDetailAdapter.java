/*
 * Shows the body of a long post as a list of mixed blocks. Each block is text, an image or a
 * video. getItemViewType maps a block's type code to an ordinal of PostsItemType, and
 * onCreateViewHolder inflates the matching layout for that ordinal. onBindViewHolder then fills
 * the holder by its class. Image taps go to a listener the caller registers, and video taps open
 * VideoPlayerActivity.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.made.R;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.ui.activity.VideoPlayerActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;

import java.util.List;

public class LongPostsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LongPostsDetailData.PostsLongItemsBean> results;
    /**
     * Optional and set through onClickListener; while it is null, image taps do nothing.
     */
    private MyItemClickListener mListener;

    public LongPostsDetailAdapter(Context context, List<LongPostsDetailData.PostsLongItemsBean> results) {
        this.context = context;
        this.results = results;
    }

    /**
     * Returns the same list the adapter renders, so callers changing it must notify the adapter.
     */
    public List<LongPostsDetailData.PostsLongItemsBean> getMyResults() {
        return results;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type codes are compared with enum ordinals, and any code that is not TEXT, IMAGE or
        // VIDEO falls back to TEXT; for example an unknown code 7 renders as a text block.
        return results.get(position).getType() == PostsItemType.TEXT.ordinal() ? PostsItemType.TEXT.ordinal() :
                results.get(position).getType() == PostsItemType.IMAGE.ordinal() ? PostsItemType.IMAGE.ordinal() :
                        results.get(position).getType() == PostsItemType.VIDEO.ordinal() ? PostsItemType.VIDEO.ordinal() : PostsItemType.TEXT.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mirrors getItemViewType, so each view type gets its own holder class, and any unexpected
        // view type also gets a text holder.
        return viewType == PostsItemType.TEXT.ordinal() ? new PreviewPostsTextHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_text_item_view, parent, false)) :
                viewType == PostsItemType.IMAGE.ordinal() ? new PreviewPostsImageHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_image_item_view, parent, false)) :
                        viewType == PostsItemType.VIDEO.ordinal() ? new PreviewPostsVideoHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_video_item_view, parent, false)) :
                                new PreviewPostsTextHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_text_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Each block stores its payload in content: the text itself, the image URL, or the video
        // URL.
        final LongPostsDetailData.PostsLongItemsBean postsLongItemsBean = results.get(position);

        if (holder instanceof PreviewPostsTextHolder) {
            ((PreviewPostsTextHolder) holder).text.setText(postsLongItemsBean.getContent());
        } else if (holder instanceof PreviewPostsImageHolder) {
            // R.mipmap.default_image is passed to LoadImageUtils as the fallback image for this
            // block.
            LoadImageUtils.loadImage(context, postsLongItemsBean.getContent(), ((PreviewPostsImageHolder) holder).image, R.mipmap.default_image);
            ((PreviewPostsImageHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position handed to the listener is the one captured at bind time, along
                    // with the image URL.
                    if (mListener != null) {
                        mListener.onItemClick(v, position, postsLongItemsBean.getContent());
                    }
                }
            });
        } else if (holder instanceof PreviewPostsVideoHolder) {
            // Video blocks show their thumbnail as a cover, and the video itself is loaded only in
            // the player screen.
            LoadImageUtils.loadImage(context, postsLongItemsBean.getThumbnail(), ((PreviewPostsVideoHolder) holder).videooCover, R.mipmap.default_image);

            ((PreviewPostsVideoHolder) holder).videooCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cover and the play button start the same screen with identical extras,
                    // so tapping either one gives the same result.
                    context.startActivity(new Intent(context, VideoPlayerActivity.class)
                            .putExtra("videoUrl", postsLongItemsBean.getContent()).putExtra("videoCover", postsLongItemsBean.getThumbnail()));
                }
            });

            ((PreviewPostsVideoHolder) holder).videoPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, VideoPlayerActivity.class)
                            .putExtra("videoUrl", postsLongItemsBean.getContent()).putExtra("videoCover", postsLongItemsBean.getThumbnail()));
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /**
     * Registers the image tap callback, and a later call replaces the earlier one.
     */
    public void onClickListener(LongPostsDetailAdapter.MyItemClickListener mLitener) {
        this. mListener = mLitener;
    }

    /**
     * Receives the tapped view, its bind-time position and the image URL.
     */
    public interface MyItemClickListener {
        void onItemClick(View view, int position, String content);
    }
}
