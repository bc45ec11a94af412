/*
 * Connects a CommitResultActivity to its layout. The constructor finds five required views under
 * source and stores them in the target's fields. It also puts a debounced click listener on the
 * commit view that calls target.onViewClicked(). unbind() reverses all of this.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class CommitResultActivity_ViewBinding<T extends CommitResultActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.commitTextView so that unbind() can still remove the click listener
   * after the target's field has been cleared.
   */
  private View commitView;

  @UiThread
  public CommitResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.resultImageView = Utils.findRequiredViewAsType(source, R.id.result_ImageView, "field 'resultImageView'", ImageView.class);
    target.resultTextView = Utils.findRequiredViewAsType(source, R.id.result_TextView, "field 'resultTextView'", TextView.class);
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
    View view;
    // A single lookup serves both the field and the click handler, so the error text names both in
    // case the view is missing.
    view = Utils.findRequiredView(source, R.id.commit_TextView, "field 'commitTextView' and method 'onViewClicked'");
    target.commitTextView = Utils.castView(view, R.id.commit_TextView, "field 'commitTextView'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target also acts as the bound flag: it is set to null at the end, so a second unbind() fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.resultImageView = null;
    target.resultTextView = null;
    target.noticeTextView = null;
    target.commitTextView = null;

    // The listener holds the target, so it is removed before the view reference is dropped.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
