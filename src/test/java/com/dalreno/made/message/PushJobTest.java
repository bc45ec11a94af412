/*
 * Drives two push messages through JPushInterface.deliver into a running MainActivity and checks
 * that each makes its badge visible on the Mine tab. Server state is built first through the API
 * (a follow, two posts, an application and its review), then the push is delivered and the main
 * looper is run so the handler can refresh the screen.
 */
package com.dalreno.made.message;

import android.content.Intent;
import android.view.View;

import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

/** Pushed messages reach their handlers through the push stand-in and the app's receiver. */
public class PushJobTest extends SocialTestBase {

    @Test
    public void pushedNewPostsAndAuditResultRefreshTheScreens() throws Exception {
        // unique() gives a suffix so these nicknames and post titles differ from those of other
        // tests.
        String k = unique();
        JsonObject me = user("me" + k), ann = user("ann" + k);
        // me follows ann, so ann's later posts come from a user me follows.
        act(me, "make-user/user/focus?focusUserId=" + id(ann));
        keepSessionWithChat(me);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mine_RelativeLayout));
        // Both views are looked up once, and the asserts after each push read these same
        // instances.
        View newPosts = main.findViewById(R.id.posts_unread_ImageView), approved = main.findViewById(R.id.approved_TextView);
        assertEquals(View.GONE, newPosts.getVisibility());
        assertEquals(View.GONE, approved.getVisibility());

        Posts.common(token(ann), "mug " + k, "text");
        Posts.common(token(ann), "dish " + k, "text");
        // Delivery only reaches the receiver; idle() runs the main looper so the posted UI update
        // lands before the assert.
        JPushInterface.deliver(app(), "PUSH_NEWPOSTS");
        idle();
        assertEquals(View.VISIBLE, newPosts.getVisibility());

        // The application carries three works, the count the approval flow in MineJobTest needs to
        // pass review.
        api("POST", "make-user/user/apply", "{\"name\":\"n\",\"phone\":\"13900000000\",\"cityId\":\"4401\",\"works\":\"a.png,b.png,c.png\"}", token(me));
        api("GET", "make-user/user/audit", null, token(me));
        api("GET", "make-user/user/audit", null, token(me)); // the review passes
        JPushInterface.deliver(app(), "PUSH_USERAUDIT");
        idle();
        assertEquals(View.VISIBLE, approved.getVisibility());
    }
}
