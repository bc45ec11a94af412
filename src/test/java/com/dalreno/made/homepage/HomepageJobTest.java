/*
 * Checks a user's homepage in its two forms. The first test signs in, posts twice and collects
 * another user's post through the API. It then reaches its own homepage from the Mine tab and
 * checks the counts in the tab titles, both lists, the hidden follow button and the release
 * button's posting dialog. The second test opens HomePageActivity directly for another user with
 * homepageType 1. It checks their labels, their empty collection, and following then unfollowing
 * them.
 */
package com.dalreno.made.homepage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalreno.made.R;
import com.dalreno.made.dialog.PostingDialog;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.mine.MineTestBase;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's homepage, mine (from the Mine tab) and another user's (as lists and details open it). */
public class HomepageJobTest extends MineTestBase {

    /**
     * Reads the title of the tab at index in the homepage's tab layout as a plain string, such as
     * the post-count tab.
     */
    private static String tab(Activity page, int index) {
        return String.valueOf(((com.androidkun.xtablayout.XTabLayout) page.findViewById(R.id.homepage_TabLayout)).getTabAt(index).getText());
    }

    @Test
    public void myHomepageShowsMyPostsWithTheReleaseButtonAndMyCollection() throws Exception {
        JsonObject me = login();
        JsonObject other = registerUser(newPhone());
        // This post is made by the other user, so it can be collected without appearing among my
        // own posts.
        String liked = Posts.common(token(other), "别人的木盒", "木盒");
        Posts.common(token(me), "我的椅子", "椅子");
        Posts.common(token(me), "我的桌子", "桌子");
        // It is collected through the API, which gives the collection tab a count of 1.
        api("POST", "make-posts/posts/favorite?postsId=" + liked, "{}", token(me));

        MainActivity main = mine();
        click(onMine(main, R.id.mine_homepage_layout));
        Activity page = follow(main);
        assertEquals(me.get("nickName").getAsString(), textOf(page, R.id.name_TextView));
        assertEquals("擅长：未设置", textOf(page, R.id.adept_TextView));
        // The tab titles carry counts: two own posts and one collected post.
        assertEquals("帖子 2", tab(page, 0));
        assertEquals("收藏 1", tab(page, 1));
        String posts = visibleText(page.findViewById(R.id.homepage_posts_RecyclerView));
        assertTrue(posts, posts.contains("我的椅子") && posts.contains("我的桌子") && !posts.contains("别人的木盒"));
        assertTrue(visibleText(page.findViewById(R.id.homepage_collect_RecyclerView)).contains("别人的木盒"));
        // On my own homepage the follow button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.attention_TextView).getVisibility());

        click(page.findViewById(R.id.release_TextView));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PostingDialog);
    }

    @Test
    public void anotherUsersHomepageShowsTheirLabelsAndIsFollowed() throws Exception {
        JsonObject me = login();
        JsonObject other = registerUser(newPhone());
        // The other user's labels are set from two ids, and one of them must show in the label
        // list checked below.
        api("POST", "make-user/goods/check/batch", "[\"7\",\"9\"]", token(other));
        Posts.common(token(other), "木雕小鸟", "小鸟");
        // A userId with homepageType 1 opens another user's page directly.
        Activity page = start(HomePageActivity.class, new Intent(app(), HomePageActivity.class)
                .putExtra("userId", other.get("id").getAsString()).putExtra("homepageType", 1));
        // The label list is laid out before its text is read.
        layOutLists(page.getWindow().getDecorView());
        assertEquals(View.GONE, page.findViewById(R.id.release_TextView).getVisibility());
        assertTrue(visibleText(page.findViewById(R.id.adept_RecyclerView)), visibleText(page.findViewById(R.id.adept_RecyclerView)).contains("插画"));
        assertTrue(visibleText(page.getWindow().getDecorView()).contains("他还没有收藏过帖子"));

        // Following replaces the button with the followed layout and raises the fan count to 1.
        // The followed text view then unfollows and brings the count back to 0.
        click(page.findViewById(R.id.attention_TextView));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.has_attention_Layout).getVisibility());
        assertEquals("1", textOf(page, R.id.fans_TextView));
        click(page.findViewById(R.id.has_attention_TextView));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertEquals("0", textOf(page, R.id.fans_TextView));
    }
}
