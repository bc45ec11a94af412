/*
 * Connects SearchActivity's annotated fields to views found by ID in a source view, and sends
 * clicks on the search icon and the cancel text to onViewClicked. The constructor does every
 * lookup once. unbind clears the same fields and detaches both listeners, and it can run only once
 * per binding.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dalreno.made.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * The two clickable views are also kept here so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View searchImageViewButton;

  private View cancelTextViewButton;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the ID is absent from the
    // source view; the description string supplies that name.
    view = Utils.findRequiredView(source, R.id.search_ImageView, "field 'searchImageView' and method 'onViewClicked'");
    target.searchImageView = Utils.castView(view, R.id.search_ImageView, "field 'searchImageView'", ImageView.class);
    searchImageViewButton = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one step; a view of the wrong type
    // fails here instead of at first use.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_EditText, "field 'searchEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelTextViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchKeyTextView = Utils.findRequiredViewAsType(source, R.id.search_key_TextView, "field 'searchKeyTextView'", TextView.class);
    target.searchKeyFlowlayout = Utils.findRequiredViewAsType(source, R.id.search_key_flowlayout, "field 'searchKeyFlowlayout'", TagFlowLayout.class);
    target.searchTopicTextView = Utils.findRequiredViewAsType(source, R.id.search_topic_TextView, "field 'searchTopicTextView'", TextView.class);
    target.searchTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_topic_RecyclerView, "field 'searchTopicRecyclerView'", RecyclerView.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'searchHistoryLayout'", LinearLayout.class);
    target.searchTabLayout = Utils.findRequiredViewAsType(source, R.id.search_TabLayout, "field 'searchTabLayout'", XTabLayout.class);
    target.searchViewPager = Utils.findRequiredViewAsType(source, R.id.search_ViewPager, "field 'searchViewPager'", ViewPager.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_Layout, "field 'searchResultLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_Layout, "field 'searchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchImageView = null;
    target.searchEditText = null;
    target.cancelTextView = null;
    target.searchKeyTextView = null;
    target.searchKeyFlowlayout = null;
    target.searchTopicTextView = null;
    target.searchTopicRecyclerView = null;
    target.searchHistoryLayout = null;
    target.searchTabLayout = null;
    target.searchViewPager = null;
    target.searchResultLayout = null;
    target.searchLayout = null;

    // Removing the listeners means later clicks on these views no longer reach the cleared
    // activity.
    searchImageViewButton.setOnClickListener(null);
    searchImageViewButton = null;
    cancelTextViewButton.setOnClickListener(null);
    cancelTextViewButton = null;

    this.target = null;
  }
}
