/*
 * Renders a post's comments, each optionally quoting the comment it replies to, with horizontal
 * image strips for both. Tapping the like area sends a like toggle through NetWorkClient when a
 * user is logged in, or opens LoginActivity otherwise. On success, commentAgree flips the liked
 * flag and count in the shared list and rebinds every row. Taps on a row or on its quoted comment
 * go to the registered MyItemClickListener with flag 1 or 2.
 */
package com.dalreno.made.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.PostsCommetsData;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostsCommentAdapter extends RecyclerView.Adapter<PostsCommentAdapter.CommentHolder>{

    private Context context;
    private List<PostsCommetsData> listData;
    private Activity activity;
    /**
     * Set through onClickListener. The row and quoted-comment click handlers call it without a
     * null check, so it must be registered before the user can tap a row.
     */
    private MyItemClickListener mListener;

    public List<PostsCommetsData> getMyResults() {
        return listData;
    }

    public PostsCommentAdapter(Context context, List<PostsCommetsData> listData, Activity activity) {
        this.context = context;
        this.listData = listData;
        this.activity = activity;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posts_comment_view,parent,false);
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentHolder holder , final int position) {
        // Declared final so the click handlers created below can capture this entry, along with
        // holder and position.
        final PostsCommetsData postsCommetsData = listData.get(position);
        // A reply shows the quoted comment block, and a top-level comment hides it. Both branches
        // are needed because a recycled holder may come from the other kind of row.
        if (postsCommetsData.getParent()!=null){
            holder.parentLayout.setVisibility(View.VISIBLE);
            holder.parentName.setText(postsCommetsData.getParent().getName());
            holder.parentContent.setText(postsCommetsData.getParent().getContent());

            // Lays the quoted comment's images out in a horizontal row with horizontal scrolling
            // turned off.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.parentImageRecyclerView.setLayoutManager(linearLayoutManager);

            // The image strip shows only for a non-null, non-empty image list, and a new
            // CommentImageAdapter is attached on each bind.
            if (postsCommetsData.getParent().getImages()!=null && postsCommetsData.getParent().getImages().size()>0){
                holder.parentImageRecyclerView.setVisibility(View.VISIBLE);
                CommentImageAdapter commentImageAdapter = new CommentImageAdapter(context,activity,postsCommetsData.getParent().getImages());
                holder.parentImageRecyclerView.setAdapter(commentImageAdapter);
            }else {
                holder.parentImageRecyclerView.setVisibility(View.GONE);
            }
        }else {
            holder.parentLayout.setVisibility(View.GONE);
        }

        LoadImageUtils.loadCircleImage(context,postsCommetsData.getComment().getHeadimg(),holder.commentAvatar);

        holder.commentName.setText(postsCommetsData.getComment().getName());
        holder.commentContent.setText(postsCommetsData.getComment().getContent());
        holder.commentTime.setText(postsCommetsData.getComment().getTime());

        // Appending "" turns the int into a String, so setText(CharSequence) is called. Passing
        // the int alone would be treated as a string resource id.
        holder.commentLikeNum.setText(postsCommetsData.getComment().getAgree()+"");

        // Liked comments get the filled icon and black count, and others the outline icon and grey
        // count. Both are set on every bind so reused rows do not keep the wrong state.
        if (postsCommetsData.getComment().isHasAgree()){
            holder.commentLikeImage.setImageResource(R.mipmap.icon_liked);
            holder.commentLikeNum.setTextColor(context.getResources().getColor(R.color.color_Black));
        }else {
            holder.commentLikeImage.setImageResource(R.mipmap.coment_like);
            holder.commentLikeNum.setTextColor(context.getResources().getColor(R.color.color_999999));
        }


        // The comment's own image strip uses the same non-scrolling horizontal layout as the
        // quoted one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.imageRecyclerView.setLayoutManager(linearLayoutManager);

        if (postsCommetsData.getComment().getImages()!=null && postsCommetsData.getComment().getImages().size()>0){
            holder.imageRecyclerView.setVisibility(View.VISIBLE);
            CommentImageAdapter commentImageAdapter = new CommentImageAdapter(context,activity,postsCommetsData.getComment().getImages());
            holder.imageRecyclerView.setAdapter(commentImageAdapter);
        }else {
            holder.imageRecyclerView.setVisibility(View.GONE);
        }

        // The comment id, liked flag, count and position are read at bind time and passed to
        // commentAgree, so the toggle works from the state shown when the row was bound.
        holder.commentAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToLogin()){
                    context.startActivity(new Intent(context, LoginActivity.class));
                }else {
                    commentAgree(postsCommetsData.getComment().getCommentId(),holder,postsCommetsData.getComment().isHasAgree(),position,postsCommetsData.getComment().getAgree());
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 means the tap was on the comment itself, and its id and author name are
                // handed to the listener.
                mListener.onItemClick(v,position,1, postsCommetsData.getComment().getCommentId(), postsCommetsData.getComment().getName());
            }
        });

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 means the tap was on the quoted comment. This layout is GONE when there
                // is no parent, so getParent is only reached for replies.
                mListener.onItemClick(v,position,2, postsCommetsData.getParent().getCommentId(), postsCommetsData.getParent().getName());
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        private TextView commentName,commentContent,commentTime,commentLikeNum,parentName,parentContent;
        private CircleImageView commentAvatar;
        private ImageView commentLikeImage;
        private LinearLayout parentLayout,commentAgree;
        private RecyclerView imageRecyclerView,parentImageRecyclerView;
        public CommentHolder(View itemView) {
            super(itemView);

            commentName = (TextView) itemView.findViewById(R.id.comment_name_TextView);
            commentContent = (TextView) itemView.findViewById(R.id.comment_content_TextView);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time_TextView);
            commentLikeNum = (TextView) itemView.findViewById(R.id.comment_like_TextView);
            parentName = (TextView) itemView.findViewById(R.id.parent_name_TextView);
            parentContent = (TextView) itemView.findViewById(R.id.parent_content_TextView);
            commentLikeImage = (ImageView) itemView.findViewById(R.id.comment_like_ImageView);
            commentAvatar = (CircleImageView) itemView.findViewById(R.id.comment_user_avatar);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.parent_Layout);
            commentAgree = (LinearLayout) itemView.findViewById(R.id.comment_like_Layout);
            imageRecyclerView = (RecyclerView) itemView.findViewById(R.id.comment_content_ImageView);
            // The two image strips are RecyclerViews, even though their ids end in ImageView.
            parentImageRecyclerView = (RecyclerView) itemView.findViewById(R.id.parent_content_ImageView);
        }
    }

    /**
     * Sends the like toggle for one comment and, on a successful response, updates the list entry
     * at position from the captured isAgree and agreeCount.
     */
    private void commentAgree(String commentId, final CommentHolder holder, final boolean isAgree, final int position, final int agreeCount){

        // The request runs on an io thread, and onNext is delivered on the main thread so the list
        // and views can be changed there.
        NetWorkClient.getInstance().commentAgree(commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context){
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        // Only a true status changes local state. For example, a count of 5 with
                        // isAgree false becomes 6 and liked, while isAgree true with 5 becomes 4
                        // and unliked.
                        if (integerBaseObjectModel.status){
                            if (isAgree){
                                listData.get(position).getComment().setAgree(agreeCount-1);
                                listData.get(position).getComment().setHasAgree(false);
                            }else {
                                listData.get(position).getComment().setAgree(agreeCount+1);
                                listData.get(position).getComment().setHasAgree(true);
                            }
                            // Rebinds every row, so the like icon, colour and count are redrawn
                            // from the updated list.
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 判断是否用户登录
     *
     * @return 未登录时为true
     */
    private boolean isToLogin() {
        // No user in UserManager counts as logged out, which sends like taps to LoginActivity
        // instead of the network.
        return UserManager.getIns().getUser() == null;
    }

    /**
     * 评论监听
     * @param mLitener
     */
    public void onClickListener(MyItemClickListener mLitener){
        // Stores the listener that receives row and quoted-comment taps. It replaces any earlier
        // one.
        mListener = mLitener;
    }

    /**
     * Receives the tapped view, row position, flag (1 or 2), comment id and author name.
     */
    public interface MyItemClickListener{
        /**
         * 点击事件
         * @param v
         * @param position 位置
         * @param flag 1 点击评论本身 or 2 点击被回复的评论
         */
        void onItemClick(View v, int position, int flag, String id, String name);

    }
}
