/*
 * Connects an ApproveDialog to its inflated layout. The constructor looks up five views by id,
 * stores them in the dialog's fields and routes taps on the close icon and the confirm text to
 * onViewClicked. unbind reverses this by clearing the fields and both click listeners, and it may
 * run only once.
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

public class ApproveDialog_ViewBinding<T extends ApproveDialog> implements Unbinder {
  protected T target;

  /**
   * Held, with the field below, only so that unbind can remove the click listener set on that
   * view.
   */
  private View view2131296400;

  private View view2131296991;

  @UiThread
  public ApproveDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not an ImageView. A layout mismatch therefore fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.cancel_ImageView, "field 'cancelImageView' and method 'onViewClicked'");
    target.cancelImageView = Utils.castView(view, R.id.cancel_ImageView, "field 'cancelImageView'", ImageView.class);
    view2131296400 = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.bg_ImageView, "field 'bgImageView'", ImageView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_TextView, "field 'statusTextView'", TextView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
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
    // A second call finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelImageView = null;
    target.bgImageView = null;
    target.statusTextView = null;
    target.noticeTextView = null;
    target.sureTextView = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;

    this.target = null;
  }
}
