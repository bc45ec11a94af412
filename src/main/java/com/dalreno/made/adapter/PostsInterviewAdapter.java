/*
 * Binds a list of community posts into RecyclerView rows that show like and view counts, update
 * time, author name, an author badge and a title followed by small label icons, and opens a post
 * detail screen when a row is tapped. onBindViewHolder builds the title as a plain string in which
 * each icon is an <img src='...'> tag holding a drawable resource id, chosen from the post's
 * image, video, type, product and recommended flags. setTitle then parses those tags back out of
 * the string and lays an image span over each one before setting the text. The list given to the
 * constructor is kept by reference and read on every bind, so a caller that changes it through
 * getMyResults has to notify the adapter for rows to refresh.
 */
package com.dalreno.made.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.model.CommunityAllData;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.CenterAlignImageSpan;

import java.util.List;

/**
 * 专题访谈Adapter
 */
public class PostsInterviewAdapter extends RecyclerView.Adapter<PostsInterviewAdapter.PostsInterviewHolder> {
    /**
     * Used to inflate rows, resolve label drawables in setTitle and start the detail activities
     * from click listeners.
     */
    private Context context;
    /**
     * Backing rows, one per adapter position, held as the caller's own instance.
     */
    private List<CommunityAllData> listData;

    /**
     * Returns the same list instance the adapter renders, so edits made through it appear on the
     * next bind of the affected rows.
     */
    public List<CommunityAllData> getMyResults() {
        return listData;
    }

    public PostsInterviewAdapter(Context context, List<CommunityAllData> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public PostsInterviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_posts_interview_view, parent, false);
        return new PostsInterviewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostsInterviewHolder holder, final int position) {
        final CommunityAllData communityAllData = listData.get(position);
        // Raw counts go through CommonUtils.statisticsCount before display rather than being shown
        // as plain numbers.
        holder.likeNum.setText(CommonUtils.statisticsCount(communityAllData.getNumberOfAgree()));
        holder.browseNum.setText(CommonUtils.statisticsCount(communityAllData.getNumberOfView()));
        holder.time.setText(communityAllData.getUpdateTime());
        holder.name.setText(communityAllData.getUserName());
        // Official posts show no badge. Other posts always set the badge visible again, because a
        // recycled holder may come from an official row where it was hidden, and the icon then
        // depends on isVip.
        if (communityAllData.isOfficial()) {
            holder.vipImage.setVisibility(View.GONE);
        } else {
            holder.vipImage.setVisibility(View.VISIBLE);
            if (communityAllData.isVip()) {
                holder.vipImage.setImageResource(R.mipmap.icon_isapprove);
            } else {
                holder.vipImage.setImageResource(R.mipmap.icon_approve);
            }
        }

        // Only the last position hides the divider; the else branch restores it on holders
        // recycled from a former last row.
        if (position == listData.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // Label icons are carried as resource ids; String.format writes them into the title as
        // decimal numbers, and setTitle parses them back into ints.
        int image_pic = R.mipmap.icon_pic_label;//图片
        int image_video = R.mipmap.icon_video_label;//视频
        int image_longText = R.mipmap.icon_long_text__label;//长新闻
        int hasProduct_label = R.mipmap.icon_hasproduct_label;//带产品
        int recommended_label = R.mipmap.icon_recommended_label;//推荐
        String html = communityAllData.getTitle();
        // When a user is signed in and wrote this post, a four-character prefix is added. setTitle
        // repeats the same check so that it colors exactly those first four characters.
        if (UserManager.getIns().getUser() != null && communityAllData.getUserId().equals(UserManager.getIns().getUser().getId())){
            html = "[自己]" + html;
        }
        // The 30-character cut includes the prefix, so a 35-character title becomes its first 30
        // characters plus "...  " (35 characters in all). A 10-character title only gets two
        // trailing spaces, which keep the first icon tag apart from the text.
        if (html.length() > 30) {
            html = html.substring(0, 30) + "...  ";
        } else {
            html = html + "  ";
        }
        // Escaping runs after truncation, so the cut at 30 characters cannot split a doubled pair.
        html = html.replace("%", "%%");

        // Each branch matches one exact combination of the five flags (image, video, type 1 for
        // long text, product, recommended) and appends one numbered placeholder per true flag. The
        // placeholders are filled in the fixed order recommended, image, video, long text,
        // product. For example, a type-0 post that only has an image becomes "title  <img
        // src='%1$s'>" and then "title  <img src='N'>", where N is the image label's resource id.
        if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//都有
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'> <img src='%4$s'> <img src='%5$s'>";
            // The whole string, title included, is the format string, so each '%' in the title is
            // doubled above and String.format turns it back into a single '%'.
            html = String.format(html, recommended_label, image_pic, image_video, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'> <img src='%4$s'>";
            html = String.format(html, image_pic, image_video, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//没有带产品，有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'> <img src='%4$s'>";
            html = String.format(html, recommended_label, image_pic, image_video, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//视频推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'> <img src='%4$s'>";
            html = String.format(html, recommended_label, image_pic, image_video, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//长新闻推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'> <img src='%4$s'>";
            html = String.format(html, recommended_label, image_pic, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//有视频带产品长新闻推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'> <img src='%4$s'>";
            html = String.format(html, recommended_label, image_video, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//视频带产品长新闻
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, image_video, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//长新闻带产品推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, recommended_label, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//有视频带产品推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, recommended_label, image_video, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//有视频长新闻推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, recommended_label, image_video, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//图片text推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, recommended_label, image_pic, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//图片长新闻推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, recommended_label, image_pic, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有图片带产品长新闻没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, image_pic, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//都有图片text推荐
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, recommended_label, image_pic, image_video);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//都有图片text带产品
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, image_pic, image_video, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//都有图片长新闻
            html = html + "<img src='%1$s'> <img src='%2$s'> <img src='%3$s'>";
            html = String.format(html, image_pic, image_video, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//都有图片text没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, image_pic, image_video);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有图片长新闻没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, image_pic, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有图片text带产品没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, image_pic, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//有图片text推荐没有产品
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, recommended_label, image_pic);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有视频长新闻没有产品没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, image_video, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有视频text带产品没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, image_video, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//有视频text推荐没有产品
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, recommended_label, image_video);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//长新闻带产品没有推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, image_longText, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//长新闻推荐没有产品
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, recommended_label, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && communityAllData.isRecommended()) {//text产品推荐
            html = html + "<img src='%1$s'> <img src='%2$s'>";
            html = String.format(html, recommended_label, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有图片，text，没带产品，未推荐
            html = html + "<img src='%1$s'>";
            html = String.format(html, image_pic);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//有视频，text，没带产品，未推荐
            html = html + "<img src='%1$s'>";
            html = String.format(html, image_video);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 1 && !communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//长篇，没带产品，未推荐
            html = html + "<img src='%1$s'>";
            html = String.format(html, image_longText);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && communityAllData.isHasProduct() && !communityAllData.isRecommended()) {//text，带产品，未推荐
            html = html + "<img src='%1$s'>";
            html = String.format(html, hasProduct_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else if (!communityAllData.isHasImage() && !communityAllData.isHasVideo() && communityAllData.getType() == 0 && !communityAllData.isHasProduct() && communityAllData.isRecommended()) {//text，未带产品，推荐
            html = html + "<img src='%1$s'>";
            html = String.format(html, recommended_label);
            setTitle(holder, html,communityAllData.getUserId());
        } else {
            // Reached for any combination not listed above, such as a type-0 post with no image,
            // video, product or recommendation, or a type other than 0 or 1. The title then gets
            // no tags, but it is still formatted with no arguments so that doubled percent signs
            // collapse back to single ones.
            setTitle(holder, String.format(html),communityAllData.getUserId());
        }

        // A new listener replaces the recycled row's previous one on every bind. It captures this
        // position's data object, so a tap opens the post currently shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the common detail screen, and any other type opens the long-post
                // screen. Both receive the post id under the "postsId" extra.
                if (communityAllData.getType() == 0){
                    context.startActivity(new Intent(context, CommonPostsDetailActivity.class).putExtra("postsId",communityAllData.getPostsId()));
                } else {
                    context.startActivity(new Intent(context, LongPostsDetailActivity.class).putExtra("postsId",communityAllData.getPostsId()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Tracks the backing list's current size directly, so the count follows any change made to
        // that list.
        return listData.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that binds do no view lookups. Each
     * id must exist in item_posts_interview_view, or the matching field is left null.
     */
    class PostsInterviewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView name;
        private TextView browseNum;
        private TextView time;
        private TextView likeNum;
        private ImageView vipImage;
        private ImageView browseImage;
        private ImageView likeImage;
        private View line;

        public PostsInterviewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_TextView);
            name = (TextView) itemView.findViewById(R.id.user_name);
            browseNum = (TextView) itemView.findViewById(R.id.browse_TextView);
            likeNum = (TextView) itemView.findViewById(R.id.like_TextView);
            time = (TextView) itemView.findViewById(R.id.time_TextView);
            vipImage = (ImageView) itemView.findViewById(R.id.vip_ImageView);
            browseImage = (ImageView) itemView.findViewById(R.id.browse_ImageView);
            likeImage = (ImageView) itemView.findViewById(R.id.like_ImageView);
            line = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Turns the built string into styled text in two steps. First it optionally colors the author
     * prefix, then it places an image span over each <img src='N'> tag whose N is a positive
     * resource id with a drawable. The tag characters stay in the text; each span only covers
     * their range.
     */
    private void setTitle(PostsInterviewHolder holder, String html, String userId) {
        SpannableString sp = new SpannableString(html);
        if (UserManager.getIns().getUser() != null && userId.equals(UserManager.getIns().getUser().getId())){
            // Covers characters 0 to 3, the length of the prefix added in onBindViewHolder. It
            // uses the same signed-in-author check, so the colored range matches that prefix.
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#DEAF48")), 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Each pass looks for the first tag at or after i. When no '<' remains, or the bracketed
        // text is not of the form <img src='digits'>, for example a '<' typed in the title, a
        // substring or number parse throws and the empty catch skips that pass.
        for (int i = 0; i < html.length(); i++) {
            try {
                int index1 = html.indexOf("<", i);
                int index2 = html.indexOf(">", index1 + 1);
                String emojiStr = html.substring(index1, index2 + ">".length());
                // Strips the fixed opening text and the closing quote and bracket, leaving only
                // the digits. For example, "<img src='123'>" yields "123".
                String image = emojiStr.substring("<img src='".length(), emojiStr.length() - "'>".length());
                Integer resId = Integer.valueOf(image);

                // Numbers that are zero or negative are skipped without loading a drawable.
                if (resId > 0) {
                    Drawable drawable = context.getResources().getDrawable(resId);
                    if (drawable != null) {
                        // An image span draws its drawable within the drawable's bounds, which
                        // start empty. Setting them to the minimum size gives each icon a visible
                        // size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                        // 通过上面匹配得到的字符串来生成ImageSpan占位符
                        sp.setSpan(imageSpan, index1, index2 + ">".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {}

        }

        // Replaces the whole title text on each bind, so spans from the row's previous item do not
        // carry over.
        holder.title.setText(sp);
    }
}
