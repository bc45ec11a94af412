/*
 * Wires an ApproveApplyActivity to its layout. The constructor looks up ten views by id inside
 * source and stores them in the activity's fields. Three of those views (location, upload explain
 * and commit) also get click listeners that forward to the activity's onViewClicked. unbind
 * reverses all of this, clearing the fields and listeners, and can succeed only once per binding.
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

public class ApproveApplyActivity_ViewBinding<T extends ApproveApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the location view; the other two view
   * fields below serve the same purpose for the upload explain and commit views.
   */
  private View view2131296697;

  private View view2131297070;

  private View view2131296458;

  @UiThread
  public ApproveApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent from
    // source or the view is not a HeaderView, so a layout missing any of these ids cannot be bound
    // at all.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_EditText, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_EditText, "field 'phoneEditText'", EditText.class);
    // Clickable views are found first as a plain View and then cast, so the same reference can be
    // stored in the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.location_TextView, "field 'locationTextView' and method 'onViewClicked'");
    target.locationTextView = Utils.castView(view, R.id.location_TextView, "field 'locationTextView'", TextView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the single onViewClicked can tell location, upload
        // explain and commit clicks apart.
        target.onViewClicked(p0);
      }
    });
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_EditText, "field 'addressEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.upload_explain_TextView, "field 'uploadExplainTextView' and method 'onViewClicked'");
    target.uploadExplainTextView = Utils.castView(view, R.id.upload_explain_TextView, "field 'uploadExplainTextView'", TextView.class);
    view2131297070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.upload_product_RecyclerView, "field 'uploadProductRecyclerView'", RecyclerView.class);
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.remark_EditText, "field 'remarkEditText'", EditText.class);
    target.remarkTextCount = Utils.findRequiredViewAsType(source, R.id.remark_text_count, "field 'remarkTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_TextView, "field 'commitTextView' and method 'onViewClicked'");
    target.commitTextView = Utils.castView(view, R.id.commit_TextView, "field 'commitTextView'", TextView.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerView = null;
    target.nameEditText = null;
    target.phoneEditText = null;
    target.locationTextView = null;
    target.addressEditText = null;
    target.uploadExplainTextView = null;
    target.uploadProductRecyclerView = null;
    target.remarkEditText = null;
    target.remarkTextCount = null;
    target.commitTextView = null;

    // Removing the listeners drops the anonymous listeners' hold on target, so the views no longer
    // reference the activity.
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131297070.setOnClickListener(null);
    view2131297070 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;

    this.target = null;
  }
}
