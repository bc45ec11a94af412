/*
 * Copies references to 25 views from a laid-out view tree into fields of a HomePageActivity, and
 * sends taps on five of them to the activity's single onViewClicked(View) method. The constructor
 * does all the lookups in one pass and keeps the five clickable views in private fields. unbind()
 * later clears the activity fields and detaches those five listeners. A binding serves one
 * bind/unbind cycle: after unbind() the target is null, and a second unbind() throws.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.made.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
  /**
   * The activity whose fields the constructor fills. It stays set until unbind() nulls it, and
   * unbind() checks it to detect a repeated call.
   */
  protected T target;

  /**
   * This field and the four like it keep the views that got click listeners, so unbind() can
   * remove those listeners without looking the views up again.
   */
  private View backImageViewClickView;

  private View attentionTextViewClickView;

  private View chatTextViewClickView;

  private View hasAttentionTextViewClickView;

  private View leftIvClickView;

  /**
   * Must run on the UI thread. Every lookup is "required": if an id is missing from source, or its
   * view has the wrong class, the library throws IllegalStateException with the quoted field
   * description, and the activity is left partly bound.
   */
  @UiThread
  public HomePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The untyped findRequiredView is used here because the same view object is needed twice: cast
    // into the field, and kept for the listener. The message names both the field and the method
    // so a lookup failure points at both uses.
    view = Utils.findRequiredView(source, R.id.back_ImageView, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = Utils.castView(view, R.id.back_ImageView, "field 'backImageView'", ImageView.class);
    backImageViewClickView = view;
    // The debouncing listener drops repeated taps that arrive before the previous tap is handled.
    // Its closure holds the constructor's target, so the view keeps a reference to the activity
    // until unbind() clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onViewClicked with the tapped view, so the
        // activity must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // These views only need a field and no listener, so the single-step typed lookup is enough.
    target.homepageAvatar = Utils.findRequiredViewAsType(source, R.id.homepage_avatar, "field 'homepageAvatar'", CircleImageView.class);
    target.labelImageView = Utils.findRequiredViewAsType(source, R.id.label_ImageView, "field 'labelImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_TextView, "field 'nameTextView'", TextView.class);
    target.adeptTextView = Utils.findRequiredViewAsType(source, R.id.adept_TextView, "field 'adeptTextView'", TextView.class);
    target.signatureTextView = Utils.findRequiredViewAsType(source, R.id.signature_TextView, "field 'signatureTextView'", TextView.class);
    target.attentionNumTextView = Utils.findRequiredViewAsType(source, R.id.attention_num_TextView, "field 'attentionNumTextView'", TextView.class);
    target.fansTextView = Utils.findRequiredViewAsType(source, R.id.fans_TextView, "field 'fansTextView'", TextView.class);
    target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_TextView, "field 'likeTextView'", TextView.class);
    target.homepageTabLayout = Utils.findRequiredViewAsType(source, R.id.homepage_TabLayout, "field 'homepageTabLayout'", XTabLayout.class);
    target.homepageViewPager = Utils.findRequiredViewAsType(source, R.id.homepage_ViewPager, "field 'homepageViewPager'", ViewPager.class);
    target.homepageBgImageView = Utils.findRequiredViewAsType(source, R.id.homepage_bg_ImageView, "field 'homepageBgImageView'", ImageView.class);
    target.attentionLayout = Utils.findRequiredViewAsType(source, R.id.attention_Layout, "field 'attentionLayout'", LinearLayout.class);
    target.adeptRecyclerView = Utils.findRequiredViewAsType(source, R.id.adept_RecyclerView, "field 'adeptRecyclerView'", RecyclerView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_Layout, "field 'appbarLayout'", AppBarLayout.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'statusBar'", Toolbar.class);
    // From here the same pattern repeats for the attention, chat, has-attention and left-icon
    // views: look up, cast into the field, keep the view for unbind(), and attach a debounced
    // forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.attention_TextView, "field 'attentionTextView' and method 'onViewClicked'");
    target.attentionTextView = Utils.castView(view, R.id.attention_TextView, "field 'attentionTextView'", TextView.class);
    attentionTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_TextView, "field 'chatTextView' and method 'onViewClicked'");
    target.chatTextView = Utils.castView(view, R.id.chat_TextView, "field 'chatTextView'", TextView.class);
    chatTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.has_attention_TextView, "field 'hasAttentionTextView' and method 'onViewClicked'");
    target.hasAttentionTextView = Utils.castView(view, R.id.has_attention_TextView, "field 'hasAttentionTextView'", TextView.class);
    hasAttentionTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the has-attention text view is clickable; its containing layout is bound as a plain
    // field.
    target.hasAttentionLayout = Utils.findRequiredViewAsType(source, R.id.has_attention_Layout, "field 'hasAttentionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.infoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.info_RelativeLayout, "field 'infoRelativeLayout'", RelativeLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_Toolbar_Layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_Layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the field clears use one snapshot of the target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the view tree be released even if the activity object lives
    // on.
    target.backImageView = null;
    target.homepageAvatar = null;
    target.labelImageView = null;
    target.nameTextView = null;
    target.adeptTextView = null;
    target.signatureTextView = null;
    target.attentionNumTextView = null;
    target.fansTextView = null;
    target.likeTextView = null;
    target.homepageTabLayout = null;
    target.homepageViewPager = null;
    target.homepageBgImageView = null;
    target.attentionLayout = null;
    target.adeptRecyclerView = null;
    target.appbarLayout = null;
    target.statusBar = null;
    target.attentionTextView = null;
    target.chatTextView = null;
    target.hasAttentionTextView = null;
    target.hasAttentionLayout = null;
    target.leftIv = null;
    target.titleTv = null;
    target.infoRelativeLayout = null;
    target.collapsingToolbarLayout = null;
    target.coordinatorLayout = null;

    // Removing the listeners is needed because their closures capture the activity. Leaving them
    // attached would keep the activity reachable through the views.
    backImageViewClickView.setOnClickListener(null);
    backImageViewClickView = null;
    attentionTextViewClickView.setOnClickListener(null);
    attentionTextViewClickView = null;
    chatTextViewClickView.setOnClickListener(null);
    chatTextViewClickView = null;
    hasAttentionTextViewClickView.setOnClickListener(null);
    hasAttentionTextViewClickView = null;
    leftIvClickView.setOnClickListener(null);
    leftIvClickView = null;

    // Set last, so a failure partway through the clearing leaves the target in place rather than
    // wrongly marking the binding as cleared.
    this.target = null;
  }
}
