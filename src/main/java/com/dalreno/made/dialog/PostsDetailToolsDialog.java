/*
 * Shows a full-width action sheet for a post, built from view_posts_detail_tools_dialog, with
 * share, report-or-edit, delete and cancel entries. The constructor only stores its arguments. The
 * layout is inflated and bound in onCreate, so the views exist only after the dialog is first
 * shown. isSelf picks the labels and decides whether delete is shown. Each tap dismisses the
 * sheet, and every entry except cancel then reports an action code to the listener set through
 * setClickListener.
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

public class PostsDetailToolsDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;

    /**
     * Only the value 1 is tested. 1 gives the edit label and shows delete; any other value gives
     * the report label and hides delete.
     */
    private int isSelf;

    @BindView(R.id.share_TextView)
    TextView shareTextView;
    @BindView(R.id.report_TextView)
    TextView reportTextView;
    @BindView(R.id.delete_View)
    View deleteView;
    @BindView(R.id.delete_TextView)
    TextView deleteTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;

    private ClickListenerInterface clickListenerInterface;

    public PostsDetailToolsDialog(Context context, WindowManager windowManager, int isSelf) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.isSelf = isSelf;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout is inflated with a null parent, so its root loses its own layout params. The
     * params passed to setContentView supply the width and height instead.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_posts_detail_tools_dialog, null);
        //设置全屏，解决dialog宽不能占满的问题
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow(); //得到对话框
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight(); //设置显示在底部

        wl.width = ViewGroup.LayoutParams.FILL_PARENT; //设置满屏，解决dialog宽不能占满的问题
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The attributes object fetched above was edited in place. This call tells the dialog
        // about the change so the new position and size are applied to its window.
        onWindowAttributesChanged(wl);
        initFindView(view);

    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);

        // deleteTextView and deleteView are always switched together, so the two delete views
        // share one visibility.
        if (isSelf == 1) {
            reportTextView.setText("编辑");
            deleteTextView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            reportTextView.setText("举报");
            deleteTextView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }

    }

    /**
     * The codes passed on are 0 for share, 1 for report or edit (one view whose label comes from
     * isSelf) and 2 for delete; cancel only dismisses. Dismiss runs before the callback. The
     * listener must be set first, because it is called without a check.
     */
    @OnClick({R.id.share_TextView, R.id.report_TextView, R.id.delete_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_TextView:
                dismiss();
                clickListenerInterface.onDialogClick(view, 0);
                break;
            case R.id.report_TextView:
                dismiss();
                clickListenerInterface.onDialogClick(view, 1);
                break;
            case R.id.delete_TextView:
                dismiss();
                clickListenerInterface.onDialogClick(view, 2);
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
        }
    }

    public interface ClickListenerInterface {
        public void onDialogClick(View view, int type);
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

}
