/*
 * Exercises the Posts tab of the main screen. It covers the all-posts list, the filter dialog that
 * narrows it to long posts, the followed page for signed-in users and guests, and the unread badge
 * for followed authors' new posts. Each test builds its data through the API first and keeps a
 * session when it needs a signed-in user. It then starts MainActivity and clicks the Posts tab.
 * page and postsTab read views inside the fragment tagged "posts", so they are used only after
 * that click.
 */
package com.dalreno.made.feed;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.fragment.PostsAttentionFragment;
import com.dalreno.made.ui.fragment.PostsInterviewFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Posts tab: all posts, followed posts, the filter dialog and the new-posts badge. */
public class CommunityJobTest extends AppTestBase {

    /**
     * Returns the view of the first child fragment of the posts fragment that is an instance of
     * type. get() throws if none is attached, which fails the test.
     */
    private static View page(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().findFragmentByTag("posts").getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    private static View postsTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("posts").getView();
    }

    @Test
    public void browsesAllPostsAndFiltersToLongPosts() throws Exception {
        String author = registerUser(newPhone()).get("token").getAsString();
        approveAuthentication(author);
        Posts.common(author, "Glaze test", "Celadon");
        Posts.longPost(author, "Wheel throwing 100%", "Centering", "Vase", "");
        keepSession(registerUser(newPhone()));
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.posts_RelativeLayout));
        View all = page(main, PostsInterviewFragment.class);
        String rows = visibleText(all);
        // The long post was made second and must be listed above the common post. The contains
        // check is needed because a missing title gives indexOf -1, which would also pass the
        // order comparison.
        assertTrue(rows, rows.indexOf("Wheel throwing 100%") < rows.indexOf("Glaze test") && rows.contains("Wheel throwing 100%"));

        click(postsTab(main).findViewById(R.id.filter_TextView));
        Dialog filter = ShadowDialog.getLatestDialog();
        // Choosing long text reloads the same page, so the all view found earlier is read again.
        click(filter.findViewById(R.id.long_text_TextView));
        rows = visibleText(all);
        assertTrue(rows.contains("Wheel throwing"));
        assertFalse(rows.contains("Glaze test"));

        RecyclerView list = all.findViewById(R.id.posts_interview_RecyclerView);
        click(list.getChildAt(0));
        // After filtering, the first row is the long post. Only the simple class name is compared,
        // taken by stripping everything up to the last dot.
        assertEquals("LongPostsDetailActivity", nextStarted(main).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void newPostsOfFollowedUsersLightTheBadgeUntilTheFollowedListIsShown() throws Exception {
        JsonObject author = registerUser(newPhone());
        JsonObject reader = registerUser(newPhone());
        // The reader follows the author through the API before any screen opens, so the follow is
        // stored when MainActivity starts.
        api("POST", "make-user/user/focus?focusUserId=" + author.get("id").getAsString(), "{}", reader.get("token").getAsString());
        keepSession(reader);
        // A controller is used instead of start so that the same activity can be paused and
        // resumed later.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        idle();
        click(main.findViewById(R.id.posts_RelativeLayout));
        View badge = main.findViewById(R.id.posts_unread_ImageView);
        // The author has posted nothing yet, so the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        Posts.common(author.get("token").getAsString(), "New from a maker I follow", "Hi");
        app.pause().resume(); // back from another screen
        // Pending work is run before the badge is read again.
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());

        click(postsTab(main).findViewById(R.id.attention_TextView));
        // Showing the followed page clears the badge, and the new post must be listed on that
        // page.
        assertEquals(View.GONE, badge.getVisibility());
        assertTrue(visibleText(page(main, PostsAttentionFragment.class)).contains("New from a maker I follow"));
    }

    @Test
    public void followedPostsAskAGuestToLogIn() {
        // No session is kept in this test. The followed page must show the login prompt in place
        // of the refreshable list, and its button leads to LoginActivity.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.posts_RelativeLayout));
        click(postsTab(main).findViewById(R.id.attention_TextView));
        View followed = page(main, PostsAttentionFragment.class);
        assertEquals(View.VISIBLE, followed.findViewById(R.id.login_Layout).getVisibility());
        assertEquals(View.GONE, followed.findViewById(R.id.refreshLayout).getVisibility());
        click(followed.findViewById(R.id.login_TextView));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void ownPostsAreMarkedAndLongTitlesCut() throws Exception {
        JsonObject me = registerUser(newPhone());
        Posts.common(me.get("token").getAsString(), "A very long title about glazing stoneware at high fire", "x");
        keepSession(me);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.posts_RelativeLayout));
        String first = visibleText(((RecyclerView) page(main, PostsInterviewFragment.class)
                .findViewById(R.id.posts_interview_RecyclerView)).getChildAt(0));
        // The row starts with the own-post marker, then the first 26 characters of the title,
        // three dots and two spaces.
        assertTrue(first, first.startsWith("[自己]A very long title about gl...  "));
    }
}
