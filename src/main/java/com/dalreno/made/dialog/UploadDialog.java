/*
 * Shows a full-screen confirmation dialog with cancel and confirm entries, inflated from
 * dialog_upload_view in onCreate. Outside touches do not cancel it. Cancel dismisses; confirm
 * dismisses and then notifies the listener set through onClickListener.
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

public class UploadDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;

    private MyDialogClickListener myDialogClickListener;

    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;

    public UploadDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Unlike the bottom sheets, both the content params and the window attributes use FILL_PARENT
     * for height, and no window animation is set.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_view, null);
        //设置全屏，解决dialog宽不能占满的问题
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        Window window = getWindow(); //得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight(); //设置显示在底部

        wl.width = ViewGroup.LayoutParams.FILL_PARENT; //设置满屏，解决dialog宽不能占满的问题
        wl.height = ViewGroup.LayoutParams.FILL_PARENT;

        onWindowAttributesChanged(wl);
        initFindView(view);

    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.cancel_TextView, R.id.sure_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_TextView:
                dismiss();
                break;
            // Dismiss runs before the callback, so the listener runs while the dialog is already
            // closing. The listener must be registered first, because it is called without a
            // check.
            case R.id.sure_TextView:
                dismiss();
                myDialogClickListener.onDialogClick(view);
                break;
        }
    }

    public void onClickListener(MyDialogClickListener mLitener) {
        this.myDialogClickListener = mLitener;
    }

    /**
     * Passes only the clicked view, with no type code, unlike the listeners of the other dialogs.
     */
    public interface MyDialogClickListener {
        void onDialogClick(View view);
    }

}
