/*
 * Drives the first posting step, where the user enters a title of at most 36 characters, labels
 * and a list of works before moving on. initView reads the intent extras and wires the title
 * counter, the works list and three RxBus subscriptions. When an already published post is being
 * edited, it then prefills the fields. worksList is the source of truth, and each change is copied
 * into the adapter's own list and redrawn. Works come back over RxBus as ProductDto events; each
 * is appended or, after an edit click, written over the entry at index. The header and the back
 * key hand off to the presenter, and onDestroy drops every subscription.
 */
package com.dalreno.made.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddWorksAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.LongPostsTitleBean;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.PostingTitlePresenter;
import com.dalreno.made.ui.iView.IPostingTitleView;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PostingTitleActivity extends BaseHeaderActivity<PostingTitlePresenter> implements IPostingTitleView, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.title_EditText)
    EditText titleEditText;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.label_EditText)
    EditText labelEditText;
    @BindView(R.id.show_works_TextView)
    TextView showWorksTextView;
    @BindView(R.id.works_RecyclerView)
    RecyclerView worksRecyclerView;
    @BindView(R.id.add_works_TextView)
    TextView addWorksTextView;
    /**
     * Read from the 'isPostsEdit' extra, default 0. A value of 1 together with a non-null
     * longPostsDetailData means an already published post is being edited.
     */
    private int isPostsEdit;
    private LongPostsDetailData longPostsDetailData;   // 已发布的编辑帖子传过来的详细帖子发布内容
    /**
     * Latest SaveLongPostDto received over RxBus. It stays null until one arrives and is passed as
     * is to presenter.toNext.
     */
    private SaveLongPostDto savePostDto;
    private PostingTitlePresenter presenter;
    private List<ProductDto> worksList;  // 作品列表
    private AddWorksAdapter addWorksAdapter;
    /**
     * Position of the work being edited; it is read only while isEdit is true.
     */
    private int index;
    /**
     * True between an edit click on a work and the next ProductDto event, so that event replaces
     * the entry at index instead of being appended.
     */
    private boolean isEdit = false;
    /**
     * Holds the three RxBus subscriptions made in initView so onDestroy can drop them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("发帖");
        headerView.setRightLabelText("下一步");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pointing_title;
    }

    @Override
    protected void initPresenter() {
        presenter = new PostingTitlePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        isPostsEdit = getIntent().getIntExtra("isPostsEdit", 0);
        longPostsDetailData = (LongPostsDetailData) getIntent().getSerializableExtra("longPostsDetailData");
        worksList = new ArrayList<>();
        // The limit 36 matches the '/36' shown in the title counter.
        EditUtils.setEtEmojiFilter(titleEditText, 36);
        EditUtils.setEtEmojiFilter(labelEditText, 10);

        titleEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it was before the change so afterTextChanged can test its
                // length against the 36-character limit.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int detailLength = s.length();
                // The counter shows the current length over the limit; for example, 12 characters
                // gives '12/36'.
                textCount.setText(detailLength + "/" + 36);
                editStart = titleEditText.getSelectionStart();
                editEnd = titleEditText.getSelectionEnd();
                if (temp.length() > 36) {
                    showToast("你输入的字数已经超过了限制！");
                    // Removes the range from one before the selection start to the selection end,
                    // which is the character just typed when nothing is selected. It then writes
                    // the text back and restores the cursor position.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    titleEditText.setText(s);
                    titleEditText.setSelection(tempSelection);
                }
            }
        });
        // Vertical scrolling is turned off on the works list's own layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        worksRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty with its own list, and every later change refills it from
        // worksList.
        addWorksAdapter = new AddWorksAdapter(this, new ArrayList<>());
        worksRecyclerView.setAdapter(addWorksAdapter);
        addWorksAdapter.onClickListener(new AddWorksAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Type 0 deletes the work at position; type 1 asks the presenter to edit it.
                switch (type) {
                    case 0:
                        worksList.remove(position);
                        addWorksAdapter.getMyResults().clear();
                        // The adapter list is cleared and refilled rather than shared, so
                        // worksList and the adapter stay in step only through these copies.
                        addWorksAdapter.getMyResults().addAll(worksList);
                        addWorksAdapter.notifyDataSetChanged();
                        // The 'show works' label is visible only while at least one work remains.
                        if (worksList != null && worksList.size() > 0) {
                            showWorksTextView.setVisibility(View.VISIBLE);
                        } else {
                            showWorksTextView.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        // Set before calling the presenter so the ProductDto that comes back
                        // replaces this entry instead of being appended.
                        isEdit = true;
                        index = position;
                        SaveLongPostDto saveLongPostDto = new SaveLongPostDto(worksList);
                        presenter.editWorks(worksList.get(position).getName(), worksList.get(position).getPicture(), saveLongPostDto);
                        break;
                }
            }
        });
        worksCallBack();    // 作品回调
        EditTitleCallBack();
        savaEditPosts();

        // Prefills only when the edit flag is 1 and the detail data was passed; otherwise the form
        // starts empty.
        if (isPostsEdit == 1 && longPostsDetailData != null) {
            isPostsEdit();
        }
    }

    private void isPostsEdit() {
        titleEditText.setText(longPostsDetailData.getTitle());
        // The counter counts the trimmed title, so leading and trailing spaces are not included.
        textCount.setText(titleEditText.getText().toString().trim().length() + "/" + 36);
        labelEditText.setText(longPostsDetailData.getLabels());
        if (longPostsDetailData.getProductDto() != null && longPostsDetailData.getProductDto().size() > 0) {
            showWorksTextView.setVisibility(View.VISIBLE);
            for (int i = 0; i < longPostsDetailData.getProductDto().size(); i++) {
                // Copies only the name and picture of each published work into new ProductDto
                // objects, so edits here leave the list in longPostsDetailData untouched.
                worksList.add(new ProductDto(longPostsDetailData.getProductDto().get(i).getName(), longPostsDetailData.getProductDto().get(i).getPicture()));
            }
            addWorksAdapter.getMyResults().clear();
            addWorksAdapter.getMyResults().addAll(worksList);
            addWorksAdapter.notifyDataSetChanged();
        } else {
            showWorksTextView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.add_works_TextView)
    public void onViewClicked() {
        // Clearing the flag makes the next ProductDto event append a new work.
        isEdit = false;
        SaveLongPostDto saveLongPostDto = new SaveLongPostDto(worksList);
        // The presenter gets a SaveLongPostDto that wraps the current works list.
        presenter.addWorks(saveLongPostDto);
    }

    @Override
    public void onLeftImageClicked() {
        presenter.backThis(this, isPostsEdit);
    }

    @Override
    public void onRightTextClicked() {
        // Title and labels are passed trimmed. savePostDto may still be null if no SaveLongPostDto
        // has been posted yet.
        presenter.toNext(titleEditText.getText().toString().trim(), labelEditText.getText().toString().trim(), worksList, isPostsEdit, longPostsDetailData, savePostDto);
    }

    @Override
    public void onRightImageClicked() {

    }

    // 添加作品的回调
    private void worksCallBack() {
        subscriptions.add(RxBus.getInstance().toObservable(ProductDto.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ProductDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ProductDto productDto) {
                        if (productDto != null) {
                            if (isEdit) {
                                // In the edit case this overwrites the entry chosen by the item
                                // click at index; otherwise the work is appended to the end.
                                worksList.set(index, productDto);
                            } else {
                                worksList.add(productDto);
                            }
                            if (worksList != null && worksList.size() > 0) {
                                showWorksTextView.setVisibility(View.VISIBLE);
                            } else {
                                showWorksTextView.setVisibility(View.GONE);
                            }
                            addWorksAdapter.getMyResults().clear();
                            addWorksAdapter.getMyResults().addAll(worksList);
                            addWorksAdapter.notifyDataSetChanged();
                            // Reset so that a later event without a new edit click appends rather
                            // than overwrites.
                            isEdit = false;
                        }
                    }
                }));
    }

    // 标题编辑回调
    private void EditTitleCallBack() {
        subscriptions.add(RxBus.getInstance().toObservable(LongPostsTitleBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<LongPostsTitleBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LongPostsTitleBean longPostsTitleBean) {
                        // Setting the text also runs the title TextWatcher, which refreshes the
                        // counter as well. The cursor is then moved to the end of the trimmed
                        // text.
                        titleEditText.setText(longPostsTitleBean.getTitle());
                        textCount.setText(titleEditText.getText().toString().trim().length() + "/" + 36);
                        titleEditText.setSelection(titleEditText.getText().toString().trim().length());
                    }
                }));
    }

    // 接收保存的帖子内容
    private void savaEditPosts() {
        subscriptions.add(RxBus.getInstance().toObservable(SaveLongPostDto.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<SaveLongPostDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(SaveLongPostDto saveLongPostDto) {
                        // Only stored here; it is read when the next button is pressed.
                        savePostDto = saveLongPostDto;
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed and routed through the presenter together with the edit flag,
        // instead of the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.backThis(this, isPostsEdit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Closes this step once a long post has been released.
        if (messageType.equals("LONG_POSTS_RELEASE_SUCCESS")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing ends all three RxBus subscriptions, so their handlers stop touching this
        // activity's views after it is destroyed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }
}
