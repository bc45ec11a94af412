/*
 * Collects a certification application: name, phone, city, address, a grid of pictures and an
 * optional remark, then passes them to the presenter. The commit button is enabled only while
 * name, phone and address are non-blank after trimming, a city has been chosen and the picture
 * list is non-empty, and that rule is re-checked in each text watcher, in showImage and in the
 * RxBus handler. Pictures arrive in two ways: presenter.PhotoResult appends through showImage,
 * while an ImageListBean posted on RxBus replaces the whole list. The RxBus subscription is kept
 * so onDestroy can release it.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddImageAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.presenter.ApproveApplyPresenter;
import com.dalreno.made.ui.iView.IApproveApplyView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.utils.RxBus;
import com.dalreno.made.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 认证申请提交
 */
public class ApproveApplyActivity extends BaseHeaderActivity<ApproveApplyPresenter> implements IApproveApplyView {


    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.name_EditText)
    EditText nameEditText;
    @BindView(R.id.phone_EditText)
    EditText phoneEditText;
    @BindView(R.id.location_TextView)
    TextView locationTextView;
    @BindView(R.id.address_EditText)
    EditText addressEditText;
    @BindView(R.id.upload_product_RecyclerView)
    RecyclerView uploadProductRecyclerView;
    @BindView(R.id.remark_EditText)
    EditText remarkEditText;
    @BindView(R.id.commit_TextView)
    TextView commitTextView;
    @BindView(R.id.remark_text_count)
    TextView remarkTextCount;
    @BindView(R.id.upload_explain_TextView)
    TextView uploadExplainTextView;

    private ApproveApplyPresenter presenter;

    /**
     * The one list behind the picture grid; every setAdapter call passes this same instance, so
     * adapter callbacks that change filePaths change this list.
     */
    private List<String> imagPathList;

    /**
     * 处理回调的Adapter
     */
    private AddImageAdapter addImageAdapter;
    /**
     * Held only so onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Joined form of imagPathList from CommonUtils.listToString, recomputed whenever the list
     * changes; it is null until the first such change, which keeps the button disabled.
     */
    private String imageStr;
    /**
     * Mirrors imagPathList.size() after each change and is sent with the commit.
     */
    private int size;
    /**
     * Null until showLocation supplies it; TextUtils.isEmpty treats null as empty, so no city
     * means no commit.
     */
    private String cityId;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("认证申请");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_approve_apply;
    }

    @Override
    protected void initPresenter() {
        presenter = new ApproveApplyPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Starts disabled because every field is empty and no picture or city is set yet.
        commitTextView.setEnabled(false);

        imagPathList = new ArrayList<>();
        // Length caps passed with the emoji filter: 10 for name, 50 for address, 300 for remark.
        EditUtils.setEtEmojiFilter(nameEditText, 10);
        EditUtils.setEtEmojiFilter(addressEditText, 50);
        EditUtils.setEtEmojiFilter(remarkEditText, 300);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止RecyclerView 滑动
                return false;
            }
        };
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        uploadProductRecyclerView.setLayoutManager(gridLayoutManager);
        GridDividerItemDecoration recyclerSpace = new GridDividerItemDecoration(12, getResources().getColor(R.color.color_white));
        uploadProductRecyclerView.addItemDecoration(recyclerSpace);
        setAdapter(imagPathList);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fields are read fresh on each edit instead of from s, because the same rule
                // needs all four inputs plus cityId, imageStr and size. Example: name, phone and
                // address filled and a city chosen but no pictures gives size 0, so the button
                // stays grey (color_A19B9B) and disabled.
                String name = nameEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();
                String address = addressEditText.getText().toString().trim();
                String remark = remarkEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cityId)&& !TextUtils.isEmpty(address) && null != imageStr && size > 0) {
                    commitTextView.setBackgroundResource(R.color.color_140606);
                    commitTextView.setEnabled(true);
                } else {
                    commitTextView.setBackgroundResource(R.color.color_A19B9B);
                    commitTextView.setEnabled(false);
                }

            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, so a change in phone alone can enable or disable
                // commit.
                String name = nameEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();
                String address = addressEditText.getText().toString().trim();
                String remark = remarkEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cityId)&& !TextUtils.isEmpty(address) && null != imageStr && size > 0) {
                    commitTextView.setBackgroundResource(R.color.color_140606);
                    commitTextView.setEnabled(true);
                } else {
                    commitTextView.setBackgroundResource(R.color.color_A19B9B);
                    commitTextView.setEnabled(false);
                }
            }
        });

        addressEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule again for address; the remark is read but plays no part, since the
                // remark is optional.
                String name = nameEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();
                String address = addressEditText.getText().toString().trim();
                String remark = remarkEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(cityId)&& !TextUtils.isEmpty(address) && null != imageStr && size > 0) {
                    commitTextView.setBackgroundResource(R.color.color_140606);
                    commitTextView.setEnabled(true);
                } else {
                    commitTextView.setBackgroundResource(R.color.color_A19B9B);
                    commitTextView.setEnabled(false);
                }
            }
        });


        remarkEditText.addTextChangedListener(new TextWatcher() {
            // Per-watcher state: temp is the text as seen before the change, and editStart and
            // editEnd are the selection right after it.
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // The counter is updated on every change, for example "42/300" for 42 characters.
                remarkTextCount.setText(number + "/300");
                editStart = remarkEditText.getSelectionStart();
                editEnd = remarkEditText.getSelectionEnd();
                // When temp is over 300 characters, the text from one before the cursor to the
                // selection end is removed, the edited text is set back, and the cursor is
                // restored to editStart.
                if (temp.length() > 300) {
                    showToast("你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    remarkEditText.setText(s);
                    remarkEditText.setSelection(tempSelection);
                }
            }
        });
        remarkEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //禁止父布局拦截触摸事件，使输入框内可以滚动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the EditText, so typing and cursor placement
                // still work.
                return false;
            }
        });

        // Subscribes before presenter.uploadInstruction runs, so list updates posted from the
        // picture viewer are received from the start.
        deleteImageCallBack();

        presenter.uploadInstruction();
    }


    @OnClick({R.id.upload_explain_TextView, R.id.location_TextView, R.id.commit_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_explain_TextView:
                presenter.uploadExplain(this);
                break;
            case R.id.location_TextView:
                presenter.selectLocation();
                break;
            case R.id.commit_TextView:
                // Sends trimmed text, the chosen cityId, the joined picture string and the picture
                // count; the button can only be tapped while the enable rule holds.
                presenter.commitApply(this,nameEditText.getText().toString().trim(),phoneEditText.getText().toString().trim(),cityId,addressEditText.getText().toString().trim(),imageStr,remarkEditText.getText().toString().trim(),size);
                break;
        }
    }

    /**
     * 设置适配器
     *
     * @param filePaths
     */
    private void setAdapter(List<String> filePaths) {
        // A new adapter replaces the old one each time, always over imagPathList; the meaning of
        // the 0 and 6 arguments is defined by AddImageAdapter.
        addImageAdapter = new AddImageAdapter(this, this, filePaths, 0, 6);
        uploadProductRecyclerView.setAdapter(addImageAdapter);
        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View view, int pos, int type) {
                switch (type) {
                    // Type 1 (the ×) removes the picture and shows the grid again. Type 2 opens
                    // the pager at pos, sized from the tapped cell.
                    case 1:
                        // filePaths is imagPathList, so removing here changes the activity's list,
                        // and showImage with no new paths then rebuilds the grid and re-checks
                        // commit.
                        filePaths.remove(pos);
                        showImage(new ArrayList<String>());
                        break;
                    case 2:// 查看大图
                        ImageSize imageSize = new ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(ApproveApplyActivity.this, filePaths, pos, imageSize, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the picture picker go to the presenter, which can deliver new paths back
        // through showImage.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void showImage(List<String> mList) {
        // Appends rather than replaces; callers pass an empty list when they only want a refresh.
        // Example: with two pictures shown, adding one gives size 3 and a new imageStr, and the
        // button enables if the text fields and city are already set.
        imagPathList.addAll(mList);
        setAdapter(imagPathList);
        size = imagPathList.size();
        imageStr = CommonUtils.listToString(imagPathList);

        String name = nameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        String remark = remarkEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)  &&
                !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(address) && null != imageStr && size > 0) {
            commitTextView.setBackgroundResource(R.color.color_140606);
            commitTextView.setEnabled(true);
        } else {
            commitTextView.setBackgroundResource(R.color.color_A19B9B);
            commitTextView.setEnabled(false);
        }
    }

    @Override
    public void showLocation(String id, String thisName) {
        cityId = id;
        locationTextView.setText(thisName);
        locationTextView.setTextColor(getResources().getColor(R.color.color_deaf48));
        // No new pictures: this reruns the commit rule, which cityId is part of.
        showImage(new ArrayList<String>());
    }

    @Override
    protected void onDestroy() {
        // Releasing the RxBus subscription stops onNext from touching this activity's views after
        // it is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 接收删除图片后的图片列表并刷新
     */
    private void deleteImageCallBack() {
        // Work is subscribed on the io scheduler but delivered on the main thread, because onNext
        // updates views.
        subscription = RxBus.getInstance().toObservable(ImageListBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<ImageListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ImageListBean imageListBean) {
                // Replaces the list with the event's list instead of appending, so a picture
                // deleted elsewhere also leaves this grid; size and imageStr follow, and commit
                // turns off if the list becomes empty.
                imagPathList.clear();
                imagPathList.addAll(imageListBean.getImageList());
                setAdapter(imagPathList);
                size = imagPathList.size();
                imageStr = CommonUtils.listToString(imagPathList);

                String name = nameEditText.getText().toString().trim();
                String phone = phoneEditText.getText().toString().trim();
                String address = addressEditText.getText().toString().trim();
                String remark = remarkEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)  &&  !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(address) && null != imageStr && size > 0) {
                    commitTextView.setBackgroundResource(R.color.color_140606);
                    commitTextView.setEnabled(true);
                } else {
                    commitTextView.setBackgroundResource(R.color.color_A19B9B);
                    commitTextView.setEnabled(false);
                }


            }
        });
    }
}
