/*
 * Offers camera, album and cancel in a dialog as wide as the screen and as tall as its content,
 * animated with main_menu_animstyle. Camera and album call doCamera or doAlbum on the listener set
 * through setClickListener and then dismiss the dialog. Cancel only dismisses.
 */
package com.dalreno.made.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;

/**
 * 类描述：资料选择器（拍照、相册）
 */

public class ChoosePhotosDialog extends Dialog {

    @BindView(R.id.camera_TextView)
    TextView cameraTextView;
    @BindView(R.id.album_TextView)
    TextView albumTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;


    private Context context;
    private WindowManager windowManager;


    public ChoosePhotosDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_choose_photos_dialog, null);
        // MATCH_PARENT (-1) width and WRAP_CONTENT (-2) height, which are repeated on the window
        // attributes below.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the display height in pixels. Where the window ends up depends on
        // the Dialog style's gravity.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = -1;
        wl.height = -2;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.camera_TextView, R.id.album_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        // Each bound id maps to exactly one branch, whatever the order in the annotation. Any
        // other id falls through with no action.
        switch (view.getId()) {
            case R.id.album_TextView: {
                // The listener runs before dismiss, which is the reverse of ChooseCoverDialog, so
                // it sees the dialog still showing. The listener must be registered before either
                // option is tapped.
                clickListenerInterface.doAlbum();
                dismiss();
                break;
            }
            case R.id.camera_TextView: {
                clickListenerInterface.doCamera();
                dismiss();
                break;
            }
            case R.id.cancel_TextView: {
                dismiss();
                break;
            }
        }
    }

    public interface ClickListenerInterface {
        void doAlbum();
        void doCamera();
    }

    private ClickListenerInterface clickListenerInterface;

    public void setClickListener(ClickListenerInterface listener) {
        clickListenerInterface = listener;
    }
}
