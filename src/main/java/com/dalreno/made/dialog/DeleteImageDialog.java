/*
 * Asks the user to confirm a delete, using a delete row and a cancel row in a full-width dialog.
 * The window is set up the same way as in the other dialogs here. Views are inflated and bound on
 * the first show(). Tapping delete dismisses the dialog and calls the listener set through
 * setClickListener with 1, while cancel only dismisses.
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

public class DeleteImageDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;
    private ClickListenerInterface clickListenerInterface;

    @BindView(R.id.delete_TextView)
    TextView deleteTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;


    public DeleteImageDialog(Context context, WindowManager windowManager) {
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
        // Uses view_delete_photos_dialog. The null parent means the root's own layout params are
        // replaced by the FILL_PARENT/WRAP_CONTENT params given to setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.view_delete_photos_dialog, null);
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
    }

    @OnClick({R.id.delete_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delete_TextView:
                //删除
                dismiss();
                // The type argument is always 1, the only value this dialog reports.
                // setClickListener must have been called first, because the listener is used
                // without a null check.
                clickListenerInterface.onDialogClick(view, 1);
                break;
            case R.id.cancel_TextView:
                //取消
                dismiss();
                break;
        }
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public interface ClickListenerInterface {

        void onDialogClick(View view, int type);

    }
}
