/*
 * Shows a user's points history, one row per entry, giving the entry's source name, its time and
 * the points gained. Rows are built from the shared list and carry no click handling.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.IntegralListBean;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.IntegralHolder> {

    private Context context;
    private List<IntegralListBean.ListBean> listData;

    /**
     * Returns the live backing list, so entries appended by the caller appear only after a notify
     * call.
     */
    public List<IntegralListBean.ListBean> getMyResults() {
        return listData;
    }

    public IntegralAdapter(Context context, List<IntegralListBean.ListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public IntegralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_view, parent, false);
        return new IntegralHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegralHolder holder, int position) {
        final IntegralListBean.ListBean listBean = listData.get(position);
        holder.origin.setText(listBean.getName());
        holder.time.setText(listBean.getTime());
        // The points are always prefixed with a plus sign; an integral of 20 shows as "+20".
        holder.count.setText("+" + listBean.getIntegral());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class IntegralHolder extends RecyclerView.ViewHolder {

        private TextView origin, time, count;

        public IntegralHolder(View itemView) {
            super(itemView);
            origin = itemView.findViewById(R.id.integral_origin);
            time = itemView.findViewById(R.id.time_TextView);
            count = itemView.findViewById(R.id.integral_count);
        }
    }
}
