/*
 * Runs the editor for a long post: a title, a cover that is an image or a video, and an ordered
 * list of content items shown in a RecyclerView inside a NestedScrollView. Post-level fields live
 * in saveLongPostDto, and the content list is read through editPostsAdapter.getMyResults(). Next,
 * save, preview and sort hand both of these to ReleasePostPresenter. The presenter reports picked
 * media back through showImage and showVideo after onActivityResult, and other screens push
 * changes over RxBus. Every change to the content list ends in setAdapter, which rebuilds the
 * adapter and its click listener.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.dalreno.made.R;
import com.dalreno.made.adapter.EditPostsAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.LongPostsTitleBean;
import com.dalreno.made.model.PostsContent;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.ReleasePostPresenter;
import com.dalreno.made.ui.iView.IReleaseView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;
import com.dalreno.made.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleasePostActivity extends BaseActivity<ReleasePostPresenter> implements IReleaseView {
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.next_TextView)
    TextView nextTextView;
    @BindView(R.id.content_RecyclerView)
    RecyclerView contentRecyclerView;
    @BindView(R.id.cover_RelativeLayout)
    RelativeLayout coverRelativeLayout;
    @BindView(R.id.cover_ImageView)
    ImageView coverImageView;
    @BindView(R.id.change_cover)
    ImageView changeCover;
    @BindView(R.id.add_cover)
    ImageView addCover;
    @BindView(R.id.add_text)
    RelativeLayout addText;
    @BindView(R.id.add_image)
    RelativeLayout addImage;
    @BindView(R.id.add_video)
    RelativeLayout addVideo;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.bottom_Layout)
    LinearLayout bottomLayout;
    @BindView(R.id.title_EditText)
    EditText titleEditText;
    @BindView(R.id.edit_title_TextView)
    TextView editTitleTextView;
    @BindView(R.id.save_TextView)
    TextView saveTextView;
    @BindView(R.id.preview_TextView)
    TextView previewTextView;
    @BindView(R.id.sort_TextView)
    TextView sortTextView;
    @BindView(R.id.video_play_ImageView)
    ImageView videoPlayImageView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Built in initPresenter with this activity passed as both arguments; every button and media
     * action is delegated to it.
     */
    private ReleasePostPresenter presenter;
    /**
     * Tells showImage and showVideo where a result belongs: true sends it to the cover, false to
     * the content list. Each action that leads to a picker sets it before calling the presenter,
     * because the result only arrives later through the presenter.
     */
    private boolean isCover = false;
    private EditPostsAdapter editPostsAdapter;
    /**
     * Post passed in the Intent for editing; only setView reads it.
     */
    private LongPostsDetailData longPostsDetailData;
    /**
     * Intent extra that defaults to 0; only the value 1, together with non-null detail data, loads
     * an existing post.
     */
    private int isPostsEdit;

    /**
     * Holds title, cover, cover type, size, items and products for the presenter. initView always
     * assigns it, and savaEditPosts can later replace the whole object.
     */
    private SaveLongPostDto saveLongPostDto;
    /**
     * Collects all the RxBus subscriptions so onDestroy can drop them in one call.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_release_post;
    }

    @Override
    protected void initPresenter() {
        presenter = new ReleasePostPresenter(this, this);
        presenter.init();
    }


    @Override
    public void initView() {
        isPostsEdit = getIntent().getIntExtra("isPostsEdit", 0);
        longPostsDetailData = (LongPostsDetailData) getIntent().getSerializableExtra("longPostsDetailData");
        // The title is never typed here: edit_title_TextView sends it to the presenter, and the
        // new value comes back as a LongPostsTitleBean event.
        titleEditText.setEnabled(false);
        // Registers the RxBus listeners; their handlers run on the main thread.
        addTextCallback();
        sortCallBack();
        EditTitleCallBack();
        savaEditPosts();
        // Turning off vertical scrolling makes the list lay out inline, so dragging is left to the
        // enclosing NestedScrollView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts empty and has no item click listener; only adapters built by setAdapter react to
        // item clicks.
        editPostsAdapter = new EditPostsAdapter(this, new ArrayList<AddPostsBean>());
        contentRecyclerView.setAdapter(editPostsAdapter);
        // A new post gets a blank SaveLongPostDto and no video play icon; an edited one is filled
        // in by setView.
        if (isPostsEdit == 1 && longPostsDetailData != null) {
            setView();
        } else {
            videoPlayImageView.setVisibility(View.GONE);
            saveLongPostDto = new SaveLongPostDto();
        }
    }

    @OnClick({R.id.left_iv, R.id.next_TextView, R.id.change_cover,
            R.id.add_cover, R.id.add_text, R.id.add_image, R.id.add_video, R.id.edit_title_TextView
            ,R.id.save_TextView ,R.id.preview_TextView,R.id.sort_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                presenter.backThis(this);
                break;
            case R.id.next_TextView:
                // Passes the DTO and the adapter's current item list, so the presenter sees edits
                // made up to this moment.
                presenter.next(this,saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.add_cover://点击加号添加封面
                // Both add_cover and change_cover mark the next picked media as the cover.
                isCover = true;
                presenter.addCover(this);
                break;
            case R.id.add_text://添加文字
                isCover = false;
                // Started without a request code, so onActivityResult receives nothing from it;
                // added text has to come back another way, such as the AddPostsBean event handled
                // in addTextCallback.
                startActivity(AddTextActivity.class);
                break;
            case R.id.add_image://添加图片
                isCover = false;
                presenter.addImage(this);
                break;
            case R.id.add_video://添加视频
                isCover = false;
                presenter.addVideo(this);
                break;
            case R.id.change_cover:
                isCover = true;
                presenter.addCover(this);
                break;
            case R.id.edit_title_TextView:
                // Sends the trimmed title currently shown.
                presenter.toEditTitle(titleEditText.getText().toString().trim());
                break;
            case R.id.save_TextView:
                presenter.savePosts(saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.preview_TextView:
                presenter.previewPosts(saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.sort_TextView:
                presenter.sortPosts(saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            default:
                break;
        }
    }

    /**
     * Copies each long item into a PostsLongItemDto (type, content, height, width) and each
     * product into a ProductDto (name, picture), then builds a SaveLongPostDto from them. A null
     * or empty source list gives an empty list, never null.
     */
    private void setView() {

        List<PostsLongItemDto> postsLongItemDtos = new ArrayList<PostsLongItemDto>();
        List<ProductDto> productDto = new ArrayList<>();
        if (longPostsDetailData.getPostsLongItems() != null && longPostsDetailData.getPostsLongItems().size() > 0) {

            for (int i = 0; i < longPostsDetailData.getPostsLongItems().size(); i++) {

                postsLongItemDtos.add(new PostsLongItemDto(longPostsDetailData.getPostsLongItems().get(i).getType(),
                        longPostsDetailData.getPostsLongItems().get(i).getContent(),
                        longPostsDetailData.getPostsLongItems().get(i).getHeight(),
                        longPostsDetailData.getPostsLongItems().get(i).getWidth()));
            }
        }
        if (longPostsDetailData.getProductDto() != null && longPostsDetailData.getProductDto().size() > 0) {
            for (int i = 0; i < longPostsDetailData.getProductDto().size(); i++) {
                productDto.add(new ProductDto(longPostsDetailData.getProductDto().get(i).getName(),
                        longPostsDetailData.getProductDto().get(i).getPicture()));
            }
        }

        saveLongPostDto = new SaveLongPostDto(longPostsDetailData.getPostsId(), longPostsDetailData.getTitle()
                , longPostsDetailData.getCoverType(), longPostsDetailData.getCover(),
                longPostsDetailData.getLabels(), longPostsDetailData.getHeight(), longPostsDetailData.getWidth()
                , postsLongItemDtos, productDto);


        if (saveLongPostDto != null) {
            titleEditText.setText(saveLongPostDto.getTitle());

            // With a cover, the dark background is used and the add icon is swapped for the change
            // icon. A coverType of 0 means an image, so the play icon is hidden; any other value
            // shows it. showVideo writes 1 for video covers.
            if (saveLongPostDto.getCover() != null) {
                 LoadImageUtils.loadFitCenterImage(this, saveLongPostDto.getCover(), coverImageView);
                coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_140606));
                addCover.setVisibility(View.GONE);
                changeCover.setVisibility(View.VISIBLE);
                if (saveLongPostDto.getCoverType() == 0) {
                    videoPlayImageView.setVisibility(View.GONE);
                } else {
                    videoPlayImageView.setVisibility(View.VISIBLE);
                }

            } else {
                // Without a cover, the light background, the add icon and no play icon are shown,
                // as for a new post.
                coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                addCover.setVisibility(View.VISIBLE);
                changeCover.setVisibility(View.GONE);
                videoPlayImageView.setVisibility(View.GONE);
            }

            // Items become AddPostsBeans and replace the adapter's list through clear and addAll.
            // Then setAdapter attaches the click listener. When there are no items, the
            // listener-less adapter from initView stays in place.
            if (saveLongPostDto.getPostsLongItems() != null && saveLongPostDto.getPostsLongItems().size() > 0) {
                List<AddPostsBean> addPostsBeans = new ArrayList<>();
                for (int i = 0; i < saveLongPostDto.getPostsLongItems().size(); i++) {
                    PostsLongItemDto postsLongItemDto = saveLongPostDto.getPostsLongItems().get(i);
                    addPostsBeans.add(new AddPostsBean(postsLongItemDto.getType(), postsLongItemDto.getContent(), postsLongItemDto.getHeight(), postsLongItemDto.getWidth()));
                }
                editPostsAdapter.getMyResults().clear();
                editPostsAdapter.getMyResults().addAll(addPostsBeans);
                setAdapter(editPostsAdapter.getMyResults());
            }

        }


    }

    /**
     * Builds a new EditPostsAdapter on the list instead of notifying the old one, and registers
     * the item click listener again each time. Each add, edit, remove or reorder in this class
     * calls it.
     */
    private void setAdapter(List<AddPostsBean> list) {

        editPostsAdapter = new EditPostsAdapter(this, list);
        contentRecyclerView.setAdapter(editPostsAdapter);
        editPostsAdapter.onClickListener(new EditPostsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Type 0 edits an image and type 1 a video. Types 2 to 4 all remove the item at
                // position and rebuild. For example, with [text, image, video], type 3 at position
                // 1 leaves [text, video].
                switch (type) {
                    case 0://编辑图片
                        isCover = false;
                        // Clearing isCover makes the presenter's later showImage or showVideo call
                        // target the content list, not the cover.
                        presenter.editImage(ReleasePostActivity.this, position);
                        break;
                    case 1://编辑视频
                        isCover=false;
                        presenter.editVideo(ReleasePostActivity.this, position);
                        break;
                    case 2:
                        isCover = false;
                        editPostsAdapter.getMyResults().remove(position);
                        setAdapter(editPostsAdapter.getMyResults());
                        break;
                    case 3:
                        isCover = false;
                        editPostsAdapter.getMyResults().remove(position);
                        setAdapter(editPostsAdapter.getMyResults());
                        break;
                    case 4:
                        isCover = false;
                        editPostsAdapter.getMyResults().remove(position);
                        setAdapter(editPostsAdapter.getMyResults());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Handles AddPostsBean events: an edit replaces the item at its position, anything else is
     * appended. A position outside the list makes set throw IndexOutOfBoundsException. Under
     * RxJava 1, an error ends the subscription, and the empty onError only swallows it.
     */
    private void addTextCallback() {
        subscriptions.add(RxBus.getInstance()
                .toObservable(AddPostsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AddPostsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AddPostsBean addPostsBean) {

                        if (addPostsBean.isEdit()) {
                            editPostsAdapter.getMyResults().set(addPostsBean.getPosition(), addPostsBean);
                        } else {
                            editPostsAdapter.getMyResults().add(addPostsBean);
                        }
                        setAdapter(editPostsAdapter.getMyResults());
                    }
                }));
    }

    /**
     * A PostsContent event replaces the whole item list with its items, in their new order, and
     * rebuilds the adapter. A null event is ignored.
     */
    private void sortCallBack() {
        subscriptions.add(RxBus.getInstance()
                .toObservable(PostsContent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<PostsContent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(PostsContent postsContent) {
                        if (postsContent != null) {
                            editPostsAdapter.getMyResults().clear();
                            editPostsAdapter.getMyResults().addAll(postsContent.getItems());
                            setAdapter(editPostsAdapter.getMyResults());
                        }
                    }
                }));
    }

    /**
     * Keeps the displayed title and the DTO's title in step for each LongPostsTitleBean event.
     */
    private void EditTitleCallBack() {
        subscriptions.add(RxBus.getInstance()
                .toObservable(LongPostsTitleBean.class)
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
                        titleEditText.setText(longPostsTitleBean.getTitle());
                        saveLongPostDto.setTitle(longPostsTitleBean.getTitle());
                    }
                }));
    }

    /**
     * Every result goes to the presenter, which decides whether it becomes an image or video and
     * calls showImage or showVideo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.PhotoResult(requestCode, resultCode, data, this);
    }

    /**
     * isCover decides between the cover and the list. The stored size is read from
     * Constants.ImageHeight and Constants.ImageWidth at this moment, so they must already hold the
     * picked image's size.
     */
    @Override
    public void showImage(String ImagePath, boolean isEditImage, int position) {

        if (isCover) {
            Log.e(TAG, "showImage: " +ImagePath );
            LoadImageUtils.loadFitCenterImage(this, ImagePath, coverImageView);
            coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_140606));
            // Type 0 matches the image check in setView, which hides the play icon.
            saveLongPostDto.setCoverType(0);
            saveLongPostDto.setCover(ImagePath);
            saveLongPostDto.setHeight(Constants.ImageHeight);
            saveLongPostDto.setWidth(Constants.ImageWidth);
            Log.e(TAG, "showImage: height:" + Constants.ImageHeight + " width--->" + Constants.ImageWidth);
            addCover.setVisibility(View.GONE);
            changeCover.setVisibility(View.VISIBLE);
            videoPlayImageView.setVisibility(View.GONE);
        } else {
            // Editing replaces in place: for position 2 in a five-item list, only the third item
            // changes. Otherwise the image is appended as the last item.
            if (isEditImage) {
                AddPostsBean addPostsBean = new AddPostsBean
                        (PostsItemType.IMAGE.ordinal(),ImagePath,false,
                                Constants.ImageHeight, Constants.ImageWidth);
                editPostsAdapter.getMyResults().set(position, addPostsBean);
                setAdapter(editPostsAdapter.getMyResults());
                Log.e(TAG, "showImage: height:" + Constants.ImageHeight + " width--->" + Constants.ImageWidth);
            } else {
                AddPostsBean addPostsBean = new AddPostsBean
                        (PostsItemType.IMAGE.ordinal(),ImagePath,false,Constants.ImageHeight, Constants.ImageWidth);
                editPostsAdapter.getMyResults().add(addPostsBean);
                setAdapter(editPostsAdapter.getMyResults());
                Log.e(TAG, "showImage: height:" + Constants.ImageHeight + " width--->" + Constants.ImageWidth);
            }
        }

    }

    @Override
    public void showVideo(String videoPath, boolean isEditVideo, int position) {
        // Unlike showImage, the body runs through runOnUiThread, so this may be called from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCover) {
                    // The video path is handed to the image loader to draw the cover.
                    LoadImageUtils.loadFitCenterImage(ReleasePostActivity.this, videoPath, coverImageView);
                    coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_140606));
                    // Type 1 marks a video cover, which setView shows with the play icon.
                    saveLongPostDto.setCoverType(1);
                    saveLongPostDto.setCover(videoPath);
                    // Video sizes are taken from the same ImageHeight and ImageWidth constants
                    // used for images.
                    saveLongPostDto.setHeight(Constants.ImageHeight);
                    saveLongPostDto.setWidth(Constants.ImageWidth);
                    addCover.setVisibility(View.GONE);
                    changeCover.setVisibility(View.VISIBLE);
                    videoPlayImageView.setVisibility(View.VISIBLE);
                } else {
                    // Replaces the item at position when editing, otherwise appends, as for
                    // images; the item type is VIDEO.
                    if (isEditVideo) {
                        AddPostsBean addPostsBean = new AddPostsBean
                                (PostsItemType.VIDEO.ordinal(),videoPath,false,
                                        Constants.ImageHeight, Constants.ImageWidth);
                        editPostsAdapter.getMyResults().set(position, addPostsBean);
                        setAdapter(editPostsAdapter.getMyResults());
                    } else {
                        AddPostsBean addPostsBean = new AddPostsBean
                                (PostsItemType.VIDEO.ordinal(),videoPath,false,
                                        Constants.ImageHeight, Constants.ImageWidth);
                        editPostsAdapter.getMyResults().add(addPostsBean);
                        setAdapter(editPostsAdapter.getMyResults());
                    }
                }
            }
        });

    }
    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        switch (messageType) {
            case "LONG_POSTS_RELEASE_SUCCESS":
                finish();
                break;
            case "CALLBACK_IMAGE_CROP":
                presenter.cropImageCallBack(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the back action itself, for example to leave
        // fullscreen; only otherwise does the Activity handle back.
        if (!JZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: it first leaves a playing video's fullscreen, otherwise it
        // is routed to the presenter. Because super.onKeyDown is skipped, the key is not tracked
        // and Activity will not call onBackPressed for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (JZVideoPlayerStandard.backPress()) {
                return true;
            }
            // With no video to unwind, the presenter decides how to leave.
            presenter.backThis(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Replaces saveLongPostDto with the object from the event. Later title changes and cover picks
     * then change that object, not the earlier one.
     */
    private void savaEditPosts() {
        subscriptions.add(RxBus.getInstance()
                .toObservable(SaveLongPostDto.class)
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
                    public void onNext(SaveLongPostDto savePostDto) {
                        saveLongPostDto = savePostDto;
                    }
                }));
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player while the screen is not in the foreground.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all the RxBus listeners so no handler touches this Activity's views after it is
        // destroyed. In RxJava 1, anything added to an unsubscribed CompositeSubscription is
        // unsubscribed at once.
        subscriptions.unsubscribe();
    }
}
