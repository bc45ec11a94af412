/*
 * Binds the views of a profile-style fragment layout into fields of a MineFragment and routes taps
 * on eight layouts to its onViewClicked method. The constructor looks up each view in the given
 * root and writes it into the target's fields. It also keeps its own reference to each clickable
 * view so that unbind can detach the listeners later. Calling unbind nulls every target field and
 * listener and clears the stored target, so a binding can be unbound exactly once.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The generic bound lets one binding class serve MineFragment and any subclass, since every field
 * it writes is declared on MineFragment.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment while bound; unbind sets it to null and treats null as already unbound.
   */
  protected T target;

  /**
   * Each ClickView field keeps the view that got a listener, so unbind can remove that listener
   * even though the fragment field has already been cleared.
   */
  private View integralLayoutClickView;

  private View settingLayoutClickView;

  private View personalInfoLayoutClickView;

  private View myApproveLayoutClickView;

  private View myInviteLayoutClickView;

  private View shareAppLayoutClickView;

  private View signLayoutClickView;

  private View mineHomepageLayoutClickView;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatar'", CircleImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.myHomepageTextView = Utils.findRequiredViewAsType(source, R.id.my_homepage_TextView, "field 'myHomepageTextView'", TextView.class);
    target.integralTextView = Utils.findRequiredViewAsType(source, R.id.integral_TextView, "field 'integralTextView'", TextView.class);
    // A view used both as a field and as a click target is looked up once untyped, then cast, so
    // the same instance gets the listener and the field.
    view = Utils.findRequiredView(source, R.id.integral_Layout, "field 'integralLayout' and method 'onViewClicked'");
    target.integralLayout = Utils.castView(view, R.id.integral_Layout, "field 'integralLayout'", RelativeLayout.class);
    integralLayoutClickView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so onViewClicked is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method, which must tell the layouts apart by the id of
        // the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_Layout, "field 'settingLayout' and method 'onViewClicked'");
    target.settingLayout = Utils.castView(view, R.id.setting_Layout, "field 'settingLayout'", RelativeLayout.class);
    settingLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_Layout, "field 'personalInfoLayout' and method 'onViewClicked'");
    target.personalInfoLayout = Utils.castView(view, R.id.personal_info_Layout, "field 'personalInfoLayout'", RelativeLayout.class);
    personalInfoLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.approvedTextView = Utils.findRequiredViewAsType(source, R.id.approved_TextView, "field 'approvedTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_approve_Layout, "field 'myApproveLayout' and method 'onViewClicked'");
    target.myApproveLayout = Utils.castView(view, R.id.my_approve_Layout, "field 'myApproveLayout'", RelativeLayout.class);
    myApproveLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_invite_Layout, "field 'myInviteLayout' and method 'onViewClicked'");
    target.myInviteLayout = Utils.castView(view, R.id.my_invite_Layout, "field 'myInviteLayout'", RelativeLayout.class);
    myInviteLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_Layout, "field 'shareAppLayout' and method 'onViewClicked'");
    target.shareAppLayout = Utils.castView(view, R.id.share_app_Layout, "field 'shareAppLayout'", RelativeLayout.class);
    shareAppLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The refresh layout is only stored; no listener is set on it here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_Layout, "field 'signLayout' and method 'onViewClicked'");
    target.signLayout = Utils.castView(view, R.id.sign_Layout, "field 'signLayout'", RelativeLayout.class);
    signLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authenticationTitle = Utils.findRequiredViewAsType(source, R.id.authentication_title, "field 'authenticationTitle'", TextView.class);
    target.vipImageView = Utils.findRequiredViewAsType(source, R.id.vip_ImageView, "field 'vipImageView'", ImageView.class);
    target.mineBgImageView = Utils.findRequiredViewAsType(source, R.id.mine_bg_ImageView, "field 'mineBgImageView'", ImageView.class);
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_Layout, "field 'userLayout'", RelativeLayout.class);
    // This view is bound only for clicks and has no field on the fragment, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, R.id.mine_homepage_layout, "method 'onViewClicked'");
    mineHomepageLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call through, because this method clears the fields and
   * listeners declared here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's view fields drops its references to the view tree once the views are
    // discarded.
    target.myAvatar = null;
    target.nameTextView = null;
    target.myHomepageTextView = null;
    target.integralTextView = null;
    target.integralLayout = null;
    target.settingLayout = null;
    target.personalInfoLayout = null;
    target.approvedTextView = null;
    target.myApproveLayout = null;
    target.myInviteLayout = null;
    target.shareAppLayout = null;
    target.refreshLayout = null;
    target.signLayout = null;
    target.authenticationTitle = null;
    target.vipImageView = null;
    target.mineBgImageView = null;
    target.userLayout = null;

    // Listeners are removed before the references are dropped, since each anonymous listener
    // captures the target and would otherwise keep it reachable through the view.
    integralLayoutClickView.setOnClickListener(null);
    integralLayoutClickView = null;
    settingLayoutClickView.setOnClickListener(null);
    settingLayoutClickView = null;
    personalInfoLayoutClickView.setOnClickListener(null);
    personalInfoLayoutClickView = null;
    myApproveLayoutClickView.setOnClickListener(null);
    myApproveLayoutClickView = null;
    myInviteLayoutClickView.setOnClickListener(null);
    myInviteLayoutClickView = null;
    shareAppLayoutClickView.setOnClickListener(null);
    shareAppLayoutClickView = null;
    signLayoutClickView.setOnClickListener(null);
    signLayoutClickView = null;
    mineHomepageLayoutClickView.setOnClickListener(null);
    mineHomepageLayoutClickView = null;

    // Cleared last, so the guard above trips only after a full unbind has finished.
    this.target = null;
  }
}
