/*
 * Covers edge cases of the media screens: a missing or EXIF-rotated picture during compression,
 * the picker's selection limit and its refusal to finish empty, cancelling a crop, the picker's
 * size and length limits for videos, and a video that fails compression. Each test starts the
 * screen under test directly or through the same dialog and result hand-over as MediaJobTest, then
 * checks the toast, the list counts or the picture the server received.
 */
package com.dalreno.made.media;

import android.app.Activity;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.dalreno.made.R;
import com.dalreno.made.model.Material;
import com.dalreno.made.posting.PostingTestBase;
import com.dalreno.made.ui.activity.CropImageActivity;
import com.dalreno.made.ui.activity.MyMultiImageSelectorActivity;
import com.dalreno.made.ui.activity.PersonalInfoActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.dalreno.made.ui.activity.VideoSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules under picking, compressing and cropping pictures and picking videos. */
public class MediaRulesTest extends PostingTestBase {

    @Test
    public void compressionTurnsPicturesUprightAndReportsMissingOnes() throws Exception {
        String token = token(login());
        // A 400x200 picture tagged below as rotated 90 degrees, so it should be stored upright as
        // 200x400.
        String turned = jpeg("turned.jpg", 400, 200);
        ExifInterface exif = new ExifInterface(turned);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        PostingCommonActivity editor = start(PostingCommonActivity.class, new Intent());
        RecyclerView grid = editor.findViewById(R.id.add_Image_RecyclerView);
        click(grid.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        // This path names a file that was never written, so compressing it fails.
        returnPictures(editor, new File(app().getCacheDir(), "gone.jpg").getPath());
        // The toast reads roughly "picture compression failed, please retry".
        assertEquals("图片压缩失败，请重试", toast());
        assertEquals(1, grid.getAdapter().getItemCount()); // only the add tile

        click(grid.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(editor, turned);
        type(editor, R.id.title_EditText, "Upright");
        type(editor, R.id.posts_EditText, "turned by its camera");
        click(editor.findViewById(R.id.right_tv));
        String id = api("GET", "make-posts/posts/userPosts?current=1&size=10", null, token).getAsJsonArray("body").get(0).getAsJsonObject().get("postsId").getAsString();
        String image = api("POST", "make-posts/posts/normalDetail?postsId=" + id, "{}", token).getAsJsonObject("body").get("images").getAsString();
        // Width and height are swapped compared with the 400x200 file, so the EXIF rotation was
        // applied before the upload.
        assertArrayEquals(new int[]{200, 400}, size(fetch(image)));
    }

    @Test
    public void thePickerKeepsToItsLimitAndReturnsNothingEmpty() throws Exception {
        login();
        FakeMediaStore.install().image(jpeg("a.jpg", 100, 100)).image(jpeg("b.jpg", 100, 100)).image(jpeg("c.jpg", 100, 100));
        // Selection mode 1 with a limit of 2 and a camera tile, the extras the test comment gives
        // as those of CommonUtils.MyMultiImage.
        MyMultiImageSelectorActivity selector = start(MyMultiImageSelectorActivity.class, new Intent()
                .putExtra("show_camera", true).putExtra("select_count_mode", 1).putExtra("max_select_count", 2)); // as CommonUtils.MyMultiImage
        RecyclerView pictures = selector.findViewById(R.id.image_RecyclerView);
        assertEquals(4, pictures.getAdapter().getItemCount()); // the camera tile first
        // Finishing with nothing chosen leaves the selector open, which is why isFinishing stays
        // false.
        click(selector.findViewById(R.id.right_tv));
        assertFalse(selector.isFinishing());
        click(pictures.getChildAt(1));
        click(pictures.getChildAt(2));
        // This would be a third picture, one over the limit of 2, so it is refused and a toast
        // says at most 2 pictures can be chosen.
        click(pictures.getChildAt(3));
        assertEquals("最多只能选择2张图片", toast());
        click(pictures.getChildAt(1)); // a second tap takes it back
        // a.jpg was taken back and c.jpg was refused, so only b.jpg is chosen: 1 of 2.
        assertEquals("完成(1/2)", textOf(selector, R.id.right_tv));
        click(selector.findViewById(R.id.right_tv));
        // The result list holds one path, b.jpg.
        assertEquals(1, shadowOf(selector).getResultIntent().getStringArrayListExtra("select_result").size());
    }

    @Test
    public void cancellingTheCropOpensThePickerAgain() throws Exception {
        login();
        PersonalInfoActivity profile = start(PersonalInfoActivity.class, new Intent());
        click(profile.findViewById(R.id.avatar_Layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(profile, jpeg("me.jpg", 300, 300));
        CropImageActivity cropper = start(CropImageActivity.class, delivered(shadowOf(profile).getNextStartedActivityForResult().intent));
        // Cancelling the crop does not return to the profile screen idle; it starts the picker
        // again.
        click(cropper.findViewById(R.id.cancel_TextView));
        ShadowActivity.IntentForResult again = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MyMultiImageSelectorActivity.class.getName(), again.intent.getComponent().getClassName());
        // The repeated picker uses request code 100, the value this test expects.
        assertEquals(100, again.requestCode);
    }

    @Test
    public void videosOverFiveHundredMegabytesOrTenMinutesAreRefused() throws Exception {
        login();
        // huge.mp4 is one byte over 500 MB but lasts only 60 s; long.mp4 is 1 KB but lasts 10 min
        // 1 s, so each breaks exactly one limit.
        FakeMediaStore.install().video(video("huge.mp4", 500L * 1024 * 1024 + 1), 60000)
                .video(video("long.mp4", 1024), 10 * 60 * 1000 + 1000);
        VideoSelectorActivity selector = start(VideoSelectorActivity.class, new Intent());
        RecyclerView videos = selector.findViewById(R.id.video_RecyclerView);
        // Child 1 is long.mp4, added last, since the newest entries follow the tile at index 0;
        // the toast names the 10-minute limit.
        click(videos.getChildAt(1).findViewById(R.id.video_image));
        assertEquals("只能上传10min内的视频", toast());
        // Child 2 is huge.mp4; the toast names the 500 MB limit.
        click(videos.getChildAt(2).findViewById(R.id.video_image));
        assertEquals("只能上传500M内的视频", toast());
        // Neither refused video closes the selector.
        assertFalse(selector.isFinishing());
    }

    @Test
    public void aVideoThatCannotBeCompressedIsDropped() throws Exception {
        approvedLogin();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReleasePostActivity editor = start(ReleasePostActivity.class, new Intent());
        click(editor.findViewById(R.id.add_video));
        Material gone = new Material(); // deleted from the phone after it was listed
        gone.setFilePath(new File(app().getCacheDir(), "gone.mp4").getPath());
        // The declared size is 6 MB, over the compression mark, so the editor tries to compress a
        // file that does not exist.
        gone.setFileSize(6 * 1024 * 1024);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("select_result", gone));
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is dismissed once the failed compression ends.
        await(() -> !progress.isShowing());
        assertEquals(0, ((RecyclerView) editor.findViewById(R.id.content_RecyclerView)).getChildCount());
        // Nothing is added, and the toast reads roughly "video compression failed, please retry".
        assertEquals("视频压缩失败，请重试", toast());
    }
}
