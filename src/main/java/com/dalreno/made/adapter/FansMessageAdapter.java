/*
 * Lists the users in FansMessageBean entries with a nickname, time, round avatar and a follow
 * button. The button's label and background come from the entry's attention state: 0 not followed,
 * 1 followed, 2 mutual. Tapping the row or avatar opens HomePageActivity, and the avatar first
 * checks whether the entry is the logged-in user. A tap on the follow button goes to attention,
 * which sends the user to LoginActivity when nobody is logged in. Otherwise it requests
 * attentionUser and writes the returned state into the tapped bean on the main thread. After that
 * the whole list is refreshed so the button redraws.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.FansMessageBean;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansMessageAdapter extends RecyclerView.Adapter<FansMessageAdapter.FansMessageHolder> {
    private Context context;
    private List<FansMessageBean> listData;
    public List<FansMessageBean> getMyResults() {
        return listData;
    }
    public FansMessageAdapter(Context context, List<FansMessageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public FansMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_fans_message_view,parent,false);
        return new FansMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(FansMessageHolder holder, final int position) {
     final FansMessageBean fansMessageBean = listData.get(position);
        // The nickname is shown with an "@" prefix.
        holder.name.setText("@"+fansMessageBean.getNickName());
        holder.time.setText(fansMessageBean.getTime());
        LoadImageUtils.loadCircleImage(context,fansMessageBean.getHeadImg(),holder.avatar);

        // A value outside 0 to 2 matches no case, so the button keeps the text and color left by
        // whatever row last used this holder.
        switch (fansMessageBean.getAttention()){
            case 0://未关注
                holder.attention.setText("关注");
                holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
                break;
            case 1://已关注
                holder.attention.setText("已关注");
                holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                break;
            case 2://互相关注
                holder.attention.setText("互相关注");
                holder.attention.setBackgroundColor(context.getResources().getColor(R.color.color_CCCCCC));
                break;

        }
      holder.attention.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The position is the index at bind time; the reply is written to the row found at
            // that index when the request starts.
            attention(fansMessageBean.getUserId(),fansMessageBean.getAttention(),holder,position);
          }
      });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap always opens the page with homepageType 1, even when the entry is the
                // current user; only the avatar handler picks 0 for self.
                context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId",fansMessageBean.getUserId()).putExtra("homepageType",1));
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getIns().getUser() != null) {
                    // The entry's userId is compared with the logged-in user's id; a match opens
                    // the user's own page (homepageType 0) instead of another user's (1).
                    if (fansMessageBean.getUserId().equals(UserManager.getIns().getUser().getId())) {
                        //点击自己的头像
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId",UserManager.getIns().getUser().getId()).putExtra("homepageType",0));
                    } else {//别人的
                        context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId",fansMessageBean.getUserId()).putExtra("homepageType",1));

                    }
                } else {
                    context.startActivity(new Intent(context, HomePageActivity.class).putExtra("userId",fansMessageBean.getUserId()).putExtra("homepageType",1));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
         return listData.size();
    }

     /**
      * The views are looked up once when a row view is inflated and reused on every bind of that
      * holder.
      */
     class FansMessageHolder extends RecyclerView.ViewHolder {
          private TextView name;
          private TextView time;
          private TextView attention;
         private CircleImageView avatar;

         public FansMessageHolder(View itemView) {
             super(itemView);
             name = (TextView) itemView.findViewById(R.id.name_TextView);
             time = (TextView) itemView.findViewById(R.id.time_TextView);
             attention = (TextView) itemView.findViewById(R.id.attention_TextView);
             avatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);
         }
     }

    public void  attention(String focusUserId, final int isAttention, FansMessageHolder holder, final int position){
        if (isToLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {//进行关注操作
            // The bean is fetched before the request starts, so the reply updates that bean object
            // even if the row is rebound meanwhile.
            final FansMessageBean targetBean = listData.get(position);
            // The request runs on the io scheduler, and results are delivered on the Android main
            // thread so the adapter can be notified safely from onNext.
            NetWorkClient.getInstance().attentionUser(focusUserId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                        @Override
                        public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                            super.onNext(integerBaseObjectModel);

                            // The bean changes only when the reply has status true and a non-null
                            // object; otherwise the button keeps its old state.
                            if (integerBaseObjectModel.status){
                               if (integerBaseObjectModel.getObject() != null){
                                   //0(未关注),1(已关注),2(互相关注)
                                   targetBean.setAttention(integerBaseObjectModel.getObject());
                                   // All rows are rebound, which reruns the switch above so the
                                   // button shows the new label and color.
                                   notifyDataSetChanged();
                               }



                            }


                        }
                    });
        }
    }
    /**
     * Returns true when UserManager holds no logged-in user.
     */
    private boolean isToLogin() {
        if (UserManager.getIns().getUser() == null) {
            return true;
        }
        return false;
    }
}
