/*
 * Lets the user toggle up to three specialty labels, and tracks the selection in two places.
 * statusList holds a checked flag for each row, while the application-wide id list from
 * MyApplication holds the chosen ids. The constructor seeds statusList either from that shared id
 * list (when isAdd is true) or from each bean's own check flag. Each tap updates both stores and
 * then redraws every row. The three-label limit is checked against the shared list's size, so it
 * also counts ids that were chosen before this adapter was built.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.model.AdeptBean;
import com.dalreno.made.model.AdeptListBean;
import com.dalreno.made.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 擅长专业标签适配器
 */
public class AdeptLabelAdapter extends RecyclerView.Adapter<AdeptLabelAdapter.AdeptLabeHolder> {
    private Context context;
    private List<AdeptListBean.SystemBean> listData;
    private boolean isAdd;
    /**
     * Runs parallel to listData by index and is built only once, so listData must keep the same
     * size afterwards.
     */
    private List<AdeptBean> statusList;

    /**
     * Returns the live label list; selection state is not stored in it.
     */
    public List<AdeptListBean.SystemBean> getMyResults() {
        return listData;
    }

    public AdeptLabelAdapter(Context context, List<AdeptListBean.SystemBean> listData, boolean isAdd) {
        this.context = context;
        this.listData = listData;
        this.isAdd = isAdd;
        statusList = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            if (isAdd) {
                // Starts each row unchecked, then marks it checked if the shared list holds its
                // id; for example, shared ids [5] with rows 3 and 5 give false, true.
                statusList.add(new AdeptBean(false, listData.get(i).getId()));
                for (int j = 0; j < MyApplication.getInstance().getIds().size(); j++) {
                    if (MyApplication.getInstance().getIds().get(j).equals(statusList.get(i).getId())) {
                        statusList.set(i, new AdeptBean(true, listData.get(i).getId()));
                    }
                }
            } else {
                // Takes the bean's own flag and leaves the shared id list as it is, so preselected
                // rows count toward the limit only if their ids are already in it.
                statusList.add(new AdeptBean(listData.get(i).isCheck(), listData.get(i).getId()));
            }
        }
    }

    @Override
    public AdeptLabeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adept_label_view, parent, false);
        return new AdeptLabeHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdeptLabeHolder holder, final int position) {
        final AdeptListBean.SystemBean systemBean = listData.get(position);
        holder.name.setText(systemBean.getGood());
        // Checked rows get a dark background with accent text, and unchecked rows get a
        // translucent background with white text.
        if (statusList.get(position).isChecked()) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.color_140606));
            holder.name.setTextColor(context.getResources().getColor(R.color.color_deaf48));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.color_33140606));
            holder.name.setTextColor(context.getResources().getColor(R.color.color_white));
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three ids already held (size above 2), a tap that would add another is
                // refused with a toast; taps on checked rows still go through and uncheck them.
                if (MyApplication.getInstance().getIds().size() > 2 && !statusList.get(position).isChecked()) {
                    ToastUtils.init(context).show("最多只能选择3个擅长标签");
                } else {
                    // Unchecking removes this row's id from the shared list, matching with equals.
                    if (statusList.get(position).isChecked()) {
                        for (int j = 0; j < statusList.size(); j++) {
                            if (statusList.get(j).isChecked()) {
                                for (int i = 0; i < MyApplication.getInstance().getIds().size(); i++) {
                                    if (MyApplication.getInstance().getIds().get(i).equals(statusList.get(position).getId())) {
                                        MyApplication.getInstance().getIds().remove(i);
                                    }
                                }
                            }
                        }
                        // The row's flag is replaced with a new AdeptBean that keeps the same id.
                        statusList.set(position, new AdeptBean(false, systemBean.getId()));
                    } else {
                        statusList.set(position, new AdeptBean(true, systemBean.getId()));
                        // Adding the id raises the count that the three-label limit checks on the
                        // next tap.
                        MyApplication.getInstance().getIds().add(systemBean.getId());
                    }
                    // Redraws all rows so the tapped row's colours reflect its new state.
                    notifyDataSetChanged();
                    Log.e("--", "onClick: " + MyApplication.getInstance().getIds().size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class AdeptLabeHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView name;

        public AdeptLabeHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.label_layout);
            name = itemView.findViewById(R.id.label_TextView);
        }
    }

    /**
     * 事件回调
     */
    private MyItemClickListener mListener;

    public void onClickListener(MyItemClickListener mLitener) {
        this.mListener = mLitener;
    }

    public interface MyItemClickListener {

        void onItemClick(View view, int postion, int action);
    }
}
