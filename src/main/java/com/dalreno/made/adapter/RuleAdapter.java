/*
 * Shows a list of plain strings as rule rows, one text view per row, each set straight from the
 * list entry at its position. The list is held by reference, so getMyResults returns the same list
 * the adapter counts and shows, and changes to it appear only after the adapter is notified.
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

public class RuleAdapter extends RecyclerView.Adapter<RuleAdapter.RuleHolder> {
    private Context context;
    private List<String> listData;

    public List<String> getMyResults() {
        return listData;
    }

    public RuleAdapter(Context context, List<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rule_view, parent, false);
        return new RuleHolder(view);
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        // The string is used exactly as stored, with no prefix or formatting.
        holder.rule.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class RuleHolder extends RecyclerView.ViewHolder {
        private TextView rule;

        public RuleHolder(View itemView) {
            super(itemView);
            rule = (TextView) itemView.findViewById(R.id.rule_textView);

        }
    }
}
