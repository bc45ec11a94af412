/*
 * Shows a read-only preview of a long post before release: author, cover, title, the post's items
 * and its linked works. initView reads a SaveLongPostDto and an index from the intent and fills
 * two non-scrolling lists. setView then fills the header fields from the saved post and the
 * signed-in user. A positive index turns on the right header label and lets it release the post
 * through the presenter; with index 0 the label is not set and clicks on it do nothing. Video
 * playback in JZVideoPlayer follows the activity's resume and pause.
 */
package com.dalreno.made.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.dalreno.made.R;
import com.dalreno.made.adapter.PreviewPostsAdapter;
import com.dalreno.made.adapter.WorksAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.LoginData;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.PreviewPostsPresenter;
import com.dalreno.made.ui.iView.IPreviewPostsView;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.UserManager;
import com.dalreno.made.widget.HeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PreviewPostsActivity extends BaseHeaderActivity<PreviewPostsPresenter> implements IPreviewPostsView, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.name_TextView)
    TextView nameTextView;
    @BindView(R.id.time_TextView)
    TextView timeTextView;
    @BindView(R.id.preview_RecyclerView)
    RecyclerView previewRecyclerView;
    @BindView(R.id.header_Layout)
    RelativeLayout headerLayout;
    @BindView(R.id.title_TextView)
    TextView titleTextView;
    @BindView(R.id.posts_works_RecyclerView)
    RecyclerView postsWorksRecyclerView;
    @BindView(R.id.cover_ImageView)
    ImageView coverImageView;
    @BindView(R.id.video_play_ImageView)
    ImageView videoPlayImageView;
    private PreviewPostsPresenter presenter;
    private SaveLongPostDto saveLongPostDto;
    /**
     * Read from the 'index' extra, default 0; a value greater than 0 means the preview can
     * publish.
     */
    private int index;
    private PreviewPostsAdapter previewPostsAdapter;
    private WorksAdapter worksAdapter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("预览");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_preview_posts;
    }

    @Override
    protected void initPresenter() {
        presenter = new PreviewPostsPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // The 'saveLongPostDto' extra is required, because its post items are read below without a
        // null check.
        saveLongPostDto = (SaveLongPostDto) getIntent().getSerializableExtra("saveLongPostDto");
        index = getIntent().getIntExtra("index", 0);
        if (index > 0) {
            headerView.setRightLabelText("发布");
        }
        // Both lists have vertical scrolling turned off on their own layout managers.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        previewRecyclerView.setLayoutManager(linearLayoutManager);
        previewPostsAdapter = new PreviewPostsAdapter(this, saveLongPostDto.getPostsLongItems());
        previewRecyclerView.setAdapter(previewPostsAdapter);

        LinearLayoutManager workManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        workManager.setOrientation(LinearLayoutManager.VERTICAL);
        postsWorksRecyclerView.setLayoutManager(workManager);
        // With no products, the works adapter gets an empty list, so the list shows nothing
        // instead of holding null.
        if (saveLongPostDto.getProductDto() != null && saveLongPostDto.getProductDto().size() > 0) {
            worksAdapter = new WorksAdapter(this, saveLongPostDto.getProductDto());
            postsWorksRecyclerView.setAdapter(worksAdapter);
        } else {
            worksAdapter = new WorksAdapter(this, new ArrayList<>());
            postsWorksRecyclerView.setAdapter(worksAdapter);
        }

        setView(saveLongPostDto);
    }

    private void setView(SaveLongPostDto saveLongPostDto) {
        // Avatar and nickname come from the current user in UserManager, which is expected to be
        // non-null here.
        LoginData loginData = UserManager.getIns().getUser();
        // The time label is fixed text and is not derived from any date.
        timeTextView.setText("刚刚");
        coverImageView.setVisibility(View.VISIBLE);
        LoadImageUtils.loadImage(this, saveLongPostDto.getCover(), coverImageView, R.mipmap.default_image);
        // Cover type 0 hides the play icon; any other value shows it over the cover.
        if (saveLongPostDto.getCoverType() == 0) {
            videoPlayImageView.setVisibility(View.GONE);
        } else {
            videoPlayImageView.setVisibility(View.VISIBLE);
        }
        LoadImageUtils.loadImage(this, loginData.getHeadImg(), userAvatar, R.mipmap.default_image);
        nameTextView.setText(loginData.getNickName());
        titleTextView.setText(saveLongPostDto.getTitle());
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    @Override
    public void onRightTextClicked() {
        // Guards release on the same condition that showed the label in initView, so with index 0
        // a right header click is ignored.
        if (index > 0) {
            presenter.releasePosts(this, saveLongPostDto);
        }
    }

    @Override
    public void onRightImageClicked() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any JZVideoPlayer playback paused in onPause.
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved playback progress is cleared, with null as the url, before the current video is
        // paused.
        JZVideoPlayer.clearSavedProgress(this, null);
        JZVideoPlayer.goOnPlayOnPause();
    }
}
