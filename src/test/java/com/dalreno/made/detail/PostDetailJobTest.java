/*
 * Drives the post detail screens the way a user reaches them. Setup registers and approves an
 * author, creates one common post with two pictures and one long post through the API, then
 * registers a reader and keeps that session for the app. Each test reaches a post through open,
 * which starts the main screen, switches to the Posts tab and clicks the row showing the title. It
 * then checks the screen and also what the server returns for the same post.
 */
package com.dalreno.made.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post opened from the Posts tab, read, liked, collected; its author followed; a work wanted. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so a long text makes the page scroll
public class PostDetailJobTest extends AppTestBase {
    /**
     * The text is thirty copies of the sentence with the last trailing space trimmed. new char[30]
     * gives thirty NUL characters, and replace turns each one into the sentence. Laid out
     * natively, this is long enough for the page to scroll.
     */
    private static final String INDIGO = new String(new char[30]).replace("\0", "Indigo on linen, dipped again. ").trim();
    /**
     * These are set again before each test. author and reader hold the registration replies, which
     * are read for token, id and nickName. The strings hold the two post ids and the two titles
     * that rows are looked up by.
     */
    JsonObject author, reader;
    String common, longPost, dyeBath, joinery;

    @Before
    public void postsOfAnotherUser() throws Exception {
        author = registerUser(newPhone());
        String token = author.get("token").getAsString();
        // The author is approved before posting, since Posts.longPost is written for an approved
        // author.
        approveAuthentication(token);
        String tag = newPhone().substring(7); // titles no other test uses
        // The title is assigned inside the call, so dyeBath holds the exact string the row must
        // contain. The two 8×8 pictures are what the picture list later counts as two items.
        common = Posts.common(token, dyeBath = "Dye bath " + tag, INDIGO, jpeg("dye.jpg", 8, 8), jpeg("rinse.jpg", 8, 8));
        // The text block "Dovetails by hand" and the work "Stool" are what the long-post tests
        // look for on screen and in the author's notices.
        longPost = Posts.longPost(token, joinery = "Joinery " + tag, "Dovetails by hand", "Stool", "");
        // The reader is registered after both posts exist and its session is kept last. As a
        // result the screens act for someone who is not the author, and following and wanting to
        // buy apply to the author.
        reader = registerUser(newPhone());
        keepSession(reader);
    }

    /** Main ▸ Posts tab ▸ the row with this title. */
    static <T extends Activity> T open(Class<T> type, String title) {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.posts_RelativeLayout));
        // The list is looked up only after the tab click, inside the fragment tagged "posts".
        RecyclerView rows = main.getSupportFragmentManager().findFragmentByTag("posts").getView().findViewById(R.id.posts_interview_RecyclerView);
        int row = 0;
        while (!visibleText(rows.getChildAt(row)).contains(title)) row++;
        click(rows.getChildAt(row));
        // The click only records an Intent. It is checked against the expected class before start
        // creates that activity from it, so a post opening the wrong detail layout fails here.
        Intent opened = nextStarted(main);
        assertEquals(type.getName(), opened.getComponent().getClassName());
        return start(type, opened);
    }

    /**
     * The path is read with the reader's token, so per-user flags in the reply reflect what the
     * reader did in the app.
     */
    private JsonObject stored(String path) throws Exception {
        return api("GET", path, null, reader.get("token").getAsString());
    }

    @Test
    public void readsACommonPostWithItsPictures() {
        CommonPostsDetailActivity post = open(CommonPostsDetailActivity.class, dyeBath);
        assertEquals(dyeBath, textOf(post, R.id.title_TextView));
        assertEquals(INDIGO, textOf(post, R.id.content_TextView));
        assertEquals(author.get("nickName").getAsString(), textOf(post, R.id.name_TextView));
        // Setup uploaded two pictures, so the picture list's adapter must hold exactly two items.
        assertEquals(2, ((RecyclerView) post.findViewById(R.id.posts_RecyclerView)).getAdapter().getItemCount());
        View titleBar = post.findViewById(R.id.title_Layout);
        // Before any scrolling, the title bar's background colour is fully transparent: its alpha
        // is 0.
        assertEquals(0, Color.alpha(((ColorDrawable) titleBar.getBackground()).getColor()));
        // The scroll goes 100 pixels past the header's height. This puts the position beyond the
        // cover, where the bar is expected fully opaque.
        post.findViewById(R.id.gradation_ScrollView).scrollTo(0, post.findViewById(R.id.header_Layout).getHeight() + 100);
        assertEquals(255, Color.alpha(((ColorDrawable) titleBar.getBackground()).getColor())); // faded in past the cover
        assertEquals(View.VISIBLE, post.findViewById(R.id.title_avatar).getVisibility());
        idle(); // laid out again without the bottom bar, which scrolling down hides
        assertEquals(View.GONE, post.findViewById(R.id.tools_Layout).getVisibility());
        View top = post.findViewById(R.id.stick_ImageView);
        // The back-to-top button sits at the foot of its parent: its bottom equals the parent
        // height minus its bottom margin. This is checked after the relayout without the bottom
        // bar.
        assertEquals(((View) top.getParent()).getHeight() - ((ViewGroup.MarginLayoutParams) top.getLayoutParams()).bottomMargin, top.getBottom());
    }

    @Test
    public void readsALongPostWithItsBlocksAndWorks() {
        LongPostsDetailActivity post = open(LongPostsDetailActivity.class, joinery);
        // The whole window's text is read, because the title, text block and work name sit in
        // different views.
        String shown = visibleText(post.getWindow().getDecorView());
        assertTrue(shown, shown.contains(joinery) && shown.contains("Dovetails by hand") && shown.contains("Stool"));
        assertEquals(0, Color.alpha(((TextView) post.findViewById(R.id.title_name)).getCurrentTextColor())); // the title bar's name fades in on scroll
    }

    @Test
    public void likesAndUnlikesAPost() throws Exception {
        CommonPostsDetailActivity post = open(CommonPostsDetailActivity.class, dyeBath);
        // One click by the reader raises the shown count from 0 to 1.
        click(post.findViewById(R.id.like_layout));
        assertEquals("1", textOf(post, R.id.like_TextView));
        // normalDetail is fetched with the reader's token, so selfAgree is the reader's own flag.
        JsonObject body = api("POST", "make-posts/posts/normalDetail?postsId=" + common, "{}", reader.get("token").getAsString());
        assertTrue(body.getAsJsonObject("body").get("selfAgree").getAsBoolean());

        // A second click on the same control withdraws the like.
        click(post.findViewById(R.id.like_layout));
        assertEquals("0", textOf(post, R.id.like_TextView));
        // This read sends no token, so only the public agree count is checked, which is back at 0.
        assertEquals(0, api("POST", "make-posts/posts/normalDetail?postsId=" + common, "{}", null).getAsJsonObject("body").get("agree").getAsInt());
    }

    @Test
    public void collectsAPostIntoTheReadersCollection() throws Exception {
        LongPostsDetailActivity post = open(LongPostsDetailActivity.class, joinery);
        click(post.findViewById(R.id.collect_Layout));
        // The count and toast are checked first. Then the reader's favourites, page 1 of size 10,
        // must hold this post's id as a quoted JSON string; the reader has collected nothing else.
        assertEquals("1", textOf(post, R.id.collect_TextView));
        assertEquals("您已成功收藏此帖，您可以在我的收藏中查看！", ShadowToast.getTextOfLatestToast());
        String collected = stored("make-posts/posts/userFavorite?current=1&size=10").get("body").toString();
        assertTrue(collected, collected.contains("\"postsId\":\"" + longPost + "\""));
    }

    @Test
    public void followsAndUnfollowsTheAuthor() throws Exception {
        CommonPostsDetailActivity post = open(CommonPostsDetailActivity.class, dyeBath);
        // The author's homepage, read as the reader, carries whether the reader follows the
        // author.
        String homepage = "make-user/user/home?userId=" + author.get("id").getAsString();
        click(post.findViewById(R.id.attention_TextView));
        assertEquals("已关注", textOf(post, R.id.attention_TextView));
        assertTrue(stored(homepage).getAsJsonObject("body").get("attention").getAsBoolean());

        // Clicking the same view again unfollows. The label changes back, a toast appears, and the
        // server flag turns false.
        click(post.findViewById(R.id.attention_TextView));
        assertEquals("关注", textOf(post, R.id.attention_TextView));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals(false, stored(homepage).getAsJsonObject("body").get("attention").getAsBoolean());
    }

    @Test
    public void wantsToBuyAWorkOfALongPost() throws Exception {
        LongPostsDetailActivity post = open(LongPostsDetailActivity.class, joinery);
        // The long post has one work, so the first child of the works list is its card.
        View work = ((RecyclerView) post.findViewById(R.id.posts_works_RecyclerView)).getChildAt(0);
        click(work.findViewById(R.id.want_buy_TextView));
        assertEquals("已想买", ((TextView) work.findViewById(R.id.want_buy_TextView)).getText().toString());
        assertEquals("1人想买", ((TextView) work.findViewById(R.id.want_buy_num)).getText().toString());
        // The want-to-buy notice goes to the author, so it is read with the author's token and
        // must name the work.
        String told = api("GET", "make-user/message/wantBuy/list", null, author.get("token").getAsString()).get("body").toString();
        assertTrue(told, told.contains("\"productName\":\"Stool\""));
    }
}
