/*
 * Renders an editable post as a list of AddPostsBean blocks, each shown as a text, image or video
 * row. The row layout comes from comparing each bean's type with the PostsItemType ordinals. Text
 * rows show their content, and their edit button opens AddTextActivity with the text and the row
 * position. Image and video rows load their content string as an image. Their edit and delete
 * taps, and delete on text rows, go to the registered MyItemClickListener as the bound position
 * plus an action code. The list is held by reference, so getMyResults returns the same list the
 * rows read from.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalreno.made.R;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.ui.activity.AddTextActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;

import java.util.List;

public class EditPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 数据源
    private List<AddPostsBean> results;
    // 上下文
    private Context context;

    public EditPostsAdapter(Context context, List<AddPostsBean> results) {
        this.context = context;
        this.results = results;
    }
    public List<AddPostsBean> getMyResults() {
        return results;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the ordinal produced by getItemViewType; any value other than the three
        // known ordinals falls through to the text layout.
        if (viewType == PostsItemType.TEXT.ordinal()){
          return new AddPostsTextHolder(LayoutInflater.from(context).inflate(R.layout.add_posts_text_item_view,parent,false));
        }else if (viewType == PostsItemType.IMAGE.ordinal()){
            return new AddPostsImageHolder(LayoutInflater.from(context).inflate(R.layout.add_posts_image_item_view,parent,false));
        }else if (viewType == PostsItemType.VIDEO.ordinal()){
            return new AddPostsVideoHolder(LayoutInflater.from(context).inflate(R.layout.add_posts_video_item_view,parent,false));
        }else {
            return new AddPostsTextHolder(LayoutInflater.from(context).inflate(R.layout.add_posts_text_item_view,parent,false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddPostsBean addPostsBean = results.get(position);
        if (holder instanceof AddPostsTextHolder) {
            // Setting null on empty content clears text left over from a recycled row.
            if (!TextUtils.isEmpty(addPostsBean.getContent())){
                ((AddPostsTextHolder)holder).text.setText(addPostsBean.getContent());
            }else {
                ((AddPostsTextHolder)holder).text.setText(null);
            }

            ((AddPostsTextHolder) holder).editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position extra is the adapter index at bind time, which tells the
                    // editing screen which block it is changing.
                    context.startActivity(new Intent(context, AddTextActivity.class).putExtra("isEdit",true).putExtra("text",addPostsBean.getContent()).putExtra("position",position));
                }
            });
              ((AddPostsTextHolder) holder).deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action codes passed to the listener are 0 edit image, 1 edit video, 2 delete
                // text, 3 delete image, 4 delete video.
                mListener.onItemClick(view, position,2);
            }
        });

        }else if (holder instanceof AddPostsImageHolder){

            Log.e("onBindViewHolder", "onBindViewHolder: "+addPostsBean.getContent() );
            // The bean's content is used as the image source, with default_image as the
            // placeholder.
            LoadImageUtils.loadImage(context,addPostsBean.getContent(),((AddPostsImageHolder)holder).image,R.mipmap.default_image);
            ((AddPostsImageHolder)holder).editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(view,position,0);
                }
            });
             ((AddPostsImageHolder)holder).deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(view,position,3);
            }
        });
        }else if (holder instanceof AddPostsVideoHolder){
            // Video rows show their content through the same image loader rather than playing it.
            LoadImageUtils.loadImage(context,addPostsBean.getContent(),((AddPostsVideoHolder)holder).videoImage,R.mipmap.default_image);
            ((AddPostsVideoHolder)holder).editVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onItemClick(view,position,1);
                }
            });
             ((AddPostsVideoHolder)holder).deleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onItemClick(view,position,4);
            }
        });
        }

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A type equal to the TEXT, IMAGE or VIDEO ordinal maps to itself; any other value, such
        // as 7, maps to the TEXT ordinal, so it is inflated and bound as text.
        return results.get(position).getType() == PostsItemType.TEXT.ordinal() ? PostsItemType.TEXT.ordinal() : (results.get(position).getType() == PostsItemType.IMAGE.ordinal()? PostsItemType.IMAGE.ordinal() :(results.get(position).getType() == PostsItemType.VIDEO.ordinal()? PostsItemType.VIDEO.ordinal() : PostsItemType.TEXT.ordinal()));
    }

    /**
     * 点击监听接口
     */
    private MyItemClickListener mListener;


    public interface MyItemClickListener {
        /**
         * type carries the action code chosen by the button that was tapped.
         */
        public void onItemClick(View view, int position, int type);
    }
    /**
     * 点击监听方法，把点击享传递出去
     */
    public void onClickListener(MyItemClickListener mLitener) {

        // The row click handlers call mListener directly, so a listener has to be registered here
        // before any edit or delete button is tapped.
        this.mListener = mLitener;
    }





}
