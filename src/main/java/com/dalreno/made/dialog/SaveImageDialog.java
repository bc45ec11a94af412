/*
 * Shows a full-width sheet with save and cancel entries, inflated from view_save_image_dialog in
 * onCreate. Tapping save calls the save method of the listener registered through setClickListener
 * and then dismisses; cancel only dismisses.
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

public class SaveImageDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;

    @BindView(R.id.save_TextView)
    TextView saveTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;


    private ClickListenerInterface clickListenerInterface;


    public SaveImageDialog(Context context, WindowManager windowManager) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The window is set up as in the other sheets here. The content fills the width and wraps its
     * height, the popup animation is applied, and the edited attributes are pushed through
     * onWindowAttributesChanged before the views are bound.
     */
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.view_save_image_dialog, null);
        //设置全屏，解决dialog宽不能占满的问题
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow(); //得到对话框
        window.setWindowAnimations(R.style.main_menu_animstyle); //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight() ; //设置显示在底部

        wl.width = ViewGroup.LayoutParams.FILL_PARENT; //设置满屏，解决dialog宽不能占满的问题
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        onWindowAttributesChanged(wl);
        initFindView(view);

    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Save calls the listener before dismiss, the reverse of the order in PostsDetailToolsDialog,
     * so the dialog is still showing while the callback runs. setClickListener must be called
     * before the first save tap, since the listener is used unchecked.
     */
    @OnClick({R.id.save_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_TextView:
                clickListenerInterface.save();
                dismiss();
                break;
            case R.id.cancel_TextView:
                dismiss();
                break;
        }
    }


    public interface ClickListenerInterface {
        public void save();
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface){
        this.clickListenerInterface=clickListenerInterface;
    }

}
