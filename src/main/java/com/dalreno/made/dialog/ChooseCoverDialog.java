/*
 * Offers three choices in a dialog as wide as the screen and as tall as its content. Image and
 * video each dismiss the dialog and then call the matching method of the listener set with
 * setClickListener. Cancel only dismisses.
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

public class ChooseCoverDialog extends Dialog {
    @BindView(R.id.image_TextView)
    TextView imageTextView;
    @BindView(R.id.video_TextView)
    TextView videoTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;


    private Context context;
    private WindowManager windowManager;



    public ChooseCoverDialog(Context context, WindowManager windowManager) {
        super(context,R.style.Dialog);
        this.context=context;
        this.windowManager =windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view= LayoutInflater.from(context).inflate(R.layout.view_choose_cover_dialog,null);
        // A width of -1 is MATCH_PARENT and a height of -2 is WRAP_CONTENT, so the menu spans the
        // full width but is only as tall as its rows.
        setContentView(view,new ViewGroup.LayoutParams(-1,-2));
        Window window=getWindow();
        // Takes the enter and exit animations from that style resource.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl=window.getAttributes();
        wl.x=0;
        // The vertical offset is the display height in pixels. Its effect depends on the gravity
        // from the Dialog style.
        wl.y=windowManager.getDefaultDisplay().getHeight();
        wl.width=-1;
        wl.height=-2;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this,view);
    }

    @OnClick({R.id.image_TextView, R.id.video_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_TextView: {
                // Dismissing first means the dialog is already closing when the listener starts.
                // setClickListener must have been called beforehand, because the listener is used
                // directly.
                dismiss();
                clickListenerInterface.doImage();
                break;
            }
            case R.id.video_TextView: {
                dismiss();
                clickListenerInterface.doVideo();
                break;
            }
            case R.id.cancel_TextView: {
                dismiss();
                break;
            }
        }
    }

    public interface ClickListenerInterface {
        void doImage();

        void doVideo();
    }

    private ClickListenerInterface clickListenerInterface;

    public void setClickListener(ClickListenerInterface listener) {
        clickListenerInterface = listener;
    }
}
