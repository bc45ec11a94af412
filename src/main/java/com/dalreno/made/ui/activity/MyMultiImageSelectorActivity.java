package com.dalreno.made.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.adapter.MultiImageAdapter;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.utils.CameraUtil;
import com.dalreno.made.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks images of the device. Extras: "max_select_count" (default 9), "select_count_mode" (0 one
 * image, returned at once; 1 several), "show_camera" (a first tile that takes a photo). The paths
 * go back as the ArrayList "select_result" with RESULT_OK.
 */
public class MyMultiImageSelectorActivity extends BaseHeaderActivity {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.image_RecyclerView)
    RecyclerView imageRecyclerView;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private boolean multi;
    private boolean showCamera;
    private MultiImageAdapter adapter;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("选择图片");
        updateDone();
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_multi_image_selector;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        maxCount = getIntent().getIntExtra("max_select_count", 9);
        multi = getIntent().getIntExtra("select_count_mode", 1) == 1;
        showCamera = getIntent().getBooleanExtra("show_camera", true);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MultiImageAdapter(this, images, selected, multi, showCamera);
        imageRecyclerView.setAdapter(adapter);
        adapter.onClickListener(new MultiImageAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String path) {
                if (path == null) {
                    startActivityForResult(CameraUtil.getCameraIntent(), 101);
                } else {
                    onImageClicked(path);
                }
            }
        });
        final Context context = getApplicationContext();
        Observable.fromCallable(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> paths = new ArrayList<>();
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.SIZE + ">0", null,
                        MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (!TextUtils.isEmpty(cursor.getString(0))) {
                            paths.add(cursor.getString(0));
                        }
                    }
                    cursor.close();
                }
                return paths;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> paths) {
                        images.clear();
                        images.addAll(paths);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showToast("获取图片失败");
                    }
                });
    }

    private void updateDone() {
        if (multi) {
            headerView.setRightLabelText("完成(" + selected.size() + "/" + maxCount + ")");
        }
    }

    @Override
    protected void onRightTextClicked() {
        if (!selected.isEmpty()) {
            done();
        }
    }

    private void done() {
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    private void onImageClicked(String path) {
        if (!multi) {
            selected.clear();
            selected.add(path);
            done();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            showToast("最多只能选择" + maxCount + "张图片");
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(CameraUtil.getRealFilePath())) {
            if (selected.size() >= maxCount || !multi) {
                selected.clear();
            }
            selected.add(CameraUtil.getRealFilePath());
            done();
        }
    }
}
