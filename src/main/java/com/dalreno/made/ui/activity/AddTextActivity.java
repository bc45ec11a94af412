/*
 * Lets the user type new text or edit text passed in. initView opens the keyboard, filters emoji
 * and fills in any passed text. Tapping the header's right label sends the trimmed text, the edit
 * flag and the position to the presenter's complete method, and the left icon closes the page.
 */
package com.dalreno.made.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.AddTextPresenter;
import com.dalreno.made.ui.iView.IAddTextView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.widget.HeaderView;

/**
 * 添加文字页面
 */

public class AddTextActivity extends BaseHeaderActivity<AddTextPresenter> implements IAddTextView, HeaderView.OnHeaderClickListener {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.text_EditText)
    EditText textEditText;
    private AddTextPresenter presenter;

    /**
     * Read from the intent in initView; when the extras are missing, isEdit is false and position
     * is 0.
     */
    private String text;
    private boolean isEdit;
    private int position;

    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("添加文字");
        headerView.setRightLabelText("完成");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_text;
    }

    @Override
    protected void initPresenter() {
        presenter = new AddTextPresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        CommonUtils.showSoftInputFromWindow(this, textEditText);
        EditUtils.setEtEmojiFilter(textEditText);
        text = getIntent().getStringExtra("text");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        position = getIntent().getIntExtra("position", 0);
        if (!TextUtils.isEmpty(text)) {
            textEditText.setText(text);
            // The cursor goes to the trimmed length, which never exceeds the full length. For "ab
            // " it lands at 2, before the trailing spaces.
            textEditText.setSelection(textEditText.getText().toString().trim().length());
        }
    }

    @Override
    public void onLeftImageClicked() {
        finish();
    }

    /**
     * Left empty because this page's right header action is its text label.
     */
    @Override
    public void onRightImageClicked() {

    }

    @Override
    public void onRightTextClicked() {
        // The text is trimmed, so input of only spaces reaches the presenter as an empty string.
        presenter.complete(this, textEditText.getText().toString().trim(), isEdit, position);
    }

}
