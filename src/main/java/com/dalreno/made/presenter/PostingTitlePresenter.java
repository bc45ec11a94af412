/*
 * Carries the title-and-labels step of a long post into the post editor, and opens the works
 * screen for adding or editing a product. toNext picks one SaveLongPostDto to pass on and flags
 * the editor with isHistory. It uses the local draft if one is given, a copy rebuilt from the
 * history detail when editing a history draft, or a fresh draft otherwise. backThis asks for
 * confirmation before closing the screen.
 */
package com.dalreno.made.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalreno.made.base.BasePresenter;
import com.dalreno.made.dialog.BackEditPostDialog;
import com.dalreno.made.model.LongPostsDetailData;
import com.dalreno.made.model.PostsLongItemDto;
import com.dalreno.made.model.ProductDto;
import com.dalreno.made.model.SaveLongPostDto;
import com.dalreno.made.ui.activity.AddWorksActivity;
import com.dalreno.made.ui.activity.EditPostsActivity;
import com.dalreno.made.ui.iView.IPostingTitleView;

import java.util.ArrayList;
import java.util.List;

public class PostingTitlePresenter extends BasePresenter<IPostingTitleView> {
    public PostingTitlePresenter(Context context, IPostingTitleView iView) {
        super(context, iView);
    }

    @Override
    public void release() {

    }

    //下一步（区分在历史草搞下的和之前保存在本地的草稿）
    public void toNext(String title, String labels, List<ProductDto> productDto,
                       int isPostsEdit, LongPostsDetailData longPostsDetailData, SaveLongPostDto saveLongPostDto) {

        // An empty title stops here with a toast, before any draft is touched.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入帖子标题");
            return;
        }

        //历史草稿
        if (isPostsEdit == 1 && longPostsDetailData != null) {
            //如果是本地草稿
            if (saveLongPostDto != null) {
                // The given draft is changed in place, so the caller's object also carries the new
                // title, labels and products.
                saveLongPostDto.setTitle(title);
                saveLongPostDto.setLabels(labels);
                saveLongPostDto.setProductDto(productDto);
                context.startActivity(new Intent(context, EditPostsActivity.class)
                        .putExtra("saveLongPostDto", saveLongPostDto)
                        .putExtra("isHistory", 1));
            } else {
                //历史草稿
                List<PostsLongItemDto> postsLongItemDtos = new ArrayList<>();
                // Each history item is copied field by field (type, content, height, width) into a
                // new item DTO; a null or empty item list yields an empty list.
                if (longPostsDetailData.getPostsLongItems() != null && longPostsDetailData.getPostsLongItems().size() > 0) {
                    for (int i = 0; i < longPostsDetailData.getPostsLongItems().size(); i++) {
                        postsLongItemDtos.add(new PostsLongItemDto(longPostsDetailData.getPostsLongItems().get(i).getType(),
                                longPostsDetailData.getPostsLongItems().get(i).getContent(),
                                longPostsDetailData.getPostsLongItems().get(i).getHeight(),
                                longPostsDetailData.getPostsLongItems().get(i).getWidth()));
                    }
                }

                // The rebuilt draft keeps the history post id, cover type, cover and its size, but
                // takes the title, labels and products from this screen.
                SaveLongPostDto saveLongPostDto1 = new SaveLongPostDto(longPostsDetailData.getPostsId(), title,
                        longPostsDetailData.getCoverType(), longPostsDetailData.getCover(), labels,
                        longPostsDetailData.getHeight(), longPostsDetailData.getWidth(),
                        postsLongItemDtos, productDto);
                context.startActivity(new Intent(context, EditPostsActivity.class)
                        .putExtra("saveLongPostDto", saveLongPostDto1)
                        .putExtra("isHistory", 1));
            }


        } else {
            //如果是本地草稿
            if (saveLongPostDto != null) {
                // Same in-place update as in the history branch; a local draft always opens the
                // editor with isHistory 1.
                saveLongPostDto.setTitle(title);
                saveLongPostDto.setLabels(labels);
                saveLongPostDto.setProductDto(productDto);
                context.startActivity(new Intent(context, EditPostsActivity.class)
                        .putExtra("saveLongPostDto", saveLongPostDto)
                        .putExtra("isHistory", 1));
            } else {
                // Only here, with no draft and no usable history data, does the editor get
                // isHistory 0. For example, isPostsEdit 1 with a null detail and no draft lands
                // here.
                SaveLongPostDto saveLongPostDto1 = new SaveLongPostDto(null, title, null, null, labels, null, productDto);
                context.startActivity(new Intent(context, EditPostsActivity.class)
                        .putExtra("saveLongPostDto", saveLongPostDto1)
                        .putExtra("isHistory", 0));
            }

        }

    }

    //添加作品
    public void addWorks(SaveLongPostDto saveLongPostDto) {
        // The current draft travels with the intent so the works screen receives it.
        context.startActivity(new Intent(context, AddWorksActivity.class)
                .putExtra("saveLongPostDto", saveLongPostDto));
    }

    //编辑作品
    public void editWorks(String name, String picture, SaveLongPostDto saveLongPostDto) {
        // Opens the same screen as addWorks, with the existing name and picture added as extras
        // for editing.
        context.startActivity(new Intent(context, AddWorksActivity.class)
                .putExtra("name", name)
                .putExtra("picture", picture)
                .putExtra("saveLongPostDto", saveLongPostDto));
    }

    //返回键拦截
    public void backThis(final Activity activity, int isEdit) {
        // Finishing happens only in the dialog's click callback.
        BackEditPostDialog backEditPostDialog = new BackEditPostDialog(context, activity.getWindowManager());
        backEditPostDialog.show();
        backEditPostDialog.onClickListener(new BackEditPostDialog.MyDialogClickListener() {
            @Override
            public void onDialogClick(View view) {
                activity.finish();
            }
        });
    }
}
