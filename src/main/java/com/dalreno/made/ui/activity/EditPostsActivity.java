/*
 * Runs the long-post editor. initView reads a SaveLongPostDto and a draft flag from the launching
 * Intent, then shows the title and cover. The post's body is an ordered list of AddPostsBean items
 * held by the adapter. Button clicks and the back key pass the DTO and that list to
 * EditPostsPresenter, which answers through showImage and showVideo. Text entries, reordering and
 * title edits arrive instead as RxBus events subscribed in initView. Every change to the item list
 * mutates the list and then rebuilds the adapter through setAdapter, and the isCover flag decides
 * whether a returned image or video becomes the cover or a body item.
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
import com.dalreno.made.model.LongPostsTitleBean;
import com.dalreno.made.model.PostsContent;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.EditPostsPresenter;
import com.dalreno.made.ui.iView.IEditPostsView;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.PostsItemType;
import com.dalreno.made.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 长帖编辑页面
 */
public class EditPostsActivity extends BaseActivity<EditPostsPresenter> implements IEditPostsView {

    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.save_TextView)
    TextView saveTextView;
    @BindView(R.id.release_TextView)
    TextView releaseTextView;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.title_EditText)
    EditText titleEditText;
    @BindView(R.id.edit_title_TextView)
    TextView editTitleTextView;
    @BindView(R.id.cover_ImageView)
    ImageView coverImageView;
    @BindView(R.id.cover_RelativeLayout)
    RelativeLayout coverRelativeLayout;
    @BindView(R.id.add_cover)
    ImageView addCover;
    @BindView(R.id.add_image)
    RelativeLayout addImage;
    @BindView(R.id.add_text)
    RelativeLayout addText;
    @BindView(R.id.add_video)
    RelativeLayout addVideo;
    @BindView(R.id.preview_TextView)
    TextView previewTextView;
    @BindView(R.id.sort_TextView)
    TextView sortTextView;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.bottom_Layout)
    LinearLayout bottomLayout;
    @BindView(R.id.change_cover)
    ImageView changeCover;
    @BindView(R.id.video_play_ImageView)
    ImageView videoPlayImageView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.content_RecyclerView)
    RecyclerView contentRecyclerView;
    //是否编辑封面
    private boolean isCover = false;

    /**
     * The post being edited, taken from the Intent in initView. The Intent must supply it, because
     * setView and the title callback dereference it without a check. The title and the cover's
     * path, type, height and width are written into it here, while the body items stay in the
     * adapter list and are handed to the presenter alongside it.
     */
    private SaveLongPostDto saveLongPostDto;
    /**
     * 用于rxbus接收订阅
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * A new instance replaces this on every setAdapter call and is given the previous instance's
     * getMyResults list, so the items carry over while the adapter object changes. Always read the
     * field afresh instead of keeping an old reference.
     */
    private EditPostsAdapter editPostsAdapter;

    //是否为草稿 0 不是  1是草稿
    private int isHistory;

    private EditPostsPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_posts;
    }

    @Override
    protected void initPresenter() {
        presenter = new EditPostsPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Both extras come from the launching Intent. isHistory falls back to 0, a new post, when
        // the extra is absent.
        saveLongPostDto = (SaveLongPostDto) getIntent().getSerializableExtra("saveLongPostDto");
        isHistory = getIntent().getIntExtra("isHistory", 0);
        // The title field is display only; code sets its text in setView and in the
        // LongPostsTitleBean callback.
        titleEditText.setEnabled(false);
        // All three RxBus listeners are registered before any content is shown. They are collected
        // in subscriptions so onDestroy can cancel them together.
        addTextCallback();
        sortCallBack();
        EditTitleCallBack();
        // Vertical scrolling is turned off on the list so that the surrounding NestedScrollView
        // scrolls the whole page as one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list so the adapter exists before setView runs. setView only swaps
        // it through setAdapter when a draft has saved items.
        editPostsAdapter = new EditPostsAdapter(this, new ArrayList<>());
        contentRecyclerView.setAdapter(editPostsAdapter);
        setView();
    }


    /**
     * One handler serves every view id listed in the annotation and dispatches on the clicked
     * view's id.
     */
    @OnClick({2131296663, 2131296866, 2131296896, 2131296964, 2131296830, 2131296378, 2131296319, 2131296410,
            2131296516, 2131296321, 2131296320, 2131296322})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                // The back arrow does not finish directly; it hands the DTO and the current items
                // to the presenter.
                presenter.backPostingTitle(this,saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.save_TextView:
                //保存帖子
                presenter.savePosts(saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.add_cover:
                // isCover must be set before each picker launch, because showImage and showVideo
                // read it when the result returns. A stale value would send a picked file to the
                // cover instead of the item list, or the reverse.
                isCover = true;
                //添加封面
                presenter.addCover(this);
                break;
            case R.id.add_image:
                isCover = false;
                //添加图片
                presenter.addImage(this);
                break;
            case R.id.add_text:
                isCover = false;
                //添加文本
                startActivity(AddTextActivity.class);
                break;
            case R.id.add_video:
                isCover = false;
                //添加视频
                presenter.addVideo(this);
                break;
            case R.id.preview_TextView:
                //预览
                presenter.previewPosts( saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.release_TextView:
                //发布帖子
                presenter.releasePosts(this, saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.sort_TextView:
                //排序
                presenter.sortPosts(saveLongPostDto,editPostsAdapter.getMyResults());
                break;
            case R.id.edit_title_TextView:
                //编辑标题
                presenter.toEditTitle(titleEditText.getText().toString().trim());
                break;
            case R.id.change_cover:
                //更换封面
                isCover = true;
                presenter.addCover(this);
                break;

        }
    }

    /**
     * Fills the screen from saveLongPostDto. For a draft (isHistory 1) with a cover, it shows the
     * cover on the dark background with the change button. With a null cover, it shows the light
     * placeholder with the add button. It then converts each saved PostsLongItemDto into an
     * AddPostsBean with the same type, content, height and width. For a new post, only the title
     * is shown and the play icon is hidden.
     */
    private void setView() {
        if (isHistory == 1) {
            //编辑进入
            titleEditText.setText(saveLongPostDto.getTitle());
            if (saveLongPostDto.getCover() != null) {
                LoadImageUtils.loadFitCenterImage(this, saveLongPostDto.getCover(), coverImageView);
                coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_140606));
                addCover.setVisibility(View.GONE);
                changeCover.setVisibility(View.VISIBLE);
                // showImage stores coverType 0 and showVideo stores 1, so any non-zero type here
                // shows the play overlay on the cover.
                if (saveLongPostDto.getCoverType() == 0) {
                    videoPlayImageView.setVisibility(View.GONE);
                } else {
                    videoPlayImageView.setVisibility(View.VISIBLE);
                }
            } else {
                coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
                addCover.setVisibility(View.VISIBLE);
                changeCover.setVisibility(View.GONE);
                videoPlayImageView.setVisibility(View.GONE);
            }
            // A null or empty saved list leaves the adapter's initial empty list in place and
            // skips the rebuild.
            if (saveLongPostDto.getPostsLongItems() != null && saveLongPostDto.getPostsLongItems().size() > 0) {
                List<AddPostsBean> addPostsBeans = new ArrayList<>();
                for(int i = 0; i< saveLongPostDto.getPostsLongItems().size();i++){
                    PostsLongItemDto postsLongItemDto = saveLongPostDto.getPostsLongItems().get(i);
                    addPostsBeans.add(new AddPostsBean(postsLongItemDto.getType(),postsLongItemDto.getContent(),postsLongItemDto.getHeight(),postsLongItemDto.getWidth()));
                }
                // Clear and addAll keep the same list object, so the adapter built in setAdapter
                // receives exactly the converted items.
                editPostsAdapter.getMyResults().clear();
                editPostsAdapter.getMyResults().addAll(addPostsBeans);
                setAdapter(editPostsAdapter.getMyResults());
            }
        } else {
            //新建
            titleEditText.setText(saveLongPostDto.getTitle());
            videoPlayImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the adapter around the given list and reattaches the item click listener, so every
     * item change passes through here to refresh the display. Edit actions ask the presenter to
     * replace the item at the given position. Delete actions remove that entry and rebuild. For
     * example, deleting position 1 of [text, image, video] leaves [text, video].
     */
    private void setAdapter(List<AddPostsBean> myResults) {
        //显示条目
        editPostsAdapter = new EditPostsAdapter(this, myResults);
        contentRecyclerView.setAdapter(editPostsAdapter);
        editPostsAdapter.onClickListener(new EditPostsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                //type 0 编辑图片 type 1 编辑视频 type 2删除图片 type 3 删除视频 type 4 删除文字
                switch (type) {
                    case 0:
                        // isCover is cleared so that the replacement picked for this item goes
                        // into the list, not onto the cover.
                        isCover = false;
                        presenter.editImage(EditPostsActivity.this, position);
                        break;
                    case 1:
                        isCover = false;
                        presenter.editVideo(EditPostsActivity.this, position);
                        break;
                    case 2:
                        isCover = false;
                        // All three delete types share one path: remove, then rebuild. position is
                        // the index the adapter reported for the click, so it indexes this same
                        // list.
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
                }
            }
        });
    }

    /**
     * Listens on RxBus for AddPostsBean events and handles them on the main thread. An event
     * flagged isEdit replaces the entry at its own getPosition index, which must lie within the
     * current list size or set throws. Any other event is appended to the end. Either way the
     * adapter is rebuilt.
     */
    private void addTextCallback() {
        //文字
        subscriptions.add(RxBus.getInstance().toObservable(AddPostsBean.class)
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
                            //编辑更新
                            editPostsAdapter.getMyResults().set(addPostsBean.getPosition(), addPostsBean);
                        } else {
                            editPostsAdapter.getMyResults().add(addPostsBean);
                        }
                        setAdapter(editPostsAdapter.getMyResults());
                    }
                }));
    }

    /**
     * Receives the reordered items as a PostsContent and replaces the whole list with its getItems
     * in that order. A null event is ignored and leaves the list untouched.
     */
    private void sortCallBack() {
        //排序
        subscriptions.add(RxBus.getInstance().toObservable(PostsContent.class)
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
                            // The list object is kept and only its contents are swapped, so the
                            // adapter built next shares it.
                            editPostsAdapter.getMyResults().clear();
                            editPostsAdapter.getMyResults().addAll(postsContent.getItems());
                            setAdapter(editPostsAdapter.getMyResults());
                        }
                    }
                }));
    }

    /**
     * Applies a returned LongPostsTitleBean title to both the on-screen field and saveLongPostDto.
     * This keeps them in step for the later save, preview, sort and release calls, which all read
     * the DTO.
     */
    private void EditTitleCallBack() {
        //编辑标题返回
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
                        titleEditText.setText(longPostsTitleBean.getTitle());
                        saveLongPostDto.setTitle(longPostsTitleBean.getTitle());

                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code or result code, is forwarded to the presenter
        // together with this activity.
        presenter.PhotoResult(requestCode, resultCode, data, this);
    }

    @Override
    public void showImage(String ImagePath, boolean isEditImage, int position) {
        if (isCover) {
            //封面
            Log.e(TAG, "showImage: "+ImagePath );
            LoadImageUtils.loadFitCenterImage(this, ImagePath, coverImageView);
            coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_140606));
            saveLongPostDto.setCoverType(0);
            saveLongPostDto.setCover(ImagePath);
            saveLongPostDto.setHeight(LoadImageUtils.getPicHright(this, ImagePath));
            saveLongPostDto.setWidth(LoadImageUtils.getPicWidth(this, ImagePath));
            addCover.setVisibility(View.GONE);
            changeCover.setVisibility(View.VISIBLE);
            videoPlayImageView.setVisibility(View.GONE);
        } else {
            if (isEditImage) {
                //编辑更新
                AddPostsBean addPostsBean = new AddPostsBean(PostsItemType.IMAGE.ordinal(),ImagePath,false,LoadImageUtils.getPicHright(this,ImagePath),LoadImageUtils.getPicWidth(this,ImagePath));

                // Replacing in place keeps the item's slot, so the order of the other items is
                // unchanged. position must be inside the list.
                editPostsAdapter.getMyResults().set(position, addPostsBean);
                setAdapter(editPostsAdapter.getMyResults());
            } else {
                AddPostsBean addPostsBean = new AddPostsBean(PostsItemType.IMAGE.ordinal(),ImagePath,false,LoadImageUtils.getPicHright(this,ImagePath),LoadImageUtils.getPicWidth(this,ImagePath));
                editPostsAdapter.getMyResults().add(addPostsBean);
                setAdapter(editPostsAdapter.getMyResults());
            }
        }
    }


    @Override
    public void showVideo(final String videoPath, boolean isEditVideo, int position) {
        //显示视频
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCover) {
                    //封面
                    LoadImageUtils.loadFitCenterImage(EditPostsActivity.this, videoPath, coverImageView);
                    coverRelativeLayout.setBackgroundColor(getResources().getColor(R.color.color_140606));
                    saveLongPostDto.setCoverType(1);
                    saveLongPostDto.setCover(videoPath);
                    saveLongPostDto.setHeight(LoadImageUtils.getPicHright(EditPostsActivity.this, videoPath));
                    saveLongPostDto.setWidth(LoadImageUtils.getPicWidth(EditPostsActivity.this, videoPath));
                    addCover.setVisibility(View.GONE);
                    changeCover.setVisibility(View.VISIBLE);
                    videoPlayImageView.setVisibility(View.VISIBLE);
                } else {
                    if (isEditVideo) {
                        //编辑视频
                        AddPostsBean addPostsBean = new AddPostsBean(PostsItemType.VIDEO.ordinal(),videoPath,false,LoadImageUtils.getPicHright(EditPostsActivity.this,videoPath),LoadImageUtils.getPicWidth(EditPostsActivity.this,videoPath));

                        editPostsAdapter.getMyResults().set(position, addPostsBean);
                        setAdapter(editPostsAdapter.getMyResults());
                    } else {
                        AddPostsBean addPostsBean = new AddPostsBean(PostsItemType.VIDEO.ordinal(),videoPath,false,LoadImageUtils.getPicHright(EditPostsActivity.this,videoPath),LoadImageUtils.getPicWidth(EditPostsActivity.this,videoPath));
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
        if (messageType.equals("LONG_POSTS_RELEASE_SUCCESS")) {
           finish();
        }
        //裁剪后回调
        if(messageType.equals("CALLBACK_IMAGE_CROP")){
            presenter.cropImageCallBack(this);
        }
    }

    @Override
    public void onBackPressed() {
        // A video player in fullscreen takes the back press first. Only when it declines does the
        // default back handling run.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is intercepted. It first leaves a playing video's fullscreen;
        // otherwise it goes through backPostingTitle like the left arrow. Either way it is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){//点击键盘的back键
            if (JZVideoPlayerStandard.backPress()) {
                return true;
            }
            presenter.backPostingTitle(this,saveLongPostDto,editPostsAdapter.getMyResults());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the screen leaves the foreground, so playback does not
        // continue behind other screens.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three RxBus subscriptions, so their callbacks can no longer reach this
        // destroyed activity's views, list or DTO.
        subscriptions.unsubscribe();
    }
}
