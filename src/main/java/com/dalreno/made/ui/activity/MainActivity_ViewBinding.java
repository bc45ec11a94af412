/*
 * Looks up every view MainActivity needs in its inflated layout and stores each one in the
 * matching field of the activity. It also wires six of these views to the activity's single
 * onViewClicked handler through Butter Knife. The constructor does all lookups and listener setup
 * at once. unbind reverses that work: it nulls the activity's fields, detaches the six listeners
 * and drops its own reference. unbind may run only once, because a second call finds target
 * already null and throws. The six private View fields are shared between the two methods and are
 * kept only so unbind can reach the views whose listeners it must remove.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose view fields get filled in. It stays set until unbind, which clears it last
   * so that a repeated unbind call is detected.
   */
  protected T target;

  /**
   * Raw references to each view that gets a click listener. unbind needs them to remove the
   * listeners, because by then it has already nulled the activity's own fields.
   */
  private View postRbView;

  private View postsRelativeLayoutView;

  private View messageRelativeLayoutView;

  private View homeRelativeLayoutView;

  private View mineRelativeLayoutView;

  private View functionGuideView;

  /**
   * Must run on the main thread, with source as the root of MainActivity's inflated layout. Each
   * lookup throws if a required id is missing or its view is not of the expected class, and the
   * error names the field. A layout change that drops or retypes one of these ids therefore fails
   * here, when the screen is bound, rather than later.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.containerFragment = Utils.findRequiredViewAsType(source, R.id.container_fragment, "field 'containerFragment'", FrameLayout.class);
    target.homeRb = Utils.findRequiredViewAsType(source, R.id.home_rb, "field 'homeRb'", LinearLayout.class);
    target.postsRb = Utils.findRequiredViewAsType(source, R.id.posts_rb, "field 'postsRb'", LinearLayout.class);
    // Scratch variable reused for the six clickable views. Each one is found as a plain View, cast
    // into the activity field, and also kept in its private field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.post_rb, "field 'postRb' and method 'onViewClicked'");
    target.postRb = Utils.castView(view, R.id.post_rb, "field 'postRb'", RelativeLayout.class);
    postRbView = view;
    // All six listeners forward to the same target.onViewClicked, so the activity has to tell the
    // sources apart by the clicked view. Butter Knife's debouncing listener drops a click that
    // arrives before the re-enable step posted after the previous click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageRb = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'messageRb'", LinearLayout.class);
    target.mineRb = Utils.findRequiredViewAsType(source, R.id.mine_rb, "field 'mineRb'", LinearLayout.class);
    target.toolbarRg = Utils.findRequiredViewAsType(source, R.id.toolbar_rg, "field 'toolbarRg'", RadioGroup.class);
    target.postsUnreadImageView = Utils.findRequiredViewAsType(source, R.id.posts_unread_ImageView, "field 'postsUnreadImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.posts_RelativeLayout, "field 'postsRelativeLayout' and method 'onViewClicked'");
    target.postsRelativeLayout = Utils.castView(view, R.id.posts_RelativeLayout, "field 'postsRelativeLayout'", RelativeLayout.class);
    postsRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageUnreadImageView = Utils.findRequiredViewAsType(source, R.id.message_unread_ImageView, "field 'messageUnreadImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.message_RelativeLayout, "field 'messageRelativeLayout' and method 'onViewClicked'");
    target.messageRelativeLayout = Utils.castView(view, R.id.message_RelativeLayout, "field 'messageRelativeLayout'", RelativeLayout.class);
    messageRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postsImageView = Utils.findRequiredViewAsType(source, R.id.posts_ImageView, "field 'postsImageView'", ImageView.class);
    target.postsTextView = Utils.findRequiredViewAsType(source, R.id.posts_TextView, "field 'postsTextView'", TextView.class);
    target.messageImageView = Utils.findRequiredViewAsType(source, R.id.message_ImageView, "field 'messageImageView'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_TextView, "field 'messageTextView'", TextView.class);
    target.homeImageView = Utils.findRequiredViewAsType(source, R.id.home_ImageView, "field 'homeImageView'", ImageView.class);
    target.homeTextView = Utils.findRequiredViewAsType(source, R.id.home_TextView, "field 'homeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_RelativeLayout, "field 'homeRelativeLayout' and method 'onViewClicked'");
    target.homeRelativeLayout = Utils.castView(view, R.id.home_RelativeLayout, "field 'homeRelativeLayout'", RelativeLayout.class);
    homeRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineImageView = Utils.findRequiredViewAsType(source, R.id.mine_ImageView, "field 'mineImageView'", ImageView.class);
    target.mineTextView = Utils.findRequiredViewAsType(source, R.id.mine_TextView, "field 'mineTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_RelativeLayout, "field 'mineRelativeLayout' and method 'onViewClicked'");
    target.mineRelativeLayout = Utils.castView(view, R.id.mine_RelativeLayout, "field 'mineRelativeLayout'", RelativeLayout.class);
    mineRelativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guideSearchImageView = Utils.findRequiredViewAsType(source, R.id.guide_search_ImageView, "field 'guideSearchImageView'", ImageView.class);
    target.guideRecommendTextView = Utils.findRequiredViewAsType(source, R.id.guide_recommend_TextView, "field 'guideRecommendTextView'", TextView.class);
    target.guideTitleLayout = Utils.findRequiredViewAsType(source, R.id.guide_title_Layout, "field 'guideTitleLayout'", LinearLayout.class);
    target.guideHomeRelativeLayout = Utils.findRequiredViewAsType(source, R.id.guide_home_RelativeLayout, "field 'guideHomeRelativeLayout'", RelativeLayout.class);
    target.guideToolbarRg = Utils.findRequiredViewAsType(source, R.id.guide_toolbar_rg, "field 'guideToolbarRg'", RadioGroup.class);
    target.guideSearch = Utils.findRequiredViewAsType(source, R.id.guide_search, "field 'guideSearch'", ImageView.class);
    target.guideRecomment = Utils.findRequiredViewAsType(source, R.id.guide_recomment, "field 'guideRecomment'", ImageView.class);
    target.guideHome = Utils.findRequiredViewAsType(source, R.id.guide_home, "field 'guideHome'", ImageView.class);
    target.guidePosting = Utils.findRequiredViewAsType(source, R.id.guide_posting, "field 'guidePosting'", ImageView.class);
    target.guideDire = Utils.findRequiredViewAsType(source, R.id.guide_dire, "field 'guideDire'", ImageView.class);
    // The guide overlay root is the sixth clickable view, so a tap on it also reaches
    // onViewClicked. The other guide views are only looked up and get no listener.
    view = Utils.findRequiredView(source, R.id.function_guide, "field 'functionGuide' and method 'onViewClicked'");
    target.functionGuide = Utils.castView(view, R.id.function_guide, "field 'functionGuide'", RelativeLayout.class);
    functionGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guidePostRb = Utils.findRequiredViewAsType(source, R.id.guide_post_rb, "field 'guidePostRb'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, this.target is null, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the views be collected once the activity is gone. Any activity
    // code that reads these fields after unbind gets null.
    target.containerFragment = null;
    target.homeRb = null;
    target.postsRb = null;
    target.postRb = null;
    target.messageRb = null;
    target.mineRb = null;
    target.toolbarRg = null;
    target.postsUnreadImageView = null;
    target.postsRelativeLayout = null;
    target.messageUnreadImageView = null;
    target.messageRelativeLayout = null;
    target.postsImageView = null;
    target.postsTextView = null;
    target.messageImageView = null;
    target.messageTextView = null;
    target.homeImageView = null;
    target.homeTextView = null;
    target.homeRelativeLayout = null;
    target.mineImageView = null;
    target.mineTextView = null;
    target.mineRelativeLayout = null;
    target.guideSearchImageView = null;
    target.guideRecommendTextView = null;
    target.guideTitleLayout = null;
    target.guideHomeRelativeLayout = null;
    target.guideToolbarRg = null;
    target.guideSearch = null;
    target.guideRecomment = null;
    target.guideHome = null;
    target.guidePosting = null;
    target.guideDire = null;
    target.functionGuide = null;
    target.guidePostRb = null;

    // Each anonymous listener holds target, so detaching it breaks the path from the view back to
    // the activity.
    postRbView.setOnClickListener(null);
    postRbView = null;
    postsRelativeLayoutView.setOnClickListener(null);
    postsRelativeLayoutView = null;
    messageRelativeLayoutView.setOnClickListener(null);
    messageRelativeLayoutView = null;
    homeRelativeLayoutView.setOnClickListener(null);
    homeRelativeLayoutView = null;
    mineRelativeLayoutView.setOnClickListener(null);
    mineRelativeLayoutView = null;
    functionGuideView.setOnClickListener(null);
    functionGuideView = null;

    // Cleared last, after all other cleanup, so the null check at the start of unbind catches a
    // repeated call.
    this.target = null;
  }
}
