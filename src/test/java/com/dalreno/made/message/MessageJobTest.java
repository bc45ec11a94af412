/*
 * Checks the message centre and its six notice lists against a live server. Each test makes fresh
 * users with a unique suffix, has other users like, comment on, follow or buy from the logged-in
 * user's content through act, and then opens the matching list from the message tab. Rows are
 * expected newest first, and tapping a row opens the post named in its notice. The first test also
 * checks that the tab asks for a login and that reading a list clears its unread count.
 */
package com.dalreno.made.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.MessagePraiseListActivity;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre and its six notice lists, filled by other users acting on the logged-in user's posts. */
public class MessageJobTest extends SocialTestBase {

    /**
     * Returns the list with the given id; the generic findViewById supplies the RecyclerView type.
     */
    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void messageTabAsksForLoginThenShowsUnreadCountsThatReadingClears() throws Exception {
        // With no user signed in, the message tab shows the login panel instead of the notices.
        UserManager.getIns().clearUserInfo();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.message_RelativeLayout));
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_Layout).getVisibility());
        click(main.findViewById(R.id.login_TextView));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        String k = unique();
        JsonObject me = user("me" + k), ann = user("ann" + k), bob = user("bob" + k);
        String p = Posts.common(token(me), "vase " + k, "text");
        act(ann, "make-posts/posts/agree?postsId=" + p);
        act(bob, "make-posts/posts/agree?postsId=" + p);
        act(bob, "make-user/user/focus?focusUserId=" + id(me));
        keepSessionWithChat(me);
        RxBus.getInstance().post("refresh_logiin"); // what LoginPresenter posts after a login
        assertEquals(View.VISIBLE, main.findViewById(R.id.refreshLayout).getVisibility());
        // Two likes give a count of 2, and the row names bob, the latest to like.
        assertEquals("2", textOf(main, R.id.praise_unread_count));
        assertEquals("bob" + k, textOf(main, R.id.praise_user_TextView));
        // bob's follow is the only fan notice.
        assertEquals("1", textOf(main, R.id.fans_unread_count));
        // No one has commented, so the comment badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.comment_unread_count).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_unread_ImageView).getVisibility());

        click(main.findViewById(R.id.praise_RelativeLayout));
        Activity praise = follow(main);
        assertTrue(praise instanceof MessagePraiseListActivity);
        click(praise.findViewById(R.id.left_iv));
        // Opening the like list and going back clears only that count; the fans count stays at 1.
        assertEquals(View.GONE, main.findViewById(R.id.praise_unread_count).getVisibility());
        assertEquals("1", textOf(main, R.id.fans_unread_count));
    }

    @Test
    public void commentNoticesTellCommentsFromRepliesAndOpenThePost() throws Exception {
        String k = unique();
        JsonObject me = user("me" + k), ann = user("ann" + k), bob = user("bob" + k);
        String p = Posts.common(token(me), "jug " + k, "text");
        act(ann, "make-posts/posts/comment?postsId=" + p + "&content=lovely");
        // The server returns the new comment's id in body, and bob's reply points at it through
        // commentId.
        String mine = act(me, "make-posts/posts/comment?postsId=" + p + "&content=thanks").get("body").getAsString();
        act(bob, "make-posts/posts/comment?postsId=" + p + "&content=agreed&commentId=" + mine);
        keepSessionWithChat(me);

        Activity screen = openFromMessageTab(R.id.comment_RelativeLayout);
        RecyclerView rows = list(screen, R.id.comment_message_RecyclerView);
        // Newest first: bob's reply, then ann's comment.
        assertEquals(Arrays.asList("@bob" + k, "@ann" + k), texts(rows, R.id.name_TextView));
        assertEquals(Arrays.asList("回复了你的评论", "评论了你的帖子"), texts(rows, R.id.comment_type));
        assertEquals(Arrays.asList("agreed", "lovely"), texts(rows, R.id.content__TextView));
        // Row 1 is ann's comment, and tapping it opens the post it was made on.
        click(rows.getChildAt(1));
        Intent open = nextStarted(screen);
        assertEquals(CommonPostsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(p, open.getStringExtra("postsId"));
    }

    @Test
    public void likeNoticesListWhoLikedMyPosts() throws Exception {
        String k = unique();
        JsonObject me = user("me" + k), ann = user("ann" + k), bob = user("bob" + k);
        String p = Posts.common(token(me), "plate " + k, "text"), q = Posts.common(token(me), "bowl " + k, "text");
        act(ann, "make-posts/posts/agree?postsId=" + p);
        act(bob, "make-posts/posts/agree?postsId=" + q);
        keepSessionWithChat(me);

        Activity screen = openFromMessageTab(R.id.praise_RelativeLayout);
        RecyclerView rows = list(screen, R.id.praise_message_RecyclerView);
        assertEquals(Arrays.asList("@bob" + k, "@ann" + k), texts(rows, R.id.name_TextView));
        click(rows.getChildAt(0));
        // Row 0 is bob's like on q, the newer one, so the opened intent carries q.
        assertEquals(q, nextStarted(screen).getStringExtra("postsId"));
    }

    @Test
    public void fanNoticesFollowBack() throws Exception {
        String k = unique();
        JsonObject me = user("me" + k), ann = user("ann" + k), bob = user("bob" + k);
        act(ann, "make-user/user/focus?focusUserId=" + id(me));
        act(bob, "make-user/user/focus?focusUserId=" + id(me));
        keepSessionWithChat(me);

        Activity screen = openFromMessageTab(R.id.fans_RelativeLayout);
        RecyclerView rows = list(screen, R.id.fans_message_RecyclerView);
        assertEquals(Arrays.asList("@bob" + k, "@ann" + k), texts(rows, R.id.name_TextView));
        assertEquals(Arrays.asList("关注", "关注"), texts(rows, R.id.attention_TextView));
        // Following back ann, row 1, turns her label into the mutual-follow label while bob's
        // stays unchanged.
        click(rows.getChildAt(1).findViewById(R.id.attention_TextView));
        assertEquals(Arrays.asList("关注", "互相关注"), texts(rows, R.id.attention_TextView));
        // The home record for me, fetched with ann's token, reports attention as true.
        assertTrue(api("GET", "make-user/user/home?userId=" + id(me), null, token(ann)).getAsJsonObject("body").get("attention").getAsBoolean());
    }

    @Test
    public void worksNoticesListWhoWantsToBuyAndOpenTheLongPost() throws Exception {
        String k = unique();
        JsonObject me = approvedUser("me" + k), ann = user("ann" + k), bob = user("bob" + k);
        String p = Posts.longPost(token(me), "teapot " + k, "text", "work", ""), q = Posts.longPost(token(me), "kettle " + k, "text", "work", "");
        // The want-to-buy notice is made against the work behind each long post, found through
        // workOf.
        act(ann, "make-posts/product/thinkbuy?productId=" + workOf(p));
        act(bob, "make-posts/product/thinkbuy?productId=" + workOf(q));
        keepSessionWithChat(me);

        Activity screen = openFromMessageTab(R.id.product_RelativeLayout);
        RecyclerView rows = list(screen, R.id.works_message_RecyclerView);
        assertEquals(Arrays.asList("@bob" + k, "@ann" + k), texts(rows, R.id.name_TextView));
        // Row 1 is ann's notice on p, and it opens the long post detail screen.
        click(rows.getChildAt(1));
        Intent open = nextStarted(screen);
        assertEquals(LongPostsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(p, open.getStringExtra("postsId"));
    }

    @Test
    public void systemNoticesShowTheServersNotes() throws Exception {
        JsonObject me = approvedUser("me" + unique());
        act(me, "system/feedback/submit?content=more+colours");
        keepSessionWithChat(me);

        Activity screen = openFromMessageTab(R.id.system_RelativeLayout);
        // The list shows the feedback entry, then a certification-review entry.
        assertEquals(Arrays.asList("意见反馈", "认证审核"), texts(list(screen, R.id.system_message_RecyclerView), R.id.title_TextView));
    }

    @Test
    public void announcementsShowToEveryone() throws Exception {
        keepSessionWithChat(user("me" + unique()));

        Activity screen = openFromMessageTab(R.id.notice_RelativeLayout);
        // This list comes from the server's announcements, so it shows the same two entries for a
        // brand-new user.
        assertEquals(Arrays.asList("社区公约", "新版本 1.1.0"), texts(list(screen, R.id.announce_message_RecyclerView), R.id.title_TextView));
    }

    /** The lists load ten a page: scrolling to the end loads the next page, and an empty page ends loading. */
    @Test
    public void noticeListsPageByTen() throws Exception {
        String k = unique();
        JsonObject me = user("me" + k), ann = user("ann" + k);
        String p = Posts.common(token(me), "cup " + k, "text");
        // Eleven comments: one more than a page of ten.
        for (int i = 0; i < 11; i++) act(ann, "make-posts/posts/comment?postsId=" + p + "&content=c" + i);
        keepSessionWithChat(me);

        Activity screen = openFromMessageTab(R.id.comment_RelativeLayout);
        RecyclerView rows = list(screen, R.id.comment_message_RecyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        // Scrolling far past the end triggers loading the next page, which holds the eleventh
        // comment.
        rows.scrollBy(0, 100000);
        idle();
        assertEquals(11, rows.getAdapter().getItemCount());
        // The third page is empty, so the count stays at 11 and the footer says there is no more
        // data.
        rows.scrollBy(0, 100000);
        idle();
        assertEquals(11, rows.getAdapter().getItemCount());
        assertTrue(shows(screen.findViewById(R.id.refreshLayout), "没有更多数据了"));
    }
}
