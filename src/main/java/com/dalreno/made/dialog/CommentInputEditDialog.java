/*
 * Collects a comment or reply in a dialog docked to the bottom of the screen, with the keyboard
 * shown. The constructor keeps the post id, the comment id and the parent name. After binding, the
 * hint is built from the parent name and the edit text takes focus. When the keyboard's send
 * action fires with non-blank text, the trimmed text and both ids go to the listener and the
 * dialog dismisses. Blank text shows a toast and keeps the dialog open.
 */
package com.dalreno.made.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalreno.made.R;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.widget.TextEditTextView;

/**
 * 类描述：评论输入框
 */
public class CommentInputEditDialog extends Dialog {

    @BindView(R.id.edit_Layout)
    RelativeLayout editLayout;

    private Context context;
    private WindowManager windowManager;
    @BindView(R.id.comment_EditText)
    TextEditTextView commentEditText;
    @BindView(R.id.dialog_Layout)
    LinearLayout dialogLayout;
    private int rectHeight;
    private int screenHeight;
    private String parentName, postsId, commentId;


    public CommentInputEditDialog(Context context, WindowManager windowManager, Activity activity, String postsId, String commentId, String parentName) {
        super(context, R.style.InputEditDialogStyle);
        this.context = context;
        this.windowManager = windowManager;
        this.postsId = postsId;
        this.commentId = commentId;
        this.parentName = parentName;

        // Display height in pixels, read once when the dialog is built.
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown whenever this window gets focus, so typing can
        // start without a tap.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //显示输入法
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_input_edit_dialog, null);
        setContentView(view);
        Window window = getWindow();
        // Bottom gravity docks the window to the lower edge. With width -1 and height -2 below, it
        // spans the full width and is only as tall as the input row.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = -1;
        wl.height = -2;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        // Any non-null parentName produces a reply hint naming that user. Null gives the general
        // prompt.
        if (parentName != null) {
            commentEditText.setHint("回复@" + parentName);
        } else {
            commentEditText.setHint("有爱评论，交流互动吧~");
        }
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        // Focus is requested here so that the always-visible input mode has a focused field to
        // type into.
        commentEditText.requestFocus();
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("onEditorAction", "onEditorAction: " + actionId);
                // Only the send action is acted on. Other actions, such as done or next, fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(commentEditText.getText().toString().trim())) {
                        // The first argument is the inflated root view captured from initFindView,
                        // not the TextView v. The text is trimmed, so leading and trailing spaces
                        // never reach the listener.
                        clickListenerInterface.onDialogClick(view, commentEditText.getText().toString().trim(), postsId, commentId);
                        dismiss();
                    } else
                        ToastUtils.init(context).show("请输入内容");
                }
                // Returning true for every action consumes it, so the editor's default handling of
                // that action does not run.
                return true;
            }
        });
    }

    public interface ClickListenerInterface {
        void onDialogClick(View view, String content, String postsId, String commentId);
    }

    private CommentInputEditDialog.ClickListenerInterface clickListenerInterface;

    public void setClickListener(CommentInputEditDialog.ClickListenerInterface listener) {
        clickListenerInterface = listener;
    }
}
