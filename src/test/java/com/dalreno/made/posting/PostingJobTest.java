/*
 * Drives the posting flows end to end through real screens. Each test logs in, walks from the main
 * screen or an editor through dialogs and child screens by clicking views and answering picker
 * requests, then checks what the server's API returns or what the saved draft in the user_info
 * preferences holds. choose and myLatestPost are shared entry and lookup steps. drag builds a
 * long-press-and-move gesture so the sort screen's reordering can be exercised the way a finger
 * would do it.
 */
package com.dalreno.made.posting;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalreno.made.R;
import com.dalreno.made.model.Material;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.ui.activity.AddTextActivity;
import com.dalreno.made.ui.activity.AddWorksActivity;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.EditPostsTitleActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.PostsSortActivity;
import com.dalreno.made.ui.activity.PreviewPostsActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.dalreno.made.ui.activity.ReleasePostNextActivity;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starting, writing, editing and releasing posts from the main screen's centre button. */
public class PostingJobTest extends PostingTestBase {

    /** Main screen ▸ centre button ▸ one of the two post types. */
    static <T extends Activity> T choose(int type, Class<T> editor) {
        // Each call starts a new MainActivity, so the returned editor was started from this
        // instance, not from any main screen a test already holds.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.post_rb));
        // type is a view id inside the post-type dialog, R.id.common_LinearLayout or
        // R.id.long_text_LinearLayout here. It is looked up in the latest dialog, so no other
        // dialog may open between the two clicks.
        click(ShadowDialog.getLatestDialog().findViewById(type));
        return follow(main, editor);
    }

    /**
     * Takes entry 0 of the first page of ten of the user's own posts and treats it as the post
     * just published. This relies on the list being newest first, and get(0) throws when the user
     * has no posts.
     */
    static JsonObject myLatestPost(String token) throws Exception {
        return api("GET", "make-posts/posts/userPosts?current=1&size=10", null, token).getAsJsonArray("body").get(0).getAsJsonObject();
    }

    @Test
    public void centreButtonStartsALongPostForAnApprovedUser() throws Exception {
        // Authentication must be approved before the click. PostingRulesTest shows that the other
        // states open a status dialog or the login screen instead of ReleasePostActivity.
        approvedLogin();
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.post_rb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.long_text_LinearLayout));
        assertEquals(ReleasePostActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void publishesACommonPostWithPicturesThenEditsIt() throws Exception {
        // A plain login is enough for a common post. The token is kept so the server can be
        // queried directly afterwards.
        String token = token(login());
        PostingCommonActivity editor = choose(R.id.common_LinearLayout, PostingCommonActivity.class);
        RecyclerView grid = editor.findViewById(R.id.add_Image_RecyclerView);
        // In an empty grid, child 0 is the add tile. Once pictures are added the tile moves to the
        // end, as the count check below shows.
        click(grid.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(editor, jpeg("a.jpg", 800, 600), jpeg("b.jpg", 600, 800));
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
        type(editor, R.id.title_EditText, "My stool");
        type(editor, R.id.posts_EditText, "Oak, three legs");
        // Finishing is the only sign on the screen that publishing went through, so the server is
        // queried next for the real result.
        click(editor.findViewById(R.id.right_tv));
        assertTrue(editor.isFinishing());

        String id = myLatestPost(token).get("postsId").getAsString();
        CommonPostsDetailActivity detail = start(CommonPostsDetailActivity.class,
                new Intent().putExtra("postsId", id).putExtra("isSelf", 1)); // as the homepage's own posts list opens it
        // title_tools opens the post's menu dialog, whose items depend on the isSelf extra passed
        // above.
        click(detail.findViewById(R.id.title_tools));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.report_TextView)); // 编辑 for one's own post
        // Editing reuses PostingCommonActivity with the stored post filled in, which the title
        // check confirms.
        PostingCommonActivity edit = follow(detail, PostingCommonActivity.class);
        assertEquals("My stool", textOf(edit, R.id.title_EditText));
        type(edit, R.id.title_EditText, "My oak stool");
        // Saving the edit updates the same postsId, so the detail fetched below by that id shows
        // the new title.
        click(edit.findViewById(R.id.right_tv));

        // The common post's detail is read with POST and an empty JSON body. The unchanged content
        // and the two images confirm that the edit kept the fields it did not touch; images is one
        // comma-joined string, for example "u1,u2" splits into 2.
        JsonObject stored = api("POST", "make-posts/posts/normalDetail?postsId=" + id, "{}", token).getAsJsonObject("body");
        assertEquals("My oak stool", stored.get("title").getAsString());
        assertEquals("Oak, three legs", stored.get("content").getAsString());
        assertEquals(2, stored.get("images").getAsString().split(",").length);
    }

    @Test
    public void composesALongPostReordersItByDragAndKeepsTheDraft() throws Exception {
        approvedLogin();
        ReleasePostActivity editor = choose(R.id.long_text_LinearLayout, ReleasePostActivity.class);
        // The cover's choice dialog uses image_TextView, where the common editor's dialog uses
        // album_TextView.
        click(editor.findViewById(R.id.add_cover));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.image_TextView));
        returnPictures(editor, jpeg("cover.jpg", 1200, 800));
        // change_cover becoming visible is the screen's sign that a cover is set.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.change_cover).getVisibility());

        // The title is written in a child screen and copied back into the editor's title_EditText
        // on confirm.
        click(editor.findViewById(R.id.edit_title_TextView));
        EditPostsTitleActivity title = follow(editor, EditPostsTitleActivity.class);
        type(title, R.id.text_EditText, "A chair in ash");
        click(title.findViewById(R.id.right_tv));
        assertEquals("A chair in ash", textOf(editor, R.id.title_EditText));
        // Each paragraph goes through its own AddTextActivity, so the content list grows in click
        // order: text, text, then picture, then video.
        for (String paragraph : new String[]{"Cut the legs", "Glue the seat"}) {
            click(editor.findViewById(R.id.add_text));
            AddTextActivity add = follow(editor, AddTextActivity.class);
            type(add, R.id.text_EditText, paragraph);
            click(add.findViewById(R.id.right_tv));
        }
        // Unlike the cover, add_image here goes straight to the picker with no choice dialog in
        // between.
        click(editor.findViewById(R.id.add_image));
        returnPictures(editor, jpeg("step.jpg", 800, 600));
        // The video selector is answered by hand. Its pending request is taken, and a Material
        // with the file path and size comes back under select_result, the key the editor reads.
        click(editor.findViewById(R.id.add_video));
        Material clip = new Material();
        clip.setFilePath(video("clip.mp4", 64 * 1024).getPath());
        clip.setFileSize(64 * 1024);
        ShadowActivity.IntentForResult selector = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(selector.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", clip));
        // Lets the editor handle the result before the sort screen copies the list.
        idle();

        click(editor.findViewById(R.id.sort_TextView));
        PostsSortActivity sort = follow(editor, PostsSortActivity.class);
        // The four items are [Cut the legs, Glue the seat, picture, video]. Moving row 0 onto row
        // 3 gives [Glue the seat, picture, video, Cut the legs], which the checks below trace.
        drag(sort.findViewById(R.id.sort_RecyclerView), 0, 3);
        click(sort.findViewById(R.id.complete_TextView));
        RecyclerView content = editor.findViewById(R.id.content_RecyclerView);
        // The new order is applied to the editor's own list on complete_TextView, so the four rows
        // are read from the editor, not the sort screen.
        assertEquals(4, content.getChildCount());
        assertEquals("Glue the seat", textOf(content.getChildAt(0), R.id.text_TextView));
        assertEquals("Cut the legs", textOf(content.getChildAt(3), R.id.text_TextView));

        // Saving stores the draft as JSON under "posts" in the user_info preferences. The test
        // reads it back with GSON instead of through the screen.
        click(editor.findViewById(R.id.save_TextView));
        SaveLongPostDto draft = GSON.fromJson(app().getSharedPreferences("user_info", 0).getString("posts", null), SaveLongPostDto.class);
        assertEquals("A chair in ash", draft.getTitle());
        List<Integer> types = new ArrayList<>();
        for (PostsLongItemDto item : draft.getPostsLongItems()) types.add(item.getType());
        // The type codes follow the reordered list: 0 for the two texts, 1 for the picture and 2
        // for the video. So [0, 1, 2, 0] shows the drag reached the saved draft.
        assertEquals(Arrays.asList(0, 1, 2, 0), types);
        // After the reorder the video sits at index 2, and its content is the file path.
        assertTrue(draft.getPostsLongItems().get(2).getContent().endsWith(".mp4"));
    }

    @Test
    public void finishesALongPostWithLabelsAndWorksPreviewsAndReleasesIt() throws Exception {
        // approvedLogin returns the token itself, so no token() call is needed.
        String token = approvedLogin();
        List<PostsLongItemDto> items = new ArrayList<>(Arrays.asList(new PostsLongItemDto(0, "Sand it smooth", 0, 0)));
        // The post is built directly instead of through the editor, so the test starts at the
        // second release step with one text item of type 0.
        SaveLongPostDto post = new SaveLongPostDto(null, "A bench", 0, jpeg("bench.jpg", 400, 300), null, items, null);
        UserManager.getIns().savePosts(post); // the local draft that a release clears
        ReleasePostNextActivity next = start(ReleasePostNextActivity.class,
                delivered(new Intent().putExtra("saveLongPostDto", post))); // as ReleasePostPresenter.next starts it
        type(next, R.id.label_EditText, "wood");
        // Each works entry goes through AddWorksActivity: pick an album picture, name it, confirm.
        // Two different names stay clear of the duplicate-name check shown in PostingRulesTest.
        for (String work : new String[]{"Bench", "Stool"}) {
            click(next.findViewById(R.id.add_works_TextView));
            AddWorksActivity add = follow(next, AddWorksActivity.class);
            click(add.findViewById(R.id.add_image));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
            returnPictures(add, jpeg(work + ".jpg", 500, 500));
            type(add, R.id.name_EditText, work);
            click(add.findViewById(R.id.right_tv));
        }
        assertEquals(2, ((RecyclerView) next.findViewById(R.id.works_RecyclerView)).getAdapter().getItemCount());

        // The preview is built from the same post, so its title and works count match what was
        // entered.
        click(next.findViewById(R.id.preview_TextView));
        PreviewPostsActivity preview = follow(next, PreviewPostsActivity.class);
        assertEquals("A bench", textOf(preview, R.id.title_TextView));
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.posts_works_RecyclerView)).getAdapter().getItemCount());
        // Releasing from the preview closes both the preview and the second step, as the next line
        // checks.
        click(preview.findViewById(R.id.right_tv)); // 发布
        assertTrue(preview.isFinishing() && next.isFinishing());

        // A long post is read through long/detail with GET, unlike the common post's normalDetail.
        String id = myLatestPost(token).get("postsId").getAsString();
        JsonObject stored = api("GET", "make-posts/posts/long/detail?postsId=" + id, null, token).getAsJsonObject("body");
        assertEquals("wood", stored.get("labels").getAsString());
        assertEquals("Sand it smooth", stored.getAsJsonArray("postsLongItems").get(0).getAsJsonObject().get("content").getAsString());
        JsonArray works = stored.getAsJsonArray("productDto");
        assertEquals("Bench", works.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Stool", works.get(1).getAsJsonObject().get("name").getAsString());
        // A server file address contains /files/, which shows the local works picture was uploaded
        // rather than kept as a local path.
        assertTrue(works.get(1).getAsJsonObject().get("picture").getAsString().contains("/files/"));
        // The draft saved at the start is removed once the post is released.
        assertNull(app().getSharedPreferences("user_info", 0).getString("posts", null));
    }

    /** Long-presses the row at from and drags it down onto the row at to, as a finger would. */
    static void drag(RecyclerView list, int from, int to) {
        // The row is taken from the list's current children, so from and to index rows as laid
        // out, not adapter positions.
        View row = list.getChildAt(from);
        // x is the row's horizontal centre and y its vertical centre. end sits 2 px above the
        // target row's bottom so the finger ends inside it. For example, rows 100 high starting at
        // top 0 give y = 50 and, for row 3 (bottom 400), end = 398.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f, end = list.getChildAt(to).getBottom() - 2;
        // Every event reuses this down time, as the events of one gesture do.
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, down);
        // Holding past the long-press timeout, plus a 100 ms margin, is what turns the touch into
        // a drag rather than a tap or scroll.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // Twenty equal steps run from y to end; step i lands at y + i * (end - y) / 20. With y =
        // 50 and end = 398 each step is 17.4 px, and step 20 reaches 398 exactly. Advancing the
        // looper 20 ms between moves lets the list move and swap rows between events.
        for (int i = 1; i <= 20; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + i * (end - y) / 20, down);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Lifting at end drops the dragged row onto the target row.
        touch(list, MotionEvent.ACTION_UP, x, end, down);
        // Lets the list settle before the caller reads its order.
        idle();
    }

    /**
     * Builds one event with no meta state and sends it to the list itself, so the list's own touch
     * handling decides which row is hit. The event is recycled after the dispatch call returns.
     */
    private static void touch(View view, int action, float x, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
