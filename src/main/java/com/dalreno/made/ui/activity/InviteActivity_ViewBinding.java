/*
 * Connects InviteActivity's annotated fields and its click handler to the views in the layout,
 * using ButterKnife's Utils helpers. The constructor looks up each view by id, casts it to the
 * field's type and stores it in the target, and fails if a required view is missing. Five of the
 * views also get a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes all of
 * this, and a second call throws because target is null by then.
 */
package com.dalreno.made.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.made.R;

public class InviteActivity_ViewBinding<T extends InviteActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View commitView;

  private View uploadExplainView;

  private View locationView;

  private View leftView;

  private View rightView;

  @UiThread
  public InviteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another type; the
    // quoted text names the field in that error message.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_EditText, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_EditText, "field 'phoneEditText'", EditText.class);
    View view;
    // A view that both fills a field and takes a click is looked up once, then cast, kept and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.commit_TextView, "field 'commitTextView' and method 'onViewClicked'");
    target.commitTextView = Utils.castView(view, R.id.commit_TextView, "field 'commitTextView'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ruleRecyclerView = Utils.findRequiredViewAsType(source, R.id.rule_RecyclerView, "field 'ruleRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upload_explain_TextView, "field 'uploadExplainTextView' and method 'onViewClicked'");
    target.uploadExplainTextView = Utils.castView(view, R.id.upload_explain_TextView, "field 'uploadExplainTextView'", TextView.class);
    uploadExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.uploadProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.upload_product_RecyclerView, "field 'uploadProductRecyclerView'", RecyclerView.class);
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.remark_EditText, "field 'remarkEditText'", EditText.class);
    target.remarkTextCount = Utils.findRequiredViewAsType(source, R.id.remark_text_count, "field 'remarkTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.location_TextView, "field 'locationTextView' and method 'onViewClicked'");
    target.locationTextView = Utils.castView(view, R.id.location_TextView, "field 'locationTextView'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightView = view;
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
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEditText = null;
    target.phoneEditText = null;
    target.commitTextView = null;
    target.ruleRecyclerView = null;
    target.uploadExplainTextView = null;
    target.uploadProductRecyclerView = null;
    target.remarkEditText = null;
    target.remarkTextCount = null;
    target.locationTextView = null;
    target.leftIv = null;
    target.titleTv = null;
    target.rightIv = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    commitView.setOnClickListener(null);
    commitView = null;
    uploadExplainView.setOnClickListener(null);
    uploadExplainView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    // Cleared last, so the null check above catches any later unbind call.
    this.target = null;
  }
}
