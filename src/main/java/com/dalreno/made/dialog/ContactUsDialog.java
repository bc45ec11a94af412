/*
 * Shows a full-width dialog that displays a contact phone number above a cancel row, and tells the
 * caller when the number is tapped. The number given to the constructor is written into
 * phoneTextView once the views are bound during the first show(). Tapping the number dismisses the
 * dialog and notifies the listener registered with onClickListener. Cancel only dismisses.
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

public class ContactUsDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;
    private String linkPhone;
    @BindView(R.id.phone_TextView)
    TextView phoneTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    private MyDialogClickListener myDialogClickListener;

    public ContactUsDialog(Context context, WindowManager windowManager, String linkPhone) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.linkPhone = linkPhone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_contact_us_dialog, null);
        // The null parent passed to inflate means only these FILL_PARENT/WRAP_CONTENT params size
        // the content.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        // linkPhone is read only here, once per instance, because initFindView runs from onCreate.
        phoneTextView.setText(linkPhone);
    }

    @OnClick({R.id.phone_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismisses before notifying. The listener's second argument is always an empty string
            // here, not linkPhone, so the caller needs its own copy of the number. onClickListener
            // must have been called before this tap, since there is no null check.
            case R.id.phone_TextView:
                dismiss();
                myDialogClickListener.onDialogClick(view, "");
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
        }
    }


    public interface MyDialogClickListener {
        void onDialogClick(View view, String pwd);
    }

    /**
     * Stores the single listener, and a later call replaces the earlier one.
     */
    public void onClickListener(MyDialogClickListener mLitener) {
        myDialogClickListener = mLitener;
    }
}
