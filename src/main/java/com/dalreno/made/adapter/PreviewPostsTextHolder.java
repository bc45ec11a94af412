/*
 * Holds the text view of a text row in the post preview list, which the adapter fills with the
 * item's content when binding.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.made.R;

public class PreviewPostsTextHolder extends RecyclerView.ViewHolder {
    public TextView text;

    public PreviewPostsTextHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.text_TextView);
    }
}
