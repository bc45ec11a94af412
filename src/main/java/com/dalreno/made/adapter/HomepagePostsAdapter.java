/*
 * Lists a user's home page posts with a title, author name, comment and like counts, a cover and a
 * round avatar. Rows are filled from the shared list in onBindViewHolder. A tap opens one of two
 * detail screens, chosen by the post's own type. The adapter's mode, fixed in the constructor,
 * decides whether the screen also gets an isSelf flag.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.HomepagePostsBean;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomepagePostsAdapter extends RecyclerView.Adapter<HomepagePostsAdapter.HomepagePostsHolder> {

    private Context context;
    private List<HomepagePostsBean> listData;
    /**
     * Mode given by the caller: 0 makes a tap pass isSelf=1 to the detail screen, and any other
     * value leaves that extra out.
     */
    private int type;

    /**
     * Returns the same list the adapter reads, so callers that change it must then call a notify
     * method before the RecyclerView redraws.
     */
    public List<HomepagePostsBean> getMyResults() {
        return listData;
    }

    public HomepagePostsAdapter(Context context, List<HomepagePostsBean> listData, int type) {
        this.context = context;
        this.listData = listData;
        this.type = type;
    }

    @Override
    public HomepagePostsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_posts_view, parent, false);
        return new HomepagePostsHolder(view);
    }

    @Override
    public void onBindViewHolder(HomepagePostsHolder holder, int position) {
        final HomepagePostsBean homepagePostsBean = listData.get(position);

        holder.title.setText(homepagePostsBean.getTitle());
        holder.name.setText(homepagePostsBean.getUserName());
        // Raw counts are turned into display text by CommonUtils before they are shown.
        holder.commentCount.setText(CommonUtils.statisticsCount(homepagePostsBean.getNumberOfComments()));
        holder.likeCount.setText(CommonUtils.statisticsCount(homepagePostsBean.getNumberOfAgree()));

        LoadImageUtils.loadImage(context, homepagePostsBean.getCover(), holder.postsImage, R.mipmap.default_image);
        // The query asks the image host for a 100 by 100 avatar instead of the full-size picture.
        LoadImageUtils.loadCircleImage(context, homepagePostsBean.getHeadImg() + "?w=100&h=100", holder.avatar);

        // A new listener replaces the old one on every bind, so a recycled row always opens the
        // post it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mode 0 and post type 0, the common detail screen opens with isSelf=1; with
                // mode 0 and type 3, the long post screen opens with isSelf=1.
                if (type == 0) {
                    if (homepagePostsBean.getType() == 0) {
                        context.startActivity(new Intent(context, CommonPostsDetailActivity.class)
                                .putExtra("postsId", homepagePostsBean.getPostsId()).putExtra("isSelf", 1));
                    } else {
                        context.startActivity(new Intent(context, LongPostsDetailActivity.class)
                                .putExtra("postsId", homepagePostsBean.getPostsId()).putExtra("isSelf", 1));
                    }
                } else {
                    // In any mode other than 0, post type 0 still picks the common detail screen
                    // and every other type picks the long post screen, but only postsId is sent.
                    if (homepagePostsBean.getType() == 0) {
                        context.startActivity(new Intent(context, CommonPostsDetailActivity.class)
                                .putExtra("postsId", homepagePostsBean.getPostsId()));
                    } else {
                        context.startActivity(new Intent(context, LongPostsDetailActivity.class)
                                .putExtra("postsId", homepagePostsBean.getPostsId()));
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Views of one post row; it is private to this adapter and is filled only by onBindViewHolder.
     */
    class HomepagePostsHolder extends RecyclerView.ViewHolder {

        private TextView title, name, commentCount, likeCount;
        private ImageView postsImage, commentImage, likeImage;
        private CircleImageView avatar;

        public HomepagePostsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_TextView);
            name = itemView.findViewById(R.id.name_TextView);
            commentCount = itemView.findViewById(R.id.comment_TextView);
            likeCount = itemView.findViewById(R.id.praise_TextView);
            postsImage = itemView.findViewById(R.id.posts_ImageView);
            commentImage = itemView.findViewById(R.id.comment_ImageView);
            likeImage = itemView.findViewById(R.id.praise_ImageView);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }
}
