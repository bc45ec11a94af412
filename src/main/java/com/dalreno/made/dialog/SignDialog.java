/*
 * Shows a full-screen check-in dialog with a day count and either a sign-in button or a success
 * message with the points earned. The constructor values choose the starting state in onCreate.
 * Tapping the sign button only reports to the listener and leaves the dialog open; the caller can
 * then call signSuccess to switch it to the signed state. Outside touches do not cancel the
 * dialog, and the close image dismisses it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;

public class SignDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;
    private MyDialogClickListener myDialogClickListener;

    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.notice_TextView)
    TextView noticeTextView;
    @BindView(R.id.days_TextView)
    TextView daysTextView;
    @BindView(R.id.sign_TextView)
    TextView signTextView;

    /**
     * integral fills the success message, follow is shown as the day count, and check set to true
     * selects the signed layout at creation.
     */
    private int integral;
    private int follow;
    private boolean check;

    @BindView(R.id.sign_success)
    TextView signSuccess;

    public SignDialog(Context context, WindowManager windowManager, int integral, int follow, boolean check) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.integral = integral;
        this.follow = follow;
        this.check = check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_view, null);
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

        // Both branches show follow unchanged. Only check decides whether the sign button or the
        // success text is visible.
        if (check) {
            signTextView.setVisibility(View.GONE);
            signSuccess.setVisibility(View.VISIBLE);
            daysTextView.setText(follow + "天");
            signSuccess.setText("今日已成功签到+" + integral + "积分，明日再来哟！");
        } else {
            signTextView.setVisibility(View.VISIBLE);
            signSuccess.setVisibility(View.GONE);
            daysTextView.setText(follow + "天");
            signTextView.setText("签到领积分");
        }
    }

    /**
     * Needs onCreate to have run first, since it writes to views bound there. The expression
     * follow + 1 + "天" is evaluated left to right, so the number is added before the text is
     * joined: follow 4 shows 5天. The message uses the parameter, not the stored integral field.
     * follow itself is never changed, so repeated calls still show follow + 1.
     */
    public void signSuccess(int integral) {
        signTextView.setVisibility(View.GONE);
        signSuccess.setVisibility(View.VISIBLE);
        daysTextView.setText(follow + 1 + "天");
        signSuccess.setText("今日已成功签到+" + integral + "积分，明日再来哟！");
    }

    @OnClick({R.id.cancel_ImageView, R.id.sign_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_ImageView:
                dismiss();
                break;
            // Reports type 1 without dismissing. The listener must be registered through
            // onClickListener beforehand.
            case R.id.sign_TextView:
                myDialogClickListener.onDialogClick(view,1);
                break;
        }
    }

    public void onClickListener(MyDialogClickListener mLitener){
        this.myDialogClickListener=mLitener;
    }

    public interface MyDialogClickListener{
        void onDialogClick(View view,int type);
    }

}
