/*
 * Displays invite records in a RecyclerView, one row per entry of the list given to the
 * constructor. onCreateViewHolder inflates the row layout, and MyInviteHolder looks up its four
 * views once per row. onBindViewHolder then fills the name, a masked phone number, the time text
 * and a status icon from the entry at that position. getMyResults returns the same list the
 * adapter reads, so the caller and the adapter share one list.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.InviteListBean;

import java.util.List;

/**
 * 我的邀请adapter
 */
public class MyInviteAdapter extends RecyclerView.Adapter<MyInviteAdapter.MyInviteHolder> {

    private Context context;
    private List<InviteListBean.ListBean> listData;

    /**
     * Returns the stored list reference as received in the constructor, so edits made through it
     * appear once the adapter is notified.
     */
    public List<InviteListBean.ListBean> getMyResults() {
        return listData;
    }

    public MyInviteAdapter(Context context, List<InviteListBean.ListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * 认证状态
     */
    public enum InviteStatus{
        /**
         * 待审核
         */
        PENDING("审核中"),
        /**
         * 审核通过
         */
        PASSED("审核通过"),
        /**
         * 审核失败
         */
        FAILED("审核失败"),
        /**
         * 奖品已领
         */
        RECEIVED("奖品已领");
        private final String desc;

        private InviteStatus(String desc){
            this.desc = desc;
        }

        public String getDesc(){
            return desc;
        }
    }

    @Override
    public MyInviteHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_my_invite_view,parent,false);
        return new MyInviteHolder(view);
    }

    @Override
    public void onBindViewHolder(MyInviteHolder holder, int position) {

        InviteListBean.ListBean listBean = listData.get(position);

        holder.name.setText(listBean.getName());

        // Phones longer than seven characters keep the first three and last four characters with
        // four stars between, e.g. "12345678901" becomes "123****8901". Shorter numbers are shown
        // whole, and a null phone leaves the view as it was.
        if (listBean.getPhone()!=null){
            if (listBean.getPhone().length()>7){
                holder.phone.setText(listBean.getPhone().substring(0,3)+"****"+listBean.getPhone().substring(listBean.getPhone().length()-4,listBean.getPhone().length()));
            }else {
                holder.phone.setText(listBean.getPhone());
            }

        }

        if (listBean.getTime()!=null){
            String[] createTime = listBean.getTime().split(" ");
            String[] times = createTime[0].split("-");
            String[] times1 = createTime[1].split(":");
            // The time is displayed exactly as the model gives it.
            holder.time.setText(listBean.getTime());
        }

        // Picks the icon by status code. A code outside 0 to 3 matches no case, so the icon keeps
        // whatever it last showed.
        switch (listBean.getStatus()){
            case 0:
                //等待审核
                holder.auditStatus.setImageResource(R.mipmap.invite_auditing);
                break;
            case 1:
                //审核通过
                holder.auditStatus.setImageResource(R.mipmap.invite_audit_success);
                break;
            case 2:
                //审核失败
                holder.auditStatus.setImageResource(R.mipmap.invite_audit_failed);
                break;
            case 3:
                //奖品已领
                holder.auditStatus.setImageResource(R.mipmap.invite_audit_compelete);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so the list passed to the constructor must
        // not be null.
        return listData.size();
    }

    /**
     * Caches the status icon and the three text views by id, so binding does not search the row
     * layout again.
     */
    class MyInviteHolder extends RecyclerView.ViewHolder{

        private ImageView auditStatus;
        private TextView name,phone,time;

        public MyInviteHolder(View itemView) {
            super(itemView);

            auditStatus = (ImageView) itemView.findViewById(R.id.audit_status_ImageView);
            name = (TextView) itemView.findViewById(R.id.name_TextView);
            phone = (TextView) itemView.findViewById(R.id.phone_TextView);
            time = (TextView) itemView.findViewById(R.id.time_TextView);

        }
    }
}
