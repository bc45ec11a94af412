/*
 * Shows a full-screen dialog describing the state of a verification review, chosen by the status
 * passed to the constructor. onCreate inflates the layout, sizes the window and binds the views
 * through ButterKnife. It then fills in the title, message, picture and button text for that
 * status. Tapping the close icon only dismisses the dialog. Tapping the confirm text dismisses it
 * and reports the same status to the listener registered with onClickListener, so the caller
 * decides what happens next.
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

public class ApproveDialog extends Dialog {
    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.bg_ImageView)
    ImageView bgImageView;
    @BindView(R.id.status_TextView)
    TextView statusTextView;
    @BindView(R.id.notice_TextView)
    TextView noticeTextView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;

    private Context context;
    private WindowManager windowManager;
    /**
     * Selects the content: 0 is under review, 1 is rejected and 2 is approved. Any other value
     * leaves the layout's own texts and image unchanged.
     */
    private int status;


    public ApproveDialog(Context context, WindowManager windowManager, int status) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.status=status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_approve_view, null);
        // -1 is MATCH_PARENT, so the content fills the window in both directions.
        setContentView(view, new ViewGroup.LayoutParams(-1, -1));
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset is the display height in pixels, e.g. 1920 on a 1080x1920 screen.
        // Its effect depends on the gravity given by the Dialog style.
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = -1;//全屏
        wl.height = -1;//全屏
        // Hands the edited attributes back to the dialog so that the full-screen size applies to
        // its window.
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        // This must run before the switch below, because it assigns the view fields that the
        // switch writes to.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(false);//设置点击外部弹框不消失

        switch (status){
            case 0:
                statusTextView.setText("资料审核中...");
                noticeTextView.setText("认证资料内容正在审核中，\n请您耐心等待！");
                bgImageView.setImageResource(R.mipmap.approve_loading);
                sureTextView.setText("知道了");
                break;
            case 1:
                statusTextView.setText("资料审核不通过");
                noticeTextView.setText("抱歉！由于某某原因\n您的认证资料审核不通过！");
                bgImageView.setImageResource(R.mipmap.approve_fail);
                sureTextView.setText("再接再厉");
                break;
            case 2:
                statusTextView.setText("您已通过酱人认证");
                noticeTextView.setText("您可以推荐酱人来认证哦，\n可获得超值奖励！");
                bgImageView.setImageResource(R.mipmap.approve_compelete);
                sureTextView.setText("去推荐");
                break;
        }
    }

    @OnClick({R.id.cancel_ImageView, R.id.sure_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_ImageView: {
                dismiss();
                break;
            }
            case R.id.sure_TextView: {
                dismiss();
                // onClickListener must be called before this button can be tapped. The listener
                // receives the status, so one handler can tell the three outcomes apart.
                myDialogClickListener.onDialogClick(view,status);
                break;
            }
        }
    }

    public interface MyDialogClickListener {
        void onDialogClick(View view, int status);
    }

    private ApproveDialog.MyDialogClickListener myDialogClickListener;

    public void onClickListener(ApproveDialog.MyDialogClickListener mLitener) {
        myDialogClickListener = mLitener;
    }
}
