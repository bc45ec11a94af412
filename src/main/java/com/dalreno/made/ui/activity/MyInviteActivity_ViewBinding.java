/*
 * Connects MyInviteActivity's annotated fields to views found in the given root view and routes
 * clicks on the rule label to onViewClicked. unbind reverses this by clearing the fields and the
 * listener, and it can run only once per binding.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyInviteActivity_ViewBinding<T extends MyInviteActivity> implements Unbinder {
  protected T target;

  private View inviteRuleView;

  @UiThread
  public MyInviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the layout has no view with that id, naming the field in the
    // message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.inviteTextView = Utils.findRequiredViewAsType(source, R.id.invite_TextView, "field 'inviteTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invite_rule_TextView, "field 'inviteRuleTextView' and method 'onViewClicked'");
    target.inviteRuleTextView = Utils.castView(view, R.id.invite_rule_TextView, "field 'inviteRuleTextView'", TextView.class);
    // Kept so unbind can detach the listener from the same view.
    inviteRuleView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap triggers
    // one rule request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.myInviteRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_invite_RecyclerView, "field 'myInviteRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.generalEmptyLayout = Utils.findRequiredViewAsType(source, R.id.general_empty_Layout, "field 'generalEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.inviteTextView = null;
    target.inviteRuleTextView = null;
    target.myInviteRecyclerView = null;
    target.refreshLayout = null;
    target.generalEmptyLayout = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    inviteRuleView.setOnClickListener(null);
    inviteRuleView = null;

    this.target = null;
  }
}
