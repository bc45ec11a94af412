/*
 * Caches the views of a post detail page that is shown as a single row inside a RecyclerView. The
 * page has a header, a title bar, a tool bar with collect, comment and like actions, and two
 * nested lists. The constructor looks up each field once from the inflated row and stores it in a
 * public field. Binding code then writes text, images and listeners straight into those fields.
 */
package com.dalreno.made.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.widget.HomeScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeContent2Holder extends RecyclerView.ViewHolder{

    /**
     * Custom scroll container for the whole detail page; its behaviour lives in the widget
     * package, not here.
     */
    public HomeScrollView homeScrollView;
    public RelativeLayout headerLayout, titleLayout, toolsLayout;
    public LinearLayout titleInfo, collectLayout, commentLayout, likelayout;
    /**
     * Nested lists, one for the post body and one for its works; the binding code has to give each
     * one its own adapter and layout manager before it shows items.
     */
    public RecyclerView longPostsRecyclerView, postsWorksRecyclerView;
    /**
     * Two avatar views are kept, one in the page header and one in the title bar, so both can show
     * the same user.
     */
    public CircleImageView detailAvatar, titleUserAvatar;
    public TextView detailname, detailTime, detailAttention, detailTitle, titleNameTextView, collectTextView, commentTextView, likeTextView;
    public ImageView detailCoverImage, videoPlayImageView, theEndImageView, titleToolsImageView, stickImageView, collectImageView, commentImageView, likeImageView;

    public HomeContent2Holder(View itemView) {
        super(itemView);
        // Each lookup returns null if the row layout lacks that id, so the row must be inflated
        // from the layout that defines all of these ids.
        homeScrollView = itemView.findViewById(R.id.home_ScrollView);
        headerLayout = itemView.findViewById(R.id.header_Layout);
        titleLayout = itemView.findViewById(R.id.title_Layout);
        toolsLayout = itemView.findViewById(R.id.tools_Layout);
        titleInfo = itemView.findViewById(R.id.title_info);
        collectLayout = itemView.findViewById(R.id.collect_Layout);
        commentLayout = itemView.findViewById(R.id.comment_Layout);
        likelayout = itemView.findViewById(R.id.like_layout);
        longPostsRecyclerView = itemView.findViewById(R.id.long_posts_RecyclerView);
        postsWorksRecyclerView = itemView.findViewById(R.id.posts_works_RecyclerView);
        detailAvatar = itemView.findViewById(R.id.user_avatar);
        titleUserAvatar = itemView.findViewById(R.id.title_user_avatar);
        detailname = itemView.findViewById(R.id.name_TextView);
        detailTime = itemView.findViewById(R.id.time_TextView);
        detailAttention = itemView.findViewById(R.id.attention_TextView);
        detailTitle = itemView.findViewById(R.id.title_TextView);
        titleNameTextView = itemView.findViewById(R.id.title_name_TextView);
        collectTextView = itemView.findViewById(R.id.collect_TextView);
        commentTextView = itemView.findViewById(R.id.comment_TextView);
        likeTextView = itemView.findViewById(R.id.like_TextView);
        detailCoverImage = itemView.findViewById(R.id.cover_ImageView);
        videoPlayImageView = itemView.findViewById(R.id.video_play_ImageView);
        theEndImageView = itemView.findViewById(R.id.the_end_ImageView);
        titleToolsImageView = itemView.findViewById(R.id.title_tools_ImageView);
        stickImageView = itemView.findViewById(R.id.stick_ImageView);
        collectImageView = itemView.findViewById(R.id.collect_ImageView);
        commentImageView = itemView.findViewById(R.id.comment_ImageView);
        likeImageView = itemView.findViewById(R.id.like_ImageView);
    }
}
