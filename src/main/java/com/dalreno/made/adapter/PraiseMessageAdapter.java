/*
 * Shows a list of praise notifications, each row with the sender's nickname, a time, the post's
 * cover and the sender's circular avatar. onCreateViewHolder inflates one row layout per holder,
 * and onBindViewHolder fills that row from the bean at its position. Binding also attaches two
 * click handlers: tapping the row opens a post detail screen chosen by post type, and tapping the
 * avatar opens a home page screen. The constructor keeps the list by reference and reads it on
 * every bind and count, so changes to it appear only after the adapter is notified.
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
import com.dalreno.made.model.PraiseMessageBean;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PraiseMessageAdapter extends RecyclerView.Adapter<PraiseMessageAdapter.PraiseMessageHolder> {
    private Context context;
    private List<PraiseMessageBean> listData;

    /**
     * Returns the very list the adapter displays, so callers can add or remove items in place and
     * then notify the adapter.
     */
    public List<PraiseMessageBean> getMyResults() {
        return listData;
    }

    public PraiseMessageAdapter(Context context, List<PraiseMessageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public PraiseMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_praise_message_view, parent, false);
        return new PraiseMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(PraiseMessageHolder holder, int position) {
        // Final so the click listeners below can capture this bean. Each bind sets both listeners
        // again on the recycled views, so a reused holder never keeps the handlers of a previous
        // item.
        final  PraiseMessageBean praiseMessageBean = listData.get(position);

        // The nickname gets an "@" prefix, so a nickname of "abc" displays as "@abc".
        holder.name.setText("@" + praiseMessageBean.getNickName());
        holder.time.setText(praiseMessageBean.getTime());
        // The cover falls back to R.mipmap.default_image while it loads or fails, but the avatar
        // call passes no placeholder.
        LoadImageUtils.loadImage(context,praiseMessageBean.getCover() , holder.coverImage, R.mipmap.default_image);
        LoadImageUtils.loadCircleImage(context, praiseMessageBean.getHeadImg(), holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post type 0 opens the common post detail screen, and any other value, such as 1,
                // opens the long post screen. Both screens receive the post id under "postsId".
                if (praiseMessageBean.getPostType() == 0){
                    context.startActivity(new Intent(context, CommonPostsDetailActivity.class).putExtra("postsId", praiseMessageBean.getPostsId()));
                }else{
                    context.startActivity(new Intent(context, LongPostsDetailActivity.class).putExtra("postsId", praiseMessageBean.getPostsId()));
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no signed-in user, the sender's page always opens as another user's page
                // with homepageType 1.
                if (UserManager.getIns().getUser() != null){
                    // Matching ids open the signed-in user's own page with homepageType 0, and
                    // other ids open the sender's page with homepageType 1. getUserId must not
                    // return null here, because equals is called on it.
                    if (praiseMessageBean.getUserId().equals(UserManager.getIns().getUser().getId())){
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", UserManager.getIns().getUser().getId()).putExtra("homepageType", 0));
                    }else{
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", praiseMessageBean.getUserId()).putExtra("homepageType", 1));
                    }
                }else{
                    context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId", praiseMessageBean.getUserId()).putExtra("homepageType", 1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up the four row views once at creation, so binding only sets their content.
     */
    class PraiseMessageHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private ImageView coverImage;
        private TextView name, time;

        public PraiseMessageHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name_TextView);
            time = (TextView) itemView.findViewById(R.id.time_TextView);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);
            coverImage = (ImageView) itemView.findViewById(R.id.posts_cover_ImageView);
        }
    }
}
