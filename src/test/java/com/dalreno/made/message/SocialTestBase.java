package com.dalreno.made.message;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertTrue;

/** Users who act on the stand-in through its API (as other phones would). */
public abstract class SocialTestBase extends AppTestBase {
    private static final AtomicInteger NAMES = new AtomicInteger((int) (System.nanoTime() % 90000));

    /** A name part no other test uses. */
    protected static String unique() {
        return "z" + NAMES.incrementAndGet();
    }

    /** A new user with the given nickname; the body holds id, token, easemobId and nickName. */
    protected static JsonObject user(String nick) throws Exception {
        String token = registerUser(newPhone()).get("token").getAsString();
        return api("POST", "make-user/user/edit", "{\"nickName\":\"" + nick + "\"}", token).getAsJsonObject("body");
    }

    /** A user whose authentication the stand-in has approved, so that they may write long posts. */
    protected static JsonObject approvedUser(String nick) throws Exception {
        JsonObject u = user(nick);
        approveAuthentication(token(u));
        return u;
    }

    protected static String id(JsonObject u) {
        return u.get("id").getAsString();
    }

    /** POSTs a NetServvice call with query parameters as the given user and returns its body. */
    protected static JsonObject act(JsonObject u, String pathAndQuery) throws Exception {
        JsonObject r = api("POST", pathAndQuery, "{}", token(u));
        assertTrue(r.toString(), r.get("status").getAsBoolean());
        return r;
    }

    protected static String workOf(String longPostId) throws Exception {
        return api("GET", "make-posts/posts/long/detail?postsId=" + longPostId, null, null).getAsJsonObject("body")
                .getAsJsonArray("productDto").get(0).getAsJsonObject().get("productId").getAsString();
    }

    /** Main ▸ Message tab ▸ the given row: the screen that row starts. */
    protected static Activity openFromMessageTab(int rowId) {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.message_RelativeLayout));
        click(main.findViewById(rowId));
        return follow(main);
    }

    /** The text of the view with the given id in each shown row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        layOutLists(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return out;
    }

    /** True when a shown TextView under root says text. */
    protected static boolean shows(View root, String text) {
        return ("\n" + visibleText(root)).contains("\n" + text + "\n");
    }
}
