/*
 * Connects a PostingApproveDialog to the views of its inflated layout. The constructor looks up
 * each bound view by id, stores it in the dialog's fields, and routes clicks on the cancel image,
 * the common-post text and the sure text to onViewClicked through a debouncing listener. The three
 * clickable views are also kept in fields so unbind can detach their listeners later. unbind
 * clears the dialog's fields, the listeners and the target, and may run only once.
 */
package com.dalreno.made.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;

public class PostingApproveDialog_ViewBinding<T extends PostingApproveDialog> implements Unbinder {
  protected T target;

  private View view2131296400;

  private View view2131296797;

  private View view2131296991;

  @UiThread
  public PostingApproveDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no such view; castView
    // then checks the type before the field is set.
    view = Utils.findRequiredView(source, R.id.cancel_ImageView, "field 'cancelImageView' and method 'onViewClicked'");
    target.cancelImageView = Utils.castView(view, R.id.cancel_ImageView, "field 'cancelImageView'", ImageView.class);
    view2131296400 = view;
    // DebouncingOnClickListener ignores clicks that arrive while one is still being handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views take no clicks, so each is looked up and cast in a single step.
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.bg_ImageView, "field 'bgImageView'", ImageView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_TextView, "field 'statusTextView'", TextView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.post_common_TextView, "field 'postCommonTextView' and method 'onViewClicked'");
    target.postCommonTextView = Utils.castView(view, R.id.post_common_TextView, "field 'postCommonTextView'", TextView.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelImageView = null;
    target.bgImageView = null;
    target.statusTextView = null;
    target.noticeTextView = null;
    target.postCommonTextView = null;
    target.sureTextView = null;

    // Detaching the listeners breaks the link from the views back to the dialog before the view
    // fields are dropped.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;

    this.target = null;
  }
}
