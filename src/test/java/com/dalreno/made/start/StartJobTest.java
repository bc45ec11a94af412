package com.dalreno.made.start;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.ui.activity.GuideActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.PostingCommonActivity;
import com.dalreno.made.ui.fragment.HomeParentFragment;
import com.dalreno.made.ui.fragment.MessageFragment;
import com.dalreno.made.ui.fragment.MineFragment;
import com.dalreno.made.ui.fragment.PostsFragment;
import com.dalreno.made.ui.fragment.RecommendFragment;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start, the guide, the main screen with its tabs and unread dots, the end of a refused session. */
public class StartJobTest extends AppTestBase {

    @Test
    public void theLauncherStartsTheGuideAndTheRefreshLayoutsShowTheirUpdateTime() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
        ViewGroup list = (ViewGroup) View.inflate(app(), R.layout.activity_area_list, null); // a refresh layout
        assertTrue(anyText(list, "更新于 "));
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageOpensMain() {
        GuideActivity guide = start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.guide_ViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        View lastPage = pager.getChildAt(0).findViewById(R.id.guide_ImageView);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i).findViewById(R.id.guide_ImageView);
            if (page.hasOnClickListeners()) lastPage = page;
        }
        click(lastPage);
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(guide.isFinishing());

        GuideActivity again = start(GuideActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void mainScreenSwitchesTabsAndItsCentreButtonOffersThePostTypes() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        int[] tabs = {R.id.posts_RelativeLayout, R.id.message_RelativeLayout, R.id.mine_RelativeLayout, R.id.home_RelativeLayout};
        Class<?>[] shown = {PostsFragment.class, MessageFragment.class, MineFragment.class, HomeParentFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main.findViewById(tabs[i]));
            assertTrue(shown[i].getSimpleName(), isShown(main, shown[i]));
        }
        assertFalse(isShown(main, RecommendFragment.class)); // the Home tab is HomeParentFragment; RecommendFragment stays aside
        click(main.findViewById(R.id.post_rb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_LinearLayout));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        keepSessionWithChat(registerUser(newPhone()));
        click(main.findViewById(R.id.post_rb));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.common_LinearLayout));
        assertEquals(PostingCommonActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheUnreadDots() throws Exception {
        JsonObject me = registerUser(newPhone()), other = registerUser(newPhone());
        String token = me.get("token").getAsString(), otherToken = other.get("token").getAsString();
        api("GET", "make-user/message/announcement/list", null, token); // the welcome notice read
        api("POST", "make-user/user/focus?focusUserId=" + other.get("id").getAsString(), "{}", token);
        keepSessionWithChat(me);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        idle();
        View messageDot = main.findViewById(R.id.message_unread_ImageView), postsDot = main.findViewById(R.id.posts_unread_ImageView);
        assertEquals(View.GONE, messageDot.getVisibility());
        assertEquals(View.GONE, postsDot.getVisibility());

        api("POST", "make-user/user/focus?focusUserId=" + me.get("id").getAsString(), "{}", otherToken);
        api("POST", "make-posts/posts/normal", "{\"title\":\"Lamp\",\"content\":\"Walnut\"}", otherToken);
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, messageDot.getVisibility());
        assertEquals(View.VISIBLE, postsDot.getVisibility());

        api("GET", "make-user/message/attention/list", null, token);
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, messageDot.getVisibility());
        chat(other.get("easemobId").getAsString(), me.get("easemobId").getAsString()); // a chat message arrives
        idle();
        assertEquals(View.VISIBLE, messageDot.getVisibility());
    }

    @Test
    public void aRefusedTokenEndsTheSessionAndTheChatLogin() throws Exception {
        JsonObject me = registerUser(newPhone());
        keepSessionWithChat(me);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mine_RelativeLayout));
        TextView name = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.name_TextView);
        assertEquals(me.get("nickName").getAsString(), name.getText().toString());

        api("GET", "make-user/logout", null, me.get("token").getAsString()); // the token ends on the server
        click(main.findViewById(R.id.message_RelativeLayout)); // its request meets a 403
        assertNull(UserManager.getIns().getUser());
        assertEquals("", UserManager.getIns().getToken());
        assertNull(EMClient.getInstance().getCurrentUser());
        click(main.findViewById(R.id.mine_RelativeLayout));
        assertEquals("请先登录", name.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.message_unread_ImageView).getVisibility());
    }

    private static boolean isShown(MainActivity main, Class<?> type) {
        return main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getClass() == type && f.isVisible());
    }

    /** Another chat user sends a text while this one is away, then this one logs in again. */
    private static void chat(String from, String to) {
        EMClient.getInstance().login(from, "123456", NO_CALLBACK);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("Is the lamp for sale?", to));
        EMClient.getInstance().login(to, "123456", NO_CALLBACK);
    }

    private static boolean anyText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (anyText(((ViewGroup) view).getChildAt(i), prefix)) return true;
        return false;
    }
}
