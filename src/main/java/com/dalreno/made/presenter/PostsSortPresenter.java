/*
 * Finishes the reorder step of a long post. complete sends the sorted blocks back over the RxBus
 * as a PostsContent and closes the screen, while previewPosts copies them into the draft and opens
 * the preview.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.model.AddPostsBean;
import com.dalreno.made.model.PostsContent;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.ui.activity.PreviewPostsActivity;
import com.dalreno.made.ui.iView.IPostsSortView;
import com.dalreno.made.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class PostsSortPresenter extends BasePresenter<IPostsSortView> {

    public PostsSortPresenter(Context context, IPostsSortView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    //排序完成按钮
    public void complete(Activity activity, List<AddPostsBean> items) {
        //通过RxBus发送排序后的内容
        PostsContent postsContent = new PostsContent(items);
        RxBus.getInstance().post(postsContent);
        activity.finish();
    }

    //预览帖子
    public void previewPosts(SaveLongPostDto saveLongPostDto, List<AddPostsBean> items) {

        // The cover is checked before the content, so a draft with no cover and no items shows
        // only the cover toast.
        if (saveLongPostDto.getCover() == null) {
            showToast("请上传帖子封面");
            return;
        }

        if (items == null || items.size() == 0) {
            showToast("请填写帖子内容");
            return;
        }
        // Each block is reduced to type, content, height and width in list order, so the preview
        // follows the sorted order.
        List<PostsLongItemDto> postsLongItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            postsLongItems.add(new PostsLongItemDto(items.get(i).getType(),
                    items.get(i).getContent(),
                    items.get(i).getHeight(),
                    items.get(i).getWidth()));
        }
        // Replaces the items on the passed draft itself, so the caller's draft keeps the new order
        // too.
        saveLongPostDto.setPostsLongItems(postsLongItems);
        context.startActivity(new Intent(context, PreviewPostsActivity.class)
                .putExtra("saveLongPostDto", saveLongPostDto));
    }
}
