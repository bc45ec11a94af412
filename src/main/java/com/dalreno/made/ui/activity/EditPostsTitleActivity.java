/*
 * Lets the user edit a post title of up to 36 characters. initView loads the title passed in the
 * Intent, puts the cursor at the end, opens the keyboard, applies an emoji filter capped at 36 and
 * shows a live count such as 12/36. The header's left image closes the screen, and the right text
 * hands the trimmed title to the presenter's toComplete.
 */
package com.dalreno.made.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dalreno.made.R;
import com.dalreno.made.base.BaseHeaderActivity;
import com.dalreno.made.presenter.EditPostsTitlePresenter;
import com.dalreno.made.ui.iView.IEditPostsTitleView;
import com.dalreno.made.utils.CommonUtils;
import com.dalreno.made.utils.EditUtils;
import com.dalreno.made.widget.HeaderView;

/**
 * 编辑标题页面
 */
public class EditPostsTitleActivity extends BaseHeaderActivity<EditPostsTitlePresenter> implements IEditPostsTitleView, HeaderView.OnHeaderClickListener {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.text_EditText)
    EditText textEditText;
    @BindView(R.id.text_count)
    TextView textCount;

    private String title;
    private EditPostsTitlePresenter presenter;
    @Override
    protected HeaderView getHeaderView() {
        headerView.setTitleLabelText("编辑标题");
        headerView.setRightLabelText("完成");
        return headerView;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_posts_title;
    }

    @Override
    protected void initPresenter() {
        presenter = new EditPostsTitlePresenter(this, this);
        presenter.init();
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        textEditText.setText(title);
        // The cursor index is the trimmed length. For a title with leading or trailing spaces, it
        // therefore lands before the end of the raw text.
        textEditText.setSelection(textEditText.getText().toString().trim().length());
        textCount.setText(textEditText.getText().toString().trim().length() + "/36");
        CommonUtils.showSoftInputFromWindow(this, textEditText);
        EditUtils.setEtEmojiFilter(textEditText, 36);
        textEditText.addTextChangedListener(new TextWatcher() {
            // Captured in beforeTextChanged so afterTextChanged can check the length against the
            // limit.
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The live counter uses the raw length with spaces included, so "ab " shows 3/36.
                int detailLength = s.length();
                textCount.setText(detailLength + "/" + 36);
                editStart = textEditText.getSelectionStart();
                editEnd = textEditText.getSelectionEnd();
                // Past 36 characters, the text from one character before the selection start
                // through the selection end is deleted. The text is then reset and the cursor put
                // back at the old start index.
                if (temp.length() > 36) {
                    showToast("你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    textEditText.setText(s);
                    textEditText.setSelection(tempSelection);
                }
            }
        });
    }

    @Override
    public void onLeftImageClicked() {
        // Closes without passing the edited title on; only the right-hand action sends it.
        finish();
    }

    /**
     * Sends the trimmed text, so surrounding spaces never reach the presenter.
     */
    @Override
    public void onRightTextClicked() {
        //完成
        presenter.toComplete(this,textEditText.getText().toString().trim());
    }

    @Override
    public void onRightImageClicked() {

    }
}
