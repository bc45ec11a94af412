package com.dalreno.made;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalreno.made.net.NetWorkClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the REST stand-in, started on a free port. RxJava's io and main-thread schedulers run in place, so a request finishes inside the
 * click that sends it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private static final OkHttpClient HTTP = new OkHttpClient();
    protected static final Gson GSON = new Gson();

    /** Each test is a new process for the app: its session, toast and bus singletons start anew. */
    @Before
    public void newProcess() throws Exception {
        reset(com.dalreno.made.utils.UserManager.class, "ins");
        reset(com.dalreno.made.utils.ToastUtils.class, "instance");
        reset(com.dalreno.made.utils.RxBus.class, "instance");
        java.lang.reflect.Field folders = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.HashMap<?, ?>) folders.get(null)).clear(); // FileProvider forgets the folders it resolved in earlier tests
    }

    private static void reset(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void runSchedulersInPlace() {
        if (System.getProperty("made.base_url") == null) { // one stand-in on a free port for the JVM
            System.setProperty("made.base_url", "http://127.0.0.1:" + StubServer.start(0).port() + "/");
        }
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }

    @After
    public void resetSchedulers() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Calls the stand-in directly (as another user would), returns the parsed reply. */
    protected static JsonObject api(String method, String path, String json, String token) throws Exception {
        Request.Builder b = new Request.Builder().url(NetWorkClient.getBaseUrl() + path);
        if (token != null) b.header("token", token);
        if (json != null) b.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return GSON.fromJson(r.body().string(), JsonObject.class);
        }
    }

    /** Registers a user through smsCode + login and returns the login body (token, id, ...). */
    protected static JsonObject registerUser(String phone) throws Exception {
        JsonObject sms = api("POST", "system/common/smsCode", "{\"mobile\":\"" + phone + "\",\"areaCode\":\"86\"}", null);
        String code = sms.getAsJsonObject("body").get("code").getAsString();
        return api("POST", loginPath(), "{\"mobile\":\"" + phone + "\",\"verifyCode\":\"" + code + "\",\"areaCode\":\"86\"}", null)
                .getAsJsonObject("body");
    }

    protected static String loginPath() {
        return "make-user/login/mobile";
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
