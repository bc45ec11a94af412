/*
 * Asks for confirmation in a full-screen dialog that cannot be closed by touching outside it. The
 * cancel text only dismisses the dialog. The confirm text notifies the listener set through
 * onClickListener, if there is one, and then dismisses.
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
 * 类描述：返回编辑帖子弹框
 */

public class BackEditPostDialog extends Dialog {
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;


    private Context context;
    private WindowManager windowManager;
    private int type;


    public BackEditPostDialog(Context context, WindowManager windowManager) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_back_edit_post_view, null);
        // -1 is MATCH_PARENT in both directions, matching the width and height of -1 set on the
        // window below.
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The offset equals the display height in pixels. Where the window lands depends on the
        // gravity of the Dialog style.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = -1;//全屏
        wl.height = -1;//全屏
        // Applies the edited size and offset to the dialog's window.
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);//设置点击外部弹框不消失

    }

    @OnClick({R.id.sure_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView: {
                dismiss();
                break;
            }
            case R.id.sure_TextView: {
                // Here the listener is optional: with none registered, the confirm text behaves
                // like cancel.
                if (myDialogClickListener != null) {
                    // This is called before dismiss, so the listener runs while the dialog is
                    // still showing.
                    myDialogClickListener.onDialogClick(view);
                }
                dismiss();
                break;
            }
        }
    }

    public interface MyDialogClickListener {
        void onDialogClick(View view);
    }

    private BackEditPostDialog.MyDialogClickListener myDialogClickListener;

    public void onClickListener(BackEditPostDialog.MyDialogClickListener mLitener) {
        myDialogClickListener = mLitener;
    }
}
