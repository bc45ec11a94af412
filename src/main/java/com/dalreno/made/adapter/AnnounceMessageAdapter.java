/*
 * Displays system messages as rows of title, content and time, taken straight from each
 * SystemMessageBean, with no click handling. The list is held by reference, so getMyResults gives
 * callers the same list, and they must notify the adapter after changing it.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.SystemMessageBean;

import java.util.List;

/**
 * 系统消息适配器
 */
public class AnnounceMessageAdapter extends RecyclerView.Adapter<AnnounceMessageAdapter.AnnounceMessageHolder> {
    private Context context;
    private List<SystemMessageBean> listData;

    /**
     * Returns the live message list, not a copy.
     */
    public List<SystemMessageBean> getMyResults() {
        return listData;
    }

    public AnnounceMessageAdapter(Context context, List<SystemMessageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public AnnounceMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message_view, parent, false);
        return new AnnounceMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(final AnnounceMessageHolder holder, final int position) {
        // The time is shown as the string the bean returns, with no formatting here.
        final SystemMessageBean systemMessageBean = listData.get(position);
        holder.title.setText(systemMessageBean.getTitle());
        holder.content.setText(systemMessageBean.getContent());
        holder.time.setText(systemMessageBean.getTime());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches the three text views so each bind only sets their text.
     */
    class AnnounceMessageHolder extends RecyclerView.ViewHolder {
        private TextView title, content, time;

        public AnnounceMessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_TextView);
            content = itemView.findViewById(R.id.content_TextView);
            time = itemView.findViewById(R.id.time_TextView);
        }
    }
}
