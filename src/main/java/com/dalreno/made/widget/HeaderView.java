/*
 * Composite title bar that inflates header_layout, keeps references to its left icon, title, right
 * icon, right text and bottom line, and routes clicks on the three clickable children to one
 * OnHeaderClickListener. setRightImageView and setRightLabelText each show one right-hand view and
 * hide the other, so whichever is called last decides which one appears. Every constructor calls
 * init, so the setters can be used right after construction.
 */
package com.dalreno.made.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalreno.made.R;

/**
 * 该控件构成：左边图标，中间标题，右边图片或textview.其中右边图片和textview互斥，二选其一
 * 设置左右图标请用setLeftImageView，setRightImageView，setRightLabelText
 */

public class HeaderView extends RelativeLayout implements View.OnClickListener {
    LinearLayout headerview;
    ImageView leftImageView;
    ImageView rightImageView;
    TextView titleView;
    TextView rightTextView;
    View bottomLine;

    /**
     * Inflates the layout like the two XML constructors, so every child view field is set.
     */
    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化方法
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // A null root means the layout root's own layout params are not applied. The inflated tree
        // becomes a child of this RelativeLayout through addView at the end of init.
        View view = LayoutInflater.from(context).inflate(R.layout.header_layout, null);
        headerview = (LinearLayout) view.findViewById(R.id.headerview);
        leftImageView = (ImageView) view.findViewById(R.id.left_iv);
        rightImageView = (ImageView) view.findViewById(R.id.right_iv);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        rightTextView = (TextView) view.findViewById(R.id.right_tv);
        bottomLine = view.findViewById(R.id.bottom_line);
        // This view is the single click handler for these three children, and onClick tells them
        // apart by id.
        leftImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        addView(view);
    }

    /**
     * 点击事件
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped. Each id matches one looked up
        // in init, so each child triggers exactly one callback.
        if (mOnHeaderClickListener != null) {
            switch (v.getId()) {
                case R.id.left_iv:
                    mOnHeaderClickListener.onLeftImageClicked();
                    break;
                case R.id.right_iv:
                    mOnHeaderClickListener.onRightImageClicked();
                    break;
                case R.id.right_tv:
                    mOnHeaderClickListener.onRightTextClicked();
                    break;
                default:
                    break;
            }
        }
    }

    public interface OnHeaderClickListener {
        void onLeftImageClicked();

        void onRightTextClicked();

        void onRightImageClicked();
    }

    /**
     * May stay null; onClick checks for that before dispatching.
     */
    OnHeaderClickListener mOnHeaderClickListener;

    /**
     * 设置左图标
     *
     * @param rid 图标id
     */
    public void setLeftImageView(int rid) {
        leftImageView.setImageResource(rid);
    }

    /**
     * 设置右图标
     *
     * @param rid 图标id
     */
    public void setRightImageView(int rid) {
        rightImageView.setImageResource(rid);
        rightImageView.setVisibility(VISIBLE);
        // The text is made INVISIBLE and keeps its space, while setRightLabelText uses GONE for
        // the image, so the two switches do not lay out the bar the same way.
        rightTextView.setVisibility(INVISIBLE);
    }

    public View getRightView() {
        return rightImageView;
    }

    /**
     * 设置标题
     *
     * @param str 标题名称
     */
    public void setTitleLabelText(String str) {
        titleView.setText(str);
    }

    /**
     * 设置标题颜色
     *
     * @param color color适配值
     */
    public void setTitleTextColor(int color) {
        // Expects a color resource id, not an ARGB value, because it is resolved through
        // getResources before being applied.
        titleView.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置右侧TextView标题
     *
     * @param str 标题名称
     */
    public void setRightLabelText(String str) {
        rightTextView.setText(str);
        rightImageView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取右侧TextView标题
     *
     * @return 标题名称
     */
    public String getRightLabelText() {
        return rightTextView.getText().toString();
    }

    /**
     * 设置右侧TextView标题字体颜色
     *
     * @param color 颜色适配
     */
    public void setRightLabelColor(int color) {
        // Like setTitleTextColor, this expects a color resource id.
        rightTextView.setTextColor(getContext().getResources().getColor(color));
    }


    public void setLeftImageViewVisible(boolean isVisible) {
        // The icon is hidden with INVISIBLE, so it still takes up its space in the layout.
        leftImageView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setRightTextViewVisible(boolean isVisible) {
        rightTextView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBottomLineVisible(boolean isVisible) {
        // Unlike the icon and text toggles, the line is removed with GONE, which frees its space.
        bottomLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置点击事件
     *
     * @param onHeaderClickListener
     */
    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.mOnHeaderClickListener = onHeaderClickListener;
    }

    public void setHeaderViewVisible(boolean isVisible) {
        // Only the inflated inner container is hidden; this RelativeLayout itself stays attached
        // and visible.
        headerview.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
