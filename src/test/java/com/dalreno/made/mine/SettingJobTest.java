/*
 * Exercises the settings screen opened from the Mine tab: version text, a swipe that closes it,
 * logout visibility, the about and agreement pages, the contact dialog, the update download
 * through UpdateService, feedback submission and logout. Two tests reach below the UI. The update
 * test lets the service's Rx chain run on its own thread and restores in-place scheduling in a
 * finally block. The feedback test swaps NetWorkClient's static NetServvice field for a recording
 * proxy and restores the real client in a finally block, so later tests use it again.
 */
package com.dalreno.made.mine;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalreno.made.R;
import com.dalreno.made.net.NetServvice;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.service.UpdateService;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and what its rows open. */
public class SettingJobTest extends MineTestBase {

    /**
     * Opens settings from a freshly started MainActivity and returns the activity that the row's
     * click started.
     */
    private static Activity settings() throws Exception {
        MainActivity main = mine();
        click(onMine(main, R.id.setting_Layout));
        return follow(main);
    }

    /** A drag to the right by dx over the page below the rows, through the window's views, then a second for the animation. */
    private static void swipe(Activity activity, float dx) {
        // All three events share one down time t; the move and up follow 50 and 100 ms later.
        long t = android.os.SystemClock.uptimeMillis();
        // The touch starts 10 pixels above the window's bottom edge, below the rows, so no row
        // takes the drag.
        float y = activity.getWindow().getDecorView().getHeight() - 10;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, y, 0));
        // Running one second of main-looper time lets the close animation end before isFinishing
        // is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void settingsShowTheVersionAndOfferLogoutOnlyToAUser() throws Exception {
        login();
        Activity settings = settings();
        assertEquals("（当前版本V1.0.0）", textOf(settings, R.id.new_version_TextView));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.log_out_TextView).getVisibility());
        int width = settings.getResources().getDisplayMetrics().widthPixels;
        // A quarter-width drag leaves the screen open while a three-quarter drag closes it, so the
        // close threshold lies between those distances.
        swipe(settings, width / 4);
        assertFalse(settings.isFinishing());
        swipe(settings, width * 3 / 4);
        assertTrue(settings.isFinishing());

        logout();
        Activity guest = settings();
        // A signed-out user gets no logout row, and the feedback row sends them to login instead.
        assertEquals(View.GONE, guest.findViewById(R.id.log_out_TextView).getVisibility());
        click(guest.findViewById(R.id.feedback_Layout));
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());
    }

    @Test
    public void aboutUsOpensTheAgreementPage() throws Exception {
        Activity settings = settings();
        click(settings.findViewById(R.id.about_us_layout));
        Activity about = follow(settings);
        assertEquals("酱人V1.0.0", textOf(about, R.id.version_TextView));
        click(about.findViewById(R.id.agreement_TextView));
        Activity agreement = follow(about);
        assertEquals(com.dalreno.made.net.NetWorkClient.getBaseUrl() + "make-posts/h5/show/2", ((WebView) agreement.findViewById(R.id.web_view)).getUrl());
    }

    @Test
    public void contactUsDialsTheServersPhone() throws Exception {
        Activity settings = settings();
        click(settings.findViewById(R.id.contact_us_Layout));
        Dialog contact = dialog();
        assertEquals("400-820-8820", ((android.widget.TextView) contact.findViewById(R.id.phone_TextView)).getText().toString());
        click(contact.findViewById(R.id.phone_TextView));
        // The phone row starts a dial intent with a tel: URI rather than placing the call.
        Intent dial = nextStarted(settings);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-820-8820", dial.getData().toString());
    }

    @Test
    public void updateDownloadsThePackageWithANotificationAndOpensTheInstaller() throws Exception {
        // as on a phone, the public Download folder lies inside the external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Activity settings = settings();
        click(settings.findViewById(R.id.version_upload_RelativeLayout));
        click(dialog().findViewById(R.id.sure_TextView));
        // Confirming the dialog only starts UpdateService; the recorded intent is then used to
        // build and run the service by hand.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());

        // the download runs on its own thread and reports on the main looper
        RxAndroidPlugins.getInstance().reset();
        // The reset drops the in-place schedulers so the service's Rx chain can switch threads;
        // the finally block puts them back even when an assert fails.
        AndroidSchedulers.reset();
        try {
            Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
            NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
            idle();
            // One notification is posted once the service is started and the looper has run.
            assertEquals(1, shadowOf(notifications).size());
            // await polls until the install activity is started, because the download ends on
            // another thread at no fixed time.
            await(() -> shadowOf(app()).peekNextStartedActivity() != null);
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // The saved file lies in a made folder under Downloads; its text is read back to check
            // that the downloaded body was written.
            File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "made").listFiles();
            assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).startsWith("stand-in update package 1.1.0"));
        } finally {
            runSchedulersInPlace();
            AndroidSchedulers.reset();
        }
    }

    @Test
    public void feedbackWithTextAndPicturesIsSent() throws Exception {
        JsonObject me = login();
        Activity settings = settings();
        click(settings.findViewById(R.id.feedback_Layout));
        Activity feedback = follow(settings);
        click(feedback.findViewById(R.id.commit_TextView));
        assertEquals("请输入您的反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_EditText, "希望增加夜间模式");
        assertEquals("8/600", textOf(feedback, R.id.text_count));
        addPictures(feedback, R.id.add_Image_RecyclerView, 3);
        android.support.v7.widget.RecyclerView grid = feedback.findViewById(R.id.add_Image_RecyclerView);
        // Tapping a picture opens the pager; deleting there and finishing it leaves two pictures,
        // so the grid holds those plus the add tile.
        click(grid.getChildAt(1)); // the 2nd picture, deleted in the pager
        Activity pager = follow(feedback);
        click(pager.findViewById(R.id.right_tv));
        click(dialog().findViewById(R.id.delete_TextView));
        pager.finish();
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile

        // Reflection reaches NetWorkClient's static netServvice field; getInstance is read first
        // so the proxy can forward each call to the real service.
        java.lang.reflect.Field client = NetWorkClient.class.getDeclaredField("netServvice");
        client.setAccessible(true);
        NetServvice real = NetWorkClient.getInstance();
        String[] sent = new String[1];
        client.set(null, java.lang.reflect.Proxy.newProxyInstance(NetServvice.class.getClassLoader(), new Class<?>[]{NetServvice.class}, (proxy, method, args) -> {
            // Only feedback calls are recorded, keeping their second argument, the picture list;
            // every call is still forwarded to the real service.
            if (method.getName().equals("feedback")) sent[0] = (String) args[1];
            return method.invoke(real, args);
        }));
        try {
            click(feedback.findViewById(R.id.commit_TextView));
        } finally {
            // The real client goes back in finally so a failing click does not leave the proxy in
            // place for later tests.
            client.set(null, real);
        }
        // The picture argument is comma-separated, so two parts means exactly the two remaining
        // pictures were sent.
        assertEquals(2, sent[0].split(",").length);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // A notice in the user's message list confirms the server handled the feedback.
        assertTrue(api("GET", "make-user/message/notice/list", null, token(me)).toString().contains("感谢您的反馈"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        JsonObject me = login();
        MainActivity main = mine();
        click(onMine(main, R.id.setting_Layout));
        Activity settings = follow(main);
        click(settings.findViewById(R.id.log_out_TextView));
        // Cancel leaves the user signed in; only confirming clears the stored user and token.
        click(dialog().findViewById(R.id.cancel_TextView));
        assertTrue(UserManager.getIns().getUser() != null);
        click(settings.findViewById(R.id.log_out_TextView));
        click(dialog().findViewById(R.id.sure_TextView));

        assertNull(UserManager.getIns().getUser());
        assertEquals("", UserManager.getIns().getToken());
        assertEquals(View.GONE, settings.findViewById(R.id.log_out_TextView).getVisibility());
        assertEquals("请先登录", textOnMine(main, R.id.name_TextView));
        // The old token now gets 403 from the API, so logout ends the session on the server as
        // well as on the phone.
        assertEquals(403, api("GET", "make-user/user/info", null, token(me)).get("code").getAsInt());
        // The settings screen stays open and only hides its logout row.
        assertFalse(settings.isFinishing());
    }
}
