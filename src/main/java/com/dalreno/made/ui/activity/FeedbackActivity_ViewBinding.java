/*
 * Connects FeedbackActivity's view fields to views found under a source view and sends clicks on
 * the commit view to onViewClicked. The constructor fills the target's fields, and
 * Utils.findRequiredView and findRequiredViewAsType fail if an id is absent or has the wrong type.
 * unbind reverses this by nulling those fields and removing the click listener. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the commit view so unbind can remove its listener.
   */
  private View view2131296458;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.feedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedback_EditText, "field 'feedbackEditText'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.addImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_Image_RecyclerView, "field 'addImageRecyclerView'", RecyclerView.class);
    // The commit view is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.commit_TextView, "field 'commitTextView' and method 'onViewClicked'");
    target.commitTextView = Utils.castView(view, R.id.commit_TextView, "field 'commitTextView'", TextView.class);
    view2131296458 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive too close together before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.feedbackEditText = null;
    target.textCount = null;
    target.addImageRecyclerView = null;
    target.commitTextView = null;

    view2131296458.setOnClickListener(null);
    view2131296458 = null;

    // Clearing target makes any later unbind call throw.
    this.target = null;
  }
}
