/*
 * Binds ApproveBenefitActivity's header and go_Approve views from source and routes go_Approve
 * clicks to onViewClicked. unbind clears both fields and the listener, and fails if it is called a
 * second time.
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

public class ApproveBenefitActivity_ViewBinding<T extends ApproveBenefitActivity> implements Unbinder {
  protected T target;

  private View view2131296564;

  @UiThread
  public ApproveBenefitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.go_Approve, "field 'goApprove' and method 'onViewClicked'");
    target.goApprove = Utils.castView(view, R.id.go_Approve, "field 'goApprove'", TextView.class);
    // Held only so unbind can remove the click listener that this view is about to receive.
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no arguments, so the clicked view p0 is dropped.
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
    target.goApprove = null;

    // Clearing the listener releases the anonymous listener's reference to target.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;

    this.target = null;
  }
}
