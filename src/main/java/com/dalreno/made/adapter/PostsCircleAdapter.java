/*
 * Builds a list of post rows, one per string in the list, although the strings' contents are not
 * bound to any view. Each bind shows the circle image only at even positions. It also gives the
 * row's nested comment list a fresh non-scrolling layout manager and a new CommentAdapter over an
 * empty list, replacing whatever a reused holder carried.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalreno.made.R;

import java.util.ArrayList;
import java.util.List;

public class PostsCircleAdapter extends RecyclerView.Adapter<PostsCircleAdapter.PostsCircleHolder> {

    private Context context;
    private List<String> listData;

    public List<String> getMyResults() {
        return listData;
    }

    public PostsCircleAdapter(Context context, List<String> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public PostsCircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_posts_circle_view, parent, false);

        return new PostsCircleHolder(view);
    }

    @Override
    public void onBindViewHolder(PostsCircleHolder holder, int position) {
        // Even positions (0, 2, 4 and so on) show the image, while odd ones use GONE so it takes
        // no space. Both branches are needed because holders are reused across positions.
        if (position % 2 == 0) {
            holder.circlrImage.setVisibility(View.VISIBLE);
        } else {
            holder.circlrImage.setVisibility(View.GONE);
        }
        // Vertical scrolling is disabled so the nested list does not scroll by itself inside the
        // outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.commentRecycler.setLayoutManager(linearLayoutManager);

        CommentAdapter commentAdapter = new CommentAdapter(context, new ArrayList<>());
        holder.commentRecycler.setAdapter(commentAdapter);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    class PostsCircleHolder extends RecyclerView.ViewHolder {

        private RecyclerView commentRecycler;
        private ImageView circlrImage;

        public PostsCircleHolder(View itemView) {
            super(itemView);

            circlrImage = (ImageView) itemView.findViewById(R.id.circle_ImageView);
            commentRecycler = (RecyclerView) itemView.findViewById(R.id.circle_comment_RecyclerView);
        }
    }
}
