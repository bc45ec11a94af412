package com.dalreno.made.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalreno.made.AppTestBase;
import com.dalreno.made.R;
import com.dalreno.made.ui.activity.MainActivity;
import com.dalreno.made.utils.UserManager;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the mine and homepage job tests: a logged-in user, the Mine tab, forms, pictures. */
public abstract class MineTestBase extends AppTestBase {

    protected static void logout() {
        UserManager.getIns().clearUserInfo();
        UserManager.getIns().saveToken("");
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

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        return dialog;
    }

    protected static View withText(View root, String text) {
        for (View v : views(root, new ArrayList<>())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no view shows " + text + " in " + visibleText(root));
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
        click(withText(root, "确定"));
    }

    /** Taps the add tile of an image grid, picks the album and returns n new pictures from it. */
    protected static void addPictures(Activity activity, int gridId, int n) throws Exception {
        allowPictures();
        layOutLists(activity.getWindow().getDecorView());
        RecyclerView grid = activity.findViewById(gridId);
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_image));
        click(dialog().findViewById(R.id.album_TextView));
        String[] paths = new String[n];
        for (int i = 0; i < n; i++) paths[i] = jpeg();
        returnPictures(activity, paths);
        layOutLists(activity.getWindow().getDecorView());
    }

    /** A small real JPEG in the app's cache dir. */
    protected static String jpeg() throws Exception {
        return jpeg("pic" + System.nanoTime() + ".jpg", 40, 30);
    }

    protected static JsonObject info(JsonObject user) throws Exception {
        return api("GET", "make-user/user/info", null, token(user)).getAsJsonObject("body");
    }
}
