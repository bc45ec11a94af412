/*
 * Drives the step of writing a long post where works and labels are attached to a SaveLongPostDto.
 * The release and back actions, and the preview action when a cover is set, first copy the current
 * labels and works onto the DTO. Release then sends the DTO to the server, preview opens
 * PreviewPostsActivity, and back hands the DTO over RxBus before closing the screen. Adding or
 * editing a work opens AddWorksActivity with the DTO as an extra.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.activity.AddWorksActivity;
import com.dalreno.made.ui.activity.PreviewPostsActivity;
import com.dalreno.made.ui.iView.IReleasePostNextView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import java.util.List;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleasePostNextPresenter extends BasePresenter<IReleasePostNextView> {
    public ReleasePostNextPresenter(Context context, IReleasePostNextView iView) {
        super(context, iView);
    }


    /**
     * 添加作品
     *
     * @param saveLongPostDto
     */
    public void addWorks(SaveLongPostDto saveLongPostDto) {

        // The DTO travels under the key saveLongPostDto, so the add-works screen receives the post
        // being built; startActivity reads no result back here.
        context.startActivity(new Intent(context, AddWorksActivity.class).putExtra("saveLongPostDto",saveLongPostDto));

    }

    /**
     * 编辑作品
     *
     * @param name
     * @param picture
     * @param saveLongPostDto
     */
    public void editWorks(String name, String picture, SaveLongPostDto saveLongPostDto) {
        // The existing work's name and picture go under their own keys, alongside the same DTO
        // extra used by addWorks.
        context.startActivity(new Intent(context, AddWorksActivity.class).putExtra("name", name).putExtra("picture",
                picture).putExtra("saveLongPostDto",saveLongPostDto));
    }

    /**
     * 长帖发布
     *
     * @param labels
     */
    public void releasePosts(Activity activity,SaveLongPostDto saveLongPostDto, List<ProductDto> works, String labels) {
        // Labels and works are written onto the caller's DTO itself before serialising, so the
        // caller sees them set even if the request later fails.
        saveLongPostDto.setLabels(labels);
        saveLongPostDto.setProductDto(works);

        Gson gson = new Gson();
        String bean = gson.toJson(saveLongPostDto);

        RequestBody requestBody = RequestBody.create(Constants.JSON, bean);
        NetWorkClient.getInstance().releaseLongPosts(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
            @Override
            public void onNext(BaseObjectModel model) {
                super.onNext(model);
                // Only a successful status clears the stored posts, posts both event strings and
                // finishes the activity; otherwise the screen stays open.
                if (model.status) {
                    showToast("发布成功");
                    UserManager.getIns().clearPosts();
                    RxBus.getInstance().post("REFRESH_Community");
                    RxBus.getInstance().post("LONG_POSTS_RELEASE_SUCCESS");
                    activity.finish();
                }


            }
        });
    }

    /**
     * 预览帖子
     *
     * @param saveLongPostDto
     * @param works
     * @param labels
     */
    public void previewPosts(SaveLongPostDto saveLongPostDto, List<ProductDto> works, String labels) {
        // Without a cover, only a toast is shown: labels and works are not copied and no preview
        // opens.
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
        }else {
            saveLongPostDto.setLabels(labels);
            saveLongPostDto.setProductDto(works);
            // The filled DTO and an index extra of 1 are handed to PreviewPostsActivity.
            context.startActivity(new Intent(context,PreviewPostsActivity.class).putExtra("saveLongPostDto",
                    saveLongPostDto).putExtra("index", 1));
        }


    }

    /**
     * 返回内容编辑
     *
     * @param saveLongPostDto
     */
    public void backContentPosting(Activity activity, SaveLongPostDto saveLongPostDto, List<ProductDto> works, String labels) {
        saveLongPostDto.setLabels(labels);
        saveLongPostDto.setProductDto(works);
        // The DTO object itself is posted as the event, carrying the latest labels and works,
        // before this activity is finished.
        RxBus.getInstance().post(saveLongPostDto);
        activity.finish();
    }
}
