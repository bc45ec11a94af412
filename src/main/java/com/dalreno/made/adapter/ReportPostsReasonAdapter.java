/*
 * Lists the report reasons for one post. Tapping a reason opens the report screen with the post
 * id, the reason's text and the reason's id. The post id is fixed at construction and shared by
 * all rows, while each row's text and id come from its own ReportPostsReasonData.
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
import com.dalreno.made.model.ReportPostsReasonData;
import com.dalreno.made.ui.activity.ReportPostsActivity;

import java.util.List;

public class ReportPostsReasonAdapter extends RecyclerView.Adapter<ReportPostsReasonAdapter.ReportPostsReasonHolder> {
    private Context context;
    private List<ReportPostsReasonData> listData;
    /**
     * The same value for every row, set once in the constructor.
     */
    private String postsId;

    public List<ReportPostsReasonData> getMyResults() {
        return listData;
    }

    public ReportPostsReasonAdapter(Context context, List<ReportPostsReasonData> listData, String postsId) {
        this.context = context;
        this.listData = listData;
        this.postsId = postsId;
    }

    @Override
    public ReportPostsReasonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_reason_view, parent, false);
        return new ReportPostsReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(ReportPostsReasonHolder holder, int position) {
        // Final so the click listener can send this row's reason even after the holder is bound to
        // another row.
        final ReportPostsReasonData reportPostsReasonData = listData.get(position);

        holder.reason.setText(reportPostsReasonData.getValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "reason" extra is the same text shown in the row, and "typeId" is the id of
                // that reason.
                context.startActivity(new Intent( context, ReportPostsActivity.class)
                        .putExtra("postsId", postsId)
                        .putExtra("reason", reportPostsReasonData.getValue())
                        .putExtra("typeId", reportPostsReasonData.getId()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up the reason text view once, so binding only sets its text.
     */
    class ReportPostsReasonHolder extends RecyclerView.ViewHolder {
        private TextView reason;

        public ReportPostsReasonHolder(View itemView) {
            super(itemView);
            reason = (TextView) itemView.findViewById(R.id.reason_TextView);
        }
    }
}
