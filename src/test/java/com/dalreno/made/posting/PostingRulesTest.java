/*
 * Checks the guards around posting. It covers who may start a long post in each authentication
 * state, which toast each editor shows for a missing field and in what order, the duplicate-name
 * rule for works, what stepping back keeps, the confirm-before-leaving dialog, and the
 * nine-picture limit on the common grid. The tests use the same click, type and picker helpers as
 * PostingJobTest. They check toasts, dialogs, finishing state or the next started screen, and
 * sometimes the server, to confirm that nothing was sent.
 */
package com.dalreno.made.posting;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import com.dalreno.made.R;
import com.dalreno.made.dialog.BackEditPostDialog;
import com.dalreno.made.dialog.PostingApproveDialog;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.ui.activity.AddTextActivity;
import com.dalreno.made.ui.activity.AddWorksActivity;
import com.dalreno.made.ui.activity.ApproveBenefitActivity;
import com.dalreno.made.ui.activity.EditPostsTitleActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.dalreno.made.ui.activity.ReleasePostNextActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The checks and branches that starting, writing and finishing posts rest on. */
public class PostingRulesTest extends PostingTestBase {

    /**
     * Opens the post-type dialog and picks the long post. It returns the latest dialog, which is
     * the status dialog when one opens. When the choice starts a screen instead, the returned
     * dialog is stale and callers ignore it.
     */
    private static Dialog chooseLongPost(MainActivity main) {
        click(main.findViewById(R.id.post_rb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.long_text_LinearLayout));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void longPostsFollowTheAuthenticationStatus() throws Exception {
        // With no session, choosing a long post opens the login screen.
        MainActivity main = start(MainActivity.class, new Intent());
        chooseLongPost(main);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A logged-in user who has not applied gets PostingApproveDialog with the not-applied
        // status, and its confirm button leads to ApproveBenefitActivity.
        String token = token(login());
        Dialog notApplied = chooseLongPost(main);
        assertTrue(notApplied instanceof PostingApproveDialog);
        assertEquals("您还未完成酱人认证", textOf(notApplied.getWindow().getDecorView(), R.id.status_TextView));
        click(notApplied.findViewById(R.id.sure_TextView));
        assertEquals(ApproveBenefitActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Applying through the API puts the user in review. That dialog's confirm only closes it,
        // so no screen starts.
        api("POST", "make-user/user/apply", "{\"name\":\"Ann\",\"phone\":\"13900000000\",\"cityId\":\"1101\",\"works\":\"w1\"}", token);
        Dialog inReview = chooseLongPost(main);
        assertEquals("资料审核中...", textOf(inReview.getWindow().getDecorView(), R.id.status_TextView));
        click(inReview.findViewById(R.id.sure_TextView)); // 知道了
        assertNull(nextStarted(main));

        Dialog refused = chooseLongPost(main); // one works picture is too few for the review
        assertEquals("资料审核不通过", textOf(refused.getWindow().getDecorView(), R.id.status_TextView));
        // The refused dialog offers a common post instead, which opens PostingCommonActivity.
        click(refused.findViewById(R.id.post_common_TextView));
        assertEquals(PostingCommonActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void aLongPostNeedsACoverATitleAndContentInThatOrder() throws Exception {
        approvedLogin();
        ReleasePostActivity editor = start(ReleasePostActivity.class, new Intent());
        // Each click on next reports only the first missing piece, checked as cover, then title,
        // then content. Filling them one at a time walks through the three toasts.
        click(editor.findViewById(R.id.next_TextView));
        assertEquals("请上传帖子封面", toast());
        click(editor.findViewById(R.id.add_cover));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.image_TextView));
        returnPictures(editor, jpeg("cover.jpg", 600, 400));
        click(editor.findViewById(R.id.next_TextView));
        assertEquals("请编辑帖子标题", toast());
        click(editor.findViewById(R.id.edit_title_TextView));
        EditPostsTitleActivity title = follow(editor, EditPostsTitleActivity.class);
        type(title, R.id.text_EditText, "Shelf");
        click(title.findViewById(R.id.right_tv));
        click(editor.findViewById(R.id.next_TextView));
        assertEquals("请填写帖子内容", toast());
        // Even with a cover and title set, missing content starts no next screen.
        assertNull(nextStarted(editor));
    }

    @Test
    public void emptyFieldsKeepTheScreenOpenAndSendNothing() throws Exception {
        // The token is kept so the server can confirm that no post was sent.
        String token = token(login());
        PostingCommonActivity common = start(PostingCommonActivity.class, new Intent());
        // Content without a title fails on the title check first.
        type(common, R.id.posts_EditText, "text without a title");
        click(common.findViewById(R.id.right_tv));
        assertEquals("请输入帖子标题", toast());
        type(common, R.id.title_EditText, "A title");
        // Content of only spaces is refused like empty content.
        type(common, R.id.posts_EditText, "   ");
        click(common.findViewById(R.id.right_tv));
        assertEquals("请输入帖子内容", toast());
        assertFalse(common.isFinishing());
        // The server still lists no posts for the user, so neither refused attempt sent anything.
        assertEquals(0, api("GET", "make-posts/posts/userPosts?current=1&size=10", null, token).getAsJsonArray("body").size());

        // AddTextActivity and EditPostsTitleActivity each refuse empty text with their own toast
        // and stay open. The title screen gets an explicit empty title extra.
        AddTextActivity paragraph = start(AddTextActivity.class, new Intent());
        click(paragraph.findViewById(R.id.right_tv));
        assertEquals("请输入文字内容", toast());
        EditPostsTitleActivity title = start(EditPostsTitleActivity.class, new Intent().putExtra("title", ""));
        click(title.findViewById(R.id.right_tv));
        assertEquals("请输入帖子标题", toast());
        assertFalse(paragraph.isFinishing() || title.isFinishing());
    }

    @Test
    public void worksNeedANameAPictureAndANameNotTakenByAnother() throws Exception {
        approvedLogin();
        // A draft already holding the works Bench and Stool, plus a cover, is handed to the second
        // step.
        SaveLongPostDto post = new SaveLongPostDto(new ArrayList<>(Arrays.asList(
                new ProductDto("Bench", "http://pictures/bench.jpg"), new ProductDto("Stool", "http://pictures/stool.jpg"))));
        post.setCover("http://pictures/cover.jpg");
        ReleasePostNextActivity next = start(ReleasePostNextActivity.class, delivered(new Intent().putExtra("saveLongPostDto", post)));
        click(next.findViewById(R.id.add_works_TextView));
        AddWorksActivity add = follow(next, AddWorksActivity.class);
        // With nothing filled in, the name is checked before the picture.
        click(add.findViewById(R.id.right_tv));
        assertEquals("请输入作品名称", toast());
        type(add, R.id.name_EditText, "Bench");
        click(add.findViewById(R.id.right_tv));
        assertEquals("请上传作品", toast());
        click(add.findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(add, jpeg("bench2.jpg", 300, 300));
        // A new entry named like an existing one is refused even with a picture, and the add
        // screen stays open.
        click(add.findViewById(R.id.right_tv));
        assertEquals("作品已存在，不能重复添加", toast());
        assertFalse(add.isFinishing());

        RecyclerView works = next.findViewById(R.id.works_RecyclerView);
        // Row 1 is Stool. Its edit button reopens AddWorksActivity for that entry.
        click(works.getChildAt(1).findViewById(R.id.edit_TextView));
        AddWorksActivity edit = follow(next, AddWorksActivity.class);
        // Renaming Stool to Bench clashes with row 0.
        type(edit, R.id.name_EditText, "Bench");
        click(edit.findViewById(R.id.right_tv));
        assertEquals("作品已存在，不能重复添加", toast());
        type(edit, R.id.name_EditText, "Stool");
        click(edit.findViewById(R.id.right_tv)); // keeping its own name is no clash
        assertTrue(edit.isFinishing());
        // Still two entries, because the edit replaced Stool instead of adding one.
        assertEquals(2, works.getAdapter().getItemCount());
    }

    @Test
    public void goingBackFromTheLastStepKeepsItsLabelsAndWorks() throws Exception {
        approvedLogin();
        ReleasePostActivity editor = start(ReleasePostActivity.class, new Intent());
        // Cover, title and one paragraph are the least the editor needs before next opens the
        // second step.
        click(editor.findViewById(R.id.add_cover));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.image_TextView));
        returnPictures(editor, jpeg("cover.jpg", 600, 400));
        click(editor.findViewById(R.id.edit_title_TextView));
        EditPostsTitleActivity title = follow(editor, EditPostsTitleActivity.class);
        type(title, R.id.text_EditText, "Lamp");
        click(title.findViewById(R.id.right_tv));
        click(editor.findViewById(R.id.add_text));
        AddTextActivity paragraph = follow(editor, AddTextActivity.class);
        type(paragraph, R.id.text_EditText, "Brass and walnut");
        click(paragraph.findViewById(R.id.right_tv));

        click(editor.findViewById(R.id.next_TextView));
        ReleasePostNextActivity next = follow(editor, ReleasePostNextActivity.class);
        type(next, R.id.label_EditText, "light");
        click(next.findViewById(R.id.add_works_TextView));
        AddWorksActivity add = follow(next, AddWorksActivity.class);
        click(add.findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(add, jpeg("lamp.jpg", 300, 300));
        type(add, R.id.name_EditText, "Lamp");
        click(add.findViewById(R.id.right_tv));
        // left_iv leaves the second step with no confirm dialog and finishes it.
        click(next.findViewById(R.id.left_iv));
        assertTrue(next.isFinishing());

        // Opening the second step again shows the same label and the one works entry, so both
        // survive leaving the step.
        click(editor.findViewById(R.id.next_TextView));
        ReleasePostNextActivity again = follow(editor, ReleasePostNextActivity.class);
        assertEquals("light", textOf(again, R.id.label_EditText));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.works_RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void leavingAnEditorAsksFirst() throws Exception {
        approvedLogin();
        PostingCommonActivity common = start(PostingCommonActivity.class, new Intent());
        // A back key-down alone opens BackEditPostDialog. Cancel keeps the editor open.
        common.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof BackEditPostDialog);
        click(ask.findViewById(R.id.cancel_TextView));
        assertFalse(common.isFinishing());
        common.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Confirming the same dialog finishes the editor.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView));
        assertTrue(common.isFinishing());

        ReleasePostActivity editor = start(ReleasePostActivity.class, new Intent());
        // The long-post editor's toolbar back button asks the same question.
        click(editor.findViewById(R.id.left_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_TextView));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theAddTileAsksOnlyForTheFreeSlotsOfNine() throws Exception {
        login();
        PostingCommonActivity common = start(PostingCommonActivity.class, new Intent());
        RecyclerView grid = common.findViewById(R.id.add_Image_RecyclerView);
        // Eight pictures fill slots 0 to 7, which moves the add tile to position 8.
        String[] eight = new String[8];
        for (int i = 0; i < eight.length; i++) eight[i] = jpeg("p" + i + ".jpg", 200, 200);
        click(grid.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(common, eight);
        // Child 8 is the add tile. With 8 of 9 slots used, the picker is asked for 9 - 8 = 1
        // picture.
        click(grid.getChildAt(8).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        // peek leaves the pending request in place for returnPictures to answer next.
        Intent picker = shadowOf(common).peekNextStartedActivityForResult().intent;
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        returnPictures(common, jpeg("p8.jpg", 200, 200));
        assertEquals(9, grid.getAdapter().getItemCount()); // full: no add tile
    }
}
