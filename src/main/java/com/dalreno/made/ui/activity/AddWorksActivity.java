/*
 * Edits one works entry, made of a name and a single image, and saves it through the presenter.
 * initView reads the name, image URL and SaveLongPostDto from the intent, shows them, and
 * subscribes to RxBus image-list events. ImageUrl holds the current image and can change from
 * three places: the intent, showImage, and those events.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.presenter.AddWorksPresenter;
import com.dalreno.made.ui.iView.IAddWorksView;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.utils.LoadImageUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内容框架（添加作品信息）
 */

public class AddWorksActivity extends BaseHeaderActivity<AddWorksPresenter> implements IAddWorksView, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.name_EditText)
    EditText nameEditText;
    @BindView(R.id.add_image)
    ImageView addImage;
    private String name;
    /**
     * The current image path or URL; it is null when no image was passed in or after an event
     * clears it.
     */
    private String ImageUrl;
    private AddWorksPresenter presenter;
    private SaveLongPostDto saveLongPostDto;
    /**
     * Kept so that onDestroy can end the RxBus subscription.
     */
    private Subscription subscription;//APP订阅事件

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("展示作品");
        headerView.setRightLabelText("保存");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_works;
    }

    @Override
    protected void initPresenter() {
        presenter = new AddWorksPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        ImageUrl = getIntent().getStringExtra("picture");
        // Null when the intent carries no such extra.
        saveLongPostDto = (SaveLongPostDto) getIntent().getSerializableExtra("saveLongPostDto");
        EditUtils.setEtEmojiFilter(nameEditText, 10);
        if (!TextUtils.isEmpty(name)) {
            nameEditText.setText(name);
            nameEditText.setSelection(nameEditText.getText().toString().trim().length());
        }
        if (!TextUtils.isEmpty(ImageUrl)) {
            LoadImageUtils.loadImage(this, ImageUrl, addImage, R.mipmap.default_image);
        }
        // The subscription starts after ImageUrl is read from the intent, so a later event
        // replaces the starting image.
        deleteImageCallBack();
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
        // Passes the edited trimmed name together with the name received in the intent, plus the
        // current ImageUrl, which may be null.
        presenter.saveWorks(this, nameEditText.getText().toString().trim(), ImageUrl, saveLongPostDto, name);
    }

    @OnClick({R.id.add_image})
    public void onViewClicked() {
        // The presenter receives the current image, which may be null.
        presenter.addImage(this, addImage, ImageUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, and the presenter decides which request codes it handles.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void showImage(String imagePath) {
        // The path is stored before loading so that a later save uses it.
        ImageUrl = imagePath;
        LoadImageUtils.loadImage(AddWorksActivity.this, imagePath, addImage, R.mipmap.default_image);
    }

    /**
     * 删除图片返回更新
     */
    private void deleteImageCallBack() {
        // Handles ImageListBean events on the main thread. A non-empty list makes its first entry
        // the current image, and a null or empty list clears ImageUrl and shows the upload
        // placeholder. Completion and errors are ignored.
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
                        if (imageListBean.getImageList() != null && imageListBean.getImageList().size() > 0) {
                            ImageUrl = imageListBean.getImageList().get(0);
                            LoadImageUtils.loadImage(AddWorksActivity.this, ImageUrl, addImage, R.mipmap.default_image);
                        } else {
                            // Example: after an event with an empty list, ImageUrl is null, so the
                            // next save sends no image.
                            addImage.setImageResource(R.mipmap.upload_image);
                            ImageUrl = null;
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭页面取消订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Unsubscribing stops RxBus from delivering events to this activity's views after it
            // is destroyed.
            subscription.unsubscribe();
        }
    }
}
