package com.dalreno.made.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalreno.made.adapter.ImagePagerAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.R;
import com.dalreno.made.dialog.DeleteImageDialog;
import com.dalreno.made.dialog.SaveImageDialog;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.presenter.ImagePagerPresenter;
import com.dalreno.made.ui.iView.ImagePagerIView;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;
import com.dalreno.made.widget.ImageViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Full-screen images with page dots. Opened for viewing, an image can be saved to the gallery
 * (header button); opened as editable (the images of a pending upload), the current
 * image can be deleted and the remaining list goes back on RxBus as an ImageListBean.
 * Views are bound by ImagePagerActivity_ViewBinding.
 */
public class ImagePagerActivity extends BaseHeaderActivity<ImagePagerPresenter> implements ImagePagerIView, ViewPager.OnPageChangeListener {

    HeaderView headerView;
    ImageViewPager pager;
    LinearLayout guideGroup;

    private ImagePagerPresenter presenter;
    private ArrayList<String> imageList;
    private boolean isEdit;

    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize, boolean isEdit) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        intent.putExtra("is_edit", isEdit);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected HeaderView getHeaderView() {
        headerView.setRightLabelText(isEdit ? "删除" : "保存");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initPresenter() {
        presenter = new ImagePagerPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        imageList = getIntent().getStringArrayListExtra("image_urls");
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        pager.addOnPageChangeListener(this);
        showImages(getIntent().getIntExtra("position", 0));
    }

    private void showImages(int position) {
        pager.setAdapter(new ImagePagerAdapter(this, imageList));
        guideGroup.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; imageList.size() > 1 && i < imageList.size(); i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            guideGroup.addView(dot, params);
        }
        pager.setCurrentItem(position);
        onPageSelected(Math.min(position, imageList.size() - 1));
    }

    @Override
    public void onPageSelected(int position) {
        headerView.setTitleLabelText((position + 1) + "/" + imageList.size());
        for (int i = 0; i < guideGroup.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            guideGroup.getChildAt(i).setBackground(drawable);
        }
    }

    @Override
    protected void onRightTextClicked() {
        if (isEdit) {
            DeleteImageDialog dialog = new DeleteImageDialog(this, getWindowManager());
            dialog.show();
            dialog.setClickListener(new DeleteImageDialog.ClickListenerInterface() {
                @Override
                public void onDialogClick(View view, int type) {
                    deleteImage();
                }
            });
        } else {
            SaveImageDialog dialog = new SaveImageDialog(this, getWindowManager());
            dialog.show();
            dialog.setClickListener(new SaveImageDialog.ClickListenerInterface() {
                @Override
                public void save() {
                    saveImage(imageList.get(pager.getCurrentItem()));
                }
            });
        }
    }

    private void deleteImage() {
        int position = pager.getCurrentItem();
        imageList.remove(position);
        RxBus.getInstance().post(new ImageListBean(new ArrayList<>(imageList)));
        if (imageList.isEmpty()) {
            finish();
        } else {
            showImages(Math.min(position, imageList.size() - 1));
        }
    }

    /**
     * Fetches the image (a URL or a local path) through Glide's cache and adds it to the gallery.
     */
    private void saveImage(final String url) {
        final Context context = getApplicationContext();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                File file = Glide.with(context).asFile().load(url).submit().get();
                return MediaStore.Images.Media.insertImage(context.getContentResolver(), BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("保存失败");
                    }

                    @Override
                    public void onNext(String uri) {
                        showToast(uri != null ? "保存成功" : "保存失败");
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
