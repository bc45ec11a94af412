/*
 * Binds a list of system message beans to RecyclerView rows, each row showing the message's title,
 * content and time as plain text. The adapter keeps the caller's list itself rather than a copy,
 * so the list it reads from is the one passed to the constructor and returned by getMyResults.
 * Nothing in a row reacts to taps.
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
 * 系统消息
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.SystemMessageHolder> {

    private Context context;
    private List<SystemMessageBean> listData;

    /**
     * Returns the very list the adapter reads from, so callers can add or remove items in place
     * and then notify the adapter.
     */
    public List<SystemMessageBean> getMyResults() {
        return this.listData;
    }

    public SystemMessageAdapter(Context context, List<SystemMessageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public SystemMessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(context).inflate(R.layout.item_system_message_view, parent, false);
        return new SystemMessageHolder(inflater);
    }

    @Override
    public void onBindViewHolder(SystemMessageHolder holder, final int position) {
        // position indexes listData directly, so the list must not shrink without a notify, or get
        // throws.
        final SystemMessageBean messageBean = listData.get(position);
        holder.title.setText(messageBean.getTitle());
        holder.content.setText(messageBean.getContent());
        holder.time.setText(messageBean.getTime());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class SystemMessageHolder extends RecyclerView.ViewHolder {
        private TextView title, content, time;

        /**
         * The three text views are looked up once here, so each bind only sets text.
         */
        public SystemMessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_TextView);
            content = itemView.findViewById(R.id.content_TextView);
            time = itemView.findViewById(R.id.time_TextView);
        }
    }

}
