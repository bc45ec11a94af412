/*
 * Report form for a post. The post id, the chosen reason and the type id arrive as intent extras.
 * The user writes a description capped at 300 characters and attaches pictures. imagPathList holds
 * the pictures, and every change to it goes through setAdapter. setAdapter rebuilds the adapter
 * and refreshes imageStr, the value that the header's submit button sends to the presenter
 * together with the ids and the description. Removing a picture in the grid or receiving an
 * ImageListBean on RxBus both rewrite imagPathList.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddImageAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.presenter.ReportPostsPresenter;
import com.dalreno.made.ui.iView.IReportPostsView;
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
 * 举报
 */
public class ReportPostsActivity extends BaseHeaderActivity<ReportPostsPresenter> implements IReportPostsView, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.report_reason_TextView)
    TextView reportReasonTextView;
    @BindView(R.id.report_reason_Layout)
    RelativeLayout reportReasonLayout;
    @BindView(R.id.report_desc_EditText)
    EditText reportDescEditText;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.add_Image_RecyclerView)
    RecyclerView addImageRecyclerView;

    private ReportPostsPresenter presenter;
    private AddImageAdapter addImageAdapter;
    /**
     * postsId and typeId go to releaseReport; reason is only displayed.
     */
    private String postsId;
    private String reason;
    private String typeId;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("举报");
        headerView.setRightLabelText("提交");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report_posts;
    }

    @Override
    protected void initPresenter() {
        presenter = new ReportPostsPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        postsId = getIntent().getStringExtra("postsId");
        reason = getIntent().getStringExtra("reason");
        typeId = getIntent().getStringExtra("typeId");

        // The 300 here matches the "/300" counter and the length check below.
        EditUtils.setEtEmojiFilter(reportDescEditText, 300);

        reportReasonTextView.setText(reason);

        reportDescEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // Counter text such as "120/300", rebuilt from the current length after every
                // edit.
                String str = number + "/300";
                textCount.setText(str);
                editStart = reportDescEditText.getSelectionStart();
                editEnd = reportDescEditText.getSelectionEnd();

                // Over the limit, the character just before the cursor is removed; typing a 301st
                // character at the end with the cursor at 301 deletes the range 300 to 301.
                if (temp.length() > 300) {
                    showToast("你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    reportDescEditText.setText(s);
                    reportDescEditText.setSelection(tempSelection);
                }
            }
        });

        // This list must exist before setAdapter; it is the only list that setAdapter ever
        // receives, so filePaths in the callbacks is this same list.
        imagPathList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            //禁止垂直滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        addImageRecyclerView.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration recyclerSpace = new GridDividerItemDecoration(12, getResources().getColor(R.color.color_white));
        addImageRecyclerView.addItemDecoration(recyclerSpace);
        setAdapter(imagPathList);

        deleteImageCallBack();
    }

    /**
     * Recomputed on every setAdapter call, so at submit time it matches the pictures shown.
     */
    private String imageStr;

    private void setAdapter(List<String> filePaths) {
        imageStr = CommonUtils.listToString(filePaths);

        // A new adapter replaces the old one on each call instead of being notified of the change.
        addImageAdapter = new AddImageAdapter(this, this, filePaths, 0, 6);
        addImageRecyclerView.setAdapter(addImageAdapter);

        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, int position, int statue) {
                // Statue 1 (the ×) removes the picture and shows the grid again; statue 2 opens
                // the large image.
                switch (statue) {
                    case 1:
                        // The removal edits imagPathList itself; showImage with an empty list adds
                        // nothing and only rebuilds the adapter and imageStr.
                        filePaths.remove(position);
                        showImage(new ArrayList<String>());
                        break;
                    // 查看大图
                    case 2:
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(ReportPostsActivity.this, filePaths, position, imageSize, true);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo result is handled by the presenter.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    private List<String> imagPathList;

    @Override
    public void showImage(List<String> mList) {
        // New paths are added after the existing ones rather than replacing them.
        imagPathList.addAll(mList);
        setAdapter(imagPathList);
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightImageClicked() {

    }

    @Override
    public void onRightTextClicked() {
        // Sends typeId, postsId, the joined image paths and the trimmed description.
        presenter.releaseReport(this, typeId, postsId, imageStr, reportDescEditText.getText().toString().trim());
    }

    private Subscription subscription;

    /**
     * 图片删除回调
     */
    private void deleteImageCallBack() {
        // Unlike showImage, an ImageListBean event replaces the whole picture list with the bean's
        // list.
        subscription = RxBus.getInstance().toObservable(ImageListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ImageListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ImageListBean imageListBean) {
                        imagPathList.clear();
                        imagPathList.addAll(imageListBean.getImageList());
                        setAdapter(imagPathList);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ImageListBean events from rebuilding the adapter after the screen is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
