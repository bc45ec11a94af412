/*
 * Shows a list of specialty name strings, colouring the text white when type is 1 and black
 * otherwise. Tapping any row opens AdeptActivity with no extras, so the tapped value is not passed
 * on.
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
import com.dalreno.made.ui.activity.AdeptActivity;

import java.util.List;

/**
 * 擅长专业适配器
 */
public class AdeptAdapter extends RecyclerView.Adapter<AdeptAdapter.AdeptHolder> {
    private Context context;
    private List<String> listData;
    private int type;

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getMyResults() {
        return listData;
    }

    public AdeptAdapter(Context context, List<String> listData, int type) {
        this.context = context;
        this.listData = listData;
        this.type = type;
    }

    @Override
    public AdeptHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adept_view, parent, false);
        return new AdeptHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdeptHolder holder, final int position) {
        // The colour is set on every bind, because a recycled holder keeps the last colour it was
        // given.
        if (type == 1) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_Black));
        }
        holder.name.setText(listData.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same screen, and the position is not used.
                Intent intent = new Intent(context, AdeptActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches the single name view for each row.
     */
    class AdeptHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public AdeptHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_TextView);
        }
    }
}
