/*
 * Shows two options in a dialog as wide as the screen and as tall as its content. Tapping either
 * option dismisses the dialog and then calls the listener with the tapped view and a numeric code.
 * There is no cancel button, so the listener set by setClickListener is called only when one of
 * the two options is picked.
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
 * 类描述：选择性别弹框
 */
public class ChooseSexDialog extends Dialog {
    @BindView(R.id.male_TextView)
    TextView maleTextView;
    @BindView(R.id.female_TextView)
    TextView femaleTextView;

    private Context context;
    private WindowManager windowManager;



    public ChooseSexDialog(Context context, WindowManager windowManager) {
        super(context,R.style.Dialog);
        this.context=context;
        this.windowManager =windowManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view= LayoutInflater.from(context).inflate(R.layout.view_choose_sex_dialog,null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        setContentView(view,new ViewGroup.LayoutParams(-1,-2));
        Window window=getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl=window.getAttributes();
        wl.x=0;
        // The vertical offset is the display height in pixels. Its effect depends on the gravity
        // from the Dialog style.
        wl.y=windowManager.getDefaultDisplay().getHeight();
        wl.width=-1;
        wl.height=-2;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this,view);
    }

    @OnClick({R.id.female_TextView, R.id.male_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.female_TextView: {
                dismiss();
                // Female maps to 0 and male maps to 1, and the receiver must use the same
                // encoding. For example, tapping male_TextView delivers sex = 1.
                clickListenerInterface.onDialogClick(view,0);
                break;
            }
            case R.id.male_TextView: {
                dismiss();
                clickListenerInterface.onDialogClick(view,1);
                break;
            }
        }
    }

    public interface ClickListenerInterface {
        /**
         * sex is 0 or 1, as sent by onViewClicked. No other value is produced here.
         */
        void onDialogClick(View view, int sex);
    }

    private ChooseSexDialog.ClickListenerInterface clickListenerInterface;

    public void setClickListener(ChooseSexDialog.ClickListenerInterface listener) {
        clickListenerInterface = listener;
    }
}
