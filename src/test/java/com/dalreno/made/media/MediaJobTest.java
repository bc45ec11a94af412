/*
 * Drives the app's picture and video screens end to end and checks what the server stored or what
 * the screen shows. Each test sets up users, posts, gallery entries and JPEG or MP4 files of
 * chosen sizes, starts an activity, and clicks through dialogs and activities that return a
 * result. Robolectric does not run an activity started for a result, so the test takes the started
 * intent, starts the target itself with delivered, and passes the target's result code and intent
 * back through receiveResult. Results are only seen after the following idle or await. Pictures
 * are told apart by their pixel size, so each file in a test gets its own width and height. The
 * one test that installs a main-thread scheduler hook relies on the @After method to drop the
 * cached scheduler.
 */
package com.dalreno.made.media;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.feed.Posts;
import com.dalreno.made.model.Material;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.posting.PostingTestBase;
import com.dalreno.made.ui.activity.CommonPostsDetailActivity;
import com.dalreno.made.ui.activity.CropImageActivity;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.ui.activity.LongPostsDetailActivity;
import com.dalreno.made.ui.activity.MyMultiImageSelectorActivity;
import com.dalreno.made.ui.activity.PersonalInfoActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.activity.ReleasePostActivity;
import com.dalreno.made.ui.activity.VideoPlayerActivity;
import com.dalreno.made.ui.activity.VideoSelectorActivity;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.utils.JZVideoPlayerStandardLoopVideo;
import com.dalreno.made.widget.cropper.CropImageView;
import com.danikula.videocache.HttpProxyCacheServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cn.jzvd.JZVideoPlayer;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** X1-X6: pictures full screen, picking, taking, cropping; videos picked, recorded, compressed and played. */
public class MediaJobTest extends PostingTestBase {

    /**
     * Runs after every test: AndroidSchedulers caches its main-thread scheduler, and resetting it
     * here keeps the looper-backed hook from savesAPictureOfAPostToTheGallery from carrying over
     * into later tests.
     */
    @After
    public void forgetTheMainScheduler() {
        AndroidSchedulers.reset();
    }

    @Test
    public void savesAPictureOfAPostToTheGallery() throws Exception {
        // The two pictures have different shapes, 400x300 and 300x400, so the size of the saved
        // file shows which one was saved; tapping the second picture should open the pager at
        // "2/2".
        String post = Posts.common(token(registerUser(newPhone())), "Vase", "Glazed", jpeg("front.jpg", 400, 300), jpeg("side.jpg", 300, 400));
        // Installed before the detail screen opens, so the save writes into
        // FakeMediaStore.gallery, which the last assertion reads.
        FakeMediaStore.install();
        CommonPostsDetailActivity detail = start(CommonPostsDetailActivity.class, new Intent().putExtra("postsId", post));
        click(((RecyclerView) detail.findViewById(R.id.posts_RecyclerView)).getChildAt(1).findViewById(R.id.posts_image));
        ImagePagerActivity pager = follow(detail, ImagePagerActivity.class);
        assertEquals("2/2", textOf(pager, R.id.title_tv));

        // as on a phone, the picture is fetched off the main thread (Glide refuses otherwise) and the answer comes back to it
        RxJavaHooks.setOnIOScheduler(null);
        // RxAndroidPlugins accepts only one schedulers hook and throws IllegalStateException if
        // one is already registered, so it is reset before the new hook goes in.
        RxAndroidPlugins.getInstance().reset();
        // The hook's scheduler posts work to the main looper, so the result of the background
        // fetch comes back as a looper message, not inline.
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return AndroidSchedulers.from(Looper.getMainLooper());
            }
        });
        // Without this reset, AndroidSchedulers.mainThread() would keep returning the scheduler it
        // cached earlier and would never ask the new hook.
        AndroidSchedulers.reset();
        click(pager.findViewById(R.id.right_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.save_TextView));
        // Saving finishes asynchronously, so the test polls until a toast appears and then checks
        // its text.
        await(() -> toast() != null);
        assertEquals("保存成功", toast());
        // 300x400 is side.jpg, the picture opened at "2/2".
        assertArrayEquals(new int[]{300, 400}, size(FakeMediaStore.gallery));
    }

    @Test
    public void deletesAPictureFromAPendingUpload() throws Exception {
        String token = token(login());
        PostingCommonActivity editor = start(PostingCommonActivity.class, new Intent());
        RecyclerView grid = editor.findViewById(R.id.add_Image_RecyclerView);
        click(grid.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        // Three pictures with different shapes: wide is removed in the pager and square through
        // its ×, so only tall, 200x400, should reach the server.
        returnPictures(editor, jpeg("wide.jpg", 400, 200), jpeg("tall.jpg", 200, 400), jpeg("square.jpg", 300, 300));
        click(grid.getChildAt(0));
        ImagePagerActivity pager = follow(editor, ImagePagerActivity.class);
        assertEquals("1/3", textOf(pager, R.id.title_tv));
        // The pager starts at "1/3" on wide.jpg, so this deletes wide.jpg.
        click(pager.findViewById(R.id.right_tv)); // Delete
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete_TextView));
        // After the first of three pictures is deleted, the pager shows the next one as the first
        // of two.
        assertEquals("1/2", textOf(pager, R.id.title_tv));
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
        click(grid.getChildAt(1).findViewById(R.id.delete_ImageView)); // the × on the square one
        // One picture plus the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());

        type(editor, R.id.title_EditText, "Tall one");
        type(editor, R.id.posts_EditText, "only this");
        click(editor.findViewById(R.id.right_tv));
        // The newest post comes first in the user's list, so index 0 is the post just published.
        String id = api("GET", "make-posts/posts/userPosts?current=1&size=10", null, token).getAsJsonArray("body").get(0).getAsJsonObject().get("postsId").getAsString();
        String images = api("POST", "make-posts/posts/normalDetail?postsId=" + id, "{}", token).getAsJsonObject("body").get("images").getAsString();
        // With one picture, the images field is a single address with no comma to split on.
        assertArrayEquals(new int[]{200, 400}, size(fetch(images)));
    }

    @Test
    public void picksPicturesOrTakesOneAndUploadsThemCompressed() throws Exception {
        String token = token(login());
        // The selector lists these three entries; the 2400x1800 one is larger than the upload size
        // checked below.
        FakeMediaStore.install().image(jpeg("small.jpg", 300, 200)).image(jpeg("big.jpg", 2400, 1800)).image(jpeg("newest.jpg", 500, 500));
        PostingCommonActivity editor = start(PostingCommonActivity.class, new Intent());
        RecyclerView grid = editor.findViewById(R.id.add_Image_RecyclerView);
        click(grid.getChildAt(0).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        MyMultiImageSelectorActivity selector = start(MyMultiImageSelectorActivity.class, delivered(pick.intent));
        RecyclerView pictures = selector.findViewById(R.id.image_RecyclerView);
        // Three tiles for three images: the editor's picker shows no camera tile here.
        assertEquals(3, pictures.getAdapter().getItemCount());
        // Big is tapped before small, and the uploaded addresses follow this tap order, not the
        // gallery order.
        click(pictures.getChildAt(1)); // big
        click(pictures.getChildAt(2)); // small
        // Shows the number chosen over the limit, here 2 of 9.
        assertEquals("完成(2/9)", textOf(selector, R.id.right_tv));
        click(selector.findViewById(R.id.right_tv));
        // The selector's result is handed back by hand because Robolectric does not deliver it.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();

        // Children 0 and 1 are the two picked pictures, so the add tile is now at index 2.
        click(grid.getChildAt(2).findViewById(R.id.add_image));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera_TextView));
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // CameraUtil.getRealFilePath() is where the editor expects the shot, so moving a 640x480
        // JPEG there stands in for the camera app.
        new File(jpeg("shot.jpg", 640, 480)).renameTo(new File(CameraUtil.getRealFilePath())); // the camera app writes the shot there
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // Three pictures plus the add tile.
        assertEquals(4, grid.getAdapter().getItemCount());

        type(editor, R.id.title_EditText, "Three");
        type(editor, R.id.posts_EditText, "pictures");
        click(editor.findViewById(R.id.right_tv));
        String id = api("GET", "make-posts/posts/userPosts?current=1&size=10", null, token).getAsJsonArray("body").get(0).getAsJsonObject().get("postsId").getAsString();
        String[] images = api("POST", "make-posts/posts/normalDetail?postsId=" + id, "{}", token).getAsJsonObject("body").get("images").getAsString().split(",");
        // 2400x1800 scaled by 1280/2400 gives 1280x960, which keeps the 4:3 shape; the two smaller
        // pictures below keep their sizes.
        assertArrayEquals(new int[]{1280, 960}, size(fetch(images[0]))); // scaled down before the upload
        assertArrayEquals(new int[]{300, 200}, size(fetch(images[1])));
        assertArrayEquals(new int[]{640, 480}, size(fetch(images[2])));
    }

    @Test
    public void cropsTheAvatarSquareBeforeItIsUploaded() throws Exception {
        String token = token(login());
        PersonalInfoActivity profile = start(PersonalInfoActivity.class, new Intent());
        // Tapping the avatar opens the dialog whose album entry leads to the picker; the picked
        // file then goes to the cropper.
        click(profile.findViewById(R.id.avatar_Layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.album_TextView));
        returnPictures(profile, jpeg("me.jpg", 600, 400));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        CropImageActivity cropper = start(CropImageActivity.class, delivered(crop.intent));
        CropImageView image = cropper.findViewById(R.id.crop_ImageView);
        await(() -> { // the picture, not the placeholder, once Glide has loaded it
            Drawable shown = image.getDrawable();
            // me.jpg is 600x400, so 2*600 - 3*400 = 0; allowing a difference of up to 3 covers
            // rounding when the drawable is scaled, while a placeholder of another shape fails the
            // check.
            return shown != null && Math.abs(shown.getIntrinsicWidth() * 2 - shown.getIntrinsicHeight() * 3) <= 3; // 3:2
        });
        click(cropper.findViewById(R.id.complete_TextView));
        // The cropper's result goes back to the profile screen, which uploads the cropped picture.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();

        String avatar = api("GET", "make-user/user/info", null, token).getAsJsonObject("body").get("headImg").getAsString();
        int[] size = size(fetch(avatar));
        // Equal width and height show that the avatar was cropped to a square before the upload.
        assertEquals(size[0], size[1]);
        assertTrue(size[0] > 0);
    }

    @Test
    public void picksOrRecordsAVideoForALongPost() throws Exception {
        approvedLogin();
        File older = video("older.mp4", 300 * 1024);
        // Durations are in milliseconds: older.mp4 lasts 8 s and newer.mp4 lasts 4 s.
        FakeMediaStore store = FakeMediaStore.install().video(older, 8000).video(video("newer.mp4", 200 * 1024), 4000);
        ReleasePostActivity editor = start(ReleasePostActivity.class, new Intent());
        click(editor.findViewById(R.id.add_video));
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        VideoSelectorActivity selector = start(VideoSelectorActivity.class, delivered(pick.intent));
        RecyclerView videos = selector.findViewById(R.id.video_RecyclerView);
        assertEquals(3, videos.getAdapter().getItemCount()); // the record tile and two videos
        click(videos.getChildAt(0).findViewById(R.id.add_video));
        ShadowActivity.IntentForResult record = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
        // Added after the capture intent is sent and before its result comes back, so the selector
        // has to reload the list to show it.
        store.video(video("recorded.mp4", 100 * 1024), 2000); // the camera app saves the recording to the phone's videos
        shadowOf(selector).receiveResult(record.intent, Activity.RESULT_OK, null);
        idle();
        // The record tile plus three videos, including the new recording.
        assertEquals(4, videos.getAdapter().getItemCount());
        // Child 3 shows 00:08, which is the 8000 ms older.mp4, so the newest entries come first
        // after the record tile.
        assertEquals("00:08", textOf(videos.getChildAt(3), R.id.video_time_TextView));

        click(videos.getChildAt(3).findViewById(R.id.video_image));
        // The selector finished when a video was tapped; its result goes back to the editor, which
        // uploads the video and adds a block.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();
        RecyclerView content = editor.findViewById(R.id.content_RecyclerView);
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0).findViewById(R.id.video_image) != null);
        // older.mp4 is 300 KB, and the uploaded file has the same length, so a video this small is
        // not compressed.
        assertEquals(older.length(), fetch(uploadedVideo(editor)).length);
    }

    @Test
    public void compressesAVideoOverFiveMegabytesBeforeTheUpload() throws Exception {
        approvedLogin();
        // The compression path runs with external storage reported mounted;
        // aVideoThatCannotBeCompressedIsDropped sets the same state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 6 MB is over the five-megabyte mark in the test's name, so this video goes through
        // compression.
        File big = video("big.mp4", 6 * 1024 * 1024);
        ReleasePostActivity editor = start(ReleasePostActivity.class, new Intent());
        click(editor.findViewById(R.id.add_video));
        Material picked = new Material(); // as VideoSelectorActivity returns it
        picked.setFilePath(big.getPath());
        picked.setFileSize(big.length());
        picked.setDuration(30000);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The selector's result is sent straight to the editor, so no selector screen is needed.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("select_result", picked));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already up when receiveResult returns, before any background work
        // has run.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        RecyclerView content = editor.findViewById(R.id.content_RecyclerView);
        assertEquals(0, content.getChildCount()); // nothing is uploaded while the video is compressed
        await(() -> content.getChildCount() == 1);
        assertFalse(progress.isShowing()); // the upload started once the compression had ended
        // The block's address starts with the server's base URL, so it is the uploaded file and
        // not the local path.
        assertTrue(uploadedVideo(editor).startsWith(NetWorkClient.getBaseUrl()));
    }

    @Test
    public void playsAVideoFullScreenThroughTheCache() throws Exception {
        String token = approvedLogin();
        File clip = video("clip.mp4", 150 * 1024);
        String url = upload(token, clip, true);
        // A long post with a text block and a video block; the video block comes second, so it is
        // child 1 of the detail list.
        String post = api("POST", "make-posts/posts/long", "{\"title\":\"Turning\",\"cover\":\"" + upload(token, new File(jpeg("bowl.jpg", 300, 200)), false)
                + "\",\"postsLongItems\":[{\"type\":0,\"content\":\"On the lathe\"},{\"type\":2,\"content\":\"" + url + "\"}]}", token).get("body").getAsString();
        LongPostsDetailActivity detail = start(LongPostsDetailActivity.class, new Intent().putExtra("postsId", post));
        RecyclerView blocks = detail.findViewById(R.id.long_posts_RecyclerView);
        click(blocks.getChildAt(1).findViewById(R.id.video_play_ImageView));
        Intent play = nextStarted(detail);
        // The detail screen passes the uploaded address unchanged as videoUrl.
        assertEquals(url, play.getStringExtra("videoUrl"));

        VideoPlayerActivity first = start(VideoPlayerActivity.class, delivered(play));
        HttpProxyCacheServer proxy = MyApplication.getProxy(first);
        // HttpProxyCacheServer.getProxyUrl returns the original URL until the whole file is
        // cached, and a different address after that, so this waits for the full download.
        await(() -> !url.equals(proxy.getProxyUrl(url))); // the proxy has the whole video
        click(first.findViewById(R.id.back_ImageView));

        // Started again with the same intent, this player should use the cached copy.
        VideoPlayerActivity again = start(VideoPlayerActivity.class, delivered(play));
        JZVideoPlayerStandardLoopVideo player = again.findViewById(R.id.video_player);
        // The player's current URL equals the proxy's address for the video, so playback goes
        // through the cache.
        assertEquals(proxy.getProxyUrl(url), player.getCurrentUrl().toString());
        assertTrue(player.currentState != JZVideoPlayer.CURRENT_STATE_NORMAL); // started
    }

    /** The address of the editor's first block, read from the draft it saves. */
    private static String uploadedVideo(ReleasePostActivity editor) {
        // Saving the draft writes it as JSON under the key "posts" in the "user_info" preferences,
        // and the method reads the first block's content from there.
        click(editor.findViewById(R.id.save_TextView));
        return GSON.fromJson(app().getSharedPreferences("user_info", 0).getString("posts", null), SaveLongPostDto.class)
                .getPostsLongItems().get(0).getContent();
    }
}
