/*
 * Binds the agreement screen's header, web view and commit button by id, and sends commit clicks
 * to the activity's onViewClicked through a debouncing listener. The button is also kept in its
 * own field, so unbind can detach that listener before it clears the activity's fields and the
 * target.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;
import com.dalreno.made.widget.ScrollWebView;

public class RegisterProtocolActivity_ViewBinding<T extends RegisterProtocolActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately because unbind must detach the click listener from this same view.
   */
  private View commitView;

  @UiThread
  public RegisterProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ScrollWebView.class);
    View view;
    // The view is looked up once and used for both the field cast and the click wiring. The
    // description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.commit_TextView, "field 'commitTextView' and method 'onViewClicked'");
    target.commitTextView = Utils.castView(view, R.id.commit_TextView, "field 'commitTextView'", TextView.class);
    commitView = view;
    // The debouncing base class filters back-to-back clicks before doClick runs.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.webView = null;
    target.commitTextView = null;

    // Detaching the listener drops its captured reference to the target before the target itself
    // is cleared.
    commitView.setOnClickListener(null);
    commitView = null;

    this.target = null;
  }
}
