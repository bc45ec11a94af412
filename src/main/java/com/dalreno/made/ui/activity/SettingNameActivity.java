/*
 * Edits one text value, chosen by the int "status" extra, with the "title" and "value" extras
 * supplying the header title and the starting text. initView fills the field, places the caret,
 * and picks a length limit, hint and notice for the status. Tapping the header's right text label
 * then hands the status and the trimmed text to the presenter. The presenter is built in
 * initPresenter and is used only from that click callback.
 */
package com.dalreno.made.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.SettingNamePresenter;
import com.dalreno.made.ui.iView.ISettingNameView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.widget.HeaderView;

/**
 * 修改名字
 * 修改个性签名
 * 修改职业
 * 修改标签
 */

public class SettingNameActivity extends BaseHeaderActivity<SettingNamePresenter> implements ISettingNameView,HeaderView.OnHeaderClickListener {

    private SettingNamePresenter presenter;

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.content_EditText)
    EditText contentEditText;
    @BindView(R.id.notice_TextView)
    TextView noticeTextView;

    private String title;
    private String value;
    private int status;


    @Override
    protected HeaderView getHeaderView() {
        // Label for the right header slot; the submit action is handled in onRightTextClicked, not
        // onRightImageClicked.
        headerView.setRightLabelText("完成");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting_name;
    }

    @Override
    protected void initPresenter() {
        presenter = new SettingNamePresenter(this,this);
        presenter.init();
    }

    @Override
    public void initView() {
        CommonUtils.showSoftInputFromWindow(this, contentEditText);

        title = getIntent().getStringExtra("title");
        value = getIntent().getStringExtra("value");
        // A missing status defaults to 0, which matches no case below, so the field gets no
        // filter, hint or notice.
        status = getIntent().getIntExtra("status",0);

        headerView.setTitleLabelText(title);
        contentEditText.setText(value);
        // The caret goes to the trimmed length, which never exceeds the full length and so stays
        // in range; for " ab " it lands at 2, not 4.
        contentEditText.setSelection(contentEditText.getText().toString().trim().length());
        // Limits passed per status are 1 → 10, 2 → 20, 3 → 10 and 4 → 4, each matching its notice
        // text where the notice states a limit.
        switch (status){
            case 1:
                EditUtils.setEtEmojiFilter(contentEditText, 10);
                noticeTextView.setText("用户昵称最多10个文字");
                break;
            case 2:
                EditUtils.setEtEmojiFilter(contentEditText, 20);
                noticeTextView.setText("个性签名最多20个文字");
                contentEditText.setHint("在此输入");
                break;
            case 3:
                EditUtils.setEtEmojiFilter(contentEditText, 10);
                contentEditText.setHint("在此输入");
                noticeTextView.setText("请输入您的职业例如：设计师、产品经理、程序工程师");
                break;
            case 4:
                EditUtils.setEtEmojiFilter(contentEditText, 4);
                contentEditText.setHint("在此输入");
                noticeTextView.setText("标签最多4个字符，自定义标签可删除");
                break;
        }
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
        // The text is trimmed before sending, so a value of only spaces reaches the presenter as
        // an empty string.
        presenter.complete(this,status,contentEditText.getText().toString().trim());
    }
}
