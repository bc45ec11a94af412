/*
 * Presents a comment box with a row of attached images, and passes the trimmed text plus the
 * joined image paths to a listener when the editor action fires. On the first show() the window is
 * set up, the text field takes focus and the soft keyboard is requested. Image paths arrive as
 * CommentImageData events on the RxBus. Each event is appended to imagPathList, shown by
 * rebuilding the adapter, and flattened into imageStr. The bus subscription is made during
 * creation, dropped in onStop and renewed in onStart.
 */
package com.dalreno.made.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddCommentImageAdapter;
import com.dalreno.made.model.CommentImageData;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.ui.activity.ImagePagerActivity;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.widget.TextEditTextView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InputEditDialog extends Dialog {

    @BindView(R.id.comment_EditText)
    TextEditTextView commentEditText;
    @BindView(R.id.edit_Layout)
    RelativeLayout editLayout;
    @BindView(R.id.dialog_Layout)
    LinearLayout dialogLayout;
    @BindView(R.id.image_RecyclerView)
    RecyclerView imageRecyclerView;

    private Context context;
    private WindowManager windowManager;

    private ClickListenerInterface clickListenerInterface;

    private int screenHeight;
    private int rectHeight;
    private AddCommentImageAdapter commentImageAdapter;
    /**
     * Paths of attached images in arrival order. The adapter, imageStr and the submit check all
     * read this one list.
     */
    private List<String> imagPathList;
    /**
     * Joined form of imagPathList that is sent with the comment. It stays null until an image is
     * added or removed.
     */
    private String imageStr;

    private Subscription subscription;

    private Activity activity;
    private String postsId;
    private String commentId;
    private String parentName;

    public InputEditDialog (Context context, WindowManager windowManager, Activity activity, String postsId, String commentId, String parentName) {
        super(context, R.style.InputEditDialogStyle);
        this.context = context;
        this.windowManager = windowManager;
        this.activity = activity;
        this.postsId = postsId;
        this.commentId = commentId;
        this.parentName = parentName;
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        imagPathList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show, initFindView has already subscribed during onCreate, so this check
        // skips subscribing again. After onStop has unsubscribed, a later start subscribes anew.
        if (subscription == null || subscription.isUnsubscribed()) {
            setImageDataCallBack();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Images posted on the bus while the dialog is stopped are not received.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_edit_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        setImageDataCallBack();

        // A non-null parentName switches the hint to a reply hint containing that name; otherwise
        // a general prompt is shown.
        if(parentName != null){
            commentEditText.setHint("回复@" + parentName);
        }else{
            commentEditText.setHint("有爱评论，交流互动吧~");
        }
        commentEditText.setFocusable(true);
        commentEditText.setFocusableInTouchMode(true);
        commentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);

        // Horizontal layout manager that reports it cannot scroll horizontally, so the image row
        // cannot be swiped.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollHorizontally() {
                //禁止滑动的代码
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageRecyclerView.setLayoutManager(linearLayoutManager);
        setAdapter(imagPathList);

        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("onEditorAction", "onEditorAction: " + actionId);
                // Only an actionId equal to KeyEvent.KEYCODE_BACK submits. The method returns true
                // for every action, so the editor's default handling is always consumed.
                if (actionId == KeyEvent.KEYCODE_BACK) {
                    // Submission is blocked only when the trimmed text is empty and no image is
                    // attached. For example, "  hi " with no images sends "hi", while empty text
                    // with one image sends an empty comment plus imageStr.
                    if(TextUtils.isEmpty(commentEditText.getText().toString().trim()) && imagPathList.size() <= 0){
                        ToastUtils.init(context).show("请输入内容");
                    }else{
                        // Here view is the inflated root handed to initFindView, not the edit
                        // text. The listener runs before dismiss() and must have been set through
                        // setClickListener.
                        clickListenerInterface.onDialogClick(view, commentEditText.getText().toString().trim(), postsId, commentId, imageStr);
                        dismiss();
                    }
                }
                return true;
            }
        });

        commentEditText.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                // While Constants.isChooseImage is true, hiding the keyboard leaves the dialog
                // open so that picked images can still be added; otherwise the dialog closes.
                if(!Constants.isChooseImage) {
                    Constants.isChooseImage = false;
                    dismiss();
                }
            }
        });
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        void onDialogClick(View view, String comment, String postsId, String commentId, String imageStr);

    }

    private void setAdapter(List<String> filePaths) {
        // Each change builds a new adapter around the list it is given instead of updating the old
        // one. The 0 and 3 arguments are passed through unchanged.
        commentImageAdapter = new AddCommentImageAdapter(context, activity, filePaths, 0, 3);
        imageRecyclerView.setAdapter(commentImageAdapter);
        commentImageAdapter.setonChoose(new AddCommentImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, int position, int clickType) {
                switch (clickType) {
                    case 1:
                        //删除item
                        imagPathList.remove(position);
                        setAdapter(imagPathList);
                        imageStr = CommonUtils.listToString(imagPathList);
                        break;
                    case 2:
                        //查看item
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(context, filePaths, position, imageSize, true);
                        break;
                }
            }
        });
    }

    public void setImageData(List<String> images) {
        // Clears the image-choosing flag first, then appends rather than replaces. For example,
        // two events carrying 2 and 1 paths leave 3 entries.
        Constants.isChooseImage = false;
        imagPathList.addAll(images);
        setAdapter(imagPathList);
        imageStr = CommonUtils.listToString(imagPathList);
    }

    private void setImageDataCallBack() {
        // observeOn the main thread makes setImageData, and so the adapter rebuild, run on the UI
        // thread. Each call replaces the stored subscription.
        subscription = RxBus.getInstance()
                .toObservable(CommentImageData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CommentImageData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommentImageData commentImageData) {
                        setImageData(commentImageData.getImages());
                    }
                });
    }
}
