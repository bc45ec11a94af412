/*
 * Runs a screen for sending an invite. The user enters a name, a phone and a remark, picks a city
 * and attaches pictures, and the commit button sends all of it to InvitePresenter. The presenter
 * reports back through the InviteView methods showRule, showLocation and showImage, and
 * picture-list updates from elsewhere arrive through an RxBus subscription. The commit button is
 * enabled only while name, phone and cityId are all non-empty. That check reruns on each name or
 * phone edit and on each city pick, and imagPathList, size and imageStr are refreshed together
 * whenever the picture list changes.
 */
package com.dalreno.made.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalreno.made.R;
import com.dalreno.made.adapter.AddImageAdapter;
import com.dalreno.made.adapter.GridDividerItemDecoration;
import com.dalreno.made.adapter.RuleAdapter;
import com.dalreno.made.base.BaseActivity;
import com.dalreno.made.model.ImageListBean;
import com.dalreno.made.model.ImageSize;
import com.dalreno.made.presenter.InvitePresenter;
import com.dalreno.made.ui.iView.InviteView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteActivity extends BaseActivity<InvitePresenter> implements InviteView {
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.commit_TextView)
    TextView commitTextView;
    @BindView(R.id.name_EditText)
    EditText nameEditText;
    @BindView(R.id.phone_EditText)
    EditText phoneEditText;
    private RuleAdapter ruleAdapter;
    /**
     * cityId stays null until showLocation sets it, which keeps the commit button disabled;
     * imageStr is the picture paths joined by CommonUtils.listToString and sent with the commit.
     */
    private String cityId,imageStr;
    private InvitePresenter presenter;
    @BindView(R.id.rule_RecyclerView)
    RecyclerView ruleRecyclerView;
    @BindView(R.id.upload_explain_TextView)
    TextView uploadExplainTextView;
    @BindView(R.id.upload_product_RecyclerView)
    RecyclerView uploadProductRecyclerView;
    @BindView(R.id.remark_EditText)
    EditText remarkEditText;
    @BindView(R.id.remark_text_count)
    TextView remarkTextCount;
    @BindView(R.id.location_TextView)
    TextView locationTextView;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    private AddImageAdapter addImageAdapter;
    /**
     * Backing list for the picture grid; setAdapter hands this same instance to each new
     * AddImageAdapter, so a removal in the choose callback edits it directly.
     */
    private List<String> imagPathList;
    /**
     * Number of pictures, refreshed each time imagPathList changes and sent with the commit.
     */
    private int size;
    /**
     * Made in deleteImageCallBack and released in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initPresenter() {
        presenter=new InvitePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        // Vertical scrolling is turned off so the rule list does not scroll on its own; the
        // picture grid below gets the same override.
        LinearLayoutManager linearManager = new LinearLayoutManager(this) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearManager.setOrientation(LinearLayoutManager.VERTICAL);
        ruleRecyclerView.setLayoutManager(linearManager);
        // Starts empty; showRule replaces its contents when the presenter answers the inviteRule
        // request made at the end of initView.
        ruleAdapter = new RuleAdapter(this, new ArrayList<String>());
        ruleRecyclerView.setAdapter(ruleAdapter);

        EditUtils.setEtFilter(nameEditText,10);

        imagPathList=new ArrayList<>();
        // Three columns per row, with a white divider of width 12 between cells.
        GridLayoutManager gridManager=new GridLayoutManager(this,3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridManager.setOrientation(LinearLayoutManager.VERTICAL);
        uploadProductRecyclerView.setLayoutManager(gridManager);
        uploadProductRecyclerView.addItemDecoration(new GridDividerItemDecoration(12, getResources().getColor(R.color.color_white)));
        setAdapter(imagPathList);

        // Stays disabled until one of the checks below sees a name, a phone and a city.
        commitTextView.setEnabled(false);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same three-field check runs in the phone watcher and in showLocation, so the
                // button follows whichever input changed last; for example a typed name with an
                // empty phone gives the 726A6A background and a disabled button.
                String name=nameEditText.getText().toString().trim();
                String phone=phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(cityId)){
                    commitTextView.setBackgroundColor(getResources().getColor(R.color.color_726A6A));
                    commitTextView.setEnabled(false);
                }else {
                    commitTextView.setBackgroundColor(getResources().getColor(R.color.color_140606));
                    commitTextView.setEnabled(true);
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
                String name=nameEditText.getText().toString().trim();
                String phone=phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(cityId)){
                    commitTextView.setBackgroundColor(getResources().getColor(R.color.color_726A6A));
                    commitTextView.setEnabled(false);
                }else {
                    commitTextView.setBackgroundColor(getResources().getColor(R.color.color_140606));
                    commitTextView.setEnabled(true);
                }
            }
        });

        remarkEditText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the text as it stood before the edit; afterTextChanged tests this earlier
                // text's length, not the new one.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int detailLength = s.length();
                // The counter shows the current length against 300, e.g. 42/300.
                remarkTextCount.setText(detailLength + "/300");
                editStart = remarkEditText.getSelectionStart();
                editEnd = remarkEditText.getSelectionEnd();
                // When the pre-edit text was over 300 characters, the text from one character
                // before the cursor through the selection end is deleted, written back, and the
                // cursor put at the old start position.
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
                // Stops parent views from intercepting this gesture so a drag inside the remark
                // box stays with the box; returning false still lets the EditText handle the touch
                // as usual.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The RxBus listener is registered before the rule request goes out.
        deleteImageCallBack();
        presenter.inviteRule();
    }

    /**
     * Five views route here; InviteActivity_ViewBinding attaches this method to each of them.
     */
    @OnClick({R.id.left_iv, R.id.commit_TextView,R.id.upload_explain_TextView,R.id.right_iv, R.id.location_TextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.upload_explain_TextView:
                presenter.uploadExplain(this);
                break;
            case R.id.commit_TextView:
                // Sends the trimmed texts with cityId, imageStr and size; the button is only
                // clickable while enabled, that is while name, phone and cityId are non-empty.
                presenter.commitInvite(nameEditText.getText().toString().trim(),phoneEditText.getText().toString().trim(),cityId,imageStr,remarkEditText.getText().toString().trim(),size);
                break;
            case R.id.right_iv:
                presenter.toMyInvite();
                break;
            case R.id.location_TextView:
                presenter.selectLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new AddImageAdapter on each change instead of notifying the old one, and registers
     * the choose callback again each time.
     */
    private void setAdapter(final List<String> filePaths){
        addImageAdapter = new AddImageAdapter(this, this, filePaths, 0,6);
        uploadProductRecyclerView.setAdapter(addImageAdapter);
        addImageAdapter.setonChoose(new AddImageAdapter.OnCallBack() {
            @Override
            public void onChoose(View mView, int position, int choose) {
                switch (choose){
                    // Value 1 (the ×) removes the picture and shows the grid again. Value 2 opens
                    // the image pager at the tapped position, sized from the tapped view's
                    // measured width and height.
                    case 1:
                        // filePaths is imagPathList here, so this removes from the shared list;
                        // showImage with an empty list adds nothing and only rebuilds the adapter,
                        // size and imageStr.
                        filePaths.remove(position);
                        showImage(new ArrayList<String>());
                        break;
                    case 2:
                        ImageSize imageSize = new ImageSize(mView.getMeasuredWidth(), mView.getMeasuredHeight());
                        ImagePagerActivity.startImagePagerActivity(InviteActivity.this, filePaths, position, imageSize, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void handleMessage(String msg) {
        super.handleMessage(msg);
        // Closes the screen when BaseActivity hands it this exact message.
        if (msg.equals("Approve_apply_Success")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops RxBus from calling onNext on a destroyed activity and from holding a
        // reference to it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; the presenter decides which request codes it
        // handles.
        presenter.PhotoResult(requestCode, resultCode, data);
    }

    @Override
    public void showImage(List<String> mList) {
        // Appends instead of replacing, so picks add up: two existing paths plus three new ones
        // give size 5 and an imageStr built from all five.
        imagPathList.addAll(mList);
        setAdapter(imagPathList);
        size=imagPathList.size();

        imageStr= CommonUtils.listToString(imagPathList);
        String name=nameEditText.getText().toString().trim();
        String phone=phoneEditText.getText().toString().trim();
        String remark=remarkEditText.getText().toString().trim();
    }

    @Override
    public void showRule(List<String> mList) {
        // Changes the adapter's list in place, so the adapter keeps the same list instance.
        ruleAdapter.getMyResults().clear();
        ruleAdapter.getMyResults().addAll(mList);
        ruleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLocation(String id,String thisName) {
        // Storing the id before the check lets a city pick enable commit when name and phone are
        // already filled; the city name also switches to the deaf48 color.
        cityId=id;
        locationTextView.setText(thisName);
        locationTextView.setTextColor(getResources().getColor(R.color.color_deaf48));
        String name=nameEditText.getText().toString().trim();
        String phone=phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(cityId)){
            commitTextView.setBackgroundColor(getResources().getColor(R.color.color_726A6A));
            commitTextView.setEnabled(false);
        }else {
            commitTextView.setBackgroundColor(getResources().getColor(R.color.color_140606));
            commitTextView.setEnabled(true);
        }
    }

    /**
     * 删除图片事件
     */
    private void deleteImageCallBack(){
        // Each ImageListBean posted on RxBus replaces the whole picture list, and results are
        // observed on the main thread because onNext updates views.
        subscription = RxBus.getInstance().toObservable(ImageListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ImageListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error ends the stream with nothing done, and no later updates arrive
                    // after it.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ImageListBean imageListBean) {
                        // Clearing and then refilling keeps the same list instance that setAdapter
                        // and the removal callback depend on.
                        imagPathList.clear();
                        imagPathList.addAll(imageListBean.getImageList());
                        setAdapter(imagPathList);
                        size=imagPathList.size();

                        imageStr= CommonUtils.listToString(imagPathList);
                        String name=nameEditText.getText().toString().trim();
                        String phone=phoneEditText.getText().toString().trim();
                        String remark=remarkEditText.getText().toString().trim();
                    }
                });
    }
}
