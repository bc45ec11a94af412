/*
 * Wires the seven views of a PostingTitleActivity from an inflated layout into its fields, and
 * routes clicks on the add-works view to onViewClicked. The constructor resolves each view by id
 * with ButterKnife's required lookup and keeps the clickable view in addWorksView. unbind nulls
 * the fields, detaches that listener and drops the target, after which a second call throws.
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

public class PostingTitleActivity_ViewBinding<T extends PostingTitleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View addWorksView;

  @UiThread
  public PostingTitleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_EditText, "field 'titleEditText'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.labelEditText = Utils.findRequiredViewAsType(source, R.id.label_EditText, "field 'labelEditText'", EditText.class);
    target.showWorksTextView = Utils.findRequiredViewAsType(source, R.id.show_works_TextView, "field 'showWorksTextView'", TextView.class);
    target.worksRecyclerView = Utils.findRequiredViewAsType(source, R.id.works_RecyclerView, "field 'worksRecyclerView'", RecyclerView.class);
    // Looked up once as a plain View and then cast for the field, so the same instance serves both
    // the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.add_works_TextView, "field 'addWorksTextView' and method 'onViewClicked'");
    target.addWorksTextView = Utils.castView(view, R.id.add_works_TextView, "field 'addWorksTextView'", TextView.class);
    addWorksView = view;
    // ButterKnife's DebouncingOnClickListener collapses rapid repeat clicks, so one tap calls
    // onViewClicked once.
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
    target.titleEditText = null;
    target.textCount = null;
    target.labelEditText = null;
    target.showWorksTextView = null;
    target.worksRecyclerView = null;
    target.addWorksTextView = null;

    // Detaching the listener releases the reference it holds to the activity.
    addWorksView.setOnClickListener(null);
    addWorksView = null;

    this.target = null;
  }
}
