/*
 * Shows a post's comments in a bottom sheet two thirds of the screen tall, with liking, replying
 * and posting a new comment. The post id comes in through the arguments bundle and is read in
 * initView, which sets up the list and its item click handler and then loads page 1. A like or a
 * post goes through NetWorkClient, and when its status is true it resets page to 1, clears allData
 * and refetches, so the list is rebuilt from the first page rather than patched. Every action
 * except closing first checks for a logged-in user and opens LoginActivity when there is none.
 */
package com.dalreno.made.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PostsCommentAdapter;
import com.dalreno.made.dialog.CommentInputEditDialog;
import com.dalreno.made.model.PostsCommetsData;
import com.dalreno.made.model.base.BaseListModel;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.LoginActivity;
import com.dalreno.made.utils.ToastUtils;
import com.dalreno.made.utils.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the SmartRefreshLayout listener; its onRefresh and onLoadMore bodies are
 * empty, so swipe gestures start no fetch from this class.
 */
public class CommentFragment extends BottomSheetDialogFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.close_ImageView)
    ImageView closeImageView;
    @BindView(R.id.comment_count_TextView)
    TextView commentCountTextView;
    @BindView(R.id.comment_RecyclerView)
    RecyclerView commentRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.edit_TextView)
    TextView editTextView;
    @BindView(R.id.dialog_Layout)
    LinearLayout dialogLayout;

    /**
     * Page number sent with each comments request; it is set to 1 before every reload.
     */
    private int page = 1;
    /**
     * Page size sent to postsComments; getComments compares the accumulated count with the literal
     * 15, which equals this value.
     */
    private int size = 15;
    private String postsId;

    private PostsCommentAdapter postsCommentAdapter;
    /**
     * Comments gathered across responses; the adapter's list is replaced from this one after each
     * non-empty successful response, so it must be cleared before refetching page 1 or entries
     * would repeat.
     */
    private List<PostsCommetsData> allData = new ArrayList<>();
    private String id;
    /**
     * Holds the most recently built input dialog; each reply or new comment builds a fresh one and
     * replaces the reference.
     */
    private CommentInputEditDialog inputEditDialog;
    private boolean isShow = false;

    /**
     * Stores the post id under the key "postsId", which initView reads back; without this argument
     * postsId stays null.
     */
    public static CommentFragment newInstance(String postsId) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("postsId", postsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // Binding must happen here, before onViewCreated runs initView, which uses the @BindView
        // fields.
        ButterKnife.bind(this, view);
        // Fixes the sheet height at two thirds of the screen, dividing first in integers: a 1920
        // px screen gives 1920 / 3 = 640, times 2 = 1280 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getActivity()) / 3 * 2));

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

    }

    private void initView() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            postsId = bundle.getString("postsId");
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Refresh and load-more start disabled; getComments turns load-more on only once at least
        // 15 comments are held.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and is filled later by getComments through getMyResults.
        postsCommentAdapter = new PostsCommentAdapter(getActivity(), new ArrayList<>(), getActivity());
        commentRecyclerView.setAdapter(postsCommentAdapter);
        postsCommentAdapter.onClickListener(new PostsCommentAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int type, String commentId, String parentName) {
                // type picks the action: 0 likes the comment, while 1 and 2 both open a reply
                // dialog prefilled with commentId and parentName and run identical code.
                switch (type) {
                    // like a comment
                    case 0:
                        if (isToLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            commentAgree(commentId);
                        }
                        break;
                    // reply to a comment
                    case 1:
                        if (isToLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            // The dialog is given postsId and commentId and passes them back in
                            // onDialogClick, so the reply is posted with the ids it was opened
                            // for.
                            inputEditDialog = new CommentInputEditDialog(getActivity(), getActivity().getWindowManager(), getActivity(), postsId, commentId, parentName);
                            inputEditDialog.show();
                            inputEditDialog.setClickListener(new CommentInputEditDialog.ClickListenerInterface() {
                                @Override
                                public void onDialogClick(View v, String content, String SpostsId, String scommentId) {
                                    postsComment(content, SpostsId, scommentId);
                                }
                            });
                        }
                        break;
                    // reply to a reply
                    case 2:
                        if (isToLogin()) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        } else {
                            inputEditDialog = new CommentInputEditDialog(getActivity(), getActivity().getWindowManager(), getActivity(), postsId, commentId, parentName);
                            inputEditDialog.show();
                            inputEditDialog.setClickListener(new CommentInputEditDialog.ClickListenerInterface() {
                                @Override
                                public void onDialogClick(View v, String content, String SpostsId, String scommentId) {
                                    postsComment(content, SpostsId, scommentId);
                                }
                            });
                        }
                        break;
                }

            }
        });
        // Initial load; clearing allData first keeps it in step with the empty adapter.
        page = 1;
        allData.clear();
        getComments(postsId, page);
    }


    @OnClick({R.id.close_ImageView, R.id.edit_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_ImageView:
                dismiss();
                break;
            case R.id.edit_TextView:
                if (isToLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // A null commentId and parentName make this a top-level comment on the post
                    // rather than a reply.
                    inputEditDialog = new CommentInputEditDialog(getActivity(), getActivity().getWindowManager(), getActivity(), postsId, null, null);
                    inputEditDialog.show();
                    inputEditDialog.setClickListener(new CommentInputEditDialog.ClickListenerInterface() {
                        @Override
                        public void onDialogClick(View v, String content, String SpostsId, String commentId) {
                            postsComment(content, SpostsId, commentId);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Returns true when UserManager holds no user, telling the caller to send the user to login.
     */
    private boolean isToLogin() {
        if (UserManager.getIns().getUser() == null) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * 评论点赞
     */
    private void commentAgree(String id) {
        // The request runs on the io scheduler and the result arrives on the main thread, so
        // onNext may touch views.
        NetWorkClient.getInstance().commentAgree(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel<Integer>>(getActivity()) {
                    @Override
                    public void onNext(BaseObjectModel<Integer> integerBaseObjectModel) {
                        super.onNext(integerBaseObjectModel);
                        // On success the whole list is refetched from page 1, so the new like
                        // state comes from the server; a false status leaves the list unchanged.
                        if (integerBaseObjectModel.status) {
                            page = 1;
                            allData.clear();
                            getComments(postsId, page);
                        }
                    }
                });
    }

    /**
     * 获取文章评论列表
     *
     * @param postsId 文章id
     * @param page    页数
     */
    private void getComments(String postsId, int page) {
        // Inside the subscriber, page means this method's parameter, which shadows the field, so
        // the callbacks branch on the page that was requested.
        NetWorkClient.getInstance().postsComments(postsId, size, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseListModel<PostsCommetsData>>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed later page only ends the load-more spinner; a failed first page
                        // ends the refresh and clears the no-more-data state.
                        if (page > 1) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                    }

                    @Override
                    public void onNext(BaseListModel<PostsCommetsData> postsCommetsDataBaseListModel) {
                        super.onNext(postsCommetsDataBaseListModel);
                        // For page 1 the refresh indicator is stopped before the status check, so
                        // it ends even when status is false.
                        if (page == 1) {
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        if (postsCommetsDataBaseListModel.status) {
                            if (postsCommetsDataBaseListModel.getList() != null && postsCommetsDataBaseListModel.getList().size() > 0) {
                                if (page > 1) {
                                    refreshLayout.finishLoadMore();
                                }
                                List<PostsCommetsData> mList = postsCommetsDataBaseListModel.getList();
                                allData.addAll(mList);
                                // Load-more is offered only when the held count reaches 15: for
                                // example 9 comments keep it off, 15 turn it on.
                                if (allData.size() < 15) {
                                    refreshLayout.setEnableLoadMore(false);
                                } else {
                                    refreshLayout.setEnableLoadMore(true);
                                }

                                // The adapter list is emptied and refilled from allData, so it
                                // matches the accumulated list after every successful non-empty
                                // page.
                                postsCommentAdapter.getMyResults().clear();
                                postsCommentAdapter.getMyResults().addAll(allData);
                                postsCommentAdapter.notifyDataSetChanged();
                            } else {
                                // An empty or null list on a later page marks the end of the data;
                                // on page 1 the adapter keeps whatever it showed before.
                                if (page > 1) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            }

                        }
                    }
                });
    }

    /**
     * 发表评论
     */
    private void postsComment(String content, String postsId, String commentId) {
        // The last argument is sent as an empty string; commentId is null for a top-level comment
        // and set for a reply.
        NetWorkClient.getInstance().postsComment(content, postsId, commentId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseObjectModel>(getActivity()) {
                    @Override
                    public void onNext(BaseObjectModel baseObjectModel) {
                        super.onNext(baseObjectModel);
                        // Success reloads page 1 so the new comment shows up, then confirms with a
                        // toast.
                        if (baseObjectModel.status) {
                            page = 1;
                            allData.clear();
                            getComments(postsId, page);
                            ToastUtils.init(getActivity()).show("评论成功");
                        }
                    }
                });
    }
}
