/*
 * Shows a post's comments in a paged, refreshable list with a comment-count header, and opens an
 * InputEditDialog to write a comment or a reply. onCreate inflates and sizes the window, then
 * binds the views, sets up the keyboard watcher, the refresh layout and the adapter, and requests
 * page 1. Paging state is shared by the field page and the list allData. A refresh or a successful
 * post resets both, load-more increments page, and each response is appended to allData and copied
 * whole into the adapter. After a post succeeds, the header count rises by one and is passed to
 * the outer listener.
 */
package com.dalreno.made.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PostsCommentAdapter;
import com.dalreno.made.model.PostsCommetsData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostsCommentDialog extends Dialog implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.comment_count_TextView)
    TextView commentCountTextView;
    @BindView(R.id.close_ImageView)
    ImageView closeImageView;
    @BindView(R.id.comment_RecyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.comment_EditText)
    EditText commentEditText;
    @BindView(R.id.edit_TextView)
    TextView editTextView;
    @BindView(R.id.edit_Layout)
    RelativeLayout editLayout;
    @BindView(R.id.dialog_Layout)
    LinearLayout dialogLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.footerView)
    ClassicsFooter footerView;
    @BindView(R.id.no_comment)
    TextView noComment;

    /**
     * Page number of the latest request; 1 means the list is being rebuilt from scratch.
     */
    private int page = 1;
    /**
     * Page size sent to the server with every comments request.
     */
    private int size = 15;
    private PostsCommentAdapter postsCommentAdapter;
    /**
     * Every comment loaded so far across pages; after each non-empty response the adapter's list
     * is replaced with this.
     */
    private List<PostsCommetsData> allData = new ArrayList<>();
    private boolean isShow = false;
    private ClickListenerInterface clickListenerInterface;
    private Context context;
    private WindowManager windowManager;
    private String postsId;
    private Activity activity;
    /**
     * The most recently opened input dialog; the keyboard watcher and setImageData act on it.
     */
    private InputEditDialog inputEditDialog;
    /**
     * Comment count shown in the header, seeded by the caller and raised by one per successful
     * post.
     */
    private int comments;
    private String id;

    public PostsCommentDialog(@NonNull Context context, WindowManager windowManager, String postsId, Activity activity, int comments) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.postsId = postsId;
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }


    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_posts_comment_dialog, null);
        // The window spans the width, but its height wraps the content, and y is set to the
        // display height.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wl);
        initFindView(view);
    }


    private void initFindView(View view) {
        ButterKnife.bind(this, view);

        // Watches the window's layout changes to tell whether the soft keyboard is up: when the
        // visible frame reaches down to the decor view's bottom, no keyboard covers the window.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                // Example: a decor bottom of 1920 and a visible bottom of 1920 give 0, read as
                // hidden, while a keyboard that leaves the visible bottom at 1100 gives 820, read
                // as shown. A zero bottom or oldBottom, as on a first layout, falls to the other
                // branch.
                if (bottom != 0 && oldBottom != 0 && (bottom - rect.bottom) <= 0) { // 键盘隐藏
                    Log.e("onLayoutChange", "onLayoutChange: 隐藏");
                    // When the keyboard hides, the input dialog closes too, unless
                    // Constants.isChooseImage is set; that flag lets the keyboard go away without
                    // closing it.
                    if (inputEditDialog != null && inputEditDialog.isShowing() && !Constants.isChooseImage) {
                        inputEditDialog.dismiss();
                    }
                } else {
                    Log.e("onLayoutChange", "onLayoutChange: 弹出");
                    // Any layout read as keyboard-shown clears the flag, so it only has effect
                    // until the keyboard next appears.
                    Constants.isChooseImage = false;
                }
            }
        });

        commentCountTextView.setText(comments + "条评论");
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more starts off; getComments switches it on once 15 or more comments are held.
        refreshLayout.setEnableLoadMore(false);
        //设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts with an empty list, which getComments fills.
        postsCommentAdapter = new PostsCommentAdapter(context, new ArrayList<>(), activity);
        commentRecyclerView.setAdapter(postsCommentAdapter);
        postsCommentAdapter.onClickListener(new PostsCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View v, int postion, int type, String id, String name) {
                // Types 1 and 2 take the same path: the tapped comment's id and name go to the
                // input dialog as the reply target.
                switch (type) {
                    case 1:
                        // With no signed-in user, the login screen opens instead and no input
                        // dialog is created.
                        if (isToLogin()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        inputEditDialog = new InputEditDialog(context, activity.getWindowManager(), activity, postsId, id, name);
                        inputEditDialog.show();
                        inputEditDialog.setClickListener(new InputEditDialog.ClickListenerInterface() {
                            @Override
                            public void onDialogClick(View view, String content, String postsId, String id, String img) {
                                // The text, ids and image come back from the input dialog and go
                                // straight to postsComment.
                                postsComment(content, postsId, id, view, img);

                            }
                        });
                        break;
                    case 2:
                        if (isToLogin()) {
                            context.startActivity(new Intent(context, LoginActivity.class));
                            return;
                        }
                        inputEditDialog = new InputEditDialog(context, activity.getWindowManager(), activity, postsId, id, name);
                        inputEditDialog.show();
                        inputEditDialog.setClickListener(new InputEditDialog.ClickListenerInterface() {
                            @Override
                            public void onDialogClick(View view, String content, String postsId, String id, String img) {
                                postsComment(content, postsId, id, view, img);
                            }
                        });
                        break;
                }
            }
        });
        // The first load starts from page 1 with an empty allData.
        page = 1;
        allData.clear();
        getComments(postsId, page);
    }


    /**
     * The page parameter is the page this request asked for; the field page may have moved on by
     * the time the response arrives, so onError compares the two.
     */
    private void getComments(String id, int page) {
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // they update views.
        NetWorkClient.getInstance().postsComments(id, size, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<PostsCommetsData>>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more steps the field back only if no later request has
                        // moved it. For example, if page 3 fails while the field is still 3, the
                        // field becomes 2, so the next load-more asks for page 3 again.
                        if (page > 1) {
                            refreshLayout.finishLoadMore();
                            if (PostsCommentDialog.this.page == page) {
                                PostsCommentDialog.this.page = page - 1;
                            }
                        } else {
                            // A failed page 1 ends the refresh indicator and clears the
                            // no-more-data mark.
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<PostsCommetsData> postsCommetsDataBaseListModel) {
                        super.onNext(postsCommetsDataBaseListModel);
                        // Page 1 always ends the refresh indicator, whatever the response status.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        if (postsCommetsDataBaseListModel.status) {
                            if (postsCommetsDataBaseListModel.getList() != null && postsCommetsDataBaseListModel.getList().size() > 0) {
                                noComment.setVisibility(View.GONE);
                                if (page > 1) {
                                    refreshLayout.finishLoadMore();
                                }
                                List<PostsCommetsData> mList = postsCommetsDataBaseListModel.getList();
                                allData.addAll(mList);
                                // 15 matches size: a first page of 9 comments leaves load-more off
                                // and the footer hidden, while 15 comments turn both on.
                                if (allData.size() < 15) {
                                    refreshLayout.setEnableLoadMore(false);
                                    footerView.setVisibility(View.GONE);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                    footerView.setVisibility(View.VISIBLE);
                                }
                                // The adapter's list is cleared and refilled with every loaded
                                // page, so it mirrors allData.
                                postsCommentAdapter.getMyResults().clear();
                                postsCommentAdapter.getMyResults().addAll(allData);
                                postsCommentAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                // An empty page after the first ends paging with no more data; an
                                // empty first page shows the no-comment text instead.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                noComment.setVisibility(View.VISIBLE);
                            }
                        } else if (page > 1) {
                            // A failed status on a later page only stops the load-more indicator,
                            // and the field page keeps its incremented value.
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before the request is made; onError steps it back if that page
        // fails.
        page++;
        getComments(postsId, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets paging so the reload replaces the list instead of appending to it.
        page = 1;
        allData.clear();
        getComments(postsId, page);
    }

    private void commentAgree(String id) {
        NetWorkClient.getInstance().commentAgree(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(context) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        if (integerBaseObjectModel.status) {
                            page = 1;
                            allData.clear();
                            getComments(postsId, page);
                        }
                    }
                });
    }

    /**
     * id is whatever the input dialog hands back: one opened from the edit text gets null, and one
     * opened from a list item gets that comment's id.
     */
    private void postsComment(String content, String postsId, String id, View view, String img) {
        NetWorkClient.getInstance().postsComment(content, postsId, id, img)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(context) {
                    @Override
                    public void onNext(BaseObjectModel object) {
                        super.onNext(object);
                        // On success the list reloads from page 1 and the header count rises by
                        // one, so 12 becomes 13 and 13 goes to the outer listener; a false status
                        // changes nothing here.
                        if (object.status) {
                            page = 1;
                            allData.clear();
                            getComments(postsId, page);
                            comments = comments + 1;
                            commentCountTextView.setText(comments + "条评论");
                            // Unlike the input dialog's listener, the outer listener is optional
                            // and is checked for null.
                            if (clickListenerInterface != null) {
                                clickListenerInterface.onDialogClick(view, comments);
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.close_ImageView, R.id.edit_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_ImageView:
                dismiss();
                break;
            case R.id.edit_TextView:
                if (isToLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Null id and name open the input dialog for a comment on the post itself rather
                // than a reply.
                inputEditDialog = new InputEditDialog(context, activity.getWindowManager(), activity, postsId, null, null);
                inputEditDialog.show();
                inputEditDialog.setClickListener(new InputEditDialog.ClickListenerInterface() {
                    @Override
                    public void onDialogClick(View view, String content, String postsId, String id, String img) {
                        postsComment(content, postsId, id, view, img);

                    }
                });
                break;
        }
    }

    /**
     * Returns true when UserManager has no current user, which tells the callers to open the login
     * screen.
     */
    private boolean isToLogin() {
        if (null == UserManager.getIns().getUser()) {
            return true;
        } else {
            return false;
        }
    }


    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void setImageData(List<String> arrs) {
        // inputEditDialog must already have been created by an earlier comment or reply tap; the
        // images are passed on only while that dialog is showing.
        if (inputEditDialog.isShowing()) {
            inputEditDialog.setImageData(arrs);
        }
    }


    public interface ClickListenerInterface {
        void onDialogClick(View view, int i);
    }


    public void showKeyboard(EditText etInput) {
        // A null field is ignored; otherwise the field is made focusable, given focus, and the
        // input method is asked to show for it.
        if (etInput != null) {
            //设置可获得焦点
            etInput.setFocusable(true);
            etInput.setFocusableInTouchMode(true);
            //请求获得焦点
            etInput.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etInput, 0);
        }
    }
}
