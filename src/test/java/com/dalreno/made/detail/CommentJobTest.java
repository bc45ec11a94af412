/*
 * Follows one reader through commenting on a fresh common post: the author creates the post with
 * Posts.common, the reader's session is kept, and the detail screen is opened by its title through
 * PostDetailJobTest.open. The comment sheet and the input box are dialogs, each found as the
 * latest dialog shown. Each check on screen is matched by a read of what the server stored.
 */
package com.dalreno.made.detail;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.fragment.CommentFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's comments read, a comment with a picture written, a reply, a comment liked. */
public class CommentJobTest extends AppTestBase {

    /**
     * Fires the send action on the field, as the keyboard's send key does, instead of tapping a
     * button; idle lets the request and the screen update finish before the caller asserts.
     */
    private static void send(Dialog input, String text) {
        EditText field = input.findViewById(R.id.comment_EditText);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    @Test
    public void commentsWithAPictureRepliesAndLikesAComment() throws Exception {
        String author = registerUser(newPhone()).get("token").getAsString();
        String title = "Weaving " + newPhone().substring(7);
        String postsId = Posts.common(author, title, "Tapestry");
        JsonObject reader = registerUser(newPhone());
        keepSession(reader);
        allowPictures();
        CommonPostsDetailActivity post = PostDetailJobTest.open(CommonPostsDetailActivity.class, title);

        click(post.findViewById(R.id.comment_Layout));
        Dialog comments = ShadowDialog.getLatestDialog();
        click(comments.findViewById(R.id.edit_TextView));
        Dialog input = ShadowDialog.getLatestDialog();
        // A blank comment is refused with a toast, and the input box stays open.
        send(input, " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        // The dialog's lists are laid out so their rows exist; child 0 of the picture list is the
        // add tile.
        layOutLists(input.getWindow().getDecorView());
        RecyclerView pictures = input.findViewById(R.id.image_RecyclerView);
        click(pictures.getChildAt(0).findViewById(R.id.add_comment_ImageView));
        // The picked picture is handed back to the detail activity, which hosts the dialog.
        returnPictures(post, jpeg("loom.jpg", 8, 8));
        assertEquals(2, pictures.getAdapter().getItemCount()); // the picture and the add tile
        send(input, "Lovely colours");
        // Sending updates both the sheet's count and the post's comment counter.
        assertEquals("1条评论", ((TextView) comments.findViewById(R.id.comment_count_TextView)).getText().toString());
        assertEquals("1", ((TextView) post.findViewById(R.id.comment_TextView)).getText().toString());

        layOutLists(comments.getWindow().getDecorView());
        RecyclerView list = comments.findViewById(R.id.comment_RecyclerView);
        // The row is liked, then tapped, which opens a reply box whose hint names the reader as
        // the comment's author.
        click(list.getChildAt(0).findViewById(R.id.comment_like_Layout));
        click(list.getChildAt(0));
        Dialog reply = ShadowDialog.getLatestDialog();
        assertEquals("回复@" + reader.get("nickName").getAsString(), ((EditText) reply.findViewById(R.id.comment_EditText)).getHint().toString());
        send(reply, "Thanks!");

        // The server lists the reply first, with the original as its parent, then the original,
        // which carries one image and one like.
        JsonArray stored = api("GET", "make-posts/posts/comments?postsId=" + postsId, null, reader.get("token").getAsString()).getAsJsonArray("body");
        JsonObject answer = stored.get(0).getAsJsonObject(), first = stored.get(1).getAsJsonObject().getAsJsonObject("comment");
        assertEquals("Thanks!", answer.getAsJsonObject("comment").get("content").getAsString());
        assertEquals("Lovely colours", answer.getAsJsonObject("parent").get("content").getAsString());
        assertEquals(1, first.getAsJsonArray("images").size());
        assertEquals(1, first.get("agree").getAsInt());
        assertTrue(visibleText(comments.getWindow().getDecorView()).contains("Thanks!"));

        CommentFragment sheet = CommentFragment.newInstance(postsId); // the other comment sheet, with a text-only box
        // The sheet is idled after show so its view exists before the tap; the final read is made
        // without a token.
        sheet.show(post.getSupportFragmentManager(), "Dialog");
        idle();
        click(sheet.getView().findViewById(R.id.edit_TextView));
        send(ShadowDialog.getLatestDialog(), "Second look");
        assertTrue(api("GET", "make-posts/posts/comments?postsId=" + postsId, null, null).toString().contains("Second look"));
    }
}
