package com.dalreno.made;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalreno.made.model.LoginData;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.utils.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the REST stand-in, started on a free port. RxJava's io and main-thread schedulers run in place, so a request finishes inside the
 * click that sends it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);
    protected static final OkHttpClient HTTP = new OkHttpClient();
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

    /** Calls the stand-in directly (as another user would), returns the parsed reply; without json a GET. */
    public static JsonObject api(String method, String path, String json, String token) throws Exception {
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

    /** Uploads a file to the stand-in as another user's app does; returns its address. */
    public static String upload(String token, File file, boolean video) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", file.getName(),
                RequestBody.create(MediaType.parse(video ? "video/mp4" : "image/jpeg"), file)).build();
        Request request = new Request.Builder().url(NetWorkClient.getBaseUrl() + (video ? "make-assets/upload/video" : "make-assets/upload/image"))
                .header("token", token).post(body).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            return GSON.fromJson(response.body().string(), JsonObject.class).get("body").getAsString();
        }
    }

    /** Has the user's authentication approved, as the stand-in's review asks: applied, then reviewed on the second status read. */
    protected static void approveAuthentication(String token) throws Exception {
        api("POST", "make-user/user/apply", "{\"name\":\"Lin\",\"phone\":\"13800000000\",\"cityId\":\"1101\",\"works\":\"a,b,c\"}", token);
        api("GET", "make-user/user/audit", null, token); // shows "in review"
        api("GET", "make-user/user/audit", null, token); // reviews it
    }

    protected static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /** A new user, logged in the way the app keeps a session, with the picture permissions granted; returns the login body. */
    protected static JsonObject login() throws Exception {
        JsonObject body = registerUser(newPhone());
        allowPictures();
        keepSession(body);
        return body;
    }

    /** Logs the app in the way it keeps a session (the user and the token); returns the token. */
    protected static String keepSession(JsonObject login) {
        UserManager.getIns().saveUserInfo(GSON.fromJson(login, LoginData.class));
        UserManager.getIns().saveToken(token(login));
        return token(login);
    }

    /** The session the app keeps after LoginPresenter.login: the user, the token, and the chat login. */
    protected static void keepSessionWithChat(JsonObject login) {
        keepSession(login);
        EMClient.getInstance().login(login.get("easemobId").getAsString(), "123456", NO_CALLBACK);
    }

    protected static final EMCallBack NO_CALLBACK = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** The user allows the permissions; as on a device, only those that the manifest asks for are granted. */
    protected static void allow(String... permissions) {
        try {
            java.util.List<String> declared = Arrays.asList(app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            for (String permission : permissions) if (declared.contains(permission)) shadowOf(app()).grantPermissions(permission);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the picture picker open (the app asks for storage and camera first). */
    protected static void allowPictures() {
        allow(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A real JPEG of the given size in the app's cache dir; returns its path. */
    public static String jpeg(String name, int width, int height) throws Exception {
        File file = new File(app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Answers the picture picker that the screen opened last, as MyMultiImageSelectorActivity does. */
    protected static void returnPictures(Activity from, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity(); // the same start, in the list of started screens
        shadowOf(from).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen the intent names, with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            return (T) start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The intent as the started screen gets it: its extras cross a Parcel, as between processes. */
    protected static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Starts the screen that `from` started last, as it gets its intent. */
    protected static <T extends Activity> T follow(Activity from) {
        return start(delivered(nextStarted(from)));
    }

    /** Starts the screen that `from` started last, which must be of the given type. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Activity next = follow(from);
        if (!type.isInstance(next)) throw new AssertionError("started " + next);
        return type.cast(next);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Waits up to ten seconds, for work on other threads that reports to the main thread. */
    protected static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String textOf(Activity activity, int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown TextViews under root, one a line (empty ones left out). */
    public static String visibleText(View root) {
        if (root.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) b.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(visibleText(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    /** Lays out the lists under root at phone width and full height, so that every row exists (a dialog's lists are not laid out by the host here). */
    protected static void layOutLists(View root) {
        if (root instanceof RecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 320, root.getMeasuredHeight());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) layOutLists(((ViewGroup) root).getChildAt(i));
        }
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
