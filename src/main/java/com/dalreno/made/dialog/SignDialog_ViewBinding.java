/*
 * Wires a SignDialog's annotated fields to views found under a source view. Clicks on the close
 * image and the sign button are forwarded to onViewClicked. The constructor fills every field at
 * once. unbind reverses this by clearing the fields and detaching both listeners, and it can run
 * only once.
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

/**
 * Binds the annotated view fields and click handlers of a {@link SignDialog}.
 *
 * @see Unbinder Unbinder
 */
public class SignDialog_ViewBinding<T extends SignDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the close image.
   */
  private View view2131296400;

  /**
   * Holds the sign button for the same purpose.
   */
  private View view2131296952;

  @UiThread
  public SignDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // findRequiredView throws if the id is missing under source, so a layout without this view
    // fails at bind time rather than on first use.
    View view = Utils.findRequiredView(source, R.id.cancel_ImageView, "field 'cancelImageView' and method 'onViewClicked'");
    target.cancelImageView = Utils.castView(view, R.id.cancel_ImageView, "field 'cancelImageView'", ImageView.class);
    view2131296400 = view;
    // DebouncingOnClickListener ignores a click that arrives while another bound click is still
    // being handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeTextView = Utils.findRequiredViewAsType(source, R.id.notice_TextView, "field 'noticeTextView'", TextView.class);
    target.daysTextView = Utils.findRequiredViewAsType(source, R.id.days_TextView, "field 'daysTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign_TextView, "field 'signTextView' and method 'onViewClicked'");
    target.signTextView = Utils.castView(view, R.id.sign_TextView, "field 'signTextView'", TextView.class);
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.signSuccess = Utils.findRequiredViewAsType(source, R.id.sign_success, "field 'signSuccess'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.cancelImageView = null;
    target.noticeTextView = null;
    target.daysTextView = null;
    target.signTextView = null;
    target.signSuccess = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;

    this.target = null;
  }
}
