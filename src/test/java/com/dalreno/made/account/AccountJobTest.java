/*
 * Drives the account screens under Robolectric against a live server, and checks what the app
 * keeps (UserManager, the chat client's current user) against what the server stores through api.
 * Each test taps views with click and reads the intent of the screen that was asked to start with
 * nextStarted. It then opens that intent itself with open or start, because Robolectric records
 * started activities instead of launching them. Controllers built by open are kept in screens so
 * closeScreens can tear them down after every test. serverAt changes the address the app's network
 * client uses, so the test that calls it restores the old address in finally.
 */
package com.dalreno.made.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.ThreeUserInfo;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.AreaListActivity;
import com.dalreno.made.ui.activity.BindingPhoneActivity;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.ui.activity.RegisterProtocolActivity;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with phone and SMS code or WeChat, bind a phone, pick the country code, read the agreement. */
public class AccountJobTest extends AppTestBase {

    /**
     * Only controllers built by open are added here, in creation order, so only those screens are
     * shut down after each test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Takes each controller through pause, stop and destroy in that order, reversing the resume
     * that setup reached.
     */
    @After
    public void closeScreens() { // stops the code countdowns
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    /**
     * Starts as a guest would: the Mine tab, then a row that needs a user, which starts
     * LoginActivity instead of its own screen.
     */
    @Test
    public void aNewUserLogsInWithPhoneAndTheSmsCode() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mine_RelativeLayout));
        click(main.findViewById(R.id.integral_Layout)); // a row that needs a user
        // The login screen is built from the intent MainActivity started, so it keeps any extras
        // the main screen put on it.
        LoginActivity login = open(LoginActivity.class, nextStarted(main));
        EditText phoneField = login.findViewById(R.id.phone_EditText);
        TextView getCode = login.findViewById(R.id.get_code_TextView);
        String phone = newPhone();
        phoneField.setText(phone);
        click(getCode);
        // After the code request, the test expects the screen to fill in a six-digit code by
        // itself and to lock the phone field.
        assertTrue(((EditText) login.findViewById(R.id.code_EditText)).getText().toString().matches("\\d{6}"));
        assertFalse(phoneField.isEnabled());
        // The expected label is formatted from the same countdown resource with 59 seconds, and
        // await waits until the label shows it; the button stays disabled while the countdown
        // runs.
        String tick = login.getString(R.string.tips_mobile_code_countdown, 59);
        await(() -> getCode.getText().toString().equals(tick));
        assertFalse(getCode.isEnabled());

        click(login.findViewById(R.id.login_TextView)); // the agreement is not ticked yet
        assertEquals("请同意注册协议", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getIns().getUser());

        // Ticking select_ImageView accepts the agreement, so the same login tap now succeeds: the
        // screen finishes and the chat client signs in as the user's easemobId.
        click(login.findViewById(R.id.select_ImageView));
        click(login.findViewById(R.id.login_TextView));
        LoginData user = UserManager.getIns().getUser();
        assertTrue(login.isFinishing());
        assertEquals(user.getEasemobId(), EMClient.getInstance().getCurrentUser());
        // The saved id is compared with the server's own user-info reply fetched with the saved
        // token, so the token must belong to the same account.
        assertEquals(user.getId(), api("GET", "make-user/user/info", null, UserManager.getIns().getToken())
                .getAsJsonObject("body").get("id").getAsString());
        // The Mine fragment, found by its tag on the still-open main screen, shows the default
        // name: the prefix plus the phone's last four digits, so a phone ending 4821 shows the
        // prefix followed by 4821.
        TextView name = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.name_TextView);
        assertEquals("用户" + phone.substring(phone.length() - 4), name.getText().toString());
    }

    /**
     * The first WeChat tap, while the account is still unknown, only yields the binding intent;
     * its ThreeUserInfo gives the openId. Binding that openId to a phone through the API makes the
     * account known, so the second tap must log in directly.
     */
    @Test
    public void aWeChatAccountBoundToAPhoneLogsInAtOnce() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ThreeUserInfo weChat = (ThreeUserInfo) weChatLogin(login).getSerializableExtra("ThreeUserInfo");
        String phone = newPhone(); // meanwhile bound on another device
        // The verify code comes from smsCode for the same phone and area code 86. The reply body
        // is the bound user's record, whose id and easemobId the app must then adopt.
        JsonObject bound = api("POST", "make-user/binding/phone/wechat", "{\"openId\":\"" + weChat.getOpenId() + "\",\"mobile\":\""
                + phone + "\",\"verifyCode\":\"" + smsCode(phone) + "\",\"areaCode\":\"86\"}", null).getAsJsonObject("body");

        click(login.findViewById(R.id.wechat_TextView));
        // The test waits until the screen finishes; null from nextStarted shows that no binding
        // screen was started this time.
        await(login::isFinishing);
        assertNull(nextStarted(login));
        assertEquals(bound.get("id").getAsString(), UserManager.getIns().getUser().getId());
        assertEquals(bound.get("easemobId").getAsString(), EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void anUnknownWeChatAccountBindsAPhoneAndIsLoggedIn() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        Intent toBinding = weChatLogin(login);
        // The binding intent must carry type 2; a missing extra reads as 0 and fails the check.
        assertEquals(2, toBinding.getIntExtra("type", 0));
        BindingPhoneActivity binding = open(BindingPhoneActivity.class, toBinding);
        click(binding.findViewById(R.id.login_TextView)); // no phone yet
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Picking the USA before typing the number makes the bind use area code 1, which the saved
        // user then reports; the nickname comes from the WeChat profile in ThreeUserInfo.
        pickUsa(binding);
        ((EditText) binding.findViewById(R.id.phone_EditText)).setText(newPhone());
        click(binding.findViewById(R.id.get_code_TextView));
        click(binding.findViewById(R.id.select_ImageView));
        click(binding.findViewById(R.id.login_TextView));
        ThreeUserInfo weChat = (ThreeUserInfo) toBinding.getSerializableExtra("ThreeUserInfo");
        assertEquals(weChat.getUserName(), UserManager.getIns().getUser().getNickName());
        assertEquals("1", UserManager.getIns().getUser().getAreaCode());
        assertTrue(binding.isFinishing());
        // A successful bind finishes the login screen as well as the binding screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void thePickedCountryCodeIsTheOneTheUserLogsInWith() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        pickUsa(login);
        // The screen shows the dialling code with a plus and the country name, while the saved
        // user keeps the bare code "1" without the plus.
        assertEquals("+1", ((TextView) login.findViewById(R.id.phone_TextView)).getText().toString());
        assertEquals("美国", ((TextView) login.findViewById(R.id.country_TextView)).getText().toString());

        ((EditText) login.findViewById(R.id.phone_EditText)).setText(newPhone());
        click(login.findViewById(R.id.get_code_TextView));
        click(login.findViewById(R.id.select_ImageView));
        click(login.findViewById(R.id.login_TextView));
        assertEquals("1", UserManager.getIns().getUser().getAreaCode());
    }

    @Test
    public void theAgreementIsReadToItsEndThenAccepted() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The agreement link starts RegisterProtocolActivity, whose web view must load the base
        // URL plus make-posts/h5/show/2.
        click(login.findViewById(R.id.register_protocol_TextView));
        RegisterProtocolActivity agreement = start(RegisterProtocolActivity.class, nextStarted(login));
        assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.title_tv)).getText().toString());
        String url = shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(NetWorkClient.getBaseUrl() + "make-posts/h5/show/2", url);
        // The same URL is fetched with a plain OkHttp call to prove the server serves the
        // agreement text there; try-with-resources closes the response.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("用户协议"));
        }
        View agree = agreement.findViewById(R.id.commit_TextView);
        assertFalse(agree.isEnabled()); // not read yet
        // The host renders no page, so the web view can scroll no further at any offset: the first scroll reaches the end.
        agreement.findViewById(R.id.web_view).scrollTo(0, 200);
        assertTrue(agree.isEnabled());
        click(agree);
        assertTrue(agreement.isFinishing());
        // Accepting finishes the agreement screen and turns the tick on the login screen to
        // login_selected, checked through the resource id the drawable was created from.
        assertEquals(R.mipmap.login_selected, shadowOf(((ImageView) login.findViewById(R.id.select_ImageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void badPhonesAndCodesAreToastedAndLogNobodyIn() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        EditText phoneField = login.findViewById(R.id.phone_EditText), codeField = login.findViewById(R.id.code_EditText);
        // Five digits are rejected before any request is made: a toast is shown and the code field
        // stays empty.
        phoneField.setText("13912");
        click(login.findViewById(R.id.get_code_TextView));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("", codeField.getText().toString());

        phoneField.setText(newPhone());
        codeField.setText("000000"); // no code was sent
        click(login.findViewById(R.id.select_ImageView));
        click(login.findViewById(R.id.login_TextView));
        // A wrong code is refused by toast, no user is saved, and the login screen stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getIns().getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aCodeRequestThatCannotReachTheServerIsToasted() throws Exception {
        String server = NetWorkClient.getBaseUrl();
        int closed;
        // Port 0 lets the system pick a free loopback port; closing the socket at once leaves a
        // port with nothing listening, so a connection there should fail quickly.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // The new address applies only to requests made after this call, so the login screen is
        // opened afterwards.
        serverAt("http://127.0.0.1:" + closed + "/");
        try {
            LoginActivity login = open(LoginActivity.class, new Intent());
            ((EditText) login.findViewById(R.id.phone_EditText)).setText(newPhone());
            click(login.findViewById(R.id.get_code_TextView));
            // The connection_fail string is shown as a toast, and no code is filled in.
            assertEquals(login.getString(R.string.connection_fail), ShadowToast.getTextOfLatestToast());
            assertEquals("", ((EditText) login.findViewById(R.id.code_EditText)).getText().toString());
        } finally {
            // Restoring the old base URL in finally keeps later tests on the real server even when
            // an assertion fails.
            serverAt(server);
        }
    }

    @Test
    public void aKnownPhoneHasTheAgreementTickedByItsCodeReply() throws Exception {
        String phone = newPhone();
        // registerUser signs the phone up first; for a known phone the code reply ticks the
        // agreement, so login succeeds with no tap on select_ImageView, and the saved id matches
        // the registered one.
        String id = registerUser(phone).get("id").getAsString();
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone_EditText)).setText(phone);
        click(login.findViewById(R.id.get_code_TextView));
        click(login.findViewById(R.id.login_TextView));
        assertEquals(id, UserManager.getIns().getUser().getId());
        assertTrue(login.isFinishing());
    }

    /**
     * Builds the activity from the intent and runs setup, which takes it through create, start and
     * resume. It records the controller for closeScreens, then idles so work queued during startup
     * is done before the caller touches views.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /** Picks 美国 in the country list that the screen's country row opens. */
    private static void pickUsa(Activity screen) {
        click(screen.findViewById(R.id.country_Layout));
        // The country row asks for AreaListActivity, which the test then starts from the recorded
        // intent.
        AreaListActivity areas = start(AreaListActivity.class, nextStarted(screen));
        RecyclerView list = areas.findViewById(R.id.area_RecyclerView);
        // Only rows currently laid out as children are searched, so the wanted country must be
        // among the rows on screen; rows are matched on their area_TextView text.
        assertTrue(list.getChildCount() > 1);
        View usa = null;
        for (int i = 0; i < list.getChildCount(); i++)
            if ("美国".equals(((TextView) list.getChildAt(i).findViewById(R.id.area_TextView)).getText().toString())) usa = list.getChildAt(i);
        click(usa);
        // Choosing a country must finish the list screen.
        assertTrue(areas.isFinishing());
    }

    /** Taps WeChat on the login screen of an account the server does not know; returns the binding screen's intent. */
    private static Intent weChatLogin(LoginActivity login) {
        click(login.findViewById(R.id.wechat_TextView));
        await(() -> shadowOf(login).peekNextStartedActivity() != null); // the screen hands the sign-in over a thread
        Intent next = nextStarted(login);
        // The next screen must be BindingPhoneActivity, which holds only while the server knows no
        // account for this WeChat identity.
        assertEquals(BindingPhoneActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String smsCode(String phone) throws Exception {
        // Requests a code for the phone with area code 86 and reads it straight from the reply
        // body. The phone is pasted into the JSON as it is, so it must be plain digits.
        return api("POST", "system/common/smsCode", "{\"mobile\":\"" + phone + "\",\"areaCode\":\"86\"}", null)
                .getAsJsonObject("body").get("code").getAsString();
    }

    /** Points the app's requests at another address from the next request on. */
    private static void serverAt(String url) throws Exception {
        // The address goes into the made.base_url system property, and NetWorkClient's static
        // netServvice field is cleared by reflection; set takes null as its target because the
        // field is static.
        System.setProperty("made.base_url", url);
        Field service = NetWorkClient.class.getDeclaredField("netServvice");
        service.setAccessible(true);
        service.set(null, null);
    }
}
