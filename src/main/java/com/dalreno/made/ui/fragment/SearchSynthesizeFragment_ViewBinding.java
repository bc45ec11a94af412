/*
 * Connects SearchSynthesizeFragment's fields to the views under a given root by id, throwing when
 * a required view is missing or has the wrong type, and sends clicks on the two "see all" labels
 * to onViewClicked. The two clickable views are kept so unbind can detach their listeners; unbind
 * then nulls every bound field and the target, and a second call throws.
 */
package com.dalreno.made.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchSynthesizeFragment_ViewBinding<T extends SearchSynthesizeFragment> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; allPostsView serves the same purpose.
   */
  private View allUserView;

  private View allPostsView;

  @UiThread
  public SearchSynthesizeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_RecyclerView, "field 'userRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the label must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.all_user_TextView, "field 'allUserTextView' and method 'onViewClicked'");
    target.allUserTextView = Utils.castView(view, R.id.all_user_TextView, "field 'allUserTextView'", TextView.class);
    allUserView = view;
    // DebouncingOnClickListener filters out repeated clicks in quick succession before passing the
    // view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postsRecyclerView = Utils.findRequiredViewAsType(source, R.id.posts_RecyclerView, "field 'postsRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.all_posts_TextView, "field 'allPostsTextView' and method 'onViewClicked'");
    target.allPostsTextView = Utils.castView(view, R.id.all_posts_TextView, "field 'allPostsTextView'", TextView.class);
    allPostsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noUserTextView = Utils.findRequiredViewAsType(source, R.id.no_user_TextView, "field 'noUserTextView'", TextView.class);
    target.noPostsTextView = Utils.findRequiredViewAsType(source, R.id.no_posts_TextView, "field 'noPostsTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, when the stored views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userRecyclerView = null;
    target.allUserTextView = null;
    target.postsRecyclerView = null;
    target.allPostsTextView = null;
    target.refreshLayout = null;
    target.noUserTextView = null;
    target.noPostsTextView = null;

    // Detaching the listeners drops their reference to the fragment held through the views.
    allUserView.setOnClickListener(null);
    allUserView = null;
    allPostsView.setOnClickListener(null);
    allPostsView = null;

    this.target = null;
  }
}
