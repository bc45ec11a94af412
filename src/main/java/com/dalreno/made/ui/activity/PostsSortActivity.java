/*
 * Lets the user reorder the parts of a long post by dragging list rows, then preview the post or
 * finish. initView takes a PostsContent and a SaveLongPostDto from the intent. It shows the
 * content items through PostsSortAdapter and attaches an ItemTouchHelper driven by
 * ItemDragCallback. The three clickable views close the screen, hand the items to the presenter
 * for preview, or hand the adapter's current list to the presenter to complete.
 */
package com.dalreno.made.ui.activity;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.ItemDragCallback;
import com.dalreno.made.adapter.PostsSortAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.PostsContent;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.PostsSortPresenter;
import com.dalreno.made.ui.iView.IPostsSortView;

public class PostsSortActivity extends BaseActivity<PostsSortPresenter> implements IPostsSortView {

    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.preview_TextView)
    TextView previewTextView;
    @BindView(R.id.sort_RecyclerView)
    RecyclerView sortRecyclerView;
    @BindView(R.id.complete_TextView)
    TextView completeTextView;
    private PostsSortPresenter presenter;
    private PostsContent postsContent;
    private SaveLongPostDto saveLongPostDto;
    private PostsSortAdapter postsSortAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_posts_sort;
    }

    @Override
    protected void initPresenter() {
        presenter = new PostsSortPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // The 'postsContent' extra is required, because getItems is called on it below without a
        // null check.
        postsContent = (PostsContent) getIntent().getSerializableExtra("postsContent");
        saveLongPostDto = (SaveLongPostDto) getIntent().getSerializableExtra("saveLongPostDto");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        sortRecyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Moves animate for 200 ms, while removals have no animation.
        defaultItemAnimator.setMoveDuration(200);
        defaultItemAnimator.setRemoveDuration(0);
        sortRecyclerView.setItemAnimator(defaultItemAnimator);
        postsSortAdapter = new PostsSortAdapter(this, postsContent.getItems());
        sortRecyclerView.setAdapter(postsSortAdapter);
        ItemDragCallback callback = new ItemDragCallback(postsSortAdapter);
        // Attaching the helper enables touch dragging of rows through the callback.
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(sortRecyclerView);
    }

    @OnClick({R.id.left_iv, R.id.preview_TextView, R.id.complete_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.preview_TextView:
                // Preview sends the saved post data with the item list read from postsContent.
                presenter.previewPosts(saveLongPostDto, postsContent.getItems());
                break;
            case R.id.complete_TextView:
                // Completion sends the list held by the adapter rather than the items of
                // postsContent.
                presenter.complete(this, postsSortAdapter.getMyResults());
                break;
        }
    }

    @Override
    protected void handleMessage(String messageType) {
        super.handleMessage(messageType);
        // Closes the sort screen once a long post has been released.
        if (messageType.equals("LONG_POSTS_RELEASE_SUCCESS")) {
            finish();
        }
    }
}
