/*
 * Shows a confirm-or-cancel dialog whose window covers the whole screen, and reports confirmation
 * to a listener. Views are inflated and bound on the first show(). Tapping sure_TextView dismisses
 * the dialog and calls the listener, while cancel_TextView only dismisses.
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
 * 账户Dialog
 */

public class LogoutDialog extends Dialog {

    private MyDialogClickListener myDialogClickListener;

    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    private Context context;
    private WindowManager windowManager;

    public LogoutDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_log_out_view, null);
        // Unlike the other dialogs here, both the content view and the window use FILL_PARENT for
        // height, and no window animation is set.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.FILL_PARENT;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        // Touches outside the content do not close the dialog. It closes through the two buttons
        // or the back key, which this setting does not affect.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.sure_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure_TextView:
                dismiss();
                // The listener gets only the clicked view and is called without a null check, so
                // onClickListener must be called before the user can confirm.
                myDialogClickListener.onDialogClick(view);
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
        }
    }


    public interface MyDialogClickListener {
        void onDialogClick(View view);
    }

    /**
     * Stores the single listener, and a later call replaces the earlier one.
     */
    public void onClickListener(MyDialogClickListener mLitener) {
        myDialogClickListener = mLitener;
    }
}
