/*
 * Connects ReportPostsActivity's annotated fields to views in the inflated layout, and clears them
 * again. The constructor looks up each id in source and assigns the view to the matching field of
 * target. unbind sets those fields back to null and forgets target, so a second call is an error.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalreno.made.R;
import com.dalreno.made.widget.HeaderView;

public class ReportPostsActivity_ViewBinding<T extends ReportPostsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ReportPostsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted field name appears in that message.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.reportReasonTextView = Utils.findRequiredViewAsType(source, R.id.report_reason_TextView, "field 'reportReasonTextView'", TextView.class);
    target.reportReasonLayout = Utils.findRequiredViewAsType(source, R.id.report_reason_Layout, "field 'reportReasonLayout'", RelativeLayout.class);
    target.reportDescEditText = Utils.findRequiredViewAsType(source, R.id.report_desc_EditText, "field 'reportDescEditText'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'textCount'", TextView.class);
    target.addImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_Image_RecyclerView, "field 'addImageRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.headerView = null;
    target.reportReasonTextView = null;
    target.reportReasonLayout = null;
    target.reportDescEditText = null;
    target.textCount = null;
    target.addImageRecyclerView = null;

    this.target = null;
  }
}
