/*
 * Shows a list of plain strings as a compact list, one TextView per item, built in code rather
 * than inflated from a layout. onCreateViewHolder styles each view once, and onBindViewHolder only
 * swaps its text.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.R;

import java.util.List;

/**
 * Comment lines under a circle post: one text row per comment string.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {

    private Context context;
    private List<String> listData;

    public CommentAdapter(Context context, List<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // RecyclerView.LayoutParams are used because the view goes straight into the RecyclerView.
        // It takes the full width, and its height wraps the text.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(context.getResources().getColor(R.color.color_140606));
        // Four density-independent pixels, converted to pixels and truncated: 12 px at density
        // 3.0, or 6 px at 1.5.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return new CommentHolder(textView);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        holder.comment.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * The holder's view is the TextView itself, so no findViewById lookup is needed.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        private TextView comment;

        public CommentHolder(TextView itemView) {
            super(itemView);
            comment = itemView;
        }
    }
}
