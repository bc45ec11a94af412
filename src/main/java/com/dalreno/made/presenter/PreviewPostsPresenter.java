/*
 * Publishes a long post from its preview screen: the SaveLongPostDto is turned into JSON with Gson
 * and sent through NetWorkClient, with the request on an io thread and the reply handled on the
 * main thread. A successful reply clears the stored posts through UserManager, posts two event
 * strings on RxBus and finishes the given activity.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.model.base.BaseObjectModel;
import com.dalreno.made.net.BaseSubscriber;
import com.dalreno.made.net.NetWorkClient;
import com.dalreno.made.ui.iView.IPreviewPostsView;
import com.dalreno.made.utils.Constants;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.utils.UserManager;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 预览帖子的Presenter
 */

public class PreviewPostsPresenter extends BasePresenter<IPreviewPostsView> {


    public PreviewPostsPresenter(Context context, IPreviewPostsView iView) {
        super(context, iView);
    }

    /**
     * 长帖发布
     */
    public void releasePosts(Activity activity, SaveLongPostDto saveLongPostDto) {


        // The whole DTO becomes the request body as it stands; unlike
        // ReleasePostNextPresenter.releasePosts, no labels or works are set on it here, so they
        // must already be present.
        Gson gson = new Gson();
        String bean = gson.toJson(saveLongPostDto);

        RequestBody requestBody = RequestBody.create(Constants.JSON, bean);
        NetWorkClient.getInstance().releaseLongPosts(requestBody).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseObjectModel>(context) {
            @Override
            public void onNext(BaseObjectModel model) {
                super.onNext(model);
                // When status is false nothing beyond the superclass handling runs, so the
                // activity stays open.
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


}
