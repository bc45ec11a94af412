/*
 * Binds the views of MessageFragment's layout into the fragment's fields, and sends clicks from
 * eight of them to the fragment's single onViewClicked method; unbind undoes both. The constructor
 * looks up each id under the source view, casts it to the field's type and stores it on the
 * target. It also keeps the eight clickable views in private fields, so that unbind can remove
 * their listeners later. Those views are the comment, praise, fans, product, letter, system and
 * notice rows, plus the login text. Bindings must be made after the layout exists and cleared
 * exactly once, since a second unbind throws.
 */
package com.dalreno.made.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in; it stays set until unbind nulls it, and a null value is
   * what marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Comment row, kept so unbind can detach its click listener.
   */
  private View view2131296440;

  /**
   * Letter row, kept for listener removal in unbind.
   */
  private View view2131296665;

  /**
   * Praise row, kept for listener removal in unbind.
   */
  private View view2131296821;

  /**
   * Fans row, kept for listener removal in unbind.
   */
  private View view2131296535;

  /**
   * Product row, kept for listener removal in unbind.
   */
  private View view2131296834;

  /**
   * Login text, kept for listener removal in unbind.
   */
  private View view2131296700;

  /**
   * Notice row, kept for listener removal in unbind.
   */
  private View view2131296755;

  /**
   * System row, kept for listener removal in unbind.
   */
  private View view2131296993;

  @UiThread
  public MessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, because those views need both a field
    // assignment and a listener.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.commentIv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'commentIv'", ImageView.class);
    target.commentUserTextView = Utils.findRequiredViewAsType(source, R.id.comment_user_TextView, "field 'commentUserTextView'", TextView.class);
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment_TextView, "field 'commentTextView'", TextView.class);
    target.commentUnreadCount = Utils.findRequiredViewAsType(source, R.id.comment_unread_count, "field 'commentUnreadCount'", TextView.class);
    // Found and cast in two steps, because the same view also receives a listener. The description
    // names both the field and the handler, so a failure reports both uses.
    view = Utils.findRequiredView(source, R.id.comment_RelativeLayout, "field 'commentRelativeLayout' and method 'onViewClicked'");
    target.commentRelativeLayout = Utils.castView(view, R.id.comment_RelativeLayout, "field 'commentRelativeLayout'", RelativeLayout.class);
    // Kept separately from the fragment's field so unbind can still reach the view after clearing
    // the target's fields.
    view2131296440 = view;
    // The debouncing listener collapses rapid repeated taps before they reach the fragment,
    // instead of delivering each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method with itself as the argument, so the fragment
        // must branch on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Praise row, wired the same way as the comment row: four labels and icons, then the clickable
    // container.
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
    target.praiseUserTextView = Utils.findRequiredViewAsType(source, R.id.praise_user_TextView, "field 'praiseUserTextView'", TextView.class);
    target.praiseTextView = Utils.findRequiredViewAsType(source, R.id.praise_TextView, "field 'praiseTextView'", TextView.class);
    target.praiseUnreadCount = Utils.findRequiredViewAsType(source, R.id.praise_unread_count, "field 'praiseUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.praise_RelativeLayout, "field 'praiseRelativeLayout' and method 'onViewClicked'");
    target.praiseRelativeLayout = Utils.castView(view, R.id.praise_RelativeLayout, "field 'praiseRelativeLayout'", RelativeLayout.class);
    view2131296821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fans row, same pattern as the rows above.
    target.fansIv = Utils.findRequiredViewAsType(source, R.id.fans_iv, "field 'fansIv'", ImageView.class);
    target.fansUserTextView = Utils.findRequiredViewAsType(source, R.id.fans_user_TextView, "field 'fansUserTextView'", TextView.class);
    target.fansTextView = Utils.findRequiredViewAsType(source, R.id.fans_TextView, "field 'fansTextView'", TextView.class);
    target.fansUnreadCount = Utils.findRequiredViewAsType(source, R.id.fans_unread_count, "field 'fansUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fans_RelativeLayout, "field 'fansRelativeLayout' and method 'onViewClicked'");
    target.fansRelativeLayout = Utils.castView(view, R.id.fans_RelativeLayout, "field 'fansRelativeLayout'", RelativeLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Product row, same pattern; its container is also stored for unbind.
    target.productIv = Utils.findRequiredViewAsType(source, R.id.product_iv, "field 'productIv'", ImageView.class);
    target.productUserTextView = Utils.findRequiredViewAsType(source, R.id.product_user_TextView, "field 'productUserTextView'", TextView.class);
    target.productTextView = Utils.findRequiredViewAsType(source, R.id.product_TextView, "field 'productTextView'", TextView.class);
    target.productUnreadCount = Utils.findRequiredViewAsType(source, R.id.product_unread_count, "field 'productUnreadCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_RelativeLayout, "field 'productRelativeLayout' and method 'onViewClicked'");
    target.productRelativeLayout = Utils.castView(view, R.id.product_RelativeLayout, "field 'productRelativeLayout'", RelativeLayout.class);
    view2131296834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The letter, system and notice rows bind a time label here. Their unread counts are bound
    // further down.
    target.letterIv = Utils.findRequiredViewAsType(source, R.id.letter_iv, "field 'letterIv'", ImageView.class);
    target.letterTimeTextView = Utils.findRequiredViewAsType(source, R.id.letter_time_TextView, "field 'letterTimeTextView'", TextView.class);
    target.letterUserTextView = Utils.findRequiredViewAsType(source, R.id.letter_user_TextView, "field 'letterUserTextView'", TextView.class);
    target.letterTextView = Utils.findRequiredViewAsType(source, R.id.letter_TextView, "field 'letterTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.letter_RelativeLayout, "field 'letterRelativeLayout' and method 'onViewClicked'");
    target.letterRelativeLayout = Utils.castView(view, R.id.letter_RelativeLayout, "field 'letterRelativeLayout'", RelativeLayout.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.systemIv = Utils.findRequiredViewAsType(source, R.id.system_iv, "field 'systemIv'", ImageView.class);
    target.systemTimeTextView = Utils.findRequiredViewAsType(source, R.id.system_time_TextView, "field 'systemTimeTextView'", TextView.class);
    target.systemTextView = Utils.findRequiredViewAsType(source, R.id.system_TextView, "field 'systemTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.system_RelativeLayout, "field 'systemRelativeLayout' and method 'onViewClicked'");
    target.systemRelativeLayout = Utils.castView(view, R.id.system_RelativeLayout, "field 'systemRelativeLayout'", RelativeLayout.class);
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeIv = Utils.findRequiredViewAsType(source, R.id.notice_iv, "field 'noticeIv'", ImageView.class);
    target.noticeTimeTextView = Utils.findRequiredViewAsType(source, R.id.notice_time_TextView, "field 'noticeTimeTextView'", TextView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_RelativeLayout, "field 'noticeRelativeLayout' and method 'onViewClicked'");
    target.noticeRelativeLayout = Utils.castView(view, R.id.notice_RelativeLayout, "field 'noticeRelativeLayout'", RelativeLayout.class);
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Time labels for the comment, praise, fans and works rows, and unread counts for the letter,
    // system and notice rows. Each lookup is independent, so the order of these lookups has no
    // effect.
    target.commentTimeTextView = Utils.findRequiredViewAsType(source, R.id.comment_time_TextView, "field 'commentTimeTextView'", TextView.class);
    target.praiseTimeTextView = Utils.findRequiredViewAsType(source, R.id.praise_time_TextView, "field 'praiseTimeTextView'", TextView.class);
    target.fansTimeTextView = Utils.findRequiredViewAsType(source, R.id.fans_time_TextView, "field 'fansTimeTextView'", TextView.class);
    target.worksTimeTextView = Utils.findRequiredViewAsType(source, R.id.works_time_TextView, "field 'worksTimeTextView'", TextView.class);
    target.letterUnreadCount = Utils.findRequiredViewAsType(source, R.id.letter_unread_count, "field 'letterUnreadCount'", TextView.class);
    target.systemUnreadCount = Utils.findRequiredViewAsType(source, R.id.system_unread_count, "field 'systemUnreadCount'", TextView.class);
    target.noticeUnreadCount = Utils.findRequiredViewAsType(source, R.id.notice_unread_count, "field 'noticeUnreadCount'", TextView.class);
    // The login text is clickable and reports to the same onViewClicked handler as the rows.
    view = Utils.findRequiredView(source, R.id.login_TextView, "field 'loginTextView' and method 'onViewClicked'");
    target.loginTextView = Utils.castView(view, R.id.login_TextView, "field 'loginTextView'", TextView.class);
    view2131296700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The login and empty layouts are bound without listeners; the fragment only reads or toggles
    // them.
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_Layout, "field 'loginLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_Layout, "field 'emptyLayout'", RelativeLayout.class);
    target.commentTitleTextView = Utils.findRequiredViewAsType(source, R.id.comment_title_TextView, "field 'commentTitleTextView'", TextView.class);
    target.praiseTitleTextView = Utils.findRequiredViewAsType(source, R.id.praise_title_TextView, "field 'praiseTitleTextView'", TextView.class);
    target.fansTitleTextView = Utils.findRequiredViewAsType(source, R.id.fans_title_TextView, "field 'fansTitleTextView'", TextView.class);
    target.worksTitleTextView = Utils.findRequiredViewAsType(source, R.id.works_title_TextView, "field 'worksTitleTextView'", TextView.class);
    target.letterTitleTextView = Utils.findRequiredViewAsType(source, R.id.letter_title_TextView, "field 'letterTitleTextView'", TextView.class);
    target.systemTitleTextView = Utils.findRequiredViewAsType(source, R.id.system_title_TextView, "field 'systemTitleTextView'", TextView.class);
    target.noticeTitleTextView = Utils.findRequiredViewAsType(source, R.id.notice_title_TextView, "field 'noticeTitleTextView'", TextView.class);
  }

  /**
   * Subclasses that override this must call through, or the listeners and fields here stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the fragment's references to every bound view. This lets the view tree be released
    // while the fragment object itself may live on.
    target.refreshLayout = null;
    target.titleTv = null;
    target.commentIv = null;
    target.commentUserTextView = null;
    target.commentTextView = null;
    target.commentUnreadCount = null;
    target.commentRelativeLayout = null;
    target.praiseIv = null;
    target.praiseUserTextView = null;
    target.praiseTextView = null;
    target.praiseUnreadCount = null;
    target.praiseRelativeLayout = null;
    target.fansIv = null;
    target.fansUserTextView = null;
    target.fansTextView = null;
    target.fansUnreadCount = null;
    target.fansRelativeLayout = null;
    target.productIv = null;
    target.productUserTextView = null;
    target.productTextView = null;
    target.productUnreadCount = null;
    target.productRelativeLayout = null;
    target.letterIv = null;
    target.letterTimeTextView = null;
    target.letterUserTextView = null;
    target.letterTextView = null;
    target.letterRelativeLayout = null;
    target.systemIv = null;
    target.systemTimeTextView = null;
    target.systemTextView = null;
    target.systemRelativeLayout = null;
    target.noticeIv = null;
    target.noticeTimeTextView = null;
    target.noticeTextView = null;
    target.noticeRelativeLayout = null;
    target.commentTimeTextView = null;
    target.praiseTimeTextView = null;
    target.fansTimeTextView = null;
    target.worksTimeTextView = null;
    target.letterUnreadCount = null;
    target.systemUnreadCount = null;
    target.noticeUnreadCount = null;
    target.loginTextView = null;
    target.loginLayout = null;
    target.emptyLayout = null;
    target.commentTitleTextView = null;
    target.praiseTitleTextView = null;
    target.fansTitleTextView = null;
    target.worksTitleTextView = null;
    target.letterTitleTextView = null;
    target.systemTitleTextView = null;
    target.noticeTitleTextView = null;

    // Removes each listener, because the anonymous listeners hold target and would otherwise keep
    // the fragment reachable from its views.
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296821.setOnClickListener(null);
    view2131296821 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296834.setOnClickListener(null);
    view2131296834 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296700.setOnClickListener(null);
    view2131296700 = null;

    // Done last, so that the null check above is what detects a repeated unbind.
    this.target = null;
  }
}
