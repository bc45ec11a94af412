/*
 * Second step of writing a long post, where the user sets a label and keeps a list of works before
 * saving, previewing or releasing. The draft from the previous screen arrives as an intent extra,
 * and setView copies its label and works into the form. Adding or editing a work is handed to the
 * presenter. The resulting ProductDto comes back as an RxBus event, which worksCallBack appends or
 * uses to replace an entry. The isEdit and index fields carry the edit target from the item click
 * to that callback. Back navigation, preview and release all pass the draft, the current works
 * list and the label text to the presenter.
 */
package com.dalreno.made.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddWorksAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.ReleasePostNextPresenter;
import com.dalreno.made.ui.iView.IReleasePostNextView;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 长帖发布
 */
public class ReleasePostNextActivity extends BaseActivity<ReleasePostNextPresenter> implements IReleasePostNextView {

    @BindView(R.id.left_iv)
    ImageView leftIv;
    //  保存
    @BindView(R.id.save_TextView)
    TextView saveTextView;
    @BindView(R.id.preview_TextView)
    TextView previewTextView;
    //    发布
    @BindView(R.id.release_TextView)
    TextView releaseTextView;
    /**
     * Built in initPresenter; the click handlers, the item callbacks and the back key all go
     * through it.
     */
    private ReleasePostNextPresenter presenter;
    @BindView(R.id.label_EditText)
    EditText labelEditText;
    @BindView(R.id.add_works_TextView)
    TextView addWorksTextView;
    @BindView(R.id.works_RecyclerView)
    RecyclerView worksRecyclerView;
    @BindView(R.id.show_works_TextView)
    TextView showWorksTextView;
    /**
     * The adapter keeps its own results list; after each change to worksList that list is cleared,
     * refilled from worksList, and then notifyDataSetChanged is called.
     */
    private AddWorksAdapter addWorksAdapter;

    /**
     * Draft read from the "saveLongPostDto" extra; when it is null, setView does nothing and the
     * form starts empty.
     */
    private SaveLongPostDto saveLongPostDto;

    /**
     * The works the user has built up; the adapter only mirrors it, and this list is what goes to
     * the presenter on back, preview and release.
     */
    private List<ProductDto> worksList;

    private int isPostsEdit;

    private LongPostsDetailData longPostsDetailData;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_release_post_next;
    }

    @Override
    protected void initPresenter() {
        presenter = new ReleasePostNextPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        saveLongPostDto = (SaveLongPostDto) getIntent().getSerializableExtra("saveLongPostDto");

        worksList = new ArrayList<>();

        EditUtils.setEtEmojiFilter(labelEditText, 10);

        // Vertical scrolling is switched off, so the works list never scrolls inside its own
        // RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            //禁止垂直滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        worksRecyclerView.setLayoutManager(linearLayoutManager);
        addWorksAdapter = new AddWorksAdapter(this, new ArrayList<>());
        worksRecyclerView.setAdapter(addWorksAdapter);
        addWorksAdapter.onClickListener(new AddWorksAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Type 1 edits and type 0 deletes; any other type is ignored.
                switch (type) {
                    // 编辑
                    case 1:
                        // worksCallBack reads these later, so editing position 2 makes the
                        // returned work replace worksList.get(2) instead of being appended.
                        isEdit = true;
                        index = position;

                        // The presenter receives a new SaveLongPostDto built from the current
                        // works, plus the name and picture of the chosen one.
                        SaveLongPostDto dto = new SaveLongPostDto(worksList);
                        presenter.editWorks(worksList.get(position).getName(), worksList.get(position).getPicture(), dto);
                        break;
                    // 删除
                    case 0:
                        // The adapter list is refilled after the removal, and the works header is
                        // hidden when nothing is left.
                        worksList.remove(position);
                        addWorksAdapter.getMyResults().clear();
                        addWorksAdapter.getMyResults().addAll(worksList);
                        addWorksAdapter.notifyDataSetChanged();

                        if (worksList != null && worksList.size() > 0) {
                            showWorksTextView.setVisibility(View.VISIBLE);
                        } else {
                            showWorksTextView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // Subscribing here means that any ProductDto posted on RxBus while this screen is alive is
        // handled by worksCallBack.
        worksCallBack();

        setView();
    }

    private void setView() {
        if (saveLongPostDto != null) {
            if (saveLongPostDto.getLabels() != null) {
                labelEditText.setText(saveLongPostDto.getLabels());
            }
            if (saveLongPostDto.getProductDto() != null && saveLongPostDto.getProductDto().size() > 0) {
                showWorksTextView.setVisibility(View.VISIBLE);
                for (int i = 0; i < saveLongPostDto.getProductDto().size(); i++) {
                    // Only the name and picture of each draft work are copied into the new
                    // ProductDto entries.
                    ProductDto dto = new ProductDto(saveLongPostDto.getProductDto().get(i).getName(), saveLongPostDto.getProductDto().get(i).getPicture());
                    worksList.add(dto);
                }

                addWorksAdapter.getMyResults().clear();
                addWorksAdapter.getMyResults().addAll(worksList);
                addWorksAdapter.notifyDataSetChanged();
            } else
                showWorksTextView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.left_iv, R.id.preview_TextView, R.id.release_TextView, R.id.add_works_TextView, R.id.save_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // The back arrow does the same thing as the hardware back key in onKeyDown.
                presenter.backContentPosting(this, saveLongPostDto, worksList, labelEditText.getText().toString());
                break;
            case R.id.add_works_TextView: {
                // Clearing the edit flag makes the next returned work get appended.
                isEdit = false;
                // This local shadows the field, so the draft read from the intent stays unchanged.
                SaveLongPostDto saveLongPostDto = new SaveLongPostDto(worksList);
                presenter.addWorks(saveLongPostDto);
                break;
            }
            case R.id.save_TextView:
                break;
            case R.id.preview_TextView:
                presenter.previewPosts(saveLongPostDto, worksList, labelEditText.getText().toString());
                break;
            case R.id.release_TextView:
                presenter.releasePosts(this, saveLongPostDto, worksList, labelEditText.getText().toString());
                break;
        }

    }

    /**
     * Position of the work being edited; it only has meaning while isEdit is true.
     */
    private int index;
    private boolean isEdit = false;

    private Subscription subscription;

    /**
     * 作品新增/编辑回调
     */
    private void worksCallBack() {
        // The subscription runs on the io scheduler but delivers on the main thread, so onNext can
        // touch views directly.
        subscription = RxBus.getInstance().toObservable(ProductDto.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ProductDto>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(ProductDto worksModel) {
                        // A null work is ignored and leaves isEdit as it was.
                        if (worksModel != null) {
                            if (isEdit) {
                                worksList.set(index, worksModel);
                            } else {
                                worksList.add(worksModel);
                            }

                            if (worksList != null && worksList.size() > 0) {
                                showWorksTextView.setVisibility(View.VISIBLE);
                            } else {
                                showWorksTextView.setVisibility(View.GONE);
                            }

                            addWorksAdapter.getMyResults().clear();
                            addWorksAdapter.getMyResults().addAll(worksList);
                            addWorksAdapter.notifyDataSetChanged();

                            // Each event ends edit mode, so a later event without a new edit click
                            // is appended.
                            isEdit = false;
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press goes to the presenter, and returning true stops the default back
        // handling; any other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.backContentPosting(this, saveLongPostDto, worksList, labelEditText.getText().toString());
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        switch (messageType) {
            // Closes this screen once the long post has been released.
            case "LONG_POSTS_RELEASE_SUCCESS":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later ProductDto events from reaching views that have been
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
