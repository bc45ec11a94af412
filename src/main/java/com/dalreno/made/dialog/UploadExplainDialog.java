/*
 * Shows a full-screen dialog that lists upload rule strings in a vertical RecyclerView backed by
 * RuleAdapter, with a close image and a confirm button. The rule list is kept from the constructor
 * and handed to the adapter in onCreate. Outside touches do not cancel the dialog. Close only
 * dismisses, while confirm dismisses and then reports type 1 to the listener set through
 * onClickListener.
 */
package com.dalreno.made.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dalreno.made.adapter.RuleAdapter;

import java.util.List;

public class UploadExplainDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;

    private MyDialogClickListener myDialogClickListener;

    @BindView(R.id.cancel_ImageView)
    ImageView cancelImageView;
    @BindView(R.id.upload_rule_RecyclerView)
    RecyclerView uploadRuleRecyclerView;
    @BindView(R.id.sure_TextView)
    TextView sureTextView;

    /**
     * Read only once, in initFindView, when the adapter is built.
     */
    private List<String> ruleData;




    public UploadExplainDialog(Context context, WindowManager windowManager, List<String> ruleData) {
        super(context, R.style.Dialog);
        this.windowManager = windowManager;
        this.context = context;
        this.ruleData = ruleData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_explain_view, null);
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

        // A vertical linear layout with default scrolling, so a long rule list can scroll inside
        // the full-screen dialog, unlike the fixed share grid.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        uploadRuleRecyclerView.setLayoutManager(linearLayoutManager);

        RuleAdapter ruleAdapter = new RuleAdapter(context,ruleData);
        uploadRuleRecyclerView.setAdapter(ruleAdapter);
    }

    @OnClick({R.id.cancel_ImageView, R.id.sure_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_ImageView:
                dismiss();
                break;
            // Sends 1, the only code this dialog uses. Dismiss runs first, and the listener must
            // be registered beforehand, because it is used unchecked.
            case R.id.sure_TextView:
                dismiss();
                myDialogClickListener.onDialogClick(view,1);
                break;
        }
    }

    public void onClickListener(MyDialogClickListener mLitener) {
        this.myDialogClickListener = mLitener;
    }

    /**
     * Has the same shape as SignDialog's listener; here the int is always 1.
     */
    public interface MyDialogClickListener {
        void onDialogClick(View view,int type);
    }

}
