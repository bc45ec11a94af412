/*
 * Binds post search results into rows showing the author avatar, title, author name, comment and
 * like counts, and a cover image. A tap on a row opens a detail screen chosen by the post type.
 * The status given to the constructor decides whether getItemCount caps the list at three rows or
 * shows every result. The caller owns the list, and getMyResults hands back that same reference.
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
import com.dalreno.made.model.SearchPostsBean;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.LoadImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 综合查询 动文(短,长)Adapter
 */

public class SearchPostsAdapter extends RecyclerView.Adapter<SearchPostsAdapter.SearchPostsHolder> {

    private Context context;

    /**
     * Backing list shared with the caller. Every bind reads it by position, so changes to it need
     * the matching notify call.
     */
    private List<SearchPostsBean> listData;

    public List<SearchPostsBean> getMyResults() {
        return listData;
    }

    /**
     * Any value above zero caps the visible rows at three. Zero or below shows the whole list.
     */
    private int status; //数据状态, 1.返回3条数据

    public SearchPostsAdapter(Context context, List<SearchPostsBean> list, int status) {
        this.context = context;
        this.listData = list;
        this.status = status;
    }

    @Override
    public SearchPostsAdapter.SearchPostsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_search_posts_view, parent, false);
        return new SearchPostsHolder(rootView);
    }

    @Override
    public void onBindViewHolder(SearchPostsHolder holder, final int position) {

        final SearchPostsBean searchPostsBean = listData.get(position);

        // Adds a fixed width and height query to the author's avatar URL before it is loaded as a
        // circle image.
        LoadImageUtils.loadCircleImage(context, searchPostsBean.getHeadImg() + "?w=100&h=100", holder.userAvatar);

        holder.title.setText(searchPostsBean.getTitle());

        holder.name.setText(searchPostsBean.getUserName());

        // Raw counts go through CommonUtils.statisticsCount before display, and the like count
        // below does the same.
        holder.commentNum.setText(CommonUtils.statisticsCount(searchPostsBean.getNumberOfComments()));

        holder.likeNum.setText(CommonUtils.statisticsCount(searchPostsBean.getNumberOfAgree()));

        // Hides the divider only on the last element of listData. Rows are recycled, so the else
        // branch must set it visible again.
        if (position == listData.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        LoadImageUtils.loadImage(context, searchPostsBean.getCover(), holder.postsImage, R.mipmap.default_image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the common post detail screen, and any other type opens the long
                // post detail screen. Both receive the post id under the "postsId" extra.
                if (searchPostsBean.getType() == 0) {
                    context.startActivity(new Intent(context, CommonPostsDetailActivity.class)
                            .putExtra("postsId", searchPostsBean.getPostsId()));
                } else {
                    context.startActivity(new Intent(context, LongPostsDetailActivity.class)
                            .putExtra("postsId", searchPostsBean.getPostsId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with status 1, a list of five results shows 3 rows and a list of two shows 2.
        // With status 0, all five show.
        if (status > 0) {
            return listData.size() > 3 ? 3 : listData.size();
        } else {
            return listData.size();
        }
    }

    class SearchPostsHolder extends RecyclerView.ViewHolder {

        private TextView title, name, commentNum, likeNum;

        private CircleImageView userAvatar;

        private ImageView commentImage, likeImage, postsImage;

        private View line;

        public SearchPostsHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title_TextView);

            name = (TextView) itemView.findViewById(R.id.name_TextView);

            commentNum = (TextView) itemView.findViewById(R.id.comment_TextView);

            likeNum = (TextView) itemView.findViewById(R.id.praise_TextView);

            userAvatar = (CircleImageView) itemView.findViewById(R.id.avatar);

            commentImage = (ImageView) itemView.findViewById(R.id.comment_ImageView);

            likeImage = (ImageView) itemView.findViewById(R.id.praise_ImageView);

            postsImage = (ImageView) itemView.findViewById(R.id.posts_ImageView);

            line = itemView.findViewById(R.id.line_view);
        }
    }

}
