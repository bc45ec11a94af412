/*
 * Caches one text row's views, the text itself plus the edit and delete text views; the creating
 * adapter binds content and sets listeners.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.made.R;

public class AddPostsTextHolder extends RecyclerView.ViewHolder {
    public TextView text, editText, deleteText;

    public AddPostsTextHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text_TextView);
        editText = itemView.findViewById(R.id.edit_text_TextView);
        deleteText = itemView.findViewById(R.id.delete_TextView);
    }
}
