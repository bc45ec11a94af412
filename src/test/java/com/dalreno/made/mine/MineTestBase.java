package com.dalreno.made.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the mine and homepage job tests: a logged-in user, the Mine tab, forms, pictures. */
public abstract class MineTestBase extends AppTestBase {

    /** A new user, logged in the way the app keeps a session; returns the login body. */
    protected static JsonObject login() throws Exception {
        JsonObject body = registerUser(newPhone());
        UserManager.getIns().saveUserInfo(GSON.fromJson(body, LoginData.class));
        UserManager.getIns().saveToken(body.get("token").getAsString());
        return body;
    }

    protected static void logout() {
        UserManager.getIns().clearUserInfo();
        UserManager.getIns().saveToken("");
    }

    protected static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    /** The main screen with its Mine tab shown. */
    protected static MainActivity mine() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main.findViewById(R.id.mine_RelativeLayout));
        return main;
    }

    /** A view of the Mine tab (other tabs reuse some of its ids). */
    protected static View onMine(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(id);
    }

    protected static String textOnMine(MainActivity main, int id) {
        return ((TextView) onMine(main, id)).getText().toString();
    }

    /** Creates the activity that `from` started last, with the intent it was started with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        Intent intent = nextStarted(from);
        T next = (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        idle();
        layout(next);
        return next;
    }

    /** Lays the screen out tall enough that every list row exists. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        return dialog;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown (visible views) under root, joined with " | ". */
    protected static String shown(View root) {
        StringBuilder b = new StringBuilder();
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append(" | ");
        }
        return b.toString();
    }

    protected static View withText(View root, String text) {
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no view shows " + text + " in " + shown(root));
    }

    private static List<View> views(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Picks a province and a city in the area picker that is open, and confirms. */
    protected static void pickArea(int province, int city) {
        View root = dialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views(root, new ArrayList<>())) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        wheels.get(0).setValue(province);
        idle();
        wheels.get(1).setValue(city);
        click(withText(root, app().getString(android.R.string.ok)));
    }

    /** Taps the add tile of an image grid, picks the album and returns n new pictures from it. */
    protected static void addPictures(Activity activity, int gridId, int n) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        layout(activity);
        RecyclerView grid = activity.findViewById(gridId);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_image));
        click(dialog().findViewById(R.id.album_TextView));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) paths.add(jpeg());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle();
        layout(activity);
    }

    /** A small real JPEG in the app's cache dir. */
    protected static String jpeg() throws Exception {
        File file = File.createTempFile("pic", ".jpg", app().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3300);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    protected static JsonObject info(JsonObject user) throws Exception {
        return api("GET", "make-user/user/info", null, token(user)).getAsJsonObject("body");
    }
}
