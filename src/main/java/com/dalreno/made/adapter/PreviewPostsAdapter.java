/*
 * Renders a preview of a long post as a mixed list of text, image and video rows. getItemViewType
 * maps each item's type to one of three view types, and onCreateViewHolder inflates the matching
 * layout and holder for it. onBindViewHolder then uses the item's content in one of two ways: it
 * sets the content as text on text rows, or loads it as the image source for image rows and video
 * covers. The list is kept by reference and read on every call.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalreno.made.R;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;

import java.util.List;

public class PreviewPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<PostsLongItemDto> results;

    public PreviewPostsAdapter(Context context, List<PostsLongItemDto> results) {
        this.context = context;
        this.results = results;
    }

    public List<PostsLongItemDto> getMyResults(){
        return results;
    }

    @Override
    public int getItemViewType(int position) {
        // A type equal to the TEXT, IMAGE or VIDEO ordinal maps to itself. Any other value falls
        // back to TEXT, so every item still gets a holder.
        return results.get(position).getType() == PostsItemType.TEXT.ordinal() ? PostsItemType.TEXT.ordinal() :
                results.get(position).getType() == PostsItemType.IMAGE.ordinal() ? PostsItemType.IMAGE.ordinal() :
                        results.get(position).getType() == PostsItemType.VIDEO.ordinal() ? PostsItemType.VIDEO.ordinal() :
                                PostsItemType.TEXT.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mirrors getItemViewType and falls back to the text layout for any unknown view type, so
        // the two methods always agree.
        return viewType == PostsItemType.TEXT.ordinal() ? new PreviewPostsTextHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_text_item_view, parent, false)) :
                viewType == PostsItemType.IMAGE.ordinal() ? new PreviewPostsImageHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_image_item_view, parent, false)) :
                        viewType == PostsItemType.VIDEO.ordinal() ? new PreviewPostsVideoHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_video_item_view, parent, false)) :
                                new PreviewPostsTextHolder(LayoutInflater.from(context).inflate(R.layout.preview_posts_text_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final PostsLongItemDto postsLongItemDto = results.get(position);
        // The holder's class decides how the content string is used: as text for text rows, or as
        // the image source for image rows and for video covers. The videoPlay icon is left as the
        // layout defines it.
        if (holder instanceof PreviewPostsTextHolder){
            ((PreviewPostsTextHolder) holder).text.setText(postsLongItemDto.getContent());

        }else if (holder instanceof PreviewPostsImageHolder){
            LoadImageUtils.loadImage(context, postsLongItemDto.getContent(), ((PreviewPostsImageHolder) holder).image, R.mipmap.default_image);

        }else if ( holder instanceof PreviewPostsVideoHolder){
            LoadImageUtils.loadImage(context, postsLongItemDto.getContent(),((PreviewPostsVideoHolder) holder).videooCover, R.mipmap.default_image);

        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}
