/*
 * Binds comment and reply notices into list rows: commenter name, time, optional text, an optional
 * link to view images, a type label, the post cover and the commenter avatar. Each bound row gets
 * three click targets. The image link opens the pager at the first image, the row opens the post
 * detail screen chosen by post type, and the avatar opens a home page whose mode depends on
 * whether the commenter is the signed-in user. The list is held by reference and read on every
 * bind and count.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.CommentMessageBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentMessageAdapter extends RecyclerView.Adapter<CommentMessageAdapter.CommentMessageHolder> {

    private List<CommentMessageBean> listData;
    private Context context;

    /**
     * Returns the adapter's own list rather than a copy, so callers that add or clear items change
     * what the adapter shows and must then notify it.
     */
    public List<CommentMessageBean> getMyResults() {
        return listData;
    }

    public CommentMessageAdapter(Context context, List<CommentMessageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public CommentMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_message_view, parent, false);
        return new CommentMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentMessageHolder holder, int position) {

        final CommentMessageBean commentMessageBean = listData.get(position);

        holder.name.setText("@" + commentMessageBean.getNickName());
        holder.time.setText(commentMessageBean.getTime());

        // Views are recycled, so each optional view is set to visible in one branch and gone in
        // the other; without the else branches a row could keep the image link of an earlier
        // comment.
        if (commentMessageBean.getImages() != null && commentMessageBean.getImages().size() > 0) {
            holder.commentImage.setVisibility(View.VISIBLE);
            // The link text carries the image count, for example three images give 查看图片3张.
            holder.commentImage.setText("查看图片" + commentMessageBean.getImages().size()+ "张");
            holder.commentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置预览图片的大小
                    ImageSize imageSize = new ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    // Always starts the pager at index 0 with the whole image list of this
                    // comment, sized from the tapped link view.
                    ImagePagerActivity.startImagePagerActivity(context, commentMessageBean.getImages(),
                            0, imageSize, false);
                }
            });
        } else {
            holder.commentImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentMessageBean.getContent())) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(commentMessageBean.getContent());
        } else {
            holder.content.setVisibility(View.GONE);
        }

        // Type 0 labels a comment on the user's post and type 1 a reply to the user's comment;
        // other values leave the text as it was set before.
        switch (commentMessageBean.getType()) {
            case 0:
                holder.commentType.setText("评论了你的帖子");
                break;
            case 1:
                holder.commentType.setText("回复了你的评论");
                break;
        }

        // Uses the overload that also takes R.mipmap.default_image; the avatar goes through the
        // circle loader instead.
        LoadImageUtils.loadImage(context, commentMessageBean.getCover(),
                holder.coverImage, R.mipmap.default_image);
        LoadImageUtils.loadCircleImage(context, commentMessageBean.getHeadImg(), holder.avatar);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Post type 0 opens the common post detail screen and every other value opens the
                // long post screen; both receive the same postsId extra.
                if (commentMessageBean.getPostType() == 0) {
                    context.startActivity(new Intent(context, CommonPostsDetailActivity.class)
                            .putExtra("postsId", commentMessageBean.getPostsId()));
                } else {
                    context.startActivity(new Intent(context, LongPostsDetailActivity.class)
                            .putExtra("postsId", commentMessageBean.getPostsId()));
                }

            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // homepageType 0 is sent only when a user is signed in and that user's id equals
                // the commenter's id; a signed-out viewer or another user's avatar both give
                // homepageType 1 with the commenter's id.
                if (UserManager.getIns().getUser() != null) {
                    if (commentMessageBean.getUserId().equals(UserManager.getIns().getUser().getId())) {
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", UserManager.getIns().getUser().getId())
                                .putExtra("homepageType", 0));
                    } else {
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", commentMessageBean.getUserId())
                                .putExtra("homepageType", 1));
                    }
                } else {
                    context.startActivity(new Intent(context, HomePageActivity.class)
                            .putExtra("userId", commentMessageBean.getUserId())
                            .putExtra("homepageType", 1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class CommentMessageHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView content;
        private TextView time;
        private TextView commentType;
        private CircleImageView avatar;
        private ImageView coverImage;
        private TextView commentImage;

        public CommentMessageHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name_TextView);
            content = (TextView) itemView.findViewById(R.id.content__TextView);
            time = (TextView) itemView.findViewById(R.id.time_TextView);
            commentType = (TextView) itemView.findViewById(R.id.comment_type);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);
            coverImage = (ImageView) itemView.findViewById(R.id.posts_cover_ImageView);
            commentImage = (TextView) itemView.findViewById(R.id.comment_ImageView);
        }
    }
}
