/*
 * Shows a list of topic strings, each wrapped in '#' marks, and forwards taps to a listener
 * registered through onClickListener. Until a listener is set, taps do nothing.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;

import java.util.List;

/**
 * 综合搜索 话题 Adapter
 */

public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.SearchTopicHolder> {

    private Context context;

    private List<String> listData;

    public List<String> getMyResults() {
        return listData;
    }

    private MyItemClickListener mListener;

    public SearchTopicAdapter(Context context, List<String> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public SearchTopicAdapter.SearchTopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_search_topic_view, parent, false);
        return new SearchTopicHolder(rootView);
    }

    @Override
    public void onBindViewHolder(SearchTopicHolder holder, final int position) {

        // Wraps the topic in '#' for display only. For example, "travel" shows as "#travel#".
        holder.topic.setText("#" + listData.get(position) + "#");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the unwrapped topic string and the position captured at
                // bind time.
                if (mListener != null)
                    mListener.onItemClick(v, position, listData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class SearchTopicHolder extends RecyclerView.ViewHolder {

        private TextView topic;

        public SearchTopicHolder(View itemView) {
            super(itemView);

            topic = (TextView) itemView.findViewById(R.id.topic_TextView);
        }
    }

    /**
     * Registers or replaces the single tap listener. Passing null turns tap forwarding off again.
     */
    public void onClickListener(MyItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position, String topic);
    }
}
