/*
 * Shows a full-screen dialog offering two kinds of post, a long-text entry and a common entry,
 * plus a cancel image. onCreate inflates the layout, sizes the window and then binds the views
 * with ButterKnife. A tap on either entry reports a fixed code to the registered listener, 1 for
 * long text and 2 for common, and then closes the dialog. Cancel only closes it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;

public class PostingDialog extends Dialog {
    @BindView(R.id.long_text_LinearLayout)
    LinearLayout longTextLinearLayout;


    private WindowManager windowManager;
    private Context context;
    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.common_LinearLayout)
    LinearLayout commonLinearLayout;

    public PostingDialog(Context context, WindowManager windowManager) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_posting_view, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the full display height read from the passed WindowManager, while width and
        // height fill the parent; the params object is the window's own, so the edits apply to it.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.onWindowAttributesChanged(wl);
        initFindView(view);
    }


    private void initFindView(View view) {
        // Binding fills the annotated fields from the inflated view and wires the click method
        // below to the three ids.
        ButterKnife.bind(this, view);
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.cancel_ImageView, R.id.long_text_LinearLayout, R.id.common_LinearLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_ImageView:
                dismiss();
                break;
            case R.id.long_text_LinearLayout:
                // The listener runs before dismiss and is called without a null check, so
                // onClickListener must be called before the entries are tapped.
                myDialogClickListener.onDialogClick(view, 1);
                dismiss();
                break;
            case R.id.common_LinearLayout:
                myDialogClickListener.onDialogClick(view, 2);
                dismiss();
                break;
        }
    }

    private MyDialogClickListener myDialogClickListener;

    public void onClickListener(MyDialogClickListener mLitener) {
        myDialogClickListener = mLitener;
    }

    public interface MyDialogClickListener {
        void onDialogClick(View view, int i);
    }
}
