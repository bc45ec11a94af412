/*
 * Screen where the user writes feedback text and attaches pictures, then sends both to
 * FeedbackPresenter on commit. The presenter is created in initPresenter and is later used by
 * onActivityResult and the commit click, so it must exist before either of those runs. Picture
 * paths live in one list, imagPathList, which changes in three ways: photo results through
 * showImage, removals from the adapter callback, and ImageListBean events posted on RxBus. Each of
 * these rebuilds the adapter and recomputes imageStr, the string sent with the feedback. The RxBus
 * subscription made in initView is released in onDestroy.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddImageAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.presenter.FeedbackPresenter;
import com.dalreno.made.ui.iView.IFeedbackView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseHeaderActivity<FeedbackPresenter> implements IFeedbackView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.feedback_EditText)
    EditText feedbackEditText;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.add_Image_RecyclerView)
    RecyclerView addImageRecyclerView;
    @BindView(R.id.commit_TextView)
    TextView commitTextView;

    /**
     * Set in initPresenter; every later presenter call depends on it being set.
     */
    private FeedbackPresenter presenter;
    /**
     * A fresh adapter is built and installed on every list change, so this always holds the latest
     * one.
     */
    private AddImageAdapter addImageAdapter;
    /**
     * Created once in initView and never reassigned, so every adapter built by setAdapter works on
     * this same list object.
     */
    private List<String> imagPathList;
    /**
     * String form of imagPathList from CommonUtils.listToString, refreshed after each list change
     * and passed to releaseFeedback.
     */
    private String imageStr;
    /**
     * Kept so onDestroy can stop the RxBus listener.
     */
    private Subscription subscription;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("意见反馈");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedbackPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        //过滤表情，限制为600个字
        EditUtils.setEtEmojiFilter(feedbackEditText, 600);
        feedbackEditText.addTextChangedListener(new TextWatcher() {

            // temp holds the sequence handed to beforeTextChanged; editStart and editEnd record
            // the selection after the change.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int detailLength = editable.length();
                // Shows the current length over the 600 limit; 42 characters display as "42/600".
                textCount.setText(detailLength + "/600");
                editStart = feedbackEditText.getSelectionStart();
                editEnd = feedbackEditText.getSelectionEnd();
                // When the held text is over 600, the character just before the selection start is
                // deleted together with the selection. The text is then written back and the
                // cursor is restored to the old start.
                if (temp.length() > 600) {
                    showToast("你输入的字数已经超过了限制！");
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText notifies this watcher again with the shortened text.
                    feedbackEditText.setText(editable);
                    feedbackEditText.setSelection(tempSelection);
                }
            }
        });
        // Starts empty, so the first adapter shows no pictures.
        imagPathList = new ArrayList<String>();
        // Three columns; the grid itself never scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        addImageRecyclerView.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration recyclerSpace = new GridDividerItemDecoration(12, getResources().getColor(R.color.color_white));
        addImageRecyclerView.addItemDecoration(recyclerSpace);
        // The first adapter is installed before the RxBus listener is set up below.
        setAdapter(imagPathList);
        deleteImageCallBack();
    }

    /**
     * Builds a new AddImageAdapter over filePaths and wires its click callback. The callback
     * captures filePaths, so a removal there edits the caller's list in place.
     */
    private void setAdapter(final List<String> filePaths) {
        addImageAdapter = new AddImageAdapter(this, this, filePaths, 0, 6);
        addImageRecyclerView.setAdapter(addImageAdapter);
        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, int position, int clickType) {
                switch (clickType) {
                    // Type 1 (the ×) removes the picture and shows the grid again; type 2 opens
                    // the preview.
                    case 1:
                        // showImage with an empty list adds nothing; it only rebuilds the adapter
                        // and recomputes imageStr from the shortened list.
                        filePaths.remove(position);
                        showImage(new ArrayList<String>());
                        break;
                    case 2: // 预览界面
                        // The clicked cell's measured size goes to the preview along with the
                        // whole list and the tapped position.
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(FeedbackActivity.this, filePaths, position, imageSize, true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, goes to the presenter after the base class has
        // handled it.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void showImage(List<String> mList) {
        // Appends rather than replaces, so results add up; two paths followed by three give five.
        imagPathList.addAll(mList);
        setAdapter(imagPathList);
        imageStr = CommonUtils.listToString(imagPathList);
        Log.e(TAG, "showImage: " + imageStr);
    }

    /**
     * Sends the trimmed text together with imageStr.
     */
    @OnClick(R.id.commit_TextView)
    public void onViewClicked() {
        // imageStr stays null until an image has been added.
        presenter.releaseFeedback(this, feedbackEditText.getText().toString().trim(), imageStr);
    }

    /**
     * 删除图片返回
     */
    private void deleteImageCallBack() {
        // subscribeOn(io) with observeOn(mainThread) makes onNext run on the main thread, where it
        // can rebuild the RecyclerView adapter.
        subscription = RxBus.getInstance().toObservable(ImageListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ImageListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the stream with nothing shown, and no later events arrive.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ImageListBean imageListBean) {
                        // The list is cleared and refilled rather than replaced, so imagPathList
                        // stays the same list object held by setAdapter's callback; imageStr
                        // follows it.
                        imagPathList.clear();
                        imagPathList.addAll(imageListBean.getImageList());
                        setAdapter(imagPathList);
                        imageStr = CommonUtils.listToString(imagPathList);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only while the subscription is still active, so RxBus events stop reaching
        // this destroyed screen.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
