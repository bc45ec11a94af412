/*
 * Before each test a fresh author is approved and publishes one long post with a work; its id goes
 * in longPost, and its title is used to find it. Each test opens the detail screen by that title
 * through PostDetailJobTest.open and taps through it. stored then reads the post back from the
 * long-detail endpoint without a token, so the test can check the counters the server kept.
 */
package com.dalreno.made.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The rules the post actions rest on: the login gate, a second tap undoing the first, follow states. */
public class DetailRulesTest extends AppTestBase {
    /**
     * Set by aLongPost before each test: the author's registration reply, the long post's id, and
     * the title used to open the post.
     */
    private JsonObject author;
    private String longPost, title;

    @Before
    public void aLongPost() throws Exception {
        author = registerUser(newPhone());
        approveAuthentication(author.get("token").getAsString());
        // title is assigned inside the call, so the same string is used to publish the post and to
        // find it.
        longPost = Posts.longPost(author.get("token").getAsString(), title = "Marquetry " + newPhone().substring(7), "Veneers", "Tray", "");
    }

    private JsonObject stored() throws Exception {
        return api("GET", "make-posts/posts/long/detail?postsId=" + longPost, null, null).getAsJsonObject("body");
    }

    /**
     * The first child of the works list is the post's work, which holds the want-to-buy button and
     * count.
     */
    private static View work(LongPostsDetailActivity post) {
        return ((RecyclerView) post.findViewById(R.id.posts_works_RecyclerView)).getChildAt(0);
    }

    @Test
    public void aGuestIsSentToLoginByEveryAction() throws Exception {
        // With no session kept the reader is a guest; the comment sheet is opened first so its
        // write button can join the list of actions.
        LongPostsDetailActivity post = PostDetailJobTest.open(LongPostsDetailActivity.class, title);
        click(post.findViewById(R.id.comment_Layout));
        View[] actions = {post.findViewById(R.id.like_layout), post.findViewById(R.id.collect_Layout),
                post.findViewById(R.id.attention_TextView), work(post).findViewById(R.id.want_buy_TextView),
                ShadowDialog.getLatestDialog().findViewById(R.id.edit_TextView)};
        // Each action in turn must start LoginActivity.
        for (View action : actions) {
            click(action);
            assertEquals(LoginActivity.class.getName(), nextStarted(post).getComponent().getClassName());
        }
        for (int item : new int[]{R.id.share_TextView, R.id.report_TextView}) { // detail ▸ ⋯ ▸ share, report
            click(post.findViewById(R.id.title_tools));
            click(ShadowDialog.getLatestDialog().findViewById(item));
            assertEquals(LoginActivity.class.getName(), nextStarted(post).getComponent().getClassName());
        }
        // The likes, favourites and the first work's want-to-buy count must add up to 0, so no
        // guest tap reached the server.
        JsonObject body = stored();
        assertEquals(0, body.get("agree").getAsInt() + body.get("favorite").getAsInt()
                + body.getAsJsonArray("productDto").get(0).getAsJsonObject().get("numberOfWantBuy").getAsInt());
    }

    @Test
    public void aSecondTapUndoesCollectAndWantToBuy() throws Exception {
        // Collect and want-to-buy are each tapped twice, so the screen, the stored counts and the
        // author's want-to-buy message list must all end where they began, at zero.
        keepSession(registerUser(newPhone()));
        LongPostsDetailActivity post = PostDetailJobTest.open(LongPostsDetailActivity.class, title);
        View wantBuy = work(post).findViewById(R.id.want_buy_TextView);
        click(post.findViewById(R.id.collect_Layout));
        click(wantBuy);
        click(post.findViewById(R.id.collect_Layout));
        click(wantBuy);
        assertEquals("0", ((TextView) post.findViewById(R.id.collect_TextView)).getText().toString());
        assertEquals("想买", ((TextView) wantBuy).getText().toString());
        assertEquals("0人想买", ((TextView) work(post).findViewById(R.id.want_buy_num)).getText().toString());
        JsonObject body = stored();
        assertEquals(0, body.get("favorite").getAsInt() + body.getAsJsonArray("productDto").get(0).getAsJsonObject().get("numberOfWantBuy").getAsInt());
        assertEquals(0, api("GET", "make-user/message/wantBuy/list", null, author.get("token").getAsString()).getAsJsonArray("body").size());
    }

    @Test
    public void followingBackShowsMutualAndFollowingOneselfIsRefused() throws Exception {
        JsonObject reader = registerUser(newPhone());
        // The author first follows the reader through the API, so the reader's follow makes the
        // pair mutual, and the button shows the mutual label.
        api("POST", "make-user/user/focus?focusUserId=" + reader.get("id").getAsString(), "{}", author.get("token").getAsString());
        keepSession(reader);
        String inlay = "Inlay " + newPhone().substring(7);
        Posts.common(author.get("token").getAsString(), inlay, "Brass wire");
        CommonPostsDetailActivity post = PostDetailJobTest.open(CommonPostsDetailActivity.class, inlay);
        click(post.findViewById(R.id.attention_TextView));
        assertEquals("互相关注", ((TextView) post.findViewById(R.id.attention_TextView)).getText().toString());

        // With the author's own session on their own long post, the follow tap is refused with a
        // toast, and the button keeps its plain follow text.
        keepSession(author);
        LongPostsDetailActivity own = PostDetailJobTest.open(LongPostsDetailActivity.class, title);
        click(own.findViewById(R.id.attention_TextView));
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", ((TextView) own.findViewById(R.id.attention_TextView)).getText().toString());
    }
}
