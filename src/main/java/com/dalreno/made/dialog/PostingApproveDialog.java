/*
 * Shows a full-screen dialog whose texts, image and confirm label depend on a review status given
 * at construction, and reports button taps to one registered listener. onCreate inflates the
 * layout, sizes the window and binds the views through ButterKnife, and only after that binding
 * can initFindView fill in the status texts. Each of the three buttons closes the dialog first.
 * The confirm button then passes the status back, and the secondary text button passes 4.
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

public class PostingApproveDialog extends Dialog {


    private WindowManager windowManager;
    private Context context;
    /**
     * Review status: 1, 0 and -1 each select a text set in initFindView; any other value leaves
     * the layout's own texts and image in place.
     */
    private int status;
    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.bg_ImageView)
    ImageView bgImageView;
    @BindView(R.id.status_TextView)
    TextView statusTextView;
    @BindView(R.id.notice_TextView)
    TextView noticeTextView;
    @BindView(R.id.post_common_TextView)
    TextView postCommonTextView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;

    /**
     * The WindowManager is kept only to read the display height when the window is sized.
     */
    public PostingApproveDialog(Context context, WindowManager windowManager, int status) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_posting_approve_view, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = this.getWindow();
        // getAttributes returns the window's own params object, so these edits apply to this
        // window; onWindowAttributesChanged then hands the edited params back to the dialog.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.onWindowAttributesChanged(wl);
        initFindView(view);
    }


    private void initFindView(View view) {
        // Binding must come before the switch below, since the annotated view fields stay null
        // until then.
        ButterKnife.bind(this, view);
        // A touch outside the window does not close it; closing goes through the cancel image or
        // the buttons.
        setCanceledOnTouchOutside(false);
        switch (status) {
            case 1:
                statusTextView.setText("资料审核不通过");
                noticeTextView.setText("抱歉！由于某某原因\n您的认证资料审核不通过！");
                bgImageView.setImageResource(R.mipmap.approve_fail);
                sureTextView.setText("前去认证");
                break;
            case 0:
                statusTextView.setText("资料审核中...");
                noticeTextView.setText("认证资料内容正在审核中，\n请您耐心等待！");
                bgImageView.setImageResource(R.mipmap.approve_loading);
                sureTextView.setText("知道了");

                break;
            case -1:
                statusTextView.setText("您还未完成酱人认证");
                noticeTextView.setText("由于您还未进行酱人认证，\n当前还没有发布长文帖的权益！");
                bgImageView.setImageResource(R.mipmap.approve_not);
                sureTextView.setText("前去认证");
                break;
        }
    }

    @OnClick({R.id.cancel_ImageView, R.id.post_common_TextView, R.id.sure_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_ImageView:
                dismiss();
                break;
            case R.id.post_common_TextView:
                dismiss();
                // 4 is a fixed code, distinct from the status values 1, 0 and -1, so the listener
                // can tell this button from the confirm button.
                myDialogClickListener.onDialogClick(view, 4);
                break;
            case R.id.sure_TextView:
                dismiss();
                // The confirm button echoes the status; for example, a dialog built with -1
                // reports -1. The listener is called without a null check, so it must be set
                // through onClickListener before the dialog is shown.
                myDialogClickListener.onDialogClick(view, status);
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
