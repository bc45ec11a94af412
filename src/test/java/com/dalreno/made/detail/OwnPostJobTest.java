/*
 * Before each test a fresh, approved author publishes one long post and one common post, keeps the
 * session and reaches their homepage from the Mine tab. openRow opens a post from the homepage
 * list, checks that the intent marks it as the user's own, and opens the ⋯ menu. On one's own
 * post, that menu's report_TextView slot opens the editor, and the tests edit or delete from
 * there.
 */
package com.dalreno.made.detail;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.HomePageActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My own post, reached through Mine ▸ my homepage ▸ posts, edited or deleted (detail ▸ ⋯). */
public class OwnPostJobTest extends AppTestBase {
    /**
     * The common post's id, kept for the deletion check, and the homepage screen that openRow
     * opens rows from.
     */
    private String common;
    private HomePageActivity homepage;

    @Before
    public void myTwoPostsOnMyHomepage() throws Exception {
        JsonObject me = registerUser(newPhone());
        String token = me.get("token").getAsString();
        approveAuthentication(token);
        Posts.longPost(token, "Saddle stitch", "Two needles", "Wallet", "");
        common = Posts.common(token, "Edge paint", "Three coats");
        keepSession(me);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mine_RelativeLayout));
        click(main.findViewById(R.id.mine_homepage_layout));
        homepage = start(HomePageActivity.class, nextStarted(main));
    }

    /**
     * Row 1 is the common post and row 2 the long post, the reverse of the order they were
     * published in.
     */
    private <T extends android.app.Activity> T openRow(Class<T> type, int row) {
        click(((RecyclerView) homepage.findViewById(R.id.homepage_posts_RecyclerView)).getChildAt(row)); // row 0 is the header
        Intent opened = nextStarted(homepage);
        // isSelf must be 1; a missing extra reads as 0 and fails the check.
        assertEquals(1, opened.getIntExtra("isSelf", 0));
        T post = start(type, opened);
        click(post.findViewById(R.id.title_tools));
        return post;
    }

    @Test
    public void editsThenDeletesMyCommonPost() throws Exception {
        CommonPostsDetailActivity post = openRow(CommonPostsDetailActivity.class, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_TextView)); // 编辑
        PostingCommonActivity editor = start(PostingCommonActivity.class, nextStarted(post));
        EditText content = editor.findViewById(R.id.posts_EditText);
        assertEquals("Three coats", content.getText().toString());
        content.setText("");
        // right_tv submits: empty content is refused with a toast, while real content saves,
        // finishes the editor and updates the detail screen that is still open.
        click(editor.findViewById(R.id.right_tv));
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        content.setText("Four coats, sanded between");
        click(editor.findViewById(R.id.right_tv));
        assertTrue(editor.isFinishing());
        assertEquals("Four coats, sanded between", ((TextView) post.findViewById(R.id.content_TextView)).getText().toString());

        click(post.findViewById(R.id.title_tools));
        // Delete finishes the detail screen, and the server then answers the common-detail request
        // with its deleted-post message.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_TextView));
        assertTrue(post.isFinishing());
        assertEquals("帖子不存在或已删除", api("POST", "make-posts/posts/normalDetail?postsId=" + common, "{}", null).get("msg").getAsString());
    }

    @Test
    public void opensMyLongPostInTheLongPostEditor() {
        LongPostsDetailActivity post = openRow(LongPostsDetailActivity.class, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_TextView)); // 编辑
        // Editing a long post starts ReleasePostActivity, which must show the post's title and
        // content.
        Intent edit = nextStarted(post);
        assertEquals(ReleasePostActivity.class.getName(), edit.getComponent().getClassName());
        ReleasePostActivity editor = start(ReleasePostActivity.class, edit);
        String shown = visibleText(editor.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Saddle stitch") && shown.contains("Two needles"));
    }
}
