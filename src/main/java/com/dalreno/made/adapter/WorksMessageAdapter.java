/*
 * Lists work notifications, each row showing the sender's nickname prefixed with "@", a time, a
 * post cover and a round avatar. Tapping a row opens a post detail screen, chosen by the post type
 * and given the post id. Tapping the avatar opens HomePageActivity for the sender, with
 * homepageType 0 when the sender is the logged-in user and 1 otherwise. The list is kept by
 * reference and returned by getMyResults.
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
import com.dalreno.made.model.WorksMessageBean;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 作品消息
 */
public class WorksMessageAdapter extends RecyclerView.Adapter<WorksMessageAdapter.WorksMessageHolder> {

    private Context context;
    private List<WorksMessageBean> listData;

    public List<WorksMessageBean> getMyResults() {
        return this.listData;
    }

    public WorksMessageAdapter(Context context, List<WorksMessageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public WorksMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.item_works_message_view, parent, false);
        return new WorksMessageHolder(inflater);
    }

    @Override
    public void onBindViewHolder(WorksMessageHolder holder, final int position) {
        // Declared final so the click listeners below can capture the bean for this row.
        final WorksMessageBean messageBean = listData.get(position);
        holder.name.setText("@" + messageBean.getNickName());
        holder.time.setText(messageBean.getTime());
        LoadImageUtils.loadImage(context, messageBean.getCover(), holder.coverImage, R.mipmap.default_image);
        LoadImageUtils.loadCircleImage(context, messageBean.getHeadImg(), holder.avatar);
        // Listeners are set again on every bind, replacing those from the row's previous item, so
        // a recycled row always acts on its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 opens CommonPostsDetailActivity; any other value, such as 1, opens
                // LongPostsDetailActivity, both with the id under "postsId".
                if (messageBean.getPostType() == 0) {
                    context.startActivity(new Intent(context, CommonPostsDetailActivity.class)
                            .putExtra("postsId", messageBean.getPostsId()));
                } else {
                    context.startActivity(new Intent(context, LongPostsDetailActivity.class)
                            .putExtra("postsId", messageBean.getPostsId()));
                }
            }
        });

        // The avatar has its own listener, so a tap on it opens the home page rather than the
        // post.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no logged-in user, there is no own-page case, and the sender's page always
                // opens as homepageType 1.
                if (UserManager.getIns().getUser() != null) {
                    // Equal ids mean the sender is the current user, so the own home page opens
                    // with homepageType 0 and the user's own id.
                    if (messageBean.getUserId().equals(UserManager.getIns().getUser().getId())) {
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", UserManager.getIns().getUser().getId())
                                .putExtra("homepageType", 0));
                    } else {
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", messageBean.getUserId())
                                .putExtra("homepageType", 1));
                    }
                } else {
                    context.startActivity(new Intent(context, HomePageActivity.class)
                            .putExtra("userId", messageBean.getUserId())
                            .putExtra("homepageType", 1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class WorksMessageHolder extends RecyclerView.ViewHolder {
        private TextView name, time;
        private ImageView coverImage;
        private CircleImageView avatar;

        public WorksMessageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_TextView);
            time = itemView.findViewById(R.id.time_TextView);
            avatar = itemView.findViewById(R.id.user_avatar);
            coverImage = itemView.findViewById(R.id.posts_cover_ImageView);
        }
    }

}
