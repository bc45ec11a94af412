/*
 * Shows a full-width list of six filter rows plus a cancel row, marks the filter that is currently
 * active, and reports the user's new choice. The caller passes the active filter index as type. On
 * the first show(), onCreate runs init, which inflates the layout and sets up the window, and then
 * initFindView binds the text views and colours them from type. Tapping a filter row dismisses the
 * dialog and hands that row's index, 0 to 5, to the listener set through setClickListener. The
 * index uses the same scheme as type.
 */
package com.dalreno.made.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalreno.made.R;

public class CommunityFilterDialog extends Dialog {

    private Context context;
    private WindowManager windowManager;
    /**
     * Index of the filter row to mark: 0 hotTextView, 1 longTextTextView, 2 commonTextView, 3
     * allTextView, 4 boutiqueTextView, 5 worksTextView. These are the same indices that
     * onViewClicked reports. Any other value matches no case, so every row keeps its layout
     * colour.
     */
    private int type;
    private ClickListenerInterface clickListenerInterface;

    /**
     * ButterKnife.bind in initFindView fills these fields. They stay null until the dialog has
     * been shown once, because binding happens from onCreate and not from the constructor.
     */
    @BindView(R.id.hot_TextView)
    TextView hotTextView;
    @BindView(R.id.long_text_TextView)
    TextView longTextTextView;
    @BindView(R.id.all_TextView)
    TextView allTextView;
    @BindView(R.id.common_TextView)
    TextView commonTextView;
    @BindView(R.id.boutique_TextView)
    TextView boutiqueTextView;
    @BindView(R.id.works_TextView)
    TextView worksTextView;
    @BindView(R.id.cancel_TextView)
    TextView cancelTextView;

    /**
     * Only stores its arguments, and no views exist yet. The windowManager is kept for the display
     * height that init reads.
     */
    public CommunityFilterDialog(Context context, WindowManager windowManager, int type) {
        super(context, R.style.Dialog);
        this.context = context;
        this.windowManager = windowManager;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate only on the first show() of an instance. Layout, binding and
        // colouring therefore happen once, and later show() calls on the same instance reuse them.
        init();
    }

    private void init() {
        // Inflating with a null parent drops the root view's own layout params. setContentView
        // supplies full width and wrap-content height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_community_filter_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // Edits the window attributes in place: x is 0, y is the display height in pixels (for
        // example 1920 on a 1080x1920 display), width is full and height is wrap-content.
        // onWindowAttributesChanged then passes the edited attributes on to the window.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowManager.getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        initFindView(view);
    }

    private void initFindView(View view) {
        ButterKnife.bind(this, view);
        // Exactly one row gets color_deaf48 and the other five get color_140606. For example, type
        // 3 gives allTextView color_deaf48, while hotTextView, longTextTextView, commonTextView,
        // boutiqueTextView and worksTextView get color_140606. cancelTextView is never recoloured.
        switch (type) {
            case 0:
                allTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                hotTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
                longTextTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                commonTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                boutiqueTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                worksTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                break;
            case 1:
                allTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                hotTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                longTextTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
                commonTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                boutiqueTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                worksTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                break;
            case 2:
                allTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                hotTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                longTextTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                commonTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
                boutiqueTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                worksTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                break;
            case 3:
                allTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
                hotTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                longTextTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                commonTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                boutiqueTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                worksTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                break;
            case 4:
                allTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                hotTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                longTextTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                commonTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                boutiqueTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
                worksTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                break;
            case 5:
                allTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                hotTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                longTextTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                commonTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                boutiqueTextView.setTextColor(context.getResources().getColor(R.color.color_140606));
                worksTextView.setTextColor(context.getResources().getColor(R.color.color_deaf48));
                break;
        }

    }

    /**
     * A single handler serves all seven rows, and ButterKnife attaches it to these ids during
     * bind.
     */
    @OnClick({R.id.hot_TextView, R.id.long_text_TextView,R.id.all_TextView ,R.id.common_TextView, R.id.boutique_TextView, R.id.works_TextView, R.id.cancel_TextView})
    public void onViewClicked(View view) {
        // Each filter case dismisses the dialog first and then calls the listener with the clicked
        // view and that row's index. There is no null check, so setClickListener must be called
        // before the user can tap a filter.
        switch (view.getId()) {
            case R.id.hot_TextView:
                //热门
                dismiss();
                clickListenerInterface.onDialogClick(view, 0);
                break;
            case R.id.long_text_TextView:
                //长文
                dismiss();
                clickListenerInterface.onDialogClick(view, 1);
                break;
            case R.id.common_TextView:
                //普通
                dismiss();
                clickListenerInterface.onDialogClick(view, 2);
                break;
            case R.id.all_TextView:
                //全部
                dismiss();
                // allTextView reports 3, matching case 3 in initFindView, so a row's index is not
                // its position in this switch.
                clickListenerInterface.onDialogClick(view, 3);
                break;
            case R.id.boutique_TextView:
                //精品
                dismiss();
                clickListenerInterface.onDialogClick(view, 4);
                break;
            case R.id.works_TextView:
                //作品
                dismiss();
                clickListenerInterface.onDialogClick(view, 5);
                break;
            // Cancel only dismisses, and the listener receives no call.
            case R.id.cancel_TextView:
                //取消
                dismiss();
                break;
        }
    }

    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    /**
     * Callback for a chosen filter. Its type argument carries the 0 to 5 index described for the
     * type field.
     */
    public interface ClickListenerInterface {

        void onDialogClick(View view, int type);

    }
}
