/*
 * Runs keyword search and topic browsing against the server through SearchActivity and
 * SearchTopicActivity. Users and posts are created through the API with a unique string k in their
 * names, so the results can be matched exactly. search types a keyword, taps the search button and
 * runs delayed UI tasks so the result pages exist before the checks. The tests then read rows by
 * their text, follow a user from the results, page the users tab, and refresh a topic after its
 * posts are deleted.
 */
package com.dalreno.made.search;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.message.SocialTestBase;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.SearchActivity;
import com.dalreno.made.ui.activity.SearchTopicActivity;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Q1 search by keyword (hot words, the all / users / posts tabs, follow) and Q2 posts under a topic label. */
public class SearchJobTest extends SocialTestBase {

    /**
     * Sets the text directly instead of typing it, and returns the same screen so the call can
     * wrap start.
     */
    private static SearchActivity search(SearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search_EditText)).setText(keyword);
        click(screen.findViewById(R.id.search_ImageView));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // the pager adds its pages
        return screen;
    }

    @Test
    public void keywordSearchFromHomeShowsUsersAndPostsAndFollowsFromTheResults() throws Exception {
        // Every name contains k, so searching for k matches exactly these three users and two
        // posts.
        String k = unique();
        JsonObject me = user("me" + k), ann = user(k + "ann"), bob = user(k + "bob");
        Posts.common(token(ann), "cups " + k, "text");
        Posts.common(token(bob), "bowls " + k, "text");
        api("GET", "system/search/complex?keyword=hot" + k, null, null); // someone searched it before
        keepSessionWithChat(me);

        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.search_ImageView));
        SearchActivity screen = follow(main);
        assertTrue(shows(screen.findViewById(R.id.search_key_flowlayout), "hot" + k));
        // With the field still empty, the button only shows a toast and no search runs.
        click(screen.findViewById(R.id.search_ImageView));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        search(screen, k);
        RecyclerView users = screen.findViewById(R.id.user_RecyclerView);
        // Users are expected in creation order and posts newest first: bowls was posted after
        // cups.
        assertEquals(Arrays.asList("me" + k, k + "ann", k + "bob"), texts(users, R.id.name_TextView));
        assertEquals(Arrays.asList("bowls " + k, "cups " + k), texts(screen.findViewById(R.id.posts_RecyclerView), R.id.title_TextView));

        // Row 1 is ann. Her follow button changes its own text once the follow succeeds.
        TextView follow = users.getChildAt(1).findViewById(R.id.attention_TextView);
        click(follow);
        assertEquals("已关注", follow.getText().toString());
        // The server confirms the follow from me's side by reading ann's home page with me's
        // token.
        assertTrue(api("GET", "make-user/user/home?userId=" + id(ann), null, token(me)).getAsJsonObject("body").get("attention").getAsBoolean());
    }

    @Test
    public void hotTopicOpensThePostsUnderItsLabel() throws Exception {
        String k = unique(), topic = "topic" + k;
        JsonObject writer = approvedUser("w" + k);
        String first = Posts.longPost(token(writer), "first " + k, "text", "work", topic);
        String second = Posts.longPost(token(writer), "second " + k, "text", "work", topic);

        SearchActivity screen = start(SearchActivity.class, new Intent());
        RecyclerView topics = screen.findViewById(R.id.search_topic_RecyclerView);
        // Topic rows show the label wrapped in #, so the row is found by its text.
        int row = texts(topics, R.id.topic_TextView).indexOf("#" + topic + "#");
        click(topics.getChildAt(row));
        SearchTopicActivity posts = follow(screen);
        // Posts under the label are listed newest first.
        assertEquals(Arrays.asList("second " + k, "first " + k), texts(posts.findViewById(R.id.search_posts_RecyclerView), R.id.title_TextView));
        for (String id : new String[]{first, second}) api("POST", "make-posts/posts/delete?postsId=" + id, "{}", token(writer));
        // The activity is its own refresh listener, so the refresh is triggered by calling it
        // directly.
        posts.onRefresh((RefreshLayout) posts.findViewById(R.id.refreshLayout)); // the label now has no posts
        idle();
        assertEquals(0, ((RecyclerView) posts.findViewById(R.id.search_posts_RecyclerView)).getAdapter().getItemCount());

        // Opened without a label, the topic screen only shows the empty-keyword toast.
        start(SearchTopicActivity.class, new Intent()); // no label
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
    }

    /** The all tab shows three of each with a link to the full tab; the users tab pages by ten; a logged-out follow asks for login. */
    @Test
    public void allTabLinksToTheUsersTabWhichPagesByTenAndFollowNeedsLogin() throws Exception {
        String k = unique();
        // Eleven users match k, one more than a page of ten.
        for (int i = 0; i < 11; i++) user(k + "u" + i);
        // Clearing the session makes the later follow click lead to login.
        UserManager.getIns().clearUserInfo();

        SearchActivity screen = search(start(SearchActivity.class, new Intent()), k);
        // The all tab shows three users even though eleven match.
        assertEquals(3, texts(screen.findViewById(R.id.user_RecyclerView), R.id.name_TextView).size());
        // No post matches k, so the posts section shows its empty text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_posts_TextView).getVisibility());
        // all_user_TextView moves the pager to the users tab at index 1.
        click(screen.findViewById(R.id.all_user_TextView));
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.search_ViewPager)).getCurrentItem());

        RecyclerView users = screen.findViewById(R.id.search_user_RecyclerView);
        assertEquals(10, users.getAdapter().getItemCount());
        // Scrolling far past the end loads page two and raises the count from 10 to 11.
        users.scrollBy(0, 100000); // to the end: the next page loads
        idle();
        assertEquals(11, users.getAdapter().getItemCount());
        // One more scroll finds no further users and shows the end-of-list text.
        users.scrollBy(0, 100000);
        idle();
        assertTrue(shows(screen.findViewById(R.id.search_ViewPager), "没有更多数据了"));

        // The logged-out follow opens the login screen, and no row changes to followed.
        click(users.getChildAt(0).findViewById(R.id.attention_TextView));
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(shows(users, "已关注"));
    }
}
