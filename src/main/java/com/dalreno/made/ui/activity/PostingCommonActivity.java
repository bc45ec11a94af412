/*
 * Lets the user write a post with a title, a body and images, either new or, when started with
 * isEdit 1 and a CommonPostsDetailData extra, prefilled from an existing post. imagPathList is the
 * one list of image paths shared by the grid adapter, its delete callback, showImage and an RxBus
 * listener. Each change goes through setAdapter, which rebuilds the adapter and recomputes
 * imageStr, the string sent when publishing. The header's right text publishes through the
 * presenter; the back key and header arrow both hand leaving to presenter.backThis with isEdit.
 * The RxBus subscription for ImageListBean is released in onDestroy.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddImageAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.CommonPostsDetailData;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.presenter.PostingCommonPresenter;
import com.dalreno.made.ui.iView.IPostingCommonView;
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

public class PostingCommonActivity extends BaseHeaderActivity<PostingCommonPresenter> implements IPostingCommonView, HeaderView.OnHeaderClickListener {


    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.title_EditText)
    EditText titleEditText;
    @BindView(R.id.title_text_count)
    TextView titleTextCount;
    @BindView(R.id.posts_EditText)
    EditText postsEditText;
    @BindView(R.id.add_Image_RecyclerView)
    RecyclerView addImageRecyclerView;
    private PostingCommonPresenter presenter;
    private AddImageAdapter addImageAdapter;
    /**
     * String form of the current paths from CommonUtils.listToString; recomputed on every
     * setAdapter call, so it matches the last list given to the adapter.
     */
    private String imageStr;
    /**
     * Every setAdapter call in this class passes this same instance, and the delete callback
     * removes from it, so removals there change this field.
     */
    private List<String> imagPathList;
    private CommonPostsDetailData commonPostsDetailData;

    // 是否编辑已发布文章
    private int isEdit;
    /**
     * Null when the intent has no postsId extra; passed unchanged to releasePosts.
     */
    private String postsId;
    /**
     * Kept only so onDestroy can unsubscribe.
     */
    private Subscription subscription;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setRightLabelText("发布");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_posting_common;
    }

    @Override
    protected void initPresenter() {
        presenter = new PostingCommonPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent; only the value 1 triggers the prefill below.
        isEdit = getIntent().getIntExtra("isEdit",0);
        postsId = getIntent().getStringExtra("postsId");
        commonPostsDetailData = (CommonPostsDetailData) getIntent().getSerializableExtra("myData");
        // The 36 given to the title filter matches the counter text and the watcher's limit below;
        // the body filter gets no length.
        EditUtils.setEtEmojiFilter(titleEditText,36);
        EditUtils.setEtEmojiFilter(postsEditText);
        titleEditText.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged receives the EditText's own Editable, so temp refers to the live
            // text and temp.length() read in afterTextChanged is the length after the change.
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
                int detailLength = s.length();
                // Shows the untrimmed length against 36, for example 12 characters gives 12/36.
                titleTextCount.setText(detailLength + "/36");
                editStart = titleEditText.getSelectionStart();
                editEnd = titleEditText.getSelectionEnd();
                // Past 36, the range from editStart - 1 to editEnd is deleted; with the cursor
                // right after a 37th typed character that removes just that character. setText
                // re-enters this watcher with the shorter text, where the check no longer fires.
                if (temp.length() > 36) {
                    showToast("你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    titleEditText.setText(s);
                    titleEditText.setSelection(tempSelection);
                }
            }
        });

        postsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int detailLength = s.length();
            }
        });

        // 触摸时禁止父容器拦截触摸事件
        postsEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from taking over the gesture so a long body can scroll inside
                // the field; returning false still lets the EditText handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Created before prefill and before the first setAdapter so all later code shares this one
        // instance.
        imagPathList = new ArrayList<>();
        // Prefill needs both isEdit 1 and the serialized data; with isEdit 1 but no data the
        // fields start empty while postsId is still sent on publish.
        if (isEdit == 1 && commonPostsDetailData != null){
            // 编辑对数据进行初始化
            titleEditText.setText(commonPostsDetailData.getTitle());
            postsEditText.setText(commonPostsDetailData.getContent());
            // Uses the trimmed length, so leading or trailing spaces in the stored title are not
            // counted here, unlike in the watcher.
            titleTextCount.setText(titleEditText.getText().toString().trim().length() + "/36");
            if (!TextUtils.isEmpty(commonPostsDetailData.getImages())){
                // Images arrive as one comma-separated string; a,b yields two paths appended in
                // that order.
                String[] images = commonPostsDetailData.getImages().split(",");
                if (images != null && images.length > 0){
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0 ; i < images.length ; i++){
                        imageList.add(images[i]);
                    }
                    imagPathList.addAll(imageList);
                }
            }
        }
        // Three columns with vertical scrolling refused, so the grid never scrolls on its own.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        addImageRecyclerView.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration recyclerSpace = new GridDividerItemDecoration(12, getResources().getColor(R.color.color_white));
        addImageRecyclerView.addItemDecoration(recyclerSpace);
        setAdapter(imagPathList);
        // Starts listening for ImageListBean posts; the handle is kept in subscription until
        // onDestroy.
        deleteImageCallBack();
    }

    /**
     * Builds a new adapter for every change instead of notifying the old one; filePaths is the
     * same instance the delete case below mutates.
     */
    private void setAdapter(final List<String> filePaths) {
        // 设置图片数据
        imageStr = CommonUtils.listToString(filePaths);

        addImageAdapter = new AddImageAdapter(this, this, filePaths, 0, 9);
        addImageRecyclerView.setAdapter(addImageAdapter);
        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, final int position, int clickType) {
                switch (clickType) {
                    // Type 1 (the ×) removes the picture and shows the grid again.
                    case 1:
                        filePaths.remove(position);
                        // An empty list appends nothing, so showImage only rebuilds the adapter
                        // and imageStr from the shortened list; paths a,b,c with position 1 leave
                        // a,c.
                        showImage(new ArrayList<String>());
                        break;
                    case 2: // 查看大图
                        // The tapped cell's measured size goes with the full list and the position
                        // to the image pager.
                        final ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(PostingCommonActivity.this, filePaths, position, imageSize, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on without checking requestCode here.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void showImage(List<String> mList) {
        // 加入图片列表
        imagPathList.addAll(mList);
        // Always appends; the RxBus handler below is the path that replaces the whole list.
        setAdapter(imagPathList);
    }

    @Override
    public void onLeftImageClicked() {
        // The same call the back key makes, so both exits behave alike.
        presenter.backThis(this,isEdit);
    }

    @Override
    public void onRightTextClicked() {
        // Sends the trimmed body, then the trimmed title, then imageStr from the last setAdapter
        // and postsId; no checks happen here.
        presenter.releasePosts(this, postsEditText.getText().toString().trim(), titleEditText.getText().toString().trim(), imageStr, postsId);
    }

    @Override
    public void onRightImageClicked() {

    }

    private void deleteImageCallBack() {
        // Delivered on the main thread because onNext touches views. With an empty onError, an
        // error ends the subscription quietly and later ImageListBean posts are not handled.
        subscription = RxBus.getInstance().toObservable(ImageListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ImageListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ImageListBean imageListBean) {
                        // Clears and refills the same instance rather than assigning a new list,
                        // keeping one shared object for the adapter callback and showImage.
                        imagPathList.clear();
                        imagPathList.addAll(imageListBean.getImageList());
                        setAdapter(imagPathList);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Consumes only the back key's ACTION_DOWN; this method never calls finish itself, so
        // closing the screen is up to presenter.backThis.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.backThis(this,isEdit);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a subscription never made and one already terminated.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
