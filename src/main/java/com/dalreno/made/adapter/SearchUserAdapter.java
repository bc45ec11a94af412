/*
 * Binds user search results into rows with an avatar, a name, a joined list of skills, a signature
 * and a follow button. Tapping the row or the avatar opens HomePageActivity. It is opened in
 * own-profile mode when the result is the logged-in user, and in other-user mode otherwise.
 * Tapping the follow button sends the user to LoginActivity when nobody is logged in. Otherwise it
 * calls attentionUser, which toggles the follow state on the server and writes the returned state
 * into both the list and the visible row. The status given to the constructor caps the row count
 * at three, just as in the post search adapter.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.SearchUsersBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 综合搜索 用户 Adapter
 */

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.UserHolder> {

    private Context context;

    private List<SearchUsersBean> listData;

    public List<SearchUsersBean> getMyResults() {
        return listData;
    }

    /**
     * Any value above zero makes getItemCount return at most three rows.
     */
    private int status; //数据状态, 1.返回3条数据

    private MyItemClickListener mListener;

    public SearchUserAdapter(Context context, List<SearchUsersBean> list, int status) {
        this.context = context;
        this.listData = list;
        this.status = status;
    }

    @Override
    public SearchUserAdapter.UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_search_user_view, parent, false);
        return new UserHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final UserHolder holder, final int position) {

        final SearchUsersBean searchUsersBean = listData.get(position);

        LoadImageUtils.loadCircleImage(context, searchUsersBean.getHeadImg() + "?w=100&h=100", holder.avatar);

        holder.name.setText(searchUsersBean.getUserName());

        // A null or empty skills list falls back to a fixed "not set" text after the label.
        if (searchUsersBean.getGoods() != null && searchUsersBean.getGoods().size() > 0) {
            String adeptStr = "擅长：";

            // Joins the skills with commas and no trailing separator. For example, ["a", "b", "c"]
            // gives the label followed by "a,b,c".
            for (int i = 0; i < searchUsersBean.getGoods().size(); i++) {
                if (i == 0){
                    adeptStr += searchUsersBean.getGoods().get(i);
                } else {
                    adeptStr += "," + searchUsersBean.getGoods().get(i);
                }
            }

            holder.adept.setText(adeptStr);
        }else {
            holder.adept.setText("擅长：" + "未设置");
        }


        // An empty or null signature shows a default sentence instead.
        if (!TextUtils.isEmpty(searchUsersBean.getSignature())) {
            holder.signature.setText("个性签名：" + searchUsersBean.getSignature());
        } else {
            holder.signature.setText("个性签名：本宝宝暂时还没有想到个性的签名");
        }

        // Follow state 0 shows the follow label on the dark colour. State 1 (following) and state
        // 2 (mutual) show their labels on the grey colour. attentionUser uses the same mapping, so
        // the two places must stay in step.
        switch (searchUsersBean.getAttention()) {
            case 0:
                holder.attention.setText("关注");
                holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
                break;

            case 1:
                holder.attention.setText("已关注");
                holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                break;

            case 2:
                holder.attention.setText("互相关注");
                holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a logged-in user whose id equals this result's id, the profile opens with
                // homepageType 0 and the user's own id. In every other case, including no one
                // logged in, it opens with homepageType 1 and the result's id.
                if (null != UserManager.getIns().getUser()){
                    if (searchUsersBean.getUserId().equals(UserManager.getIns().getUser().getId())){
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", UserManager.getIns().getUser().getId())
                                .putExtra("homepageType",0));
                    }else {
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", searchUsersBean.getUserId())
                                .putExtra("homepageType",1));
                    }
                }else {
                    context.startActivity(new Intent(context, HomePageActivity.class)
                            .putExtra("userId", searchUsersBean.getUserId())
                            .putExtra("homepageType",1));
                }
            }
        });

        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a logged-in user, so a guest is sent to the login screen and no
                // request is made.
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    attentionUser(searchUsersBean.getUserId(), holder, position);
                }
            }
        });


        // The avatar runs the same profile navigation as the whole row.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != UserManager.getIns().getUser()){
                    if (searchUsersBean.getUserId().equals(UserManager.getIns().getUser().getId())){
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", UserManager.getIns().getUser().getId())
                                .putExtra("homepageType",0));
                    }else {
                        context.startActivity(new Intent(context, HomePageActivity.class)
                                .putExtra("userId", searchUsersBean.getUserId())
                                .putExtra("homepageType",1));
                    }
                }else {
                    context.startActivity(new Intent(context, HomePageActivity.class)
                            .putExtra("userId", searchUsersBean.getUserId())
                            .putExtra("homepageType",1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (status > 0) {
            return listData.size() > 3 ? 3 : listData.size();
        } else {
            return listData.size();
        }
    }

    class UserHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;

        private TextView name, adept, signature, attention;

        public UserHolder(View itemView) {
            super(itemView);

            avatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);

            name = (TextView) itemView.findViewById(R.id.name_TextView);

            adept = (TextView) itemView.findViewById(R.id.adept_TextView);

            signature = (TextView) itemView.findViewById(R.id.signature_TextView);

            attention = (TextView) itemView.findViewById(R.id.attention_TextView);
        }
    }

    /**
     * 关注用户
     */
    public void attentionUser(String userId, final UserHolder holder, final int position) {
        // Runs the request on the IO scheduler and delivers the result on the main thread, so the
        // holder's views can be changed in onNext.
        NetWorkClient.getInstance().attentionUser(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {

                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        // Calls the BaseSubscriber handling first. The row is only changed when
                        // the response reports success and carries a non-null state.
                        super.onNext(integerBaseObjectModel);

                        if (integerBaseObjectModel.status && integerBaseObjectModel.getObject() != null) {

                            int status = integerBaseObjectModel.getObject();

                            // Stores the new state in the backing list, so a later rebind of this
                            // position shows the same label as the direct update below.
                            listData.get(position).setAttention(status);

                            // Updates the bound holder directly instead of calling
                            // notifyItemChanged. The state values map to the same labels and
                            // colours as in onBindViewHolder. State 0 also shows an unfollowed
                            // toast, while states 1 and 2 show a success toast.
                            switch (status) {
                                case 0:
                                    holder.attention.setText("关注");

                                    holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_140606));

                                    ToastUtils.init(context).show("已取消关注");
                                    break;

                                case 1:
                                    holder.attention.setText("已关注");

                                    holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));

                                    ToastUtils.init(context).show("关注成功");
                                    break;

                                case 2:
                                    holder.attention.setText("互相关注");

                                    holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));

                                    ToastUtils.init(context).show("关注成功");
                                    break;
                            }
                        }
                    }
                });
    }

    public void onClickListener(MyItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position, String userId);
    }

    /**
     * True when UserManager has no current user.
     */
    private boolean isToLogin() {
        return null == UserManager.getIns().getUser();
    }
}
